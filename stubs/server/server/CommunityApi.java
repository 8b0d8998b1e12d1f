// Stand-in for the app's backend, the community endpoints: articles, snapshots (scenes), their comments, categories, help requests and reports.
package server;

import com.google.gson.JsonObject;

import java.util.List;

import static server.Store.*;

class CommunityApi {
    private final Store db;

    CommunityApi(Store db) {
        this.db = db;
    }

    static JsonObject article(Store db, JsonObject a, String uid) {
        JsonObject o = db.view(a, uid);
        JsonObject c = db.first("categories", "id", str(a, "categoryId"));
        o.addProperty("categoryName", c == null ? "" : str(c, "name"));
        o.addProperty("commentCount", String.valueOf(db.commentCount("community", str(a, "id"))));
        return o;
    }

    private JsonObject scene(JsonObject s, String uid) {
        JsonObject o = db.view(s, uid);
        o.addProperty("commentCount", String.valueOf(db.commentCount("scene", str(s, "id"))));
        return o;
    }

    /** A help request with its poster's phone; an open one past its end time shows as expired ("3"). */
    private JsonObject help(JsonObject h, String uid) {
        JsonObject o = db.view(h, uid);
        JsonObject poster = db.first("users", "id", str(h, "userId"));
        o.addProperty("phoneNumber", poster == null ? "" : str(poster, "phoneNumber"));
        if ("0".equals(str(h, "status")) && time(str(h, "endTime")) < System.currentTimeMillis()) o.addProperty("status", "3");
        return o;
    }

