/*
 * A service address with its contact's name, phone and gender, plus house and location strings. It
 * offers only getters and reaches the order screen as a serializable intent extra.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 服务地址
 */
public class TMMAddress extends TMBaseEntity {

	private static final long serialVersionUID = -4021964436418317802L;
	private String id;
	private String username;
	private String phone;
	private String address;
	private String house;
	private String gender;
	private String location;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getHouse() {
		return house;
	}

	public String getGender() {
		return gender;
	}

	public String getLocation() {
		return location;
	}
}
