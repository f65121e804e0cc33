/*
 * Carries one order's details as strings, including unit, unit price, count and total exactly as
 * received, with no arithmetic on them here. The one derived value is the service name, which
 * getServiceStr looks up in the local service table by servicecode on first request and then
 * keeps.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;
import com.taldedor.utils.TMDao;

/**
 * 订单
 */
public class TMMOrder extends TMBaseEntity {

	private static final long serialVersionUID = -6170234183927405862L;
	private String orderid;
	private String orderstart;
	private String startinfo;
	private String generadetime;
	private String username;
	private String userage;
	private String distance;
	private String headimage;
	private String servicedate;
	private String servicetime;
	private String unit;
	private String unitprice;
	private String number;
	private String totalprice;
	private String serviceaddress;
	private String claims;
	private String phone;
	private String userphone;
	private String userweixin;
	private String userqq;
	private String serviceuserid;
	private String servicecode;
	private String serviceStr;

	public String getOrderid() {
		return orderid;
	}

	public String getOrderstart() {
		return orderstart;
	}

	public String getStartinfo() {
		return startinfo;
	}

	public String getGeneradetime() {
		return generadetime;
	}

	public String getUsername() {
		return username;
	}

	public String getUserage() {
		return userage;
	}

	public String getDistance() {
		return distance;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getServicedate() {
		return servicedate;
	}

	public String getServicetime() {
		return servicetime;
	}

	public String getUnit() {
		return unit;
	}

	public String getUnitprice() {
		return unitprice;
	}

	public String getNumber() {
		return number;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public String getServiceaddress() {
		return serviceaddress;
	}

	public String getClaims() {
		return claims;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserphone() {
		return userphone;
	}

	public String getUserweixin() {
		return userweixin;
	}

	public String getUserqq() {
		return userqq;
	}

	public String getServiceuserid() {
		return serviceuserid;
	}

	/**
	 * 服务名称：按 servicecode 查本地服务表，查到后缓存
	 */
	public String getServiceStr() {
		// A missing row leaves serviceStr null, so each later call repeats the lookup until a row
		// is found.
		if (serviceStr == null) {
			TMDBServices str = TMDao.getInstance(null).loadService(servicecode);
			if (str != null) {
				// The cached name is the row's smallposition value; once set it is not refreshed
				// again, even if the table changes.
				serviceStr = str.getSmallposition();
			}
		}
		return serviceStr;
	}
}
