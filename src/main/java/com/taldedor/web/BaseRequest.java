/*
 * Holds a target URL and the form fields that HttpManager.post copies, adds common fields to and
 * sends.
 */
package com.taldedor.web;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次表单请求：地址和要提交的参数。参数值以 String.valueOf 转成字符串，值为 null 的参数不提交。
 */
public class BaseRequest {

	private String url;
	private Map<String, String> entity = new LinkedHashMap<String, String>();

	public BaseRequest(String url) {
		this.url = url;
	}

	public void setEntity(Map<String, ?> params) {
		// Each call replaces all earlier fields instead of merging, and a null map leaves the
		// request with no fields.
		entity = new LinkedHashMap<String, String>();
		if (params == null) {
			return;
		}
		for (Map.Entry<String, ?> e : params.entrySet()) {
			if (e.getKey() != null && e.getValue() != null) {
				entity.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
	}

	public String getUrl() {
		return url;
	}

	Map<String, String> getEntity() {
		return entity;
	}
}
