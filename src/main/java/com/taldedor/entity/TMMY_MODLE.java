/*
 * User profile entity with phone, name, gender, age, avatar, VIP grade, invite code, counters and
 * last login time, all kept as strings with plain getters and setters. It carries an xUtils @Table
 * annotation naming tob_citycodes, has no @Column annotations on its fields, and inherits Gson
 * JSON output for toString.
 */
package com.taldedor.entity;

import com.lidroid.xutils.db.annotation.Table;
import com.taldedor.base.TMBaseEntity;

@Table(name = "tob_citycodes") 
public class TMMY_MODLE extends TMBaseEntity{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fields are package-private, so code in com.taldedor.entity can read or write them without
	 * the accessors. Counts such as smsnum and collectionnum, and the age, are strings, so callers
	 * must parse them before doing arithmetic.
	 */
	String phone;
	String showvip;
	String invitecode;
	String smsnum;
	String obtain ;
	String infolevel;
	String age;
	String headimage;
	String vipgrade;
	String gender;
	String lastlogintime;
	String collectionnum;
	String username;
	String userid;
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getLastlogintime() {
		return lastlogintime;
	}
	public void setLastlogintime(String lastlogintime) {
		this.lastlogintime = lastlogintime;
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
	public String getVipgrade() {
		return vipgrade;
	}
	public void setVipgrade(String vipgrade) {
		this.vipgrade = vipgrade;
	}
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public String getInfolevel() {
		return infolevel;
	}
	public void setInfolevel(String infolevel) {
		this.infolevel = infolevel;
	}
	public String getObtain() {
		return obtain;
	}
	public void setObtain(String obtain) {
		this.obtain = obtain;
	}
	public String getCollectionnum() {
		return collectionnum;
	}
	public void setCollectionnum(String collectionnum) {
		this.collectionnum = collectionnum;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getSmsnum() {
		return smsnum;
	}
	public void setSmsnum(String smsnum) {
		this.smsnum = smsnum;
	}
	public String getShowvip() {
		return showvip;
	}
	public void setShowvip(String showvip) {
		this.showvip = showvip;
	}
	public String getInvitecode() {
		return invitecode;
	}
	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}	
	
	
}
