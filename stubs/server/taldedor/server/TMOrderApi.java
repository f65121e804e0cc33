// Stand-in for the app's server: bookings, orders through their statuses, disputes, and Ping++ payments.
package taldedor.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import taldedor.server.TMServer.Refusal;
import taldedor.server.TMServer.Req;

/**
 * Status (orderstart): 0 awaiting the seller, 1 awaiting payment, 2 paid and awaiting service, 3 in dispute, 4 done, 5 cancelled,
 * 6 expired (an order still at 0 or 1 after its service date). Role "1" is the seller (serviceuserid), "2" the buyer.
 */
class TMOrderApi {

	static final String[] STATES = { "待确认", "待支付", "待服务", "纠纷中", "已完成", "已取消", "已过期" };
	/** The order list's tabs (orderState 0..4: 待确认, 待支付, 待服务, 纠纷中, 已完成) and the statuses each shows. */
	static final String[][] TABS = { { "0" }, { "1" }, { "2" }, { "3" }, { "4", "5", "6" } };

	static void register(TMServer s) {
		s.route("Home/BuyTime/buytimeorder", TMOrderApi::book);
		s.route("Home/MyOrder/myorderlist", TMOrderApi::list);
		s.route("Home/MyOrder/myorderdetail", r -> vipOrder(r) != null ? vipOrder(r) : json(r, order(r, null, "0123456")));
		s.route("Home/MyOrder/confirmorder", r -> move(order(r, "1", "0"), "1"));
		s.route("Home/MyOrder/refusedorder", r -> move(history(order(r, "1", "0"), "", "服务者拒绝了订单", "", "0"), "5"));
		s.route("Home/MyOrder/cancelorder", TMOrderApi::cancel);
		s.route("Home/MyOrder/finishorder", r -> move(order(r, "1", "2"), "4"));
		s.route("Home/MyOrder/confirmpay", r -> move(order(r, "2", "2"), "4"));
		s.route("Home/MyOrder/ordercomplaint", r -> move(history(order(r, "2", "23"), "", r.need("info", "申诉内容不能为空"),
				r.get("img"), "0"), "3"));
		s.route("Home/MyOrder/orderclaims", TMOrderApi::claims);
		s.route("Home/MyOrder/agreedclaims", TMOrderApi::agree);
		s.route("Home/MyOrder/deleteorder", TMOrderApi::delete);
		s.route("Home/TOBPay/orderpingppaky", TMOrderApi::orderCharge);
		s.route("Home/TOBPay/vippingppaky", TMOrderApi::vipCharge);
		s.route("Home/TOBPay/orderpay", TMOrderApi::pay);
	}

	static int positive(Req r, String k, String message) {
		try {
			int n = Integer.parseInt(r.need(k, message));
			if (n > 0)
				return n;
		} catch (NumberFormatException e) {
		}
		throw new Refusal(message);
	}

