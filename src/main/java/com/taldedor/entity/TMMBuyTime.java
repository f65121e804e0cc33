/*
 * Holds a person's id, name, age, gender, distance, grade and two image references, all as
 * strings, together with a nested TMMServiceprice object. Only getters are offered, so an entry is
 * read exactly as it was filled.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 买时间列表项
 */
public class TMMBuyTime extends TMBaseEntity {

	private static final long serialVersionUID = 3571498012465233904L;
	private String userid;
	private String username;
	private String age;
	private String gender;
	private String distance;
	private String vipgrade;
	private String headimage;
	private String showimage;
	private TMMServiceprice serviceprice;

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getAge() {
		return age;
	}

	public String getGender() {
		return gender;
	}

	public String getDistance() {
		return distance;
	}

	public String getVipgrade() {
		return vipgrade;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getShowimage() {
		return showimage;
	}

	public TMMServiceprice getServiceprice() {
		return serviceprice;
	}
}
