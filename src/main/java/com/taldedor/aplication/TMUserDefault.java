/*
 * Keeps the app's current user session and device details in one shared instance, and mirrors them
 * to the key-value store named by TM_PLIST_USERINFO through KNPlist. A caller sets the Context
 * with setmContext, then calls initWithDefault to fill the in-memory fields from the device and
 * from earlier saved values. The save, update and logout methods each change fields in memory and
 * write the matching stored keys, so the next initWithDefault reads the same state back. Profile
 * objects are stored as Gson JSON strings, and the load methods parse them back.
 */
package com.taldedor.aplication;

import android.content.Context;

import com.evlavex.tools.KNPlist;
import com.evlavex.tools.KNScreen;
import com.evlavex.tools.KNVersion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldedor.entity.TMDBCity;
import com.taldedor.entity.TMMUser;
import com.taldedor.entity.TMMUserInfo;
import com.taldedor.entity.TMMY_MODLE;
import com.taldedor.utils.TMLog;

public class TMUserDefault {

	/**
	 * Every KNPlist read and write passes this Context, so it must be set before initWithDefault
	 * or any save, load, update or logout call.
	 */
	private Context mContext;
	/**
	 * Starts false and changes only through setLogin; none of the save, update or logout methods
	 * here touch it.
	 */
	private boolean isLogin=false;
	private String userid="";
	private String phone="";
	private String username="";
	private String lastlogintime="";
	private String coords;
	private String userheadImgae="";
	private String isVip="";
	
	
/**
 * Fixed platform tag; initWithDefault leaves it as it is.
 */
private String esb="android";
private String ver="";
/**
 * Placeholder until initWithDefault replaces it with the screen size string.
 */
private String dpi="4";
private String pushid="";
private String procode="";
/**
 * Package-private, unlike the other fields; stays 0 until initWithDefault reads the screen
 * density.
 */
float density=0;
private String cityName="";

/**
 * Name of the single store that every KNPlist call in this class uses; the keys below are entries
 * inside it.
 */
private static final String	TM_PLIST_USERINFO="tm_plist_userInfo";
public static final String	TM_PLIST_KEY_USER_INFO="TM_PLIST_KEY_USER_INFO"; // 用户信息



/**
 * The NEW_ keys are the ones that initWithDefault, logout and the login path use. Of the older TM_
 * user keys, this class writes only the info, head image and birthdate ones, in otherUserInfo, and
 * uses id, name and phone only as switch labels in updateUser.
 */
public static final String	NEW_TM_PLIST_KEY_USER_INFO="NEW_TM_PLIST_KEY_USER_INFO"; // 用户信息
public static final String	NEW_TM_PLIST_KEY_USER_ID="NEW_TM_PLIST_KEY_USER_ID"; // 登录ID
public static final String	NEW_TM_PLIST_KEY_USER_NAME="NEW_TM_PLIST_KEY_USER_NAME"; // 登录名称
public static final String	NEW_TM_PLIST_KEY_USER_PHONE="NEW_TM_PLIST_KEY_USER_PHONE"; // 登录电话
public static final String	NEW_TM_PLIST_KEY_USER_LASTTIME="NEW_TM_PLIST_KEY_USER_LASTTIME"; // 登录时间
public static final String	NEW_TM_PLIST_KEY_USER_HEADIMAGE="NEW_TM_PLIST_KEY_USER_HEADIMAGE";


public static final String TM_PLIST_KEY_USER_CITY="TM_PLIST_KEY_USER_CITY"; // 用户选择的城市
public static final String TM_PLIST_KEY_USER_CITYCODE="TM_PLIST_KEY_USER_CITYCODE"; // 用户选择的城市的code
public static final String TM_PLIST_KEY_USER_COODS="TM_PLIST_KEY_USER_COODS"; 
public static final String TM_PLIST_KEY_USER_ID="TM_PLIST_KEY_USER_ID"; // 登录ID
public static final String TM_PLIST_KEY_USER_NAME="TM_PLIST_KEY_USER_NAME"; // 登录名称
public static final String TM_PLIST_KEY_USER_PHONE="TM_PLIST_KEY_USER_PHONE"; // 登录电话
public static final String TM_PLIST_KEY_USER_LASTTIME="TM_PLIST_KEY_USER_LASTTIME"; // 登录时间
public static final String TM_PLIST_KEY_USER_HEADIMAGE="TM_PLIST_KEY_USER_HEADIMAGE"; 

public static final String TM_PLIST_KEY_USER_BIRTHDATE="TM_PLIST_KEY_USER_BIRTHDATE"; 


public static final String NEW_TM_PLIST_KEY_USER_BIRTHDATE="NEW_TM_PLIST_KEY_USER_BIRTHDATE";

