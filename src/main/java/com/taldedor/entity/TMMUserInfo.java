/*
 * Holds a user's full profile as strings, each one starting as an empty string rather than null,
 * so every getter of a freshly built object returns a blank value. The editable items have
 * setters; userid, authenticationid, headimage, onlinetime, distance and vipgrade have getters
 * only and keep whatever value they were filled with. Instances travel between screens as
 * serializable intent extras, as the order screen's user extra shows.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 用户详情；字段名即服务器参数名 (修改资料时整个对象转为参数)
 */
public class TMMUserInfo extends TMBaseEntity {

	private static final long serialVersionUID = -2716519254006138093L;
	/**
	 * The empty defaults mean an untouched field reads as "" rather than null; a setter given null
	 * replaces that default with null.
	 */
	private String userid = "";
	private String username = "";
	private String gender = "";
	/**
	 * age and birthdate are separate strings; setting one does not update the other.
	 */
	private String age = "";
	private String birthdate = "";
	private String nativeplace = "";
	private String stature = "";
	private String weight = "";
	private String address = "";
	private String job = "";
	private String education = "";
	private String marriage = "";
	private String goodat = "";
	private String textintroduce = "";
	private String servetime = "";
	private String phone = "";
	private String qq = "";
	private String weixin = "";
	private String authenticationid = "";
	private String headimage = "";
	/**
	 * photo has its own setter and is separate from headimage, which has none.
	 */
	private String photo = "";
	private String onlinetime = "";
	private String distance = "";
	private String vipgrade = "";

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Setters store the value as given, without trimming or checks, so empty or null input is
	 * kept.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getNativeplace() {
		return nativeplace;
	}

	public void setNativeplace(String nativeplace) {
		this.nativeplace = nativeplace;
	}

	public String getStature() {
		return stature;
	}

	public void setStature(String stature) {
		this.stature = stature;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getMarriage() {
		return marriage;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public String getGoodat() {
		return goodat;
	}

	public void setGoodat(String goodat) {
		this.goodat = goodat;
	}

	public String getTextintroduce() {
		return textintroduce;
	}

	public void setTextintroduce(String textintroduce) {
		this.textintroduce = textintroduce;
	}

	public String getServetime() {
		return servetime;
	}

	public void setServetime(String servetime) {
		this.servetime = servetime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getAuthenticationid() {
		return authenticationid;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getOnlinetime() {
		return onlinetime;
	}

	public String getDistance() {
		return distance;
	}

	public String getVipgrade() {
		return vipgrade;
	}
}