	/** A booking by the caller (the buyer) of one of the seller's services; it starts at status 0. */
	static Object book(Req r) {
		Map<String, String> buyer = r.me();
		Map<String, String> seller = r.store.users.get(r.need("serviceuserid", "服务者不能为空"));
		if (seller == null)
			throw new Refusal("服务者不存在");
		if (seller == buyer)
			throw new Refusal("不能预约自己的服务");
		if (TMBuyApi.blocked(r, buyer.get("userid"), seller.get("userid")))
			throw new Refusal("无法预约该用户");
		Map<String, String> service = null;
		for (Map<String, String> s : r.store.servicesOf(seller.get("userid")))
			if (s.get("serviceid").equals(r.get("serviceid")) || r.get("serviceid").isEmpty() && s.get("servicecode").equals(r.get("servicecode")))
				service = s;
		if (service == null)
			throw new Refusal("请选择服务");
		String date = r.need("servicedate", "请选择服务日期");
		if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || date.compareTo(TMUserApi.today()) < 0)
			throw new Refusal("服务日期不正确");
		int number = positive(r, "number", "数量不正确");
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("orderid", "" + (System.currentTimeMillis() / 1000) + r.store.id());
		o.put("orderstart", "0");
		o.put("userid", buyer.get("userid"));
		o.put("serviceuserid", seller.get("userid"));
		o.put("serviceid", service.get("serviceid"));
		o.put("servicecode", service.get("servicecode"));
		o.put("unit", service.get("nuit"));
		o.put("unitprice", service.get("price"));
		o.put("number", "" + number);
		o.put("totalprice", "" + Math.round(Double.parseDouble(service.get("price")) * number));
		o.put("servicedate", date);
		o.put("servicetime", r.need("servicetime", "请选择服务时间"));
		o.put("serviceaddress", r.need("serviceaddress", "请填写服务地址"));
		o.put("contact", r.get("contact").isEmpty() ? buyer.get("username") : r.get("contact"));
		o.put("contactphone", r.get("contactphone").isEmpty() ? buyer.get("phone") : r.get("contactphone"));
		o.put("claims", "");
		o.put("generadetime", TMStore.now());
		o.put("paid", "");
		o.put("deletedby", ",");
		o.put("startdata", new ArrayList<Map<String, String>>());
		r.store.orders.add(0, o);
		return json(r, o);
	}

	static String role(Req r, Map<String, Object> o) {
		String me = r.get("userid");
		return me.equals(o.get("serviceuserid")) ? "1" : me.equals(o.get("userid")) ? "2" : "";
	}

	static void expire(Map<String, Object> o) {
		if (("0".equals(o.get("orderstart")) || "1".equals(o.get("orderstart"))) && ((String) o.get("servicedate")).compareTo(TMUserApi.today()) < 0)
			o.put("orderstart", "6");
	}

	/** The order named by orderid, if the caller holds it in the given role ("1", "2" or either) at one of the given statuses. */
	static Map<String, Object> order(Req r, String role, String states) {
		r.me();
		String id = r.need("orderid", "订单号不能为空");
		for (Map<String, Object> o : r.store.orders) {
			if (!o.get("orderid").equals(id) || role(r, o).isEmpty() || ((String) o.get("deletedby")).contains("," + r.get("userid") + ","))
				continue;
			expire(o);
			if (role != null && !role.equals(role(r, o)))
				throw new Refusal(role.equals("1") ? "只有服务者可以进行此操作" : "只有雇主可以进行此操作");
			if (!states.contains((String) o.get("orderstart")))
				throw new Refusal("订单" + STATES[Integer.parseInt((String) o.get("orderstart"))] + "，不能进行此操作");
			return o;
		}
		throw new Refusal("订单不存在");
	}

	static Object move(Map<String, Object> o, String state) {
		o.put("orderstart", state);
		return "";
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, String>> history(Map<String, Object> o) {
		return (List<Map<String, String>>) o.get("startdata");
	}

	/** One entry of the dispute history: state "0" the buyer's, "1" the seller's offer. */
	static Map<String, Object> history(Map<String, Object> o, String claims, String info, String img, String state) {
		Map<String, String> h = new LinkedHashMap<>();
		h.put("claims", claims);
		h.put("info", info);
		h.put("img", img);
		h.put("state", state);
		h.put("time", TMStore.now());
		history(o).add(h);
		return o;
	}

	static Object cancel(Req r) {
		Map<String, Object> o = order(r, null, "01");
		if (role(r, o).equals("1") && !"1".equals(o.get("orderstart")))
			throw new Refusal("待确认的订单请拒绝");
		return move(history(o, "", r.need("cancelinfo", "请选择取消原因"), "", "0"), "5");
	}

	static Object claims(Req r) {
		Map<String, Object> o = order(r, "1", "3");
		List<Map<String, String>> h = history(o);
		if (!h.isEmpty() && "1".equals(h.get(h.size() - 1).get("state")))
			throw new Refusal("已提交赔偿，请等待雇主回复");
		int claims;
		try {
			claims = Integer.parseInt(r.need("claims", "请输入有效的赔偿金"));
		} catch (NumberFormatException e) {
			throw new Refusal("请输入有效的赔偿金");
		}
		if (claims < 0 || claims > Integer.parseInt((String) o.get("totalprice")))
			throw new Refusal("赔偿金必须小于等于服务费");
		o.put("claims", "" + claims);
		history(o, "" + claims, "服务者愿意赔偿" + claims + "元", "", "1");
		return "";
	}

	static Object agree(Req r) {
		Map<String, Object> o = order(r, "2", "3");
		List<Map<String, String>> h = history(o);
		if (h.isEmpty() || !"1".equals(h.get(h.size() - 1).get("state")))
			throw new Refusal("服务者还没有提出赔偿");
		return move(o, "4");
	}

	/** Takes the order out of the caller's list only. */
	static Object delete(Req r) {
		Map<String, Object> o = order(r, null, "456");
		o.put("deletedby", o.get("deletedby") + r.get("userid") + ",");
		return "";
	}

	static Object list(Req r) {
		String me = r.me().get("userid");
		String role = r.get("orderType").isEmpty() ? "2" : r.get("orderType");
		int tab, page;
		try {
			tab = Integer.parseInt(r.get("orderState").isEmpty() ? "0" : r.get("orderState"));
			page = Math.max(1, Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page")));
		} catch (NumberFormatException e) {
			throw new Refusal("参数不正确");
		}
		if (tab < 0 || tab >= TABS.length || !role.matches("[12]"))
			throw new Refusal("参数不正确");
		List<Object> all = new ArrayList<>();
		for (Map<String, Object> o : r.store.orders) {
			expire(o);
			if (me.equals(o.get(role.equals("1") ? "serviceuserid" : "userid")) && !((String) o.get("deletedby")).contains("," + me + ",")
					&& Arrays.asList(TABS[tab]).contains(o.get("orderstart")))
				all.add(json(r, o));
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("orderlist", all.subList(Math.min(all.size(), (page - 1) * 20), Math.min(all.size(), page * 20)));
		return m;
	}

	/** TMMOrder plus startdata, seen by the caller: username, headimage, userage and user* contacts are the other party's. */
	static Map<String, Object> json(Req r, Map<String, Object> o) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : o.entrySet())
			if (!e.getKey().equals("startdata") && !e.getKey().equals("deletedby"))
				m.put(e.getKey(), e.getValue());
		Map<String, String> seller = r.store.users.get(o.get("serviceuserid")), buyer = r.store.users.get(o.get("userid"));
		Map<String, String> other = role(r, o).equals("1") ? buyer : seller;
		m.put("startinfo", STATES[Integer.parseInt((String) o.get("orderstart"))]);
		Map<String, String> row = r.store.catalogueRow((String) o.get("servicecode"));
		m.put("serviceStr", row == null ? "" : row.get("smallposition"));
		m.put("username", other.get("username"));
		m.put("headimage", r.img(other.get("headimage")));
		m.put("userage", TMStore.age(other) + "岁");
		m.put("distance", TMStore.distance(r.get("coords"), other.get("coords")));
		m.put("userphone", other == buyer ? o.get("contactphone") : other.get("phone"));
		m.put("userqq", other.get("qq"));
		m.put("userweixin", other.get("weixin"));
		m.put("phone", seller.get("phone"));
		List<Map<String, String>> h = new ArrayList<>();
		for (Map<String, String> e : history(o)) {
			Map<String, String> c = new LinkedHashMap<>(e);
			c.put("img", r.imgs(e.get("img")));
			h.add(c);
		}
		m.put("startdata", h);
		return m;
	}

	static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}

	/** A Ping++ charge, created unpaid; the store keeps it with what it pays for. */
	static JsonObject charge(Req r, String kind, String target, String orderNo) {
		String channel = r.need("channel", "请选择支付方式");
		if (!Arrays.asList("wx", "alipay", "upacp").contains(channel))
			throw new Refusal("不支持的支付方式");
		int amount = positive(r, "amount", "金额不正确");
		Map<String, String> c = new LinkedHashMap<>();
		c.put("id", "ch_" + r.store.id() + Long.toHexString(System.nanoTime()));
		c.put("kind", kind);
		c.put("body", target);
		c.put("amount", "" + amount);
		c.put("paid", "false");
		c.put("orderno", orderNo);
		c.put("time", TMStore.now());
		r.store.charges.add(c);
		// A charge created through Ping++ itself comes back from Ping++ with the merchant's Ping++
		// app id and a credential that holds the channel's payment parameters, which the client
		// SDK needs to start a payment. This one is built locally instead, with a fixed app value,
		// livemode false and an empty object as the channel's credential.
		JsonObject j = new JsonObject();
		j.addProperty("id", c.get("id"));
		j.addProperty("object", "charge");
		j.addProperty("created", System.currentTimeMillis() / 1000);
		j.addProperty("livemode", false);
		j.addProperty("paid", false);
		j.addProperty("app", "app_taldedor");
		j.addProperty("channel", channel);
		j.addProperty("order_no", orderNo);
		j.addProperty("amount", amount);
		j.addProperty("currency", "cny");
		j.addProperty("subject", kind.equals("order") ? "订单支付" : "会员充值");
		j.addProperty("body", target);
		JsonObject credential = new JsonObject();
		credential.addProperty("object", "credential");
		credential.add(channel, new JsonObject());
		j.add("credential", credential);
		return j;
	}

	static Object orderCharge(Req r) throws Exception {
		Map<String, Object> o = order(r, "2", "1");
		if (!md5((String) o.get("orderid")).equalsIgnoreCase(r.get("orderno")))
			throw new Refusal("签名不正确");
		if (Integer.parseInt(r.need("amount", "金额不正确")) != Integer.parseInt((String) o.get("totalprice")) * 100)
			throw new Refusal("金额与订单不符");
		return charge(r, "order", (String) o.get("orderid"), r.get("orderno"));
	}

	static Object vipCharge(Req r) {
		r.me();
		return charge(r, "vip", r.get("userid"), r.need("orderno", "订单号不能为空"));
	}

	/** Records a payment whose Ping++ charge exists: ordertype 1 pays an order (1 to 2), 2 makes the caller VIP. */
	static Object pay(Req r) throws Exception {
		Map<String, String> me = r.me();
		if (!Arrays.asList("4", "5", "6").contains(r.get("paytype")))
			throw new Refusal("不支持的支付方式");
		if (r.get("ordertype").equals("1")) {
			Map<String, Object> o = order(r, "2", "1");
			if (!md5((String) o.get("orderid")).equalsIgnoreCase(r.get("orderno")))
				throw new Refusal("签名不正确");
			Map<String, String> c = unpaid(r, "order", (String) o.get("orderid"), null);
			c.put("paid", "true");
			o.put("paid", r.get("paytype"));
			return move(o, "2");
		}
		if (r.get("ordertype").equals("2")) {
			String viptype = r.need("viptype", "请选择会员类型");
			Map<String, String> c = unpaid(r, "vip", me.get("userid"), "" + positive(r, "payprice", "金额不正确"));
			c.put("paid", "true");
			me.put("vipgrade", "1");
			me.put("viptype", viptype);
			return "";
		}
		throw new Refusal("订单类型不正确");
	}

	/** The caller's paid VIP purchase whose client order number is orderid, as the success page reads it; null if none. */
	static Map<String, String> vipOrder(Req r) {
		for (Map<String, String> c : r.store.charges)
			if (c.get("kind").equals("vip") && c.get("paid").equals("true") && c.get("body").equals(r.get("userid")) && c.get("orderno").equals(r.get("orderid"))) {
				Map<String, String> m = new LinkedHashMap<>();
				m.put("orderid", c.get("orderno"));
				m.put("totalprice", "" + Integer.parseInt(c.get("amount")) / 100);
				m.put("generadetime", c.get("time"));
				return m;
			}
		return null;
	}

	static Map<String, String> unpaid(Req r, String kind, String target, String amount) {
		for (int i = r.store.charges.size() - 1; i >= 0; i--) {
			Map<String, String> c = r.store.charges.get(i);
			if (c.get("kind").equals(kind) && c.get("body").equals(target) && c.get("paid").equals("false") && (amount == null || amount.equals(c.get("amount"))))
				return c;
		}
		throw new Refusal("没有待支付的款项");
	}
}