	public TMUserDefault() {
	}
	/**
	 * Created lazily on the first getInstance call and shared after that; the public constructor
	 * still allows separate instances, which would not share these fields.
	 */
	private static TMUserDefault  instance=null;
	public static TMUserDefault getInstance(){
		if (instance==null) {
			instance=new TMUserDefault();
		}
		return instance;
	}
	
	/**
	 * Must run after setmContext. Screen size becomes the dpi string as width-height; for example,
	 * a 1080 by 1920 screen gives "1080-1920".
	 */
	public void initWithDefault() {
		setVer(KNVersion.getVersion(mContext));
		int	screenWidth=KNScreen.getScreenWidth(mContext);
		int	screenHeight=KNScreen.getScreenHeight(mContext);
		setDpi(screenWidth+"-"+screenHeight);
		float density=KNScreen.getDensity(mContext);
		setDensity(density);
		// 固定值
		setPushid("android123456");
		// Coordinates come from this fixed string on each call, not from the value saveNewCoords
		// stored under TM_PLIST_KEY_USER_COODS; only a later saveNewCoords call changes them in
		// memory.
		setCoords("34.242367;108.912766");
		// City and code come from earlier savUserCity writes; when these come back empty,
		// getProcode and getCityName return their fallbacks.
		setProcode(KNPlist.getString(TM_PLIST_USERINFO, mContext, TM_PLIST_KEY_USER_CITYCODE));
		setCityName(KNPlist.getString(TM_PLIST_USERINFO, mContext, TM_PLIST_KEY_USER_CITY));
		// 用户相关信息
		setUserid(KNPlist.getString(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_ID));
		setUsername(KNPlist.getString(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_NAME));
		setPhone(KNPlist.getString(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_PHONE));
		setLastlogintime(KNPlist.getString(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_LASTTIME));
		setUserheadImgae(KNPlist.getString(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_HEADIMAGE));
		
	}
	
