// Stand-in for the app's server (every Home/... path, form-encoded POST, envelope {code, info, data})
// and for Qiniu's upload host (multipart form upload; stored files served back under /files/<key>).
package taldedor.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TMServer {

	public static final String OK = "2000";
	static final String ACCESS_KEY = "taldedor-access", SECRET_KEY = "taldedor-secret", BUCKET = "taldedor";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** A refusal: the envelope carries its code and its message in info. */
	static class Refusal extends RuntimeException {
		final String code;

		Refusal(String message) {
			this("4000", message);
		}

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One call: its form fields and the store. */
	static class Req {
		final TMServer server;
		final TMStore store;
		final Map<String, String> p;
		final String base;

		Req(TMServer server, Map<String, String> p, String base) {
			this.server = server;
			this.store = server.store;
			this.p = p;
			this.base = base;
		}

		String get(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		String need(String k, String message) {
			String v = get(k);
			if (v.isEmpty())
				throw new Refusal(message);
			return v;
		}

		/** The caller, named by userid. */
		Map<String, String> me() {
			Map<String, String> u = store.users.get(get("userid"));
			if (u == null)
				throw new Refusal("4001", "请先登录");
			return u;
		}

		/** A stored key becomes its URL here; a full URL stays. */
		String img(String key) {
			if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://"))
				return key == null ? "" : key;
			return base + "files/" + key;
		}

		String imgs(String keys) {
			StringBuilder b = new StringBuilder();
			for (String k : (keys == null ? "" : keys).split(";"))
				if (!k.trim().isEmpty())
					b.append(b.length() > 0 ? ";" : "").append(img(k.trim()));
			return b.toString();
		}
	}

	final TMStore store = new TMStore();
	final Map<String, Handler> routes = new HashMap<>();
	final Map<String, String> lastSms = new HashMap<>();
	private HttpServer http;

	public TMServer() {
		TMUserApi.register(this);
		TMBuyApi.register(this);
		TMOrderApi.register(this);
	}

	void route(String path, Handler h) {
		routes.put(path.toLowerCase(), h);
	}

	/** Starts on the loopback interface; port 0 takes a free port. */
	public synchronized TMServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		return this;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The base URL, with its trailing slash: what the app's taldedor.server property takes. */
	public String url() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort() + "/";
	}

	public synchronized void stop() {
		if (http != null)
			http.stop(0);
		http = null;
	}

	/** The code the last verificationcode call for this phone would have sent by SMS (null if none). */
	public String lastSmsCode(String phone) {
		synchronized (store) {
			return lastSms.get(phone);
		}
	}

	/** Sets the newest version and the oldest one still allowed, which appversion compares the app's version with. */
	public void setAppVersion(String version, String minversion) {
		synchronized (store) {
			store.appversion.addProperty("version", version);
			store.appversion.addProperty("minversion", minversion);
		}
	}

	void sendSms(String phone, String code) {
		lastSms.put(phone, code);
		System.out.println("[TMServer] SMS to " + phone + ": code " + code);
	}

	public static void main(String[] args) throws IOException {
		TMServer s = new TMServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("[TMServer] listening at " + s.url() + " (images under " + s.url() + "files/)");
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = host == null ? url() : "http://" + host + "/";
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
				byte[] data;
				synchronized (store) {
					data = store.files.get(path.substring(7));
				}
				send(ex, data == null ? 404 : 200, data == null ? "no such file".getBytes() : data, data == null ? "text/plain" : contentType(data));
				return;
			}
			Handler h = routes.get(path.replaceAll("^/+", "").toLowerCase());
			boolean multipart = type != null && type.toLowerCase().startsWith("multipart/form-data");
			if (h == null && multipart) {
				upload(ex, type);
			} else {
				Map<String, String> p = new LinkedHashMap<>();
				form(ex.getRequestURI().getRawQuery(), p);
				byte[] body = readAll(ex.getRequestBody());
				if (multipart)
					for (Map.Entry<String, byte[]> e : multipart(body, boundary(type)).entrySet())
						p.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
				else
					form(new String(body, StandardCharsets.UTF_8), p);
				Map<String, Object> env = new LinkedHashMap<>();
				if (h == null) {
					env.put("code", "4004");
					env.put("info", "没有这个接口: " + path);
				} else {
					try {
						Object data;
						synchronized (store) {
							data = h.handle(new Req(this, p, base));
						}
						env.put("code", OK);
						env.put("info", "成功");
						env.put("data", data == null ? "" : data);
					} catch (Refusal r) {
						env.put("code", r.code);
						env.put("info", r.getMessage());
					}
				}
				System.out.println("[TMServer] " + path + " " + p + " -> " + env.get("code") + " " + env.get("info"));
				send(ex, h == null ? 404 : 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, ("{\"code\":\"5000\",\"info\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8), "application/json");
		}
	}

	/** Qiniu's form upload: fields token, key (optional), file; answers {"key","hash"}. */
	private void upload(HttpExchange ex, String type) throws Exception {
		Map<String, byte[]> parts = multipart(readAll(ex.getRequestBody()), boundary(type));
		String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
		String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
		byte[] file = parts.get("file");
		String error = checkToken(token, key);
		if (error == null && file == null)
			error = "file is empty";
		Map<String, String> answer = new LinkedHashMap<>();
		if (error == null) {
			// This hash is always the single-block form: 0x16 followed by the SHA-1 of the whole
			// file, encoded as URL-safe Base64. Qiniu uses that form only for files up to 4 MB.
			// For a larger file, Qiniu takes the SHA-1 of each 4 MB block, hashes them together
			// and puts 0x96 in front. So for such a file this stub answers a hash, and a default
			// key, that Qiniu would not give.
			byte[] sha = MessageDigest.getInstance("SHA-1").digest(file);
			byte[] etag = new byte[21];
			etag[0] = 0x16;
			System.arraycopy(sha, 0, etag, 1, 20);
			String hash = Base64.getUrlEncoder().encodeToString(etag);
			if (key == null)
				key = hash;
			synchronized (store) {
				// This stub always overwrites a key that is already stored. On Qiniu, a token
				// whose scope names only the bucket allows inserts only. Uploading different
				// content under an existing key there fails with code 614, and the stored file
				// stays as it was.
				store.files.put(key, file);
			}
			answer.put("key", key);
			answer.put("hash", hash);
		} else {
			answer.put("error", error);
		}
		System.out.println("[TMServer] upload -> " + answer);
		ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
		send(ex, error == null ? 200 : 401, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
	}

	/** An upload token as Qiniu's SDK reads it: accessKey:sign:base64url(policy with scope and deadline). */
	String newToken() throws Exception {
		JsonObject policy = new JsonObject();
		policy.addProperty("scope", BUCKET);
		policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
		String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
		return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
	}

	private static String sign(String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	private static String checkToken(String token, String key) throws Exception {
		String[] t = token.split(":");
		if (t.length != 3 || !t[0].equals(ACCESS_KEY) || !t[1].equals(sign(t[2])))
			return "bad token";
		JsonObject policy = GSON.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8), JsonObject.class);
		if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000)
			return "expired token";
		String scope = policy.get("scope").getAsString();
		if (scope.contains(":") && !scope.equals(BUCKET + ":" + key))
			return "key doesn't match with scope";
		return null;
	}

	private static String boundary(String type) {
		return type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
	}

	private static Map<String, byte[]> multipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new HashMap<>();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int at = text.indexOf(delimiter);
		while (at >= 0) {
			int start = at + delimiter.length();
			if (text.startsWith("--", start))
				break;
			int headEnd = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + delimiter, headEnd);
			if (headEnd < 0 || next < 0)
				break;
			String head = text.substring(start, headEnd);
			String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			parts.put(name, text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
			at = next + 2;
		}
		return parts;
	}

	private static void form(String s, Map<String, String> p) throws IOException {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** The picture's type, from its first bytes. */
	private static String contentType(byte[] d) {
		if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P')
			return "image/png";
		if (d.length > 3 && d[0] == 'G' && d[1] == 'I')
			return "image/gif";
		return d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8 ? "image/jpeg" : "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
