/*
 * Timeline post entity holding the post's text, image, address, time, spacing and city as strings,
 * plus the publisher's user info. setPublisher takes a JSON string and parses it into a
 * TMMOtherUserInfo, while getPublisher returns the parsed object, so the setter and getter take
 * different types.
 */
package com.taldedor.entity;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldedor.base.TMBaseEntity;

/** 
 *描述：时间线
 */

public class TMMTimeLineList extends TMBaseEntity {

	private static final long serialVersionUID = -357158138188497944L;
	private String id;
	private String timespacing;
	private String msgevaluate;
	private String msgtext;
	private String msgaddress;
	private String msgimage;
	private String msgtime;
	private String citycode;
	private TMMOtherUserInfo publisher;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgtext() {
		return msgtext;
	}

	public void setMsgtext(String msgtext) {
		this.msgtext = msgtext;
	}

	public String getMsgimage() {
		return msgimage;
	}

	public void setMsgimage(String msgimage) {
		this.msgimage = msgimage;
	}

	public String getMsgevaluate() {
		return msgevaluate;
	}

	public void setMsgevaluate(String msgevaluate) {
		this.msgevaluate = msgevaluate;
	}

	public String getMsgtime() {
		return msgtime;
	}

	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}

	public String getMsgaddress() {
		return msgaddress;
	}

	public void setMsgaddress(String msgaddress) {
		this.msgaddress = msgaddress;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getTimespacing() {
		return timespacing;
	}

	public void setTimespacing(String timespacing) {
		this.timespacing = timespacing;
	}

	public TMMOtherUserInfo getPublisher() {
		return publisher;
	}

	public void setPublisher(String json) {

		Gson gson = new Gson();
		Type typeValue = new TypeToken<TMMOtherUserInfo>() {
		}.getType();

		// Gson returns null for a null json, which leaves publisher null, and throws
		// JsonSyntaxException on malformed JSON. When Gson deserializes this class it writes
		// fields directly, so this setter runs only on explicit calls.
		this.publisher = gson.fromJson(json, typeValue);
	}

}
