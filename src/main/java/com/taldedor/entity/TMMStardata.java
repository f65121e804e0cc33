/*
 * Holds one record's claims, info text, image reference and state as strings, exposed through
 * getters only, with no setters.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 订单申诉、取消记录
 */
public class TMMStardata extends TMBaseEntity {

	private static final long serialVersionUID = 5273801416539021774L;
	private String claims;
	private String info;
	private String img;
	private String state;

	public String getClaims() {
		return claims;
	}

	public String getInfo() {
		return info;
	}

	public String getImg() {
		return img;
	}

	public String getState() {
		return state;
	}
}