	// 保存用户选择的城市
	public void savUserCity(TMDBCity city){
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, TM_PLIST_KEY_USER_CITY, city.getCity());
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, TM_PLIST_KEY_USER_CITYCODE, city.getCitycode());
		setCityName(city.getCity());
		setProcode(city.getCitycode());
	}
	
	// 保存定位成功的地区信息
	public void saveNewCoords(String coords){
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, TM_PLIST_KEY_USER_COODS, coords);
		setCoords(coords);
	}
	
	/**
	 * Writes the older TM_ keys, which initWithDefault does not read back, yet still replaces the
	 * in-memory head image with this user's until the next save or restart.
	 */
	public void otherUserInfo(TMMUserInfo user){
		// 保存其他用户的信息
		Gson gson=new Gson();
		String json=gson.toJson(user,new TypeToken<TMMUserInfo>() {}.getType());
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, TM_PLIST_KEY_USER_INFO, json);
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, TM_PLIST_KEY_USER_HEADIMAGE, user.getHeadimage());
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, TM_PLIST_KEY_USER_BIRTHDATE, user.getBirthdate());
		setUserheadImgae(user.getHeadimage());
	}
	
	// 保存新接口用户详情
	public void saveNewUserInfo(TMMUserInfo user){
		Gson gson=new Gson();
		String json=gson.toJson(user,new TypeToken<TMMUserInfo>() {}.getType());
		// Overwrites the same NEW_ info key that saveUserInfo writes, so whichever ran last
		// decides what loadNewUserInfo and loadUserInfo parse.
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_INFO, json);
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_HEADIMAGE, user.getHeadimage());
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_BIRTHDATE, user.getBirthdate());
		setUserheadImgae(user.getHeadimage());
	}
	
	
	public void saveUserInfo(TMMY_MODLE user){
		Gson gson=new Gson();
		// Serializes a TMMY_MODLE, while both load methods parse this key as TMMUserInfo; Gson
		// fills only the fields whose JSON names match. The getAge() value goes under the
		// birthdate key.
		String json=gson.toJson(user,new TypeToken<TMMY_MODLE>() {}.getType());
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_INFO, json);
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_HEADIMAGE, user.getHeadimage());
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_BIRTHDATE, user.getAge());
		setUserheadImgae(user.getHeadimage());
	}
	
	public TMMUserInfo loadNewUserInfo(){
		String userInfo=KNPlist.getString(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_INFO);
		Gson gson=new Gson();
		// After logout the stored string is empty, and Gson turns that into null, so callers must
		// handle a null user.
		TMMUserInfo user=gson.fromJson(userInfo, new TypeToken<TMMUserInfo>(){}.getType());
		TMLog.request("获取用户详情 ok: "+user);
		return user;
	}
	
	// 获取用户详细信息
	public TMMUserInfo loadUserInfo(){
		// Reads the same key and parses it the same way as loadNewUserInfo, so both return equal
		// results.
		String userInfo=KNPlist.getString(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_INFO);
		Gson gson=new Gson();
		TMMUserInfo user=gson.fromJson(userInfo, new TypeToken<TMMUserInfo>(){}.getType());
		TMLog.request("获取用户详情 ok: "+user);
		return user;
	}
	
	// 缓存登录成功时用户信息
	public void saveLoginUserInfo(TMMUser user){
		// Each null field becomes an empty string, so neither memory nor storage holds null for
		// these four; for example, a user with a null phone stores "" under the NEW_ phone key.
		String userid="";
		if (user.getUserid()!=null) {
			userid=user.getUserid();
		}
		String username="";
		if (user.getUsername()!=null) {
			username=user.getUsername();
		}
		String phone="";
		if (user.getPhone()!=null) {
			phone=user.getPhone();
		}
		String lastlogintime="";
		if (user.getLastlogintime()!=null) {
			lastlogintime=user.getLastlogintime();
		}
		// 更新内存
		setUserid(userid);
		setUsername(username);
		setPhone(phone);
		setLastlogintime(lastlogintime);
		
		// 更新缓存
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_ID, userid);
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_NAME, username);
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_PHONE, phone);
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_LASTTIME, lastlogintime);
	}
	
	/**
	 * Unlike saveLoginUserInfo, the value is kept as given, including null.
	 */
	public void updateUser(String key,String value){
		switch (key) {
		// Only these three keys take effect; any other key is silently ignored, and a null key
		// throws NullPointerException in the switch. The value is persisted under the NEW_ key
		// that initWithDefault reads back.
		case TM_PLIST_KEY_USER_ID:
			setUserid(value);
			KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_ID, value);
			break;
		case TM_PLIST_KEY_USER_PHONE:
			setPhone(value);
			KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_PHONE, value);
			break;
		case TM_PLIST_KEY_USER_NAME:
			setUsername(value);
			KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_NAME, value);
			break;
		}
	}
	
	// 注销
	public void logout(){
		// 更新内存
		setUserid("");
		setUsername("");
		setPhone("");
		setLastlogintime("");
		setUserheadImgae("");
		
		// 更新缓存
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_INFO, "");
		// Clearing the profile JSON makes both load methods return null afterwards. City, city
		// code, coordinates, birthdate, isVip, the login flag and the older TM_ keys keep their
		// values, so the chosen city survives logout.
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_ID, "");
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_NAME, "");
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_PHONE, "");
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_LASTTIME, "");
		KNPlist.saveData(TM_PLIST_USERINFO, mContext, NEW_TM_PLIST_KEY_USER_HEADIMAGE, "");
		
	}
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getLastlogintime() {
		return lastlogintime;
	}
	public void setLastlogintime(String lastlogintime) {
		this.lastlogintime = lastlogintime;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public String getCoords() {
		return coords;
	}
	public void setCoords(String coords) {
		this.coords = coords;
	}
	public String getDpi() {
		return dpi;
	}
	public void setDpi(String dpi) {
		this.dpi = dpi;
	}
	public String getEsb() {
		return esb;
	}
	public void setEsb(String esb) {
		this.esb = esb;
	}
	public String getPushid() {
		return pushid;
	}
	public void setPushid(String pushid) {
		this.pushid = pushid;
	}
	public String getProcode() {
		// Falls back to the fixed code when none is held, for example before any savUserCity call,
		// since procode starts as an empty string.
		if (procode.length()>0) {
			return procode;
		}
		return "270001";
	}
	public void setProcode(String procode) {
		this.procode = procode;
	}
	public Context getmContext() {
		return mContext;
	}
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
	public String getUserheadImgae() {
		return userheadImgae;
	}
	public void setUserheadImgae(String userheadImgae) {
		this.userheadImgae = userheadImgae;
	}
	public String getCityName() {
		// Falls back to the fixed default name when none is held, as when nothing has been saved
		// through savUserCity.
		if (cityName.length()>0) {
			return cityName;
		}
		return "西安";
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	public float getDensity() {
		// Stays 0 unless initWithDefault or setDensity has run.
		return density;
	}
	public void setDensity(float density) {
		this.density = density;
	}
	public String getIsVip() {
		return isVip;
	}
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	public boolean isLogin() {
		return isLogin;
	}
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	
	
	
}
