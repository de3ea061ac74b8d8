/*
 * Stand-in for the app's API server, which no machine here has: a small HTTP server on 127.0.0.1
 * that answers the app's requests from the catalogue in stubs/server/data/catalog.json.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in for the app's API server. Paths are those of the API contract, under
 * "http://127.0.0.1:PORT/api"; the files the answers point to are served under
 * "http://127.0.0.1:PORT/files/". Users, tokens and enrolments live in memory; uploaded device
 * info and logs are written as JSON files into the upload folder.
 */
public class ApiServer {

    /** Lifetime of a new token, in seconds (7 days). */
    public static final long EXPIRES_IN = 7L * 24 * 60 * 60;

    private final File dataDir;
    private final int port;
    private File uploadDir;
    private long expiresIn = EXPIRES_IN;

    private HttpServer server;
    private ExecutorService executor;
    private String root;

    private JSONObject catalog;
    private final Map<String, JSONObject> courses = new LinkedHashMap<>();
    private final Map<String, JSONObject> teachers = new HashMap<>();
    private final Map<String, JSONObject> fragments = new LinkedHashMap<>();
    private final Map<String, JSONObject> partners = new LinkedHashMap<>();
    private final Map<String, Integer> videoLengths = new HashMap<>();

    private final Map<String, String[]> users = new ConcurrentHashMap<>(); // name -> {password, uid}
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>(); // token -> {name, expiry ms}
    private final Map<String, Set<String>> enrollments = new ConcurrentHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(10000);
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    /** A server for the catalogue in dataDir on the given port (0 = a free one); uploads go to a new temp folder. */
    public ApiServer(File dataDir, int port) {
        this(dataDir, port, null);
    }

    /** As above, with uploads written to uploadDir (created if missing). */
    public ApiServer(File dataDir, int port, File uploadDir) {
        this.dataDir = dataDir;
        this.port = port;
        this.uploadDir = uploadDir;
    }

    /** Loads the catalogue, starts listening and returns the base URL "http://127.0.0.1:PORT/api". */
    public String start() throws IOException {
        if (uploadDir == null) {
            uploadDir = Files.createTempDirectory("apiserver-uploads").toFile();
        }
        uploadDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            loadCatalog();
        } catch (Exception e) {
            server.stop(0);
            throw new IOException("cannot read " + new File(dataDir, "catalog.json"), e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return getBaseUrl();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String getBaseUrl() {
        return root + "/api";
    }

    public File getUploadDir() {
        return uploadDir;
    }

    /** Lifetime in seconds of the tokens issued from now on. */
    public void setExpiresIn(long seconds) {
        expiresIn = seconds;
    }

    /** Course ids the user has enrolled in. */
    public Set<String> getEnrollments(String username) {
        return enrollments.getOrDefault(username, Collections.emptySet());
    }

    /** The stored uploads of one kind ("device" or "s_log"), oldest first. */
    public List<JSONObject> getUploads(String kind) throws IOException {
        File[] files = uploadDir.listFiles((dir, name) -> name.startsWith(kind + "-") && name.endsWith(".json"));
        Arrays.sort(files);
        List<JSONObject> list = new ArrayList<>();
        for (File f : files) {
            try {
                list.add(new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IOException("cannot read " + f, e);
            }
        }
        return list;
    }

    /** Starts a server: args [port [dataDir [uploadDir]]]; prints the base URL and keeps running. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ApiServer s = new ApiServer(data, port, args.length > 2 ? new File(args[2]) : null);
        System.out.println(s.start());
        System.out.println("uploads: " + s.getUploadDir().getAbsolutePath());
    }

    // ---- catalogue ----

    private void loadCatalog() throws Exception {
        String text = new String(Files.readAllBytes(new File(dataDir, "catalog.json").toPath()), StandardCharsets.UTF_8);
        catalog = (JSONObject) absolute(new JSONObject(text));
        for (JSONObject t : list(catalog, "teachers")) {
            teachers.put(t.getString("id"), t);
        }
        for (JSONObject p : list(catalog, "partners")) {
            partners.put(p.getString("org"), p);
        }
        for (JSONObject f : list(catalog, "fragments")) {
            fragments.put(f.getString("id"), f);
        }
        for (JSONObject c : list(catalog, "courses")) {
            courses.put(c.getString("id"), c);
            for (JSONObject ch : list(c, "chapters")) {
                for (JSONObject s : list(ch, "sequentials")) {
                    for (JSONObject v : list(s, "verticals")) {
                        for (JSONObject video : list(v, "children")) {
                            videoLengths.put(video.getString("source"), video.getInt("length"));
                        }
                    }
                }
            }
        }
    }

    /** Makes every "/files/..." string absolute at this server's address. */
    private Object absolute(Object v) throws Exception {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                o.put(k, absolute(o.get(k)));
            }
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) {
                a.put(i, absolute(a.get(i)));
            }
        } else if (v instanceof String && ((String) v).startsWith("/files/")) {
            return root + v;
        }
        return v;
    }

