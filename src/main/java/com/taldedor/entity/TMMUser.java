/*
 * Holds a user's id, name, phone and last login time as strings, exposed only through getters, so
 * callers can read them but cannot change them.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 登录、注册返回的用户
 */
public class TMMUser extends TMBaseEntity {

	private static final long serialVersionUID = 2153490368522185651L;
	private String userid;
	private String username;
	private String phone;
	private String lastlogintime;

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getPhone() {
		return phone;
	}

	public String getLastlogintime() {
		return lastlogintime;
	}
}
