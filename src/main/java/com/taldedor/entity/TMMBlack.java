/*
 * One person in a user list, with name, gender, age, head image and a time, all as strings. Only
 * type can be changed, and it starts as an empty string, so getType gives "" until setType is
 * called.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 黑名单、收藏、谁看过我的列表项；type 由客户端设置 (collect)
 */
public class TMMBlack extends TMBaseEntity {

	private static final long serialVersionUID = 6842790913466573151L;
	private String userid;
	private String username;
	private String gender;
	private String age;
	private String headimage;
	private String time;
	private String type = "";

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getGender() {
		return gender;
	}

	public String getAge() {
		return age;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
