/*
 * Holds an ad's image reference and its link as strings, read through getters only.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 首页广告
 */
public class TMMHomeBannerAd extends TMBaseEntity {

	private static final long serialVersionUID = -1693617230851463097L;
	private String adimage;
	private String adurl;

	public String getAdimage() {
		return adimage;
	}

	public String getAdurl() {
		return adurl;
	}
}
