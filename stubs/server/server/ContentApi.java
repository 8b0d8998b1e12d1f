// Stand-in for the app's backend, the content endpoints: carousels, notices, counts, talks, practices, activity choices, service orders and browsing time.
package server;

import com.google.gson.JsonObject;

import static server.Store.*;

class ContentApi {
    private final Store db;

    ContentApi(Store db) {
        this.db = db;
    }

    JsonObject handle(Req r) throws Fail {
        JsonObject b = r.body;
        switch (r.name) {
            case "content/getCarousels.do":
                return ok(all(db.rows("carousels"), c -> db.view(c, r.uid)));
            case "content/getNotice.do":
                return ok(page(db.rows("notices"), b, n -> db.view(n, r.uid)));
            case "content/getActivityVolunteerTeamCount.do": {
                JsonObject o = new JsonObject();
                o.addProperty("activityCount", db.rows("activities").size());
                o.addProperty("volunteerCount", db.where("users", u -> !"0".equals(str(u, "userType"))).size());
                o.addProperty("teamCount", db.rows("teams").size());
                return ok(o);
            }
            case "content/getCivilizationTalk.do":
                return ok(page(category("talks", b), b, t -> db.view(t, r.uid)));
            case "civilization/getCivilizedPracticeByCategory.do":
                return ok(page(category("practices", b), b, p -> db.view(p, r.uid)));
            case "civilization/likeCivilizedPractice.do":
                return db.like(db.find("practices", str(b, "practiceId")), str(db.user(r), "id"));
            case "civilization/getActivityChoice.do":
                return ok(page(db.rows("choices"), b, c -> db.view(c, r.uid)));
            case "civilization/likeActivityChoice.do":
                return db.like(db.find("choices", str(b, "activityId")), str(db.user(r), "id"));
            case "civilization/getServiceVote.do": {
                int label = num(b, "label", 0);
                return ok(page(db.where("services", s -> label == 0 || num(s, "label", 0) == label), b, s -> db.view(s, r.uid)));
            }
            case "civilization/serviceAppoint.do": {
                String uid = str(db.user(r), "id");
                JsonObject s = db.find("services", str(b, "serviceId"));
                if (has(s, "_appointed", uid)) throw new Fail("40021", "您已预约该服务");
                JsonObject a = new JsonObject();
                a.addProperty("userId", uid);
                a.addProperty("serviceId", str(s, "id"));
                a.addProperty("name", need(b, "请输入姓名", "name"));
                a.addProperty("phone", need(b, "请输入电话", "phone"));
                db.insert("appointments", a);
                s.getAsJsonArray("_appointed").add(uid);
                return ok(null, "预约成功");
            }
            case "civilization/recordBrowseDuration.do": {
                JsonObject u = db.user(r);
                long seconds = num(u, "_browseSeconds", 0) + num(b, "duration", 0);
                u.addProperty("_browseSeconds", seconds);
                return ok(null, "记录成功");
            }
            default:
                return null;
        }
    }

    private java.util.List<JsonObject> category(String table, JsonObject b) {
        int category = num(b, "category", 0);
        return db.where(table, x -> category == 0 || num(x, "category", 0) == category);
    }
}
