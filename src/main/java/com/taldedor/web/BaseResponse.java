/*
 * Parses a reply body once, when it is built; HttpManager builds it on a worker thread and hands
 * it to callbacks, which check getCode.
 */
package com.taldedor.web;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的信封：{"code":"2000","info":"…","data":…}
 */
public class BaseResponse<T> {

	private String code;
	private String info;
	private String dataString;
	private String body;

	/**
	 * @throws JSONException 返回内容不是 JSON 对象时
	 */
	BaseResponse(String body) throws JSONException {
		this.body = body;
		JSONObject json = new JSONObject(body);
		// optString turns a numeric code such as 2000 into "2000" and gives "" when the key is
		// missing, so a reply without a code counts as failed.
		code = json.optString("code");
		info = json.optString("info");
		Object data = json.opt("data");
		if (data == null || data == JSONObject.NULL) {
			dataString = "";
		} else {
			// 字符串不带引号，对象和数组为原始 JSON 文本
			dataString = data.toString();
		}
	}

	public String getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * data 的 JSON 文本；data 为字符串时返回字符串本身，不存在或为 null 时返回 ""
	 */
	public String getDataString() {
		return dataString;
	}

	@Override
	public String toString() {
		return body;
	}
}
