package com.taldedor.ui.activity.order;

import static org.junit.Assert.assertEquals;

import com.evlavex.tools.KNMd5;
import com.taldedor.TMTestBase;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Test;

/** J29: the order detail by role and status, and the actions each offers. */
public class TMOrder_OrderDetailActivityTest extends TMTestBase {

	/** The userid of the account with this phone (password 123456). */
	public static String id(String phone) {
		return post("Home/User/login", "username", phone, "password", KNMd5.MD5("123456")).optJSONObject("data").optString("userid");
	}

	/** A new service of the seller, added as the app adds one (陪同就医, 40 元/小时). */
	public static String service(String seller) {
		return post("Home/User/editoruserserviceinfo", "userid", seller, "editortype", "0", "servicetype", "1", "fillingservice", "1",
				"servicecode", "01005", "price", "40", "nuit", "1", "describe", "陪同老人就医").optJSONObject("data").optString("serviceid");
	}

	/** An order of two hours the buyer books, as the booking screen sends it; it starts pending (0). */
	public static String book(String buyer, String seller, String service) {
		JSONObject r = post("Home/BuyTime/buytimeorder", "userid", buyer, "serviceuserid", seller, "serviceid", service, "servicecode", "01005",
				"servicedate", LocalDate.now().plusDays(1).toString(), "servicetime", "10:00", "number", "2", "serviceaddress", "西安市雁塔区小寨",
				"contact", "李四", "contactphone", "13912345678");
		assertEquals(r.toString(), "2000", r.optString("code"));
		return r.optJSONObject("data").optString("orderid");
	}

	/** Posts an order action as the app does, answering the envelope's code. */
	public static String act(String action, String user, String order, String... more) {
		String[] fields = new String[4 + more.length];
		fields[0] = "userid"; fields[1] = user; fields[2] = "orderid"; fields[3] = order;
		System.arraycopy(more, 0, fields, 4, more.length);
		return post("Home/MyOrder/" + action, fields).optString("code");
	}

	/** The order's status as its buyer or seller reads it. */
	public static JSONObject detail(String user, String order) {
		return post("Home/MyOrder/myorderdetail", "userid", user, "orderid", order).optJSONObject("data");
	}

	/** Pays a confirmed order (1 to 2) as the pay screen would with a paid charge. */
	public static void pay(String buyer, String order) {
		String sign = KNMd5.MD5(order);
		post("Home/TOBPay/orderpingppaky", "userid", buyer, "channel", "wx", "amount", "8000", "orderid", order, "orderno", sign);
		assertEquals("2000", post("Home/TOBPay/orderpay", "userid", buyer, "paytype", "5", "ordertype", "1", "orderid", order, "orderno", sign).optString("code"));
	}

	@Test
	public void placeholder() {
	}
}