    private static List<JSONObject> list(JSONObject o, String key) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    private static List<String> strings(JSONObject o, String key) throws Exception {
        List<String> l = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(a.getString(i));
        }
        return l;
    }

    // ---- HTTP ----

    /** An error answer: HTTP status and the body {"error_code": code, "error": message}. */
    static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/api/v2/")) {
                JSONObject body = route(ex, path.substring("/api/v2/".length()).split("/"));
                send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                throw new ApiError(404, 40400, "no such path: " + path);
            }
        } catch (ApiError e) {
            sendError(ex, e.status, e.code, e.getMessage());
        } catch (Exception e) {
            sendError(ex, 500, 50000, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private JSONObject route(HttpExchange ex, String[] p) throws Exception {
        Map<String, String> q = decode(ex.getRequestURI().getRawQuery());
        if (is(p, "register")) {
            method(ex, "POST");
            return register(form(ex));
        } else if (is(p, "oauth2", "access_token")) {
            method(ex, "POST");
            return login(form(ex));
        } else if (is(p, "banners")) {
            method(ex, "GET");
            return new JSONObject().put("banners", catalog.getJSONArray("banners"));
        } else if (is(p, "categories")) {
            method(ex, "GET");
            List<JSONObject> all = list(catalog, "categories");
            return new JSONObject().put("total", all.size()).put("categories", new JSONArray(page(all, q)));
        } else if (is(p, "categories", null, "courses")) {
            method(ex, "GET");
            user(ex, false);
            return categoryCourses(p[1], q);
        } else if (is(p, "courses", null)) {
            method(ex, "GET");
            user(ex, true);
            return courseDetail(course(p[1]));
        } else if (is(p, "courses", null, "enrollment")) {
            method(ex, "POST");
            String name = user(ex, true);
            JSONObject c = course(p[1]);
            enrollments.computeIfAbsent(name, k -> ConcurrentHashMap.newKeySet()).add(p[1]);
            return new JSONObject().put("course_id", c.getString("id")).put("username", name).put("is_active", true);
        } else if (is(p, "courses", null, "chapters")) {
            method(ex, "GET");
            user(ex, true);
            return chapters(course(p[1]));
        } else if (is(p, "courses", null, "sequentials", null)) {
            method(ex, "GET");
            user(ex, true);
            return sequential(course(p[1]), p[3]);
        } else if (is(p, "videos", null)) {
            method(ex, "GET");
            if (!videoLengths.containsKey(p[1])) {
                throw new ApiError(404, 40400, "no such video: " + p[1]);
            }
            return new JSONObject().put("sources", new JSONArray().put(root + "/files/videos/" + p[1] + ".video"));
        } else if (is(p, "wisdoms")) {
            method(ex, "GET");
            JSONArray a = new JSONArray();
            for (String s : strings(catalog, "wisdoms")) {
                a.put(new JSONObject().put("content", s));
            }
            return new JSONObject().put("wisdoms", a);
        } else if (is(p, "fragments", "home")) {
            method(ex, "GET");
            return kpHome();
        } else if (is(p, "fragments")) {
            method(ex, "GET");
            return kpMore(q);
        } else if (is(p, "fragments", null)) {
            method(ex, "GET");
            JSONObject f = fragments.get(p[1]);
            if (f == null) {
                throw new ApiError(404, 40400, "no such fragment: " + p[1]);
            }
            JSONArray related = new JSONArray();
            for (String id : strings(f, "related")) {
                related.put(kpDetail(fragments.get(id)));
            }
            return kpDetail(f).put("related_fragments", related);
        } else if (is(p, "partners")) {
            method(ex, "GET");
            JSONArray a = new JSONArray();
            for (JSONObject pa : partners.values()) {
                a.put(partner(pa));
            }
            return new JSONObject().put("partners", a);
        } else if (is(p, "partners", null, "courses")) {
            method(ex, "GET");
            user(ex, true);
            if (!partners.containsKey(p[1])) {
                throw new ApiError(404, 40400, "no such partner: " + p[1]);
            }
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : courses.values()) {
                if (p[1].equals(c.getString("org"))) {
                    l.add(courseSummary(c));
                }
            }
            return new JSONObject().put("courses", new JSONArray(page(l, q)));
        } else if (is(p, "device")) {
            method(ex, "POST");
            return upload(ex, "device", "data");
        } else if (is(p, "s_log")) {
            method(ex, "POST");
            return upload(ex, "s_log", "log_content");
        }
        throw new ApiError(404, 40400, "no such path: /api/v2/" + String.join("/", p));
    }

    /** True when the path segments match the pattern; a null in the pattern matches any segment. */
    private static boolean is(String[] p, String... pattern) {
        if (p.length != pattern.length) {
            return false;
        }
        for (int i = 0; i < p.length; i++) {
            if (pattern[i] != null && !pattern[i].equals(p[i])) {
                return false;
            }
        }
        return true;
    }

    private static void method(HttpExchange ex, String method) throws ApiError {
        if (!method.equals(ex.getRequestMethod())) {
            throw new ApiError(405, 40500, "method not allowed: " + ex.getRequestMethod());
        }
    }

    /**
     * The user of the request's "Authorization: Bearer TOKEN" header. A missing token is refused
     * when required, else gives null; an unknown or expired token is always refused.
     */
    private String user(HttpExchange ex, boolean required) throws ApiError {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        String token = h != null && h.startsWith("Bearer ") ? h.substring("Bearer ".length()).trim() : "";
        if (token.isEmpty()) {
            if (required) {
                throw new ApiError(401, 40100, "access token required");
            }
            return null;
        }
        Object[] t = tokens.get(token);
        if (t == null) {
            throw new ApiError(401, 40101, "invalid access token");
        }
        if (System.currentTimeMillis() >= (Long) t[1]) {
            throw new ApiError(401, 40102, "access token expired");
        }
        return (String) t[0];
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> decode(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String need(Map<String, String> form, String key) throws ApiError {
        String v = form.get(key);
        if (v == null || v.isEmpty()) {
            throw new ApiError(400, 40000, key + " is required");
        }
        return v;
    }

    /** The offset/limit window of a list (no limit = to the end). */
    private static <T> List<T> page(List<T> all, Map<String, String> q) throws ApiError {
        int offset;
        int limit;
        try {
            offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
            limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : all.size();
        } catch (NumberFormatException e) {
            throw new ApiError(400, 40000, "offset and limit must be numbers");
        }
        if (offset < 0 || limit < 0) {
            throw new ApiError(400, 40000, "offset and limit must not be negative");
        }
        int from = Math.min(offset, all.size());
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private void serveFile(HttpExchange ex, String name) throws Exception {
        method(ex, "GET");
        if (name.startsWith("videos/") && name.endsWith(".video")) {
            Integer length = videoLengths.get(name.substring("videos/".length(), name.length() - ".video".length()));
            if (length == null) {
                throw new ApiError(404, 40400, "no such file: " + name);
            }
            String body = "STANDIN-VIDEO\nduration=" + length * 1000L + "\n";
            send(ex, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        File dir = new File(dataDir, "files").getCanonicalFile();
        File f = new File(dir, name).getCanonicalFile();
        if (!f.toPath().startsWith(dir.toPath()) || !f.isFile()) {
            throw new ApiError(404, 40400, "no such file: " + name);
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "text/plain; charset=utf-8";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendError(HttpExchange ex, int status, int code, String message) throws IOException {
        String body = "{\"error_code\": " + code + ", \"error\": " + JSONObject.quote(message) + "}";
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---- users ----

    private JSONObject register(Map<String, String> form) throws Exception {
        String name = need(form, "username");
        String password = need(form, "password");
        String uid = String.valueOf(nextUid.incrementAndGet());
        if (users.putIfAbsent(name, new String[] {password, uid}) != null) {
            throw new ApiError(400, 40014, "username already registered");
        }
        return new JSONObject().put("uid", uid).put("username", name).put("name", name);
    }

    private JSONObject login(Map<String, String> form) throws Exception {
        if (!"password".equals(form.get("grant_type"))) {
            throw new ApiError(400, 40000, "grant_type must be password");
        }
        String name = need(form, "username");
        String[] u = users.get(name);
        if (u == null || !u[0].equals(form.get("password"))) {
            throw new ApiError(400, 40003, "wrong username or password");
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        tokens.put(token.toString(), new Object[] {name, System.currentTimeMillis() + expiresIn * 1000L});
        return new JSONObject().put("access_token", token.toString()).put("token_type", "Bearer")
                .put("expires_in", expiresIn).put("scope", "read write")
                .put("uid", u[1]).put("username", name).put("name", name);
    }

    // ---- courses ----

    private JSONObject course(String id) throws ApiError {
        JSONObject c = courses.get(id);
        if (c == null) {
            throw new ApiError(404, 40400, "no such course: " + id);
        }
        return c;
    }

    /** A course as lists show it: id, name, subtitle, about, thumbnail and its teachers as staff. */
    private JSONObject courseSummary(JSONObject c) throws Exception {
        JSONArray staff = new JSONArray();
        for (String id : strings(c, "staff")) {
            staff.put(teachers.get(id));
        }
        return new JSONObject().put("id", c.getString("id")).put("name", c.getString("name"))
                .put("subtitle", c.getString("subtitle")).put("about", c.getString("about"))
                .put("thumbnail", c.getString("thumbnail")).put("staff", staff);
    }

    private JSONObject courseDetail(JSONObject c) throws Exception {
        JSONArray related = new JSONArray();
        for (String id : strings(c, "related")) {
            related.put(courseSummary(courses.get(id)));
        }
        return courseSummary(c).put("recommend_courses", related);
    }

    private JSONObject categoryCourses(String id, Map<String, String> q) throws Exception {
        boolean known = false;
        for (JSONObject cat : list(catalog, "categories")) {
            known |= id.equals(String.valueOf(cat.get("id")));
        }
        if (!known) {
            throw new ApiError(404, 40400, "no such category: " + id);
        }
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : courses.values()) {
            JSONArray cats = c.getJSONArray("categories");
            for (int i = 0; i < cats.length(); i++) {
                if (id.equals(String.valueOf(cats.get(i)))) {
                    l.add(courseSummary(c));
                }
            }
        }
        return new JSONObject().put("courses", new JSONArray(page(l, q)));
    }

    /** The course's chapters with their sequentials' ids and names (no verticals). */
    private JSONObject chapters(JSONObject c) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject ch : list(c, "chapters")) {
            JSONArray seqs = new JSONArray();
            for (JSONObject s : list(ch, "sequentials")) {
                seqs.put(new JSONObject().put("id", s.getString("id")).put("display_name", s.getString("display_name")));
            }
            a.put(new JSONObject().put("id", ch.getString("id")).put("display_name", ch.getString("display_name"))
                    .put("sequentials", seqs));
        }
        return new JSONObject().put("chapters", a);
    }

    private JSONObject sequential(JSONObject c, String seqId) throws Exception {
        for (JSONObject ch : list(c, "chapters")) {
            for (JSONObject s : list(ch, "sequentials")) {
                if (seqId.equals(s.getString("id"))) {
                    return new JSONObject().put("verticals", s.getJSONArray("verticals"));
                }
            }
        }
        throw new ApiError(404, 40400, "no such sequential: " + seqId);
    }

    private JSONObject partner(JSONObject p) throws Exception {
        int count = 0;
        for (JSONObject c : courses.values()) {
            count += p.getString("org").equals(c.getString("org")) ? 1 : 0;
        }
        return new JSONObject().put("org", p.getString("org")).put("name", p.getString("name"))
                .put("cover_image", p.getString("cover_image")).put("course_count_tv", count)
                .put("school_motto", p.getString("school_motto"));
    }

    // ---- knowledge points ----

    private JSONObject kpHome() throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject f : fragments.values()) {
            if (f.optBoolean("home")) {
                a.put(new JSONObject().put("id", f.getString("id")).put("home_title", f.getString("home_title"))
                        .put("home_cover_image", f.getString("home_cover_image")));
            }
        }
        return new JSONObject().put("fragments", a).put("tags", catalog.getJSONArray("tags"));
    }

    private JSONObject kpMore(Map<String, String> q) throws Exception {
        String tag = q.get("tag");
        if (tag != null && !tag.isEmpty()) {
            boolean known = false;
            for (JSONObject t : list(catalog, "tags")) {
                known |= tag.equals(t.getString("id"));
            }
            if (!known) {
                throw new ApiError(404, 40400, "no such tag: " + tag);
            }
        }
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject f : fragments.values()) {
            if (tag == null || tag.isEmpty() || strings(f, "tags").contains(tag)) {
                l.add(new JSONObject().put("id", f.getString("id")).put("title", f.getString("title"))
                        .put("cover_image", f.getString("cover_image")));
            }
        }
        return new JSONObject().put("fragments", new JSONArray(page(l, q)));
    }

    private JSONObject kpDetail(JSONObject f) throws Exception {
        String courseId = f.getString("course_id");
        return new JSONObject().put("id", f.getString("id")).put("cover_image", f.getString("cover_image"))
                .put("course_id", courseId).put("title", f.getString("title"))
                .put("description", f.getString("description"))
                .put("course_name", course(courseId).getString("name"))
                .put("video_ccsource", f.getString("video_ccsource"));
    }

    // ---- uploads ----

    /** Stores the form field as uploadDir/KIND-NNNN.json with the uuid and uid headers and the time. */
    private JSONObject upload(HttpExchange ex, String kind, String field) throws Exception {
        String text = need(form(ex), field);
        Object value = text;
        try {
            JSONTokener tokener = new JSONTokener(text);
            value = text.trim().startsWith("[") ? new JSONArray(tokener) : new JSONObject(tokener);
            if (tokener.nextClean() != 0) {
                value = text; // more JSON after the first value (a log batch, one event a line): kept as text
            }
        } catch (Exception e) {
            // not JSON: kept as text
        }
        JSONObject record = new JSONObject()
                .put("uuid", Objects.toString(ex.getRequestHeaders().getFirst("uuid"), ""))
                .put("uid", Objects.toString(ex.getRequestHeaders().getFirst("uid"), ""))
                .put("time", Instant.now().toString())
                .put(field, value);
        File f = new File(uploadDir, String.format("%s-%04d.json", kind, uploadCount.incrementAndGet()));
        Files.write(f.toPath(), record.toString(2).getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("success", true);
    }
}
