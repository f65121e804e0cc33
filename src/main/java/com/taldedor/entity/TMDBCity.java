/*
 * Holds one row of the city code table, with levels from state down to county, each as a name plus
 * a code. The pinyin of the city name is computed on first use and cached in a field that setCity
 * clears, so the cache always matches the current name.
 */
package com.taldedor.entity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import com.taldedor.base.TMBaseEntity;

/**
 * tob_citycodes 表的一行 (每个区县一行)；getPinyi 为城市名的拼音，用于排序和字母索引
 */
public class TMDBCity extends TMBaseEntity {

	private static final long serialVersionUID = 7516630829043624177L;
	private int id;
	private String state;
	private String statecode;
	private String province;
	private String provincecode;
	private String city;
	private String citycode;
	private String county;
	private String countycode;
	/** 由 city 算出，不存库 */
	private transient String pinyi;

	public void setId(int id) {
		this.id = id;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStatecode(String statecode) {
		this.statecode = statecode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvincecode() {
		return provincecode;
	}

	public void setProvincecode(String provincecode) {
		this.provincecode = provincecode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
		// Drops the cached pinyin so the next getPinyi call rebuilds it from the new name.
		this.pinyi = null;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setCountycode(String countycode) {
		this.countycode = countycode;
	}

	/**
	 * 城市名的拼音 (小写，不带声调，多音字按词库取读音，如 重庆 为 chongqing)，非汉字原样保留；city 为 null 时返回 ""
	 */
	public String getPinyi() {
		if (pinyi == null) {
			pinyi = toPinyin(city);
		}
		return pinyi;
	}

	private static String toPinyin(String text) {
		// A null name gives an empty key instead of reaching the pinyin library.
		if (text == null) {
			return "";
		}
		// Lowercase, no tone marks, and ü written as v, so 绿 becomes lv rather than lü.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		try {
			// An empty separator joins the syllables with no spaces; true keeps characters that
			// have no pinyin.
			return PinyinHelper.toHanYuPinyinString(text, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On a rejected format the raw name is returned, so sorting and indexing still get a
			// key.
			e.printStackTrace();
			return text;
		}
	}
}
