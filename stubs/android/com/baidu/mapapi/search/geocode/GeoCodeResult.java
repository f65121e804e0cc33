// Stands in for the Baidu map SDK's GeoCodeResult: an address's point. The geocoder stand-in gives none.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {

	private final String address;

	GeoCodeResult(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
