/*
 * Holds only the publisher's user name, exposed through a single getter.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 时间线的发布者
 */
public class TMMOtherUserInfo extends TMBaseEntity {

	private static final long serialVersionUID = 4930112787310585140L;
	private String username;

	public String getUsername() {
		return username;
	}
}
