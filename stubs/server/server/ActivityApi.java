// Stand-in for the app's backend, the activity endpoints: volunteer and practice activities, enrolment, check-in/out and likes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

import static server.Store.*;

class ActivityApi {
    private final Store db;

    ActivityApi(Store db) {
        this.db = db;
    }

    JsonObject handle(Req r) throws Fail {
        JsonObject b = r.body;
        switch (r.name) {
            case "content/getHotActivity.do": {
                List<JsonObject> rows = kind("volunteer");
                rows.sort(Comparator.comparingInt((JsonObject a) -> a.getAsJsonArray("_enrolled").size()).reversed());
                return ok(page(rows, b, a -> db.view(a, r.uid)));
            }
            case "content/volunteerActivity.do": {
                if ("GET".equals(r.method)) return ok(all(mine(db.user(r), "volunteer", null), a -> db.view(a, r.uid)));
                JsonArray sites = b.has("listTeamId") && b.get("listTeamId").isJsonArray() ? b.getAsJsonArray("listTeamId") : new JsonArray();
                List<JsonObject> rows = db.where("activities", a -> same(a, "kind", "volunteer")
                        && (sites.size() == 0 || sites.contains(a.get("siteId"))));
                return ok(page(rows, b, a -> db.view(a, r.uid)));
            }
            case "civilization/getCivilizedActivity.do":
                return ok(page(kind("practice"), b, a -> db.view(a, r.uid)));
            case "content/getMyVolunteerActivity.do":
                return ok(page(mine(db.user(r), "volunteer", str(b, "type")), b, a -> db.view(a, r.uid)));
            case "civilization/getMyActivity.do":
                return ok(page(mine(db.user(r), "practice", str(b, "type")), b, a -> db.view(a, r.uid)));
            case "content/likeVolunteerActivity.do":
                return db.like(db.find("activities", str(b, "activityId")), str(db.user(r), "id"));
            case "content/activityEnroll.do": {
                JsonObject u = db.user(r);
                JsonObject a = db.find("activities", str(b, "activityId"));
                String uid = str(u, "id");
                if (same(a, "kind", "volunteer") && "0".equals(str(u, "userType"))) throw new Fail("40011", "请先注册成为志愿者");
                if (has(a, "_enrolled", uid)) throw new Fail("40014", "您已报名该活动");
                if (time(str(a, "endTime")) < System.currentTimeMillis()) throw new Fail("40015", "活动已结束");
                int need = num(a, "needPeople", 0);
                if (need > 0 && a.getAsJsonArray("_enrolled").size() >= need) throw new Fail("40016", "报名人数已满");
                a.getAsJsonArray("_enrolled").add(uid);
                return ok(null, "报名成功");
            }
            case "content/activityCheck.do":
                return check(r);
            default:
                return null;
        }
    }

    private List<JsonObject> kind(String kind) {
        return db.where("activities", a -> same(a, "kind", kind));
    }

    /** The user's enrolled activities of a kind: type toStart (not begun), begin (under way), end (over), or all. */
    private List<JsonObject> mine(JsonObject u, String kind, String type) {
        String uid = str(u, "id");
        long now = System.currentTimeMillis();
        return db.where("activities", a -> {
            long begin = time(str(a, "beginTime")), end = time(str(a, "endTime"));
            boolean when = "toStart".equals(type) ? begin > now
                    : "begin".equals(type) ? begin <= now && now <= end
                    : !"end".equals(type) || end < now;
            return same(a, "kind", kind) && has(a, "_enrolled", uid) && when;
        });
    }

    /** checkIn records the time; checkOut adds the hours since then to the user's service duration. */
    private JsonObject check(Req r) throws Fail {
        JsonObject u = db.user(r);
        String uid = str(u, "id");
        JsonObject a = db.find("activities", str(r.body, "activityId"));
        if (!has(a, "_enrolled", uid)) throw new Fail("40017", "您未报名该活动");
        if (!a.has("_checks")) a.add("_checks", new JsonObject());
        JsonObject mine = a.getAsJsonObject("_checks").has(uid) ? a.getAsJsonObject("_checks").getAsJsonObject(uid) : new JsonObject();
        a.getAsJsonObject("_checks").add(uid, mine);
        if ("checkOut".equals(str(r.body, "type"))) {
            if (!mine.has("in")) throw new Fail("40019", "请先签到");
            if (mine.has("out")) throw new Fail("40020", "您已签退");
            long out = System.currentTimeMillis();
            mine.addProperty("out", out);
            BigDecimal hours = BigDecimal.valueOf(Math.max(1, (out - mine.get("in").getAsLong()) / 360000)).divide(BigDecimal.TEN);
            u.addProperty("duration", new BigDecimal(str(u, "duration")).add(hours).stripTrailingZeros().toPlainString());
            JsonObject d = new JsonObject();
            d.addProperty("userId", uid);
            d.addProperty("name", str(a, "title"));
            d.addProperty("category", same(a, "kind", "volunteer") ? "志愿服务" : "文明实践");
            d.addProperty("duration", hours);
            db.insert("durations", d);
            addIntegral(u, 10);
            return ok(null, "签退成功，服务时长" + hours.toPlainString() + "小时");
        }
        if (mine.has("in")) throw new Fail("40018", "您已签到");
        mine.addProperty("in", System.currentTimeMillis());
        return ok(null, "签到成功");
    }
}
