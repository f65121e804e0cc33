/*
 * Serializable entity holding only a service code, which the inherited toString prints as JSON.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

public class TMMServiceinfo extends TMBaseEntity {
	private String servicecode;

	public String getServicecode() {
		return servicecode;
	}

	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}
}