    JsonObject handle(Req r) throws Fail {
        JsonObject b = r.body;
        switch (r.name) {
            case "community/getCommunityCategory.do":
            case "community/getCommuCategory.do":
                return ok(all(db.rows("categories"), c -> db.view(c, r.uid)));
            case "community/releaseCommunityArticle.do": {
                JsonObject a = new JsonObject();
                a.addProperty("userId", str(db.user(r), "id"));
                a.addProperty("type", str(b, "type") == null ? "words" : str(b, "type"));
                a.addProperty("title", need(b, "请输入标题", "title"));
                a.addProperty("description", need(b, "请输入内容", "description"));
                a.addProperty("categoryId", db.find("categories", need(b, "请选择发布类别", "categoryId")).get("id").getAsString());
                for (String k : new String[]{"picture", "video"}) a.addProperty(k, str(b, k) == null ? "" : str(b, k));
                for (String k : new String[]{"latitude", "longitude"}) if (b.has(k)) a.add(k, b.get(k));
                db.insert("articles", a);
                return ok(null, "发布成功");
            }
            case "community/getCommunityArticle.do": {
                String cat = str(b, "categoryId");
                return ok(page(db.where("articles", a -> cat == null || cat.isEmpty() || same(a, "categoryId", cat)), b, a -> article(db, a, r.uid)));
            }
            case "community/getMyCommunity.do": {
                String uid = str(b, "userId") == null || str(b, "userId").isEmpty() ? str(db.user(r), "id") : str(b, "userId");
                return ok(page(db.where("articles", a -> same(a, "userId", uid)), b, a -> article(db, a, r.uid)));
            }
            case "community/likedCommunityArticle.do":
                return db.like(db.find("articles", str(b, "communityId")), str(db.user(r), "id"));
            case "community/insertCommunityComment.do":
                return db.addComment(r, "community", "articles", "communityId");
            case "community/getCommunityComment.do":
                return db.comments(r, "community", "communityId");
            case "civilization/addSceneComment.do":
                return db.addComment(r, "scene", "snapshots", "civilizedSceneId");
            case "civilization/getSceneComment.do":
                return db.comments(r, "scene", "civilizedSceneId");
            case "community/likeCommunityComment.do":
            case "civilization/likeSceneComment.do":
                return db.likeComment(r);
            case "community/replyCommunityComment.do":
            case "civilization/sceneCommentReply.do":
                return db.reply(r);
            case "community/getCommunityCommentReply.do":
            case "civilization/getSceneCommentReply.do":
                return db.replies(r);
            case "civilization/releaseCivilizedScene.do": {
                JsonObject s = new JsonObject();
                s.addProperty("userId", str(db.user(r), "id"));
                s.addProperty("title", need(b, "请输入标题", "title"));
                s.addProperty("description", need(b, "请输入内容", "description"));
                s.addProperty("picture", str(b, "picture") == null ? "" : str(b, "picture"));
                db.insert("snapshots", s);
                return ok(null, "发布成功");
            }
            case "civilization/getCivilizedScene.do":
                return ok(page(db.rows("snapshots"), b, s -> scene(s, r.uid)));
            case "civilization/getMyCivilizedScene.do": {
                String uid = str(db.user(r), "id");
                return ok(page(db.where("snapshots", s -> same(s, "userId", uid)), b, s -> scene(s, r.uid)));
            }
            case "civilization/likedScene.do":
                return db.like(db.find("snapshots", str(b, "civilizedSceneId")), str(db.user(r), "id"));
            case "community/sendHelp.do": {
                JsonObject h = new JsonObject();
                h.addProperty("userId", str(db.user(r), "id"));
                h.addProperty("description", need(b, "请输入求助内容", "description"));
                h.addProperty("address", need(b, "请选择地址", "address"));
                h.addProperty("detailedAd", str(b, "detailedAd") == null ? "" : str(b, "detailedAd"));
                h.addProperty("urgent", "1".equals(str(b, "urgent")) ? "1" : "0");
                h.addProperty("status", "0");
                h.addProperty("endTime", fmt(System.currentTimeMillis() + 24 * 3600 * 1000L));
                for (String k : new String[]{"latitude", "longitude"}) h.addProperty(k, b.has(k) ? b.get(k).getAsDouble() : 0);
                db.insert("helps", h);
                return ok(null, "发布成功");
            }
            case "community/getAllHelp.do":
                return ok(page(db.rows("helps"), b, h -> help(h, r.uid)));
            case "community/getMyHelp.do": {
                String uid = str(db.user(r), "id");
                String status = "end".equals(str(b, "type")) ? "2" : "1";
                List<JsonObject> rows = db.where("helps", h -> same(h, "helperId", uid) && same(h, "status", status));
                return ok(page(rows, b, h -> help(h, r.uid)));
            }
            case "community/volunteerAgreeHelp.do": {
                JsonObject u = db.user(r);
                JsonObject h = db.find("helps", str(b, "offerId", "id"));
                if ("0".equals(str(u, "userType"))) throw new Fail("40011", "请先注册成为志愿者");
                if ("1".equals(str(u, "userType"))) throw new Fail("40012", "请先申请成为白金志愿者或网格员");
                if (same(h, "userId", str(u, "id"))) throw new Fail("40022", "不能接自己发布的求助");
                String status = str(help(h, null), "status");
                if (!"0".equals(status)) throw new Fail("40023", "3".equals(status) ? "该求助已过期" : "该求助已被接单");
                h.addProperty("status", "1");
                h.addProperty("helperId", str(u, "id"));
                return ok(null, "接单成功");
            }
            case "community/finishHelp.do": {
                JsonObject u = db.user(r);
                JsonObject h = db.find("helps", str(b, "offerId", "id"));
                if (!same(h, "helperId", str(u, "id")) || !same(h, "status", "1")) throw new Fail("40024", "该求助不在您的进行中相助里");
                h.addProperty("status", "2");
                h.addProperty("endTime", now());
                addIntegral(u, 10);
                return ok(null, "相助完成");
            }
            case "community/tipOff.do": {
                JsonObject t = new JsonObject();
                t.addProperty("userId", str(db.user(r), "id"));
                t.addProperty("articleId", db.find("1".equals(str(b, "label")) ? "articles" : "snapshots", str(b, "articleId")).get("id").getAsString());
                t.addProperty("label", str(b, "label"));
                t.addProperty("content", need(b, "请输入举报内容", "content"));
                db.insert("tipOffs", t);
                return ok(null, "举报成功，我们会尽快处理");
            }
            default:
                return null;
        }
    }
}
