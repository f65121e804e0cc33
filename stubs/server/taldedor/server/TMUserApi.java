// Stand-in for the app's server: accounts, profiles, services, lists of people, addresses, accounts, tools.
package taldedor.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import taldedor.server.TMServer.Refusal;
import taldedor.server.TMServer.Req;

class TMUserApi {

	static final Random RANDOM = new Random();

	static void register(TMServer s) {
		s.route("Home/Tools/verificationcode", TMUserApi::verificationcode);
		s.route("Home/Tools/checkcode", TMUserApi::checkcode);
		s.route("Home/User/sigin", TMUserApi::sigin);
		s.route("Home/User/perfectsigin", TMUserApi::perfectsigin);
		s.route("Home/User/login", TMUserApi::login);
		s.route("Home/User/changepassword", TMUserApi::changepassword);
		s.route("Home/User/userinfo", r -> userInfo(r, bind(r, r.me()), false));
		s.route("Home/User/modifyuserinfo", TMUserApi::modifyuserinfo);
		s.route("Home/User/myviewdata", TMUserApi::myviewdata);
		s.route("Home/User/approve", TMUserApi::approve);
		s.route("Home/User/Accessuserserviceinfo", TMUserApi::serviceinfo);
		s.route("Home/User/editoruserserviceinfo", TMUserApi::editservice);
		s.route("Home/Base/reqqiniutoken", r -> Collections.singletonMap("token", r.server.newToken()));
		s.route("Home/Tools/collectlist", r -> people(r, r.store.collects, r.get("collectionid").isEmpty() ? r.get("editoruserid") : r.get("collectionid")));
		s.route("Home/Tools/blacklist", r -> people(r, r.store.blacks, r.get("editoruserid")));
		s.route("Home/Tools/whoseenme", TMUserApi::whoseenme);
		s.route("Home/Tools/visible", TMUserApi::visible);
		s.route("Home/Tools/userserviceaddress", TMUserApi::address);
		s.route("Home/Tools/bindinginfo", r -> account(r, r.me()));
		s.route("Home/Tools/bindingaccount", TMUserApi::bindingaccount);
		s.route("Home/Tools/addfeedback", TMUserApi::addfeedback);
		s.route("Home/Tools/commonproblems", r -> r.store.faq);
		s.route("Home/Tools/appversion", TMUserApi::appversion);
	}

	/** The device (its push id) is now used by this user: a page it opens is seen by them. */
	static Map<String, String> bind(Req r, Map<String, String> u) {
		if (!r.get("pushid").isEmpty())
			r.store.devices.put(r.get("pushid"), u.get("userid"));
		if (!r.get("coords").isEmpty())
			u.put("coords", r.get("coords"));
		if (!r.get("procode").isEmpty())
			u.put("procode", r.get("procode"));
		return u;
	}

