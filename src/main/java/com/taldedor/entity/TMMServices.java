/*
 * Service offer entity whose getters turn stored codes into display text. getNuit maps a unit code
 * to a price-unit label, and getServiceStr looks up servicecode's position name in the local
 * database on first use and keeps it.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;
import com.taldedor.utils.TMDao;

public class TMMServices extends TMBaseEntity {
	private static final long serialVersionUID = 6355456324487362173L;
	private static String[] itemsName = { "元/小时", "元/天", "元/月", "元/次",
			"元/件", "元/个", "元/公里" };
	private static String[] itemsCode = { "1", "2", "3", "4", "5", "6", "7" };
	private String price;
	private String nuit;
	private String describe;
	private String servicecode;
	private String serviceid;
	private String serviceStr;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNuit() {
		String str = nuit;
		// Walks itemsCode in order and returns the label at the same index, so "3" returns
		// itemsName[2]. An unmatched code comes back unchanged, and a null nuit throws
		// NullPointerException.
		for (int i = 0; i < itemsCode.length; i++) {

			if (nuit.equals(itemsCode[i])) {
				str = itemsName[i];
				break;
			}

		}
		return str;
	}
	
	/**
	 * 返回原始值
	 */
	public String getNuits() {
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

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public String getServiceStr() {

		// Only a successful lookup is kept. A missing row leaves serviceStr null, so each later
		// call queries again.
		if (serviceStr == null) {
			TMDao dao = TMDao.getInstance(null);
			TMDBServices str = dao.loadService(servicecode);
			if (str != null) {
				setServiceStr(str.getSmallposition());
			}

		}
		return serviceStr;
	}

	public void setServiceStr(String serviceStr) {
		this.serviceStr = serviceStr;
	}
}
