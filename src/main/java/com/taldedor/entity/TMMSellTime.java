/*
 * Holds a listing's service type, poster details, date, address, and price with unit, all as
 * strings. Only phone, qq and weixin have setters, so contact details can be filled in or replaced
 * after the rest of the listing is set, while the other fields stay read-only from outside.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 卖时间列表项与联系方式
 */
public class TMMSellTime extends TMBaseEntity {

	private static final long serialVersionUID = -7813160270434176618L;
	private String servicetype;
	private String username;
	private String age;
	private String releasetime;
	private String distance;
	private String servicedate;
	private String serviceaddress;
	private String unitprice;
	private String unit;
	private String headimage;
	private String authenticationid;
	private String gender;
	private String phone;
	private String qq;
	private String weixin;

	public String getServicetype() {
		return servicetype;
	}

	public String getUsername() {
		return username;
	}

	public String getAge() {
		return age;
	}

	public String getReleasetime() {
		return releasetime;
	}

	public String getDistance() {
		return distance;
	}

	public String getServicedate() {
		return servicedate;
	}

	public String getServiceaddress() {
		return serviceaddress;
	}

	public String getUnitprice() {
		return unitprice;
	}

	public String getUnit() {
		return unit;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getAuthenticationid() {
		return authenticationid;
	}

	public String getGender() {
		return gender;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Contact setters store any value, including null, which the matching getter then returns.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
}