	/** TMMUser: what login and sign-up hand back. */
	static Map<String, String> loginUser(Map<String, String> u) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : new String[] { "userid", "username", "phone", "lastlogintime" })
			m.put(k, u.get(k));
		return m;
	}

	static String phone(Req r) {
		String phone = r.need("phone", "手机号不能为空");
		if (!phone.matches("1\\d{10}"))
			throw new Refusal("手机号格式不正确");
		return phone;
	}

	static Object verificationcode(Req r) {
		String phone = phone(r);
		if (r.store.userByPhone(phone) != null)
			throw new Refusal("该手机号已注册");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		r.store.smsCodes.put(phone, code);
		r.store.checkedPhones.remove(phone);
		r.server.sendSms(phone, code);
		return "";
	}

	static Object checkcode(Req r) {
		String phone = phone(r);
		String code = r.need("code", "验证码不能为空");
		if (!code.equals(r.store.smsCodes.get(phone)))
			throw new Refusal("验证码错误");
		r.store.checkedPhones.add(phone);
		return "";
	}

	static Object sigin(Req r) {
		String phone = phone(r);
		String password = r.need("password", "密码不能为空");
		String username = r.need("username", "昵称不能为空");
		if (r.store.userByPhone(phone) != null)
			throw new Refusal("该手机号已注册");
		if (!r.store.checkedPhones.remove(phone))
			throw new Refusal("请先验证手机号");
		r.store.smsCodes.remove(phone);
		Map<String, String> u = r.store.newUser(phone, password.toLowerCase(), username);
		u.put("inviter", r.get("invitecode"));
		return loginUser(bind(r, u));
	}

	static Object perfectsigin(Req r) {
		Map<String, String> u = r.me();
		u.put("username", r.need("username", "昵称不能为空"));
		if (!r.get("invitecode").isEmpty())
			u.put("inviter", r.get("invitecode"));
		return loginUser(bind(r, u));
	}

	static Object login(Req r) {
		String name = r.need("username", "手机号不能为空");
		String password = r.need("password", "密码不能为空");
		Map<String, String> u = r.store.userByPhone(name);
		if (u == null)
			throw new Refusal("该手机号未注册");
		if (!u.get("password").equalsIgnoreCase(password))
			throw new Refusal("密码错误");
		u.put("lastlogintime", TMStore.now());
		return loginUser(bind(r, u));
	}

	static Object changepassword(Req r) {
		Map<String, String> u = r.me();
		if (!u.get("password").equalsIgnoreCase(r.need("oldpassword", "原密码不能为空")))
			throw new Refusal("原密码错误");
		u.put("password", r.need("newpassword", "新密码不能为空").toLowerCase());
		return "";
	}

	/** TMMUserInfo: all strings; age "25岁", pictures as URLs. With services, buytimeserverdetail's shape. */
	static Map<String, Object> userInfo(Req r, Map<String, String> u, boolean withServices) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("userid", u.get("userid"));
		for (String f : TMStore.PROFILE)
			m.put(f, u.get(f));
		m.put("age", TMStore.age(u) + "岁");
		m.put("phone", u.getOrDefault("contactphone", u.get("phone")));
		m.put("authenticationid", u.get("authenticationid"));
		m.put("headimage", r.img(u.get("headimage")));
		m.put("photo", r.imgs(u.get("photo")));
		m.put("vipgrade", u.get("vipgrade"));
		m.put("distance", TMStore.distance(r.get("coords"), u.get("coords")));
		if (withServices) {
			List<Object> list = new ArrayList<>();
			for (Map<String, String> s : r.store.servicesOf(u.get("userid")))
				list.add(r.store.serviceJson(s));
			m.put("serviceinfo", list);
		}
		return m;
	}

	static Object modifyuserinfo(Req r) {
		Map<String, String> u = r.me();
		if (r.p.containsKey("username") && r.get("username").isEmpty())
			throw new Refusal("昵称不能为空");
		for (String f : TMStore.PROFILE)
			if (r.p.containsKey(f))
				u.put(f, r.get(f));
		if (!r.get("phone").isEmpty())
			u.put("contactphone", r.get("phone"));
		if (!r.get("headimage").isEmpty())
			u.put("headimage", key(r, r.get("headimage")));
		if (r.p.containsKey("photo")) {
			StringBuilder b = new StringBuilder();
			for (String k : r.get("photo").split(";"))
				if (!k.trim().isEmpty())
					b.append(b.length() > 0 ? ";" : "").append(key(r, k.trim()));
			u.put("photo", b.toString());
		}
		return "";
	}

	/** A URL of a file stored here goes back to its key; anything else stays. */
	static String key(Req r, String urlOrKey) {
		int at = urlOrKey.indexOf("/files/");
		return at >= 0 && urlOrKey.startsWith("http") && r.store.files.containsKey(urlOrKey.substring(at + 7)) ? urlOrKey.substring(at + 7) : urlOrKey;
	}

	/** TMMY_MODLE: the "me" tab. */
	static Object myviewdata(Req r) {
		Map<String, String> u = bind(r, r.me());
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : new String[] { "userid", "username", "phone", "gender", "vipgrade", "invitecode", "lastlogintime" })
			m.put(k, u.get(k));
		m.put("showvip", "1");
		m.put("age", TMStore.age(u) + ".0");
		m.put("headimage", r.img(u.get("headimage")));
		int filled = 0, earned = 0;
		for (String f : TMStore.PROFILE)
			filled += u.get(f).isEmpty() ? 0 : 1;
		m.put("infolevel", "" + filled * 100 / TMStore.PROFILE.length);
		for (Map<String, Object> o : r.store.orders)
			if (u.get("userid").equals(o.get("serviceuserid")) && "4".equals(o.get("orderstart")))
				earned += Integer.parseInt((String) o.get("totalprice")) - Integer.parseInt(((String) o.get("claims")).isEmpty() ? "0" : (String) o.get("claims"));
		m.put("obtain", "" + earned);
		int invited = 0;
		for (Map<String, String> other : r.store.users.values())
			invited += u.get("invitecode").equals(other.get("inviter")) ? 1 : 0;
		m.put("smsnum", "" + invited);
		m.put("collectionnum", "" + r.store.collects.getOrDefault(u.get("userid"), new LinkedHashMap<>()).size());
		return m;
	}

	static Object approve(Req r) {
		Map<String, String> u = r.me();
		String images = r.need("approveimage", "请上传认证照片");
		for (String k : images.split(";", -1))
			if (k.trim().isEmpty())
				throw new Refusal("请完善您的照片信息");
		u.put("realname", r.need("username", "真实姓名不能为空"));
		u.put("idnumber", r.get("idnumber"));
		u.put("approveimage", images);
		u.put("authenticationid", "1");
		return Collections.singletonMap("authenticationid", "1");
	}

	static Object serviceinfo(Req r) {
		String userid = r.get("userid");
		if (!r.store.users.containsKey(userid))
			throw new Refusal("用户不存在");
		List<Object> list = new ArrayList<>();
		for (Map<String, String> s : r.store.servicesOf(userid))
			list.add(r.store.serviceJson(s));
		return list;
	}

	/**
	 * editortype 0 adds, 1 edits, 2 deletes one of the caller's services. As the app sends it, a service's
	 * serviceid is the id of its category's catalogue row: a user has one service per category.
	 */
	static Object editservice(Req r) {
		Map<String, String> u = r.me();
		String type = r.need("editortype", "操作类型不能为空");
		String code = type.equals("2") ? "" : r.need("servicecode", "请选择服务");
		Map<String, String> row = r.store.catalogueRow(code);
		if (!type.equals("2") && row == null)
			throw new Refusal("没有这个服务类别");
		String id = row == null ? r.need("serviceid", "服务ID不能为空") : row.get("id");
		Map<String, String> s = null;
		for (Map<String, String> x : r.store.servicesOf(u.get("userid")))
			if (x.get("serviceid").equals(id))
				s = x;
		if (type.equals("2")) {
			if (s == null)
				throw new Refusal("没有这个服务");
			r.store.services.remove(s);
			return "";
		}
		String price = r.need("price", "价格不能为空");
		try {
			if (Double.parseDouble(price) < 0)
				throw new NumberFormatException();
		} catch (NumberFormatException e) {
			throw new Refusal("价格不正确");
		}
		if (s == null) {
			s = new LinkedHashMap<>();
			s.put("serviceid", id);
			s.put("userid", u.get("userid"));
			r.store.services.add(s);
		}
		s.put("servicecode", code);
		s.put("price", price);
		s.put("nuit", r.get("nuit").isEmpty() ? "1" : r.get("nuit"));
		s.put("describe", r.get("describe"));
		s.put("servicetype", r.get("servicetype"));
		return r.store.serviceJson(s);
	}

	/** A person in the favourites, blacklist or viewers list (TMMBlack). */
	static Map<String, String> person(Req r, Map<String, String> u, String time) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("userid", u.get("userid"));
		m.put("username", u.get("username"));
		m.put("gender", u.get("gender"));
		m.put("age", TMStore.age(u) + "岁");
		m.put("headimage", r.img(u.get("headimage")));
		m.put("time", time);
		m.put("type", "");
		return m;
	}

	/** Favourites and blacklist: editortype 0 lists, 1 adds, 2 removes the other user. */
	static Object people(Req r, Map<String, LinkedHashMap<String, String>> lists, String other) {
		Map<String, String> u = r.me();
		LinkedHashMap<String, String> mine = lists.computeIfAbsent(u.get("userid"), k -> new LinkedHashMap<>());
		String type = r.get("editortype").isEmpty() ? "0" : r.get("editortype");
		if (type.equals("1") || type.equals("2")) {
			if (other.isEmpty() || !r.store.users.containsKey(other))
				throw new Refusal("用户不存在");
			if (type.equals("2")) {
				if (mine.remove(other) == null)
					throw new Refusal("该用户不在列表中");
			} else if (other.equals(u.get("userid"))) {
				throw new Refusal("不能操作自己");
			} else {
				mine.remove(other);
				mine.put(other, TMStore.now());
			}
			return "";
		}
		List<Object> list = new ArrayList<>();
		for (Map.Entry<String, String> e : mine.entrySet())
			list.add(0, person(r, r.store.users.get(e.getKey()), e.getValue()));
		return list;
	}

	static Object whoseenme(Req r) {
		Map<String, String> u = r.me();
		List<Object> list = new ArrayList<>();
		List<String> seen = new ArrayList<>();
		for (int i = r.store.views.size() - 1; i >= 0; i--) {
			String[] v = r.store.views.get(i);
			if (v[1].equals(u.get("userid")) && !seen.contains(v[0])) {
				seen.add(v[0]);
				list.add(person(r, r.store.users.get(v[0]), v[2]));
			}
		}
		return list;
	}

	/** type 0 reads whether others see the caller ("1") or not ("0"); type 1 sets it from operation. */
	static Object visible(Req r) {
		Map<String, String> u = r.me();
		if (r.get("type").equals("1")) {
			String op = r.need("operation", "operation不能为空");
			if (!op.equals("0") && !op.equals("1"))
				throw new Refusal("operation不正确");
			u.put("visible", op);
		}
		return u.get("visible");
	}

	/** editortype 0 lists the caller's addresses, 1 adds one. */
	static Object address(Req r) {
		Map<String, String> u = r.me();
		List<Map<String, String>> list = r.store.addresses.computeIfAbsent(u.get("userid"), k -> new ArrayList<>());
		if (r.get("editortype").equals("1")) {
			Map<String, String> a = new LinkedHashMap<>();
			a.put("id", r.store.id());
			a.put("username", r.need("username", "联系人不能为空"));
			a.put("phone", r.need("phone", "联系电话不能为空"));
			a.put("address", r.need("address", "地址不能为空"));
			a.put("house", r.get("house"));
			a.put("gender", r.get("gender"));
			a.put("location", r.get("location"));
			list.add(a);
			return a;
		}
		return list;
	}

	static Map<String, String> account(Req r, Map<String, String> u) {
		Map<String, String> a = r.store.accounts.computeIfAbsent(u.get("userid"), k -> new LinkedHashMap<>());
		for (String k : new String[] { "weixinopenid", "weixinname", "zhifubaoid", "accountname", "accountphone", "bandcard" })
			a.putIfAbsent(k, "");
		return a;
	}

	/** accounttype 5 WeChat, 4 Alipay, 6 bank card. */
	static Object bindingaccount(Req r) {
		Map<String, String> a = account(r, r.me());
		switch (r.get("accounttype")) {
		case "5":
			a.put("weixinopenid", r.need("accountcode", "微信账号不能为空"));
			a.put("weixinname", r.get("weixinname"));
			break;
		case "4":
			a.put("zhifubaoid", r.need("accountcode", "支付宝账号不能为空"));
			break;
		case "6":
			String name = r.need("accountname", "持卡人不能为空"), phone = r.need("accountphone", "手机号不能为空");
			a.put("bandcard", r.need("bandcard", "卡号不能为空"));
			a.put("accountname", name);
			a.put("accountphone", phone);
			break;
		default:
			throw new Refusal("账号类型不正确");
		}
		return "";
	}

	static Object addfeedback(Req r) {
		Map<String, String> f = new LinkedHashMap<>();
		f.put("userid", r.get("userid"));
		f.put("title", r.need("feedbavktitle", "反馈标题不能为空"));
		f.put("text", r.need("feedbacktext", "反馈内容不能为空"));
		f.put("time", TMStore.now());
		r.store.feedback.add(f);
		return "";
	}

	/** state 0 up to date, 1 a newer version, 2 an update that must be made; from the caller's ver. */
	static Object appversion(Req r) {
		Map<String, String> m = new LinkedHashMap<>();
		String ver = r.get("ver");
		String latest = r.store.appversion.get("version").getAsString(), least = r.store.appversion.get("minversion").getAsString();
		m.put("state", ver.isEmpty() || compare(ver, latest) >= 0 ? "0" : compare(ver, least) < 0 ? "2" : "1");
		m.put("version", latest);
		m.put("url", r.store.appversion.get("url").getAsString());
		return m;
	}

	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
			if (d != 0)
				return d;
		}
		return 0;
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
