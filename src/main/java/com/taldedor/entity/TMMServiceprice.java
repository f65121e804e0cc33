/*
 * Price entry for a service, with price, unit, description and service code all kept as strings.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

public class TMMServiceprice extends TMBaseEntity {
	private String price;
	/**
	 * Raw unit code as received; no code-to-label mapping is applied here, unlike TMMServices.
	 */
	private String nuit;
	private String describe;
	private String servicecode;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNuit() {
		return nuit;
	}

	public void setNuit(String nuit) {
		this.nuit = nuit;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getServicecode() {
		return servicecode;
	}

	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}
}
