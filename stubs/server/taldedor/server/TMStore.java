// Stand-in for the app's server: the in-memory store behind it, filled from seed.json at start.
package taldedor.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Records are plain string maps, written out by Gson as they are. */
class TMStore {

	/** Profile fields a user may save with modifyuserinfo, in the order userinfo returns them. */
	static final String[] PROFILE = { "username", "gender", "birthdate", "nativeplace", "stature", "weight", "address", "job",
			"education", "marriage", "goodat", "textintroduce", "servetime", "qq", "weixin", "onlinetime" };

	final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	final List<Map<String, String>> services = new ArrayList<>();
	final List<Map<String, Object>> orders = new ArrayList<>();
	final List<Map<String, String>> charges = new ArrayList<>();
	final List<Map<String, String>> feedback = new ArrayList<>();
	final List<String[]> views = new ArrayList<>();
	final Map<String, LinkedHashMap<String, String>> collects = new HashMap<>();
	final Map<String, LinkedHashMap<String, String>> blacks = new HashMap<>();
	final Map<String, List<Map<String, String>>> addresses = new HashMap<>();
	final Map<String, Map<String, String>> accounts = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final LinkedHashSet<String> checkedPhones = new LinkedHashSet<>();
	final Map<String, String> devices = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final List<Map<String, String>> catalogue = new ArrayList<>();
	final JsonArray banners, faq;
	final JsonObject appversion;
	int nextId = 10000;

	TMStore() {
		Reader in = new InputStreamReader(TMStore.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8);
		JsonObject seed = new Gson().fromJson(in, JsonObject.class);
		banners = seed.getAsJsonArray("banners");
		faq = seed.getAsJsonArray("faq");
		appversion = seed.getAsJsonObject("appversion");
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet())
			files.put(e.getKey(), png(e.getValue().getAsString()));
		for (JsonElement b : seed.getAsJsonArray("catalogue")) {
			JsonObject big = b.getAsJsonObject();
			for (JsonElement s : big.getAsJsonArray("items")) {
				Map<String, String> row = new LinkedHashMap<>();
				row.put("id", "" + (catalogue.size() + 1));
				row.put("bigposition", big.get("bigposition").getAsString());
				row.put("bigpositioncode", big.get("bigpositioncode").getAsString());
				row.put("smallposition", s.getAsJsonArray().get(1).getAsString());
				row.put("smallpositioncode", s.getAsJsonArray().get(0).getAsString());
				row.put("bigpositionimage", big.get("bigpositionimage").getAsString());
				catalogue.add(row);
			}
		}
		for (JsonElement u : seed.getAsJsonArray("users")) {
			Map<String, String> user = newUser(u.getAsJsonObject().get("phone").getAsString(), "", "");
			for (Map.Entry<String, JsonElement> e : u.getAsJsonObject().entrySet())
				if (e.getValue().isJsonPrimitive())
					user.put(e.getKey(), e.getValue().getAsString());
			for (JsonElement s : u.getAsJsonObject().getAsJsonArray("services")) {
				Map<String, String> svc = new LinkedHashMap<>();
				svc.put("userid", user.get("userid"));
				for (Map.Entry<String, JsonElement> e : s.getAsJsonObject().entrySet())
					svc.put(e.getKey(), e.getValue().getAsString());
				svc.put("serviceid", catalogueRow(svc.get("servicecode")).get("id"));
				services.add(svc);
			}
		}
	}

	String id() {
		return "" + (++nextId);
	}

	Map<String, String> newUser(String phone, String password, String username) {
		Map<String, String> u = new LinkedHashMap<>();
		u.put("userid", id());
		u.put("phone", phone);
		u.put("password", password);
		for (String f : PROFILE)
			u.put(f, "");
		u.put("username", username);
		u.put("authenticationid", "0");
		u.put("headimage", "");
		u.put("photo", "");
		u.put("vipgrade", "0");
		u.put("visible", "1");
		u.put("invitecode", "TM" + u.get("userid"));
		u.put("inviter", "");
		u.put("coords", "");
		u.put("procode", "");
		u.put("lastlogintime", now());
		users.put(u.get("userid"), u);
		return u;
	}

	Map<String, String> userByPhone(String phone) {
		for (Map<String, String> u : users.values())
			if (u.get("phone").equals(phone))
				return u;
		return null;
	}

	List<Map<String, String>> servicesOf(String userid) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> s : services)
			if (s.get("userid").equals(userid))
				list.add(s);
		return list;
	}

	Map<String, String> catalogueRow(String code) {
		for (Map<String, String> row : catalogue)
			if (row.get("smallpositioncode").equals(code))
				return row;
		return null;
	}

	/** A service as the callers read it (TMMServices / TMMServiceprice), with its name from the catalogue. */
	Map<String, String> serviceJson(Map<String, String> s) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : new String[] { "serviceid", "servicecode", "price", "nuit", "describe" })
			m.put(k, s.getOrDefault(k, ""));
		Map<String, String> row = catalogueRow(m.get("servicecode"));
		m.put("serviceStr", row == null ? "" : row.get("smallposition"));
		return m;
	}

	/** Whole years since a yyyy-MM-dd birth date; 0 when unknown. */
	static int age(Map<String, String> u) {
		try {
			Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
			b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(u.get("birthdate")));
			int y = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
			return n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? y - 1 : y;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Kilometres between two "lat;lng" points, as "1.2km"; "" when either is unknown. */
	static String distance(String from, String to) {
		try {
			String[] a = from.split(";"), b = to.split(";");
			double la1 = Math.toRadians(Double.parseDouble(a[0])), la2 = Math.toRadians(Double.parseDouble(b[0]));
			double dl = Math.toRadians(Double.parseDouble(b[1]) - Double.parseDouble(a[1]));
			double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
			return String.format("%.1fkm", 2 * 6371 * Math.asin(Math.sqrt(h)));
		} catch (Exception e) {
			return "";
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A small PNG of one colour, standing for a seed picture. */
	static byte[] png(String colour) {
		try {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.decode(colour).getRGB();
			for (int i = 0; i < 64 * 64; i++)
				img.setRGB(i % 64, i / 64, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
