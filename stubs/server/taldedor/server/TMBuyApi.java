// Stand-in for the app's server: the catalogue, banners, the seller lists and a seller's page.
package taldedor.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import taldedor.server.TMServer.Refusal;
import taldedor.server.TMServer.Req;

class TMBuyApi {

	static final int PAGE = 10;

	static void register(TMServer s) {
		s.route("Home/Home/obtainserviceitem", TMBuyApi::catalogue);
		s.route("Home/Home/banneroritemdata", TMBuyApi::banners);
		s.route("Home/BuyTime/homelistdata", TMBuyApi::sellers);
		s.route("Home/BuyTime/serverlistdata", TMBuyApi::sellers);
		s.route("Home/BuyTime/buytimeserverdetail", TMBuyApi::detail);
	}

	static Object catalogue(Req r) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> row : r.store.catalogue) {
			JsonObject o = new JsonObject();
			o.addProperty("id", Integer.parseInt(row.get("id")));
			for (String k : new String[] { "bigposition", "bigpositioncode", "smallposition", "smallpositioncode" })
				o.addProperty(k, row.get(k));
			o.addProperty("bigpositionimage", r.img(row.get("bigpositionimage")));
			list.add(o);
		}
		return list;
	}

	static Object banners(Req r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : r.store.banners) {
			JsonObject b = e.getAsJsonObject().deepCopy();
			b.addProperty("adimage", r.img(b.get("adimage").getAsString()));
			list.add(b);
		}
		return Collections.singletonMap("bannar", list);
	}

	/** "lo;hi" with either side possibly empty; true when v lies inside. */
	static boolean inRange(String range, double v) {
		String[] lh = (range + " ").split(";", -1);
		try {
			if (lh.length > 0 && !lh[0].trim().isEmpty() && v < Double.parseDouble(lh[0].trim()))
				return false;
			return lh.length < 2 || lh[1].trim().isEmpty() || v <= Double.parseDouble(lh[1].trim());
		} catch (NumberFormatException e) {
			throw new Refusal("筛选范围不正确: " + range);
		}
	}

	static boolean blocked(Req r, String a, String b) {
		return r.store.blacks.getOrDefault(a, new java.util.LinkedHashMap<>()).containsKey(b)
				|| r.store.blacks.getOrDefault(b, new java.util.LinkedHashMap<>()).containsKey(a);
	}

	/**
	 * The sellers in the chosen city (procode) with a service in the chosen code (a small or big code), of the gender, in the age
	 * and price ranges; ten a page. When page 1 finds nobody, recommend is "1" and the city's other sellers come instead.
	 */
	static Object sellers(Req r) {
		int page;
		try {
			page = Math.max(1, Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page")));
		} catch (NumberFormatException e) {
			throw new Refusal("页码不正确");
		}
		String code = r.get("servicecode"), gender = r.get("gender"), procode = r.get("procode"), me = r.get("userid");
		List<Object> hits = new ArrayList<>(), others = new ArrayList<>();
		for (Map<String, String> u : r.store.users.values()) {
			List<Map<String, String>> svcs = r.store.servicesOf(u.get("userid"));
			if (svcs.isEmpty() || u.get("userid").equals(me) || !"1".equals(u.get("visible")) || blocked(r, me, u.get("userid")))
				continue;
			if (!procode.isEmpty() && !procode.equals(u.get("procode")))
				continue;
			Map<String, String> shown = null;
			for (Map<String, String> s : svcs)
				if (shown == null && s.get("servicecode").startsWith(code) && inRange(r.get("price"), Double.parseDouble(s.get("price"))))
					shown = s;
			boolean match = shown != null && (gender.isEmpty() || gender.equals(u.get("gender"))) && inRange(r.get("age"), TMStore.age(u));
			(match ? hits : others).add(item(r, u, match ? shown : svcs.get(0)));
		}
		boolean recommend = hits.isEmpty();
		List<Object> all = recommend ? (page == 1 ? others : new ArrayList<>()) : hits;
		Map<String, Object> m = new java.util.LinkedHashMap<>();
		m.put("recommend", recommend ? "1" : "0");
		m.put("serverlist", all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE)));
		return m;
	}

	/** TMMBuyTime. */
	static Object item(Req r, Map<String, String> u, Map<String, String> service) {
		Map<String, Object> m = new java.util.LinkedHashMap<>();
		m.put("userid", u.get("userid"));
		m.put("username", u.get("username"));
		m.put("age", TMStore.age(u) + "岁");
		m.put("gender", u.get("gender"));
		m.put("distance", TMStore.distance(r.get("coords"), u.get("coords")));
		m.put("vipgrade", u.get("vipgrade"));
		m.put("headimage", r.img(u.get("headimage")));
		String photos = r.imgs(u.get("photo"));
		m.put("showimage", photos.isEmpty() ? r.img(u.get("headimage")) : photos.split(";")[0]);
		m.put("serviceprice", r.store.serviceJson(service));
		return m;
	}

	/** Another user's page; the viewer (the user signed in on the calling device) is recorded for whoseenme. */
	static Object detail(Req r) {
		Map<String, String> u = r.store.users.get(r.need("userid", "用户ID不能为空"));
		if (u == null)
			throw new Refusal("用户不存在");
		String viewer = r.store.devices.get(r.get("pushid"));
		if (viewer != null && !viewer.equals(u.get("userid")))
			r.store.views.add(new String[] { viewer, u.get("userid"), TMStore.now() });
		return TMUserApi.userInfo(r, u, true);
	}
}
