/*
 * Stand-in for the app's servers, for tests and local runs. It plays the mobile server
 * (http://203.0.113.10/zhxy-mobile-server/), the message centre (http://203.0.113.10/zhxy-msgcenter/),
 * the update server (http://update.example/zhxy-mobile/) and the file URLs they hand out
 * (http://203.0.113.10/zhxy-resource-web/public/file/...). The app reaches it through the JVM's HTTP
 * proxy setting (http.proxyHost=127.0.0.1, http.proxyPort): it listens on 127.0.0.1 at http.proxyPort
 * (18080 when unset) and routes on the host and path of the absolute request URI.
 * State lives in memory, loaded from stubs/server/seed.json at each start (paths are relative to the
 * project root); every write changes it and every answer is computed from it. The caller is known from
 * the access_token issued at login, or, at the message centre, from the idenId the request names.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

	private static final String HOST = "203.0.113.10", UPDATE_HOST = "update.example";
	private static final String A = "/zhxy-mobile-server/", M = "/zhxy-msgcenter/", FILES = "/zhxy-resource-web/public/file/";
	private static final File DIR = new File("stubs/server");
	private static final int PAGE = 10;

	private static HttpServer server;
	private static ExecutorService pool;
	private static JSONObject st;              // the state, seeded from seed.json
	private static Map<String, byte[]> files;  // served files by name (seed files and uploads)
	private static Map<String, String> tokens; // access_token -> idenId
	private static long seq;                   // ids of everything made here (above the seed's)

	private static class Part {
		String name, filename;
		byte[] data;
	}

	/** Starts the stand-in; when it already runs in this JVM, resets it to a fresh seed state. */
	public static synchronized void start() throws IOException {
		reset();
		if (server != null) return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 18080)), 0);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", StandInServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server == null) return;
		server.stop(0);
		pool.shutdownNow();
		server = null;
	}

	/** Makes a message-centre message arrive for an identity (unread, created now). */
	public static synchronized void addMessage(String idenId, String businessType, String content) {
		if (iden(idenId) == null) throw new IllegalArgumentException("unknown identity " + idenId);
		st.getJSONArray("messages").add(obj("id", ++seq, "idenId", idenId, "businessType", businessType,
				"content", content, "createTime", now(), "read", false));
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Stand-in server on 127.0.0.1:" + Integer.getInteger("http.proxyPort", 18080));
	}

	private static void reset() throws IOException {
		st = JSON.parseObject(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), StandardCharsets.UTF_8));
		files = new HashMap<>();
		tokens = new HashMap<>();
		seq = 10000;
		for (Object f : st.getJSONArray("files")) files.put((String) f, Files.readAllBytes(new File(DIR, (String) f).toPath()));
	}

	// ---------------------------------------------------------------- HTTP

	private static void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json;charset=UTF-8";
		byte[] out;
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			host = host.replaceFirst(":\\d+$", "");
			String path = uri.getPath().replaceAll("/{2,}", "/");
			Map<String, String> p = new HashMap<>();
			List<Part> parts = new ArrayList<>();
			form(uri.getRawQuery(), p);
			byte[] body = readAll(ex.getRequestBody());
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
			if (ct.startsWith("multipart/") && b.find()) multipart(body, b.group(1), p, parts);
			else form(new String(body, StandardCharsets.UTF_8), p);
			synchronized (StandInServer.class) {
				String name = path.startsWith(FILES) ? path.substring(FILES.length()) : "";
				if (HOST.equals(host) && files.containsKey(name)) {
					out = files.get(name);
					type = mime(name);
				} else {
					Object answer = route(host, path, p, parts);
					if (answer == null) {
						status = 404;
						answer = code("404", "没有这个请求");
					}
					out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			status = 500;
			out = JSON.toJSONString(code("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
		return bytes.toByteArray();
	}

	/** key=value&... (query string or form body), UTF-8; the first value of a name counts. */
	private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
			if (!k.isEmpty()) p.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** multipart/form-data: text parts into p, file parts into parts. */
	private static void multipart(byte[] body, String boundary, Map<String, String> p, List<Part> parts) {
		String s = new String(body, StandardCharsets.ISO_8859_1), d = "--" + boundary;
		int at = s.indexOf(d);
		while (at >= 0 && !s.startsWith("--", at + d.length())) {
			int next = s.indexOf("\r\n" + d, at + d.length());
			if (next < 0) break;
			String part = s.substring(at + d.length() + 2, next);
			int h = part.indexOf("\r\n\r\n");
			if (h >= 0) {
				String head = new String(part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				byte[] data = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
				String name = attr(head, "name"), filename = attr(head, "filename");
				if (filename != null) {
					Part f = new Part();
					f.name = name;
					f.filename = filename;
					f.data = data;
					parts.add(f);
				} else if (name != null) {
					p.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			at = next + 2;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static String mime(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".mp4")) return "video/mp4";
		return "application/octet-stream";
	}

	/** Keeps an uploaded file and gives the URL it is then served at. */
	private static String store(Part f) {
		int dot = f.filename.lastIndexOf('.');
		String ext = dot < 0 ? "" : f.filename.substring(dot).toLowerCase();
		String name = (++seq) + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : "");
		files.put(name, f.data);
		return "http://" + HOST + FILES + name;
	}

	// ---------------------------------------------------------------- routes

	private static Object route(String host, String path, Map<String, String> p, List<Part> parts) {
		if (UPDATE_HOST.equals(host)) {
			return "/zhxy-mobile/client/public/updateVersion".equals(path) ? ok(st.getJSONObject("version")) : null;
		}
		if (!HOST.equals(host)) return null;
		if (path.startsWith(M)) return msgCenter(path.substring(M.length()), p);
		if (!path.startsWith(A)) return null;
		String r = path.substring(A.length()), t;
		if (r.equals("oauth/token")) return login(p);
		if (r.equals("client/public/getStartInfo")) return ok(obj("startPage", obj("imagePath", st.getString("startImage"))));

		String me = tokens.get(p.get("access_token"));
		if (me == null) return code("401", "access_token 无效，请重新登录");
		if ((t = tail(r, "client/users/getIdentityDetail/")) != null) return detail(me, t);
		// friends
		if (r.equals("client/friends/apply")) return apply(me, p.get("idenId"), p.get("message"));
		if ((t = tail(r, "client/friends/withdrawRequest/")) != null) {
			JSONObject req = request(me, t);
			if (req == null) return code("1", "没有待处理的好友申请");
			remove("requests", req);
			return ok(null);
		}
		if ((t = tail(r, "client/friends/delete/")) != null) {
			JSONArray pair = friendPair(me, t);
			if (pair == null) return code("1", "对方不是你的好友");
			remove("friends", pair);
			return ok(null);
		}
		// special focus
		if (r.equals("client/contacts/getSpecialFocusList")) return ok(focus(me));
		if ((t = tail(r, "client/contacts/specialFocus/add/")) != null) {
			if (iden(t) == null) return code("1", "用户不存在");
			if (focus(me).contains(t)) return code("1", "已在特别关注中");
			focus(me).add(t);
			return ok(null);
		}
		if ((t = tail(r, "client/contacts/specialFocus/delete/")) != null) {
			if (!focus(me).remove(t)) return code("1", "不在特别关注中");
			return ok(null);
		}
		// schools, grades, courses, teachers, departments, classes
		if (r.equals("client/orgs/getSchools")) {
			JSONArray out = new JSONArray();
			for (JSONObject s : rows("schools")) out.add(obj("orgCode", s.get("orgCode"), "orgName", s.get("orgName")));
			return ok(out);
		}
		Set<String> orgs = set(p.get("orgCodes")), grades = set(p.get("gradeTypes")), courses = set(p.get("courseIds"));
		if (r.equals("client/orgs/getUnionGrades")) {
			Map<String, Object> out = new LinkedHashMap<>();
			for (JSONObject s : rows("schools")) {
				if (!orgs.contains(s.getString("orgCode"))) continue;
				for (Object g : s.getJSONArray("grades")) out.putIfAbsent(((JSONObject) g).getString("orgType"), g);
			}
			return ok(out.values());
		}
		if (r.equals("client/contacts/getOrgCourses") || r.equals("client/contacts/getCourseTeachers")) {
			boolean teachers = r.endsWith("Teachers");
			Map<String, Object> out = new LinkedHashMap<>();
			for (JSONObject te : rows("teaching")) {
				if (!orgs.contains(te.getString("orgCode")) || !grades.contains(te.getString("gradeType"))) continue;
				String course = te.getString("courseId");
				if (teachers && courses.contains(course)) out.putIfAbsent(te.getString("idenId"), te.getString("idenId"));
				if (!teachers) out.putIfAbsent(course, find("courses", "courseId", course));
			}
			return ok(out.values());
		}
		if (r.equals("client/contacts/getOtherContacts")) return ok(obj("groups", groups("departments", me)));
		if (r.equals("client/contacts/getAllStudents")) return ok(groups("classes", me));
		// spaces
		if (r.startsWith("client/space/")) return space(me, r.substring("client/space/".length()), p, parts);
		// albums
		if (r.equals("client/psPersonPhoto/save")) return savePhotos(p.get("psPersonAlbumDomain.id"), me, p, parts);
		if (r.equals("client/oaClassPhoto/save")) {
			return savePhotos(p.get("psClassAlbumDomain.id"), p.get("psClassAlbumDomain.orgcode"), p, parts);
		}
		if (r.equals("client/oaClassAlbum/doselectAlbum")) {
			JSONArray out = new JSONArray();
			for (JSONObject a : rows("albums")) {
				if (a.getString("orgCode").equals(p.get("orgCode"))) out.add(obj("id", a.get("id"), "name", a.get("name"), "createTime", a.get("createTime")));
			}
			return out; // a bare array: GTPhotoBll reads it so
		}
		return null;
	}

	private static Object login(Map<String, String> p) {
		JSONObject c = st.getJSONObject("client");
		if (!c.getString("id").equals(p.get("client_id")) || !c.getString("secret").equals(p.get("client_secret"))
				|| !"password".equals(p.get("grant_type"))) {
			return code("2", "客户端认证失败");
		}
		JSONObject acc = find("accounts", "userName", p.get("username"));
		if (acc == null || !acc.getString("password").equals(p.get("password"))) return code("1", "用户名或密码错误");
		JSONArray ids = acc.getJSONArray("identities");
		String iden = empty(p.get("identityId")) ? ids.getString(0) : p.get("identityId");
		if (!ids.contains(iden)) return code("3", "该账号没有这个身份");
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, iden);
		return ok(obj("access_token", token, "identityId", iden));
	}

	private static Object detail(String me, String id) {
		JSONObject i = iden(id);
		if (i == null) return code("1", "用户不存在");
		JSONObject school = find("schools", "orgCode", i.getString("orgCode"));
		JSONObject d = obj("idenId", id, "orgName", school.get("orgName"), "userName", "");
		for (String k : new String[] {"headImg", "idenName", "sign", "realName", "idenType", "idenTypeName", "email", "mobile", "mobile1", "mobile2", "mobile3"}) {
			d.put(k, i.get(k));
		}
		int mobiles = 0;
		for (String k : new String[] {"mobile", "mobile1", "mobile2", "mobile3"}) if (!empty(i.getString(k))) mobiles++;
		for (JSONObject acc : rows("accounts")) if (acc.getJSONArray("identities").contains(id)) d.put("userName", acc.get("userName"));
		JSONObject attr = obj("topOrgName", school.get("topOrgName"), "areaCode", school.get("areaCode"), "mobileCount", String.valueOf(mobiles),
				"relationStatus", me.equals(id) ? "2" : friendPair(me, id) != null ? "1" : request(me, id) != null ? "0" : "-1");
		attr.putAll(i.getJSONObject("attr"));
		d.put("attrMap", attr);
		return ok(d);
	}

	private static Object apply(String me, String id, String message) {
		if (iden(id) == null) return code("1", "用户不存在");
		if (me.equals(id)) return code("1103", "不能添加自己为好友");
		if (friendPair(me, id) != null) return code("1101", "你们已经是好友");
		JSONObject back = request(id, me);
		if (back != null) { // the other had asked first: both become friends
			remove("requests", back);
			st.getJSONArray("friends").add(new JSONArray(Arrays.<Object>asList(me, id)));
			return code("1102", "你们已成为好友");
		}
		JSONObject req = request(me, id);
		if (req == null) {
			req = obj("from", me, "to", id);
			st.getJSONArray("requests").add(req);
		}
		req.put("message", message);
		req.put("createTime", now());
		return code("1100", "好友申请已发送");
	}

	private static Object space(String me, String r, Map<String, String> p, List<Part> parts) {
		JSONObject f = parse(p.get("dataFilter")), s;
		long cursor = num(f.getString("cursor"));
		String t;
		switch (r) {
		case "timeline":
			return ok(page(null, str(f, "senderType"), str(f, "classCode"), 0));
		case "timeline/history":
			return ok(page(null, str(f, "senderType"), str(f, "classCode"), cursor));
		case "list/":
		case "list/history":
			String author = empty(str(f, "idenId")) ? me : str(f, "idenId");
			if (iden(author) == null) return code("1", "用户不存在");
			return ok(page(author, "", "", r.equals("list/") ? 0 : cursor));
		case "comments/create": {
			JSONObject d = parse(p.get("commentData"));
			if ((s = space(str(d, "timelineId"))) == null) return code("1", "说说不存在");
			long id = ++seq;
			s.getJSONArray("comments").add(obj("id", id, "type", "0", "content", d.getString("content"), "from", me, "createTime", now()));
			notify(s, me, "评论", d.getString("content"));
			return ok(obj("spCmtId", id));
		}
		case "comments/reply": {
			JSONObject d = parse(p.get("replyData")), parent = null;
			if ((s = space(str(d, "timelineId"))) == null) return code("1", "说说不存在");
			for (JSONObject c : rows(s.getJSONArray("comments"))) if (c.getString("id").equals(str(d, "parentSpCmtId"))) parent = c;
			if (parent == null) return code("1", "评论不存在");
			long id = ++seq;
			s.getJSONArray("comments").add(obj("id", id, "type", "1", "content", d.getString("content"), "from", me,
					"to", parent.get("from"), "replyCmtId", parent.getLongValue("id"), "createTime", now()));
			notify(s, me, "评论回复", d.getString("content"));
			return ok(obj("spCmtId", id, "parentSpCmtId", parent.getLongValue("id")));
		}
		case "create": {
			String type = empty(p.get("sendType")) ? "" : p.get("sendType");
			JSONArray images = new JSONArray();
			String mediaUrl = null;
			for (Part file : parts) {
				if (!"files".equals(file.name)) continue;
				if ("2".equals(type)) mediaUrl = store(file);
				else images.add(store(file));
			}
			s = obj("id", ++seq, "author", me, "classCode", iden(me).getString("classCode"), "type", type, "mediaType", type,
					"createTime", now(), "text", p.get("content"), "images", images, "mediaUrl", mediaUrl,
					"likes", new JSONArray(), "comments", new JSONArray());
			st.getJSONArray("spaces").add(s);
			return ok(domain(s));
		}
		case "background/save":
			for (Part file : parts) {
				if (!"file".equals(file.name)) continue;
				String url = store(file);
				st.getJSONObject("backgrounds").put(me, url);
				return ok(url);
			}
			return code("1", "没有上传文件");
		}
		if ((t = tail(r, "list/")) != null) {
			if (iden(t) == null) return code("1", "用户不存在");
			return ok(page(t, "", "", cursor));
		}
		if ((t = tail(r, "background/get/")) != null) {
			if (iden(t) == null) return code("1", "用户不存在");
			String url = st.getJSONObject("backgrounds").getString(t);
			return ok(url == null ? "" : url);
		}
		if ((t = tail(r, "comments/delete/")) != null) {
			List<Object[]> found = new ArrayList<>();
			for (String id : t.split(",")) {
				Object[] hit = null;
				for (JSONObject sp : rows("spaces")) {
					for (JSONObject c : rows(sp.getJSONArray("comments"))) if (c.getString("id").equals(id.trim())) hit = new Object[] {sp, c};
				}
				if (hit == null) return code("1", "评论不存在");
				if (!me.equals(((JSONObject) hit[1]).getString("from")) && !me.equals(((JSONObject) hit[0]).getString("author"))) {
					return code("1", "无权删除这条评论");
				}
				found.add(hit);
			}
			for (Object[] hit : found) ((JSONObject) hit[0]).getJSONArray("comments").removeIf(c -> c == hit[1]);
			return ok(null);
		}
		if ((t = tail(r, "likes/create/")) != null || (t = tail(r, "likes/cancel/")) != null) {
			if ((s = space(t)) == null) return code("1", "说说不存在");
			JSONArray likes = s.getJSONArray("likes");
			if (r.startsWith("likes/create/")) {
				if (likes.contains(me)) return code("1", "已经赞过了");
				likes.add(me);
				notify(s, me, "赞", "赞了你的说说");
			} else if (!likes.remove(me)) {
				return code("1", "还没有赞过");
			}
			return ok(null);
		}
		if ((t = tail(r, "delete/")) != null) {
			if ((s = space(t)) == null) return code("1", "说说不存在");
			if (!me.equals(s.getString("author"))) return code("1", "只能删除自己的说说");
			remove("spaces", s);
			return ok(null);
		}
		return null;
	}

	/** Spaces newest first: by author, type and class when given, ids below `below` when it is above 0; one page. */
	private static JSONArray page(String author, String type, String classCode, long below) {
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject s : rows("spaces")) {
			if ((author == null || author.equals(s.getString("author"))) && (type.isEmpty() || type.equals(s.getString("type")))
					&& (classCode.isEmpty() || classCode.equals(s.getString("classCode"))) && (below <= 0 || s.getLongValue("id") < below)) {
				hits.add(s);
			}
		}
		hits.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("id")).reversed());
		JSONArray out = new JSONArray();
		for (JSONObject s : hits.subList(0, Math.min(PAGE, hits.size()))) out.add(domain(s));
		return out;
	}

	/** A stored space as SpaceDomain. */
	private static JSONObject domain(JSONObject s) {
		JSONArray thumbs = new JSONArray(), likes = new JSONArray(), comments = new JSONArray();
		for (Object url : s.getJSONArray("images")) thumbs.add(obj("imagePath", url));
		for (Object who : s.getJSONArray("likes")) likes.add(person((String) who));
		for (JSONObject c : rows(s.getJSONArray("comments"))) {
			comments.add(obj("id", c.getLongValue("id"), "type", c.get("type"), "content", c.get("content"), "fromUser", person(c.getString("from")),
					"toUser", c.get("to") == null ? null : person(c.getString("to")), "createTime", c.get("createTime"), "replyCmtId", c.get("replyCmtId")));
		}
		JSONObject media = obj("mediaId", s.getString("id"), "mediaType", s.get("mediaType"), "text", s.get("text"), "thumbImages", thumbs,
				"mediaUrl", s.get("mediaUrl"), "description", s.get("description"), "categoryId", s.get("categoryId"), "categoryName", s.get("categoryName"));
		return obj("id", s.getString("id"), "classCode", s.get("classCode"), "createTime", s.get("createTime"), "author", person(s.getString("author")),
				"type", s.get("type"), "mediaObject", media, "likes", likes, "comments", comments);
	}

	/** A like, comment or reply on someone's space: a dynamic for the space's author. */
	private static void notify(JSONObject s, String actor, String businessType, String content) {
		if (actor.equals(s.getString("author"))) return;
		JSONArray images = s.getJSONArray("images");
		String details = JSON.toJSONString(obj("sourceId", s.getString("id"), "sourceContent", s.get("text"),
				"sourceThumbMediaUrl", images.isEmpty() ? "" : images.get(0)));
		long id = ++seq;
		st.getJSONArray("dynamics").add(obj("id", id, "idenId", s.getString("author"), "clientId", "space", "businessType", businessType,
				"sender", actor, "content", content, "version", id, "createTime", now(), "linkAddr", "", "attrParams", "", "details", details));
	}

	private static Object savePhotos(String albumId, String orgCode, Map<String, String> p, List<Part> parts) {
		JSONObject album = null;
		for (JSONObject a : rows("albums")) if (a.getString("id").equals(albumId) && a.getString("orgCode").equals(orgCode)) album = a;
		if (album == null) return code("1", "相册不存在");
		if (parts.isEmpty()) return code("1", "没有上传文件");
		JSONArray urls = new JSONArray();
		for (Part file : parts) {
			String url = store(file);
			urls.add(url);
			album.getJSONArray("photos").add(obj("url", url, "description", p.get("descriptions"), "createTime", now()));
		}
		return ok(urls);
	}

	private static Object msgCenter(String r, Map<String, String> p) {
		if (!Arrays.asList("dynamic/filter", "history/filter", "history/readAll", "history/delete").contains(r)) return null;
		String me = p.get("idenId"), type = p.get("businessType");
		if (iden(me) == null) return code("401", "身份不存在");
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject m : rows(r.startsWith("dynamic") ? "dynamics" : "messages")) if (me.equals(m.getString("idenId"))) mine.add(m);
		JSONArray out = new JSONArray();
		switch (r) {
		case "dynamic/filter":
			mine.sort(Comparator.comparingLong((JSONObject d) -> d.getLongValue("version")).reversed());
			for (JSONObject d : mine) {
				if (d.getLongValue("version") <= num(p.get("version"))) continue;
				JSONObject o = new JSONObject(true);
				o.putAll(d);
				o.remove("idenId");
				o.put("sender", person(d.getString("sender")));
				out.add(o);
			}
			return ok(out);
		case "history/filter":
			mine.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("createTime")).thenComparingLong(m -> m.getLongValue("id")).reversed());
			for (JSONObject m : mine) {
				out.add(obj("id", m.get("id"), "businessType", m.get("businessType"), "content", m.get("content"),
						"createTime", m.get("createTime"), "read", m.getBooleanValue("read")));
			}
			return ok(out);
		case "history/readAll":
			for (JSONObject m : mine) if (m.getString("businessType").equals(type)) m.put("read", true);
			return ok(null);
		default: // history/delete
			for (JSONObject m : mine) if (m.getString("businessType").equals(type)) remove("messages", m);
			return ok(null);
		}
	}

	// ---------------------------------------------------------------- state helpers

	private static JSONObject iden(String id) {
		return find("identities", "idenId", id);
	}

	private static JSONObject person(String id) {
		JSONObject i = iden(id);
		if (i == null) return obj("idenId", id);
		return obj("headImg", i.get("headImg"), "idenId", id, "idenName", i.get("idenName"), "idenType", i.get("idenType"));
	}

	private static JSONObject request(String from, String to) {
		for (JSONObject q : rows("requests")) if (q.getString("from").equals(from) && q.getString("to").equals(to)) return q;
		return null;
	}

	private static JSONArray friendPair(String a, String b) {
		for (Object o : st.getJSONArray("friends")) {
			JSONArray pair = (JSONArray) o;
			if (!a.equals(b) && pair.contains(a) && pair.contains(b)) return pair;
		}
		return null;
	}

	private static JSONArray focus(String me) {
		JSONObject all = st.getJSONObject("specialFocus");
		if (!all.containsKey(me)) all.put(me, new JSONArray());
		return all.getJSONArray(me);
	}

	/** The caller's school's departments or classes as [{groupName, userList:[PersonDomain]}]. */
	private static JSONArray groups(String name, String me) {
		JSONArray out = new JSONArray();
		for (JSONObject g : rows(name)) {
			if (!g.getString("orgCode").equals(iden(me).getString("orgCode"))) continue;
			JSONArray users = new JSONArray();
			for (Object id : g.getJSONArray("members")) users.add(person((String) id));
			out.add(obj("groupName", g.get("groupName"), "userList", users));
		}
		return out;
	}

	private static JSONObject space(String id) {
		for (JSONObject s : rows("spaces")) if (s.getString("id").equals(id)) return s;
		return null;
	}

	private static JSONObject find(String name, String key, String value) {
		for (JSONObject o : rows(name)) if (o.getString(key).equals(value)) return o;
		return null;
	}

	private static List<JSONObject> rows(String name) {
		return rows(st.getJSONArray(name));
	}

	private static List<JSONObject> rows(JSONArray array) {
		List<JSONObject> list = new ArrayList<>();
		for (Object o : array) list.add((JSONObject) o);
		return list;
	}

	private static void remove(String name, Object row) {
		st.getJSONArray(name).removeIf(o -> o == row);
	}

	// ---------------------------------------------------------------- small helpers

	private static JSONObject ok(Object result) {
		JSONObject o = obj("code", "0", "msg", "");
		o.put("result", result);
		return o;
	}

	private static JSONObject code(String code, String msg) {
		return obj("code", code, "msg", msg);
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject parse(String json) {
		return empty(json) ? new JSONObject() : JSON.parseObject(json);
	}

	/** A filter value; the client writes a missing one as "null". */
	private static String str(JSONObject o, String key) {
		String v = o.getString(key);
		return v == null || "null".equals(v) ? "" : v;
	}

	private static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static Set<String> set(String csv) {
		Set<String> out = new HashSet<>();
		if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
		return out;
	}

	/** The last path segment after prefix, or null. */
	private static String tail(String r, String prefix) {
		if (!r.startsWith(prefix)) return null;
		String t = r.substring(prefix.length());
		return t.isEmpty() || t.contains("/") ? null : t;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** Wall-clock time; through Date, as Robolectric swaps System.currentTimeMillis() for its own clock in code it loads. */
	private static long now() {
		return new java.util.Date().getTime();
	}
}
