// Stand-in for the app's backend (Api.BSAEURL): its in-memory data, seeded from seed.json, and the helpers every endpoint group shares.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {

    /** A failed request: its returnCode and msg. */
    static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One API call: endpoint name (e.g. "user/login.do"), HTTP method, JSON body, logged-in user id. */
    static class Req {
        String name, method, uid, newToken;
        JsonObject body;
    }

    static final String NOT_LOGGED_IN = "40003";

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Random random = new Random();

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getKey().equals("files")) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(init(e.getKey(), r.getAsJsonObject()));
            tables.put(e.getKey(), rows);
        }
    }

    /** Gives each row of a table the internal lists its endpoints count and toggle. */
    private static JsonObject init(String table, JsonObject row) {
        if (table.matches("activities|choices|services|practices|articles|snapshots|comments")) list(row, "_likers");
        if (table.matches("articles|talks")) list(row, "_collectors");
        if (table.equals("activities")) list(row, "_enrolled");
        if (table.equals("services")) list(row, "_appointed");
        return row;
    }

    static JsonArray list(JsonObject row, String key) {
        if (!row.has(key)) row.add(key, new JsonArray());
        return row.getAsJsonArray(key);
    }

    // ---- reading the request ----

    static String str(JsonObject o, String... keys) {
        for (String k : keys)
            if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString();
        return null;
    }

    static String need(JsonObject o, String msg, String... keys) throws Fail {
        String v = str(o, keys);
        if (v == null || v.trim().isEmpty()) throw new Fail("40000", msg);
        return v.trim();
    }

    static int num(JsonObject o, String key, int def) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean same(JsonObject row, String key, String value) {
        return value != null && value.equals(str(row, key));
    }

    // ---- replies ----

    static JsonObject ok(JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "200");
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return ok(data, "成功");
    }

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("msg", msg);
        return o;
    }

    // ---- time ----

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    static long time(String s) {
        try {
            return s == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- tables ----

    List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return rows(table).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject first(String table, String key, String value) {
        for (JsonObject r : rows(table)) if (same(r, key, value)) return r;
        return null;
    }

    JsonObject find(String table, String id) throws Fail {
        JsonObject r = first(table, "id", id);
        if (r == null) throw new Fail("40400", "内容不存在或已删除");
        return r;
    }

    /** Adds a row with the next id in front of the table (lists are newest first). */
    JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject r : rows(table)) {
            try {
                max = Math.max(max, Integer.parseInt(str(r, "id")));
            } catch (RuntimeException ignored) {
            }
        }
        row.addProperty("id", String.valueOf(max + 1));
        if (!row.has("createTime")) row.addProperty("createTime", now());
        rows(table).add(0, init(table, row));
        return row;
    }

    /** The slice that beginNum (offset) and pageLineMax (size, 0 or none = all) of the body ask for, each row shown by view. */
    static JsonArray page(List<JsonObject> rows, JsonObject body, Function<JsonObject, JsonObject> view) {
        int begin = Math.max(0, num(body, "beginNum", 0)), max = num(body, "pageLineMax", 0);
        int end = max > 0 ? Math.min(rows.size(), begin + max) : rows.size();
        JsonArray out = new JsonArray();
        for (int i = begin; i < end; i++) out.add(view.apply(rows.get(i)));
        return out;
    }

    static JsonArray all(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        return page(rows, new JsonObject(), view);
    }

    /** A row as the app reads it: internal "_" fields dropped, counts and this user's states added, the author joined. */
    JsonObject view(JsonObject row, String uid) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet())
            if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue().deepCopy());
        if (row.has("_likers")) {
            o.addProperty("likeCount", String.valueOf(row.getAsJsonArray("_likers").size()));
            o.addProperty("likeStatus", has(row, "_likers", uid) ? "1" : "0");
        }
        if (row.has("_collectors")) o.addProperty("collectionStatus", has(row, "_collectors", uid) ? "1" : "0");
        if (row.has("_enrolled")) {
            o.addProperty("enrollPeople", row.getAsJsonArray("_enrolled").size());
            o.addProperty("enrollStatus", has(row, "_enrolled", uid) ? "1" : "0");
        }
        if (row.has("_appointed")) o.addProperty("appointStatus", has(row, "_appointed", uid) ? "1" : "0");
        JsonObject author = row.has("userId") ? first("users", "id", str(row, "userId")) : null;
        if (author != null) {
            o.addProperty("avatar", str(author, "avatar"));
            o.addProperty("nickName", str(author, "nickName"));
        }
        return o;
    }

    /** A user as LoginModel.DataBean reads it. */
    JsonObject userView(JsonObject user) {
        return view(user, null);
    }

    static boolean has(JsonObject row, String key, String uid) {
        if (uid == null || !row.has(key)) return false;
        for (JsonElement e : row.getAsJsonArray(key)) if (uid.equals(e.getAsString())) return true;
        return false;
    }

    /** Adds or removes the user in a row's list; true when the user is now in it. */
    static boolean toggle(JsonObject row, String key, String uid) {
        JsonArray a = list(row, key);
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
            if (uid.equals(it.next().getAsString())) {
                it.remove();
                return false;
            }
        }
        a.add(uid);
        return true;
    }

    JsonObject like(JsonObject row, String uid) {
        return ok(null, toggle(row, "_likers", uid) ? "点赞成功" : "取消点赞成功");
    }

    // ---- accounts ----

    /** The logged-in user, or 40003 (the app then logs out and asks for a new login). */
    JsonObject user(Req r) throws Fail {
        JsonObject u = r.uid == null ? null : first("users", "id", r.uid);
        if (u == null) throw new Fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
        return u;
    }

    /** Starts a session for the user; a login elsewhere ends the user's older sessions. */
    void login(Req r, JsonObject user) {
        String uid = str(user, "id");
        sessions.values().removeIf(uid::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        r.newToken = token;
        r.uid = uid;
    }

    /** Makes a 6-digit SMS code for the phone, valid for 5 minutes, and prints it to the log in place of the SMS. */
    void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
        System.out.println("[server] SMS code for " + phone + ": " + code);
    }

    /** Checks and uses up the code sent to the phone. */
    void useCode(String phone, String code) throws Fail {
        String[] c = codes.get(phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw new Fail("40005", "验证码已过期，请重新获取");
        if (!c[0].equals(code)) throw new Fail("40004", "验证码错误");
        codes.remove(phone);
    }

    static void addIntegral(JsonObject user, int points) {
        int integral = num(user, "integral", 0) + points;
        user.addProperty("integral", integral);
        user.addProperty("level", String.valueOf(Math.min(8, integral / 100)));
    }

    // ---- comments (community articles and scenes share them) ----

    JsonObject commentView(JsonObject c, String uid) {
        JsonObject o = view(c, uid);
        o.addProperty("commentCount", String.valueOf(where("comments", x -> same(x, "parentId", str(c, "id"))).size()));
        return o;
    }

    int commentCount(String kind, String targetId) {
        return where("comments", c -> same(c, "kind", kind) && same(c, "targetId", targetId)).size();
    }

    JsonObject comments(Req r, String kind, String targetKey) {
        String target = str(r.body, targetKey);
        return ok(page(where("comments", c -> same(c, "kind", kind) && same(c, "targetId", target)), r.body, c -> commentView(c, r.uid)));
    }

    JsonObject addComment(Req r, String kind, String table, String targetKey) throws Fail {
        JsonObject u = user(r);
        JsonObject target = find(table, str(r.body, targetKey));
        JsonObject c = new JsonObject();
        c.addProperty("kind", kind);
        c.addProperty("targetId", str(target, "id"));
        c.addProperty("userId", str(u, "id"));
        c.addProperty("content", need(r.body, "评论内容不能为空", "content"));
        insert("comments", c);
        return ok(null, "评论成功");
    }

    JsonObject reply(Req r) throws Fail {
        JsonObject u = user(r);
        JsonObject parent = find("comments", str(r.body, "commentId", "reviewId"));
        JsonObject c = new JsonObject();
        c.addProperty("kind", str(parent, "kind"));
        c.addProperty("parentId", str(parent, "id"));
        c.addProperty("userId", str(u, "id"));
        c.addProperty("replyContent", need(r.body, "回复内容不能为空", "replyContent", "content"));
        insert("comments", c);
        return ok(null, "回复成功");
    }

    JsonObject replies(Req r) {
        String parent = str(r.body, "commentId");
        return ok(all(where("comments", c -> same(c, "parentId", parent)), c -> commentView(c, r.uid)));
    }

    JsonObject likeComment(Req r) throws Fail {
        return like(find("comments", str(r.body, "commentId", "reviewId")), str(user(r), "id"));
    }
}
