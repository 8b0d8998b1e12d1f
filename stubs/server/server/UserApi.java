// Stand-in for the app's backend, user/*.do: accounts, check-in, volunteers, teams, sites, statistics, advice and collections.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static server.Store.*;

class UserApi {
    private final Store db;

    UserApi(Store db) {
        this.db = db;
    }

    JsonObject handle(Req r) throws Fail {
        JsonObject b = r.body;
        switch (r.name) {
            case "user/getVerificationCode.do":
                db.sendCode(need(b, "请输入手机号", "phoneNumber", "phone"));
                return ok(null, "验证码已发送");
            case "user/register.do": {
                String phone = need(b, "请输入手机号", "phoneNumber");
                String password = need(b, "请输入密码", "password");
                if (db.first("users", "userName", phone) != null) throw new Fail("40006", "该手机号已注册");
                db.useCode(phone, str(b, "validCode"));
                newUser(phone, password, "用户" + phone.substring(Math.max(0, phone.length() - 4)), "");
                return ok(null, "注册成功");
            }
            case "user/login.do":
                return login(r);
            case "user/bindAccount.do":
                return bind(r);
            case "user/forgetPassword.do": {
                String phone = need(b, "请输入手机号", "phoneNumber");
                JsonObject u = db.first("users", "userName", phone);
                if (u == null) throw new Fail("40001", "该手机号未注册");
                db.useCode(phone, str(b, "validCode"));
                u.addProperty("password", need(b, "请输入新密码", "newPassword"));
                return ok(null, "密码重置成功");
            }
            case "user/updatePassword.do": {
                JsonObject u = db.user(r);
                if (!same(u, "password", str(b, "password"))) throw new Fail("40002", "原密码错误");
                u.addProperty("password", need(b, "请输入新密码", "newPassword"));
                return ok(null, "密码修改成功");
            }
            case "user/updateNickNameAvatar.do": {
                JsonObject u = db.user(r);
                for (String k : new String[]{"avatar", "nickName", "realName", "email", "qq", "weChat"})
                    if (str(b, k) != null) u.addProperty(k, str(b, k));
                String birthday = str(b, "birthday");
                if (birthday != null) u.addProperty("birthday", birthday.length() == 10 ? birthday + " 00:00:00" : birthday);
                if (str(b, "sex") != null) u.addProperty("sex", num(b, "sex", 0));
                return ok(db.userView(u), "修改成功");
            }
            case "user/getUserInfo.do": {
                String id = str(b, "id");
                JsonObject u = id == null || id.isEmpty() ? db.user(r) : db.first("users", "id", id);
                if (u == null) throw new Fail("40001", "用户不存在");
                JsonObject o = db.userView(u);
                if (!same(u, "id", r.uid)) o.remove("password");
                return ok(o);
            }
            case "user/checkIn.do": {
                JsonObject u = db.user(r);
                if (now().substring(0, 10).equals(str(u, "_checkInDate"))) throw new Fail("40007", "今天已经签到过了");
                u.addProperty("_checkInDate", now().substring(0, 10));
                addIntegral(u, 5);
                return ok(db.userView(u), "签到成功，积分+5");
            }
            case "user/getCheckInStatus.do": {
                JsonObject o = new JsonObject();
                o.addProperty("checkInStatus", now().substring(0, 10).equals(str(db.user(r), "_checkInDate")) ? "1" : "0");
                return ok(o);
            }
            case "user/getAllPracticeSite.do":
                return ok(all(db.rows("sites"), s -> db.view(s, null)));
            case "user/getSiteByStreetId.do": {
                String street = str(b, "streetId");
                return ok(all(db.where("sites", s -> same(s, "streetId", street)), s -> db.view(s, null)));
            }
            case "user/getTeamStreet.do":
                return ok(all(db.rows("streets"), s -> named(s)));
            case "user/getAllTeam.do":
                return ok(all(db.rows("teams"), t -> named(t)));
            case "user/registerVolunteer.do":
                return registerVolunteer(r);
            case "user/supplyVolunteerInfo.do": {
                JsonObject u = db.user(r);
                JsonObject v = db.first("volunteers", "userId", str(u, "id"));
                if (v == null || "0".equals(str(u, "userType"))) throw new Fail("40011", "请先注册成为志愿者");
                if (num(v, "status", 0) == 1) throw new Fail("40008", "信息正在审核中，请勿重复提交");
                for (String k : new String[]{"idCard", "birthday", "education", "graduate", "company", "isWgy"})
                    v.addProperty(k, need(b, "请填写完整信息", k));
                if (str(v, "birthday").length() == 10) v.addProperty("birthday", str(v, "birthday") + " 00:00:00");
                place(v, need(b, "请选择所属社区", "siteId"));
                v.addProperty("status", 1);
                v.remove("notPassReasons");
                return ok(null, "提交成功，待审核");
            }
            case "user/getVolunteerInfo.do": {
                JsonObject v = db.first("volunteers", "userId", str(db.user(r), "id"));
                JsonObject o = v == null ? new JsonObject() : db.view(v, null);
                if (v == null) o.addProperty("status", 0);
                JsonObject street = v == null ? null : db.first("streets", "id", str(v, "streetId"));
                JsonObject site = v == null ? null : db.first("sites", "id", str(v, "siteId"));
                if (street != null) o.addProperty("streetName", str(street, "name"));
                if (site != null) o.addProperty("siteName", str(site, "siteName"));
                return ok(o);
            }
            case "user/registerTeamMapper.do": {
                JsonObject u = db.user(r);
                JsonObject t = new JsonObject();
                for (String k : new String[]{"name", "number", "streetId", "headName", "headPhone", "description"})
                    t.addProperty(k, need(b, "请填写完整信息", k));
                if (db.first("teams", "name", str(t, "name")) != null) throw new Fail("40009", "该团队名称已存在");
                t.addProperty("userId", str(u, "id"));
                t.addProperty("status", "0");
                db.insert("teamApplies", t);
                return ok(null, "申请已提交");
            }
            case "user/getCompanyInfo.do":
                return stats("companies", b);
            case "user/getStreetInfo.do":
                return stats("streets", b);
            case "user/getDurationDtl.do": {
                String uid = str(db.user(r), "id");
                return ok(page(db.where("durations", d -> same(d, "userId", uid)), b, d -> db.view(d, null)));
            }
            case "user/submitAdvice.do": {
                JsonObject a = new JsonObject();
                a.addProperty("userId", str(db.user(r), "id"));
                a.addProperty("content", need(b, "请输入反馈内容", "content"));
                db.insert("advices", a);
                return ok(null, "提交成功，感谢您的反馈");
            }
            case "user/collectionArticle.do": {
                String uid = str(db.user(r), "id");
                JsonObject row = db.find("2".equals(str(b, "category")) ? "talks" : "articles", str(b, "articleId"));
                return ok(null, toggle(row, "_collectors", uid) ? "收藏成功" : "取消收藏成功");
            }
            case "user/myCollection.do": {
                String uid = str(db.user(r), "id");
                boolean talks = "2".equals(str(b, "category"));
                List<JsonObject> rows = db.where(talks ? "talks" : "articles", a -> has(a, "_collectors", uid));
                return ok(page(rows, b, a -> talks ? db.view(a, uid) : CommunityApi.article(db, a, uid)));
            }
            default:
                return null;
        }
    }

    private JsonObject login(Req r) throws Fail {
        JsonObject b = r.body;
        String third = thirdKey(b);
        JsonObject u;
        if (third != null) {
            u = db.first("users", third, str(b, third));
            if (u == null) throw new Fail("40010", "该账号尚未绑定手机号，请先绑定");
        } else {
            u = db.first("users", "userName", need(b, "请输入账号", "userName"));
            if (u == null) throw new Fail("40001", "用户不存在");
            if (!same(u, "password", str(b, "password"))) throw new Fail("40002", "密码错误");
        }
        if (str(b, "pushToken") != null) u.addProperty("pushToken", str(b, "pushToken"));
        db.login(r, u);
        return ok(db.userView(u), "登录成功");
    }

    /** Binds a third-party id to the phone's account (made here when the phone is new) and logs in. */
    private JsonObject bind(Req r) throws Fail {
        JsonObject b = r.body;
        String third = thirdKey(b);
        if (third == null) throw new Fail("40000", "第三方账号信息缺失");
        String phone = need(b, "请输入手机号", "userName");
        String password = need(b, "请输入密码", "password");
        JsonObject u = db.first("users", "userName", phone);
        if (u != null && !same(u, "password", password)) throw new Fail("40002", "密码错误");
        JsonObject other = db.first("users", third, str(b, third));
        if (other != null && other != u) throw new Fail("40012", "该第三方账号已绑定其他手机号");
        db.useCode(phone, str(b, "validCode"));
        if (u == null) u = newUser(phone, password, str(b, "nickName") == null ? "用户" : str(b, "nickName"), str(b, "avatar"));
        u.addProperty(third, str(b, third));
        if (str(b, "pushToken") != null) u.addProperty("pushToken", str(b, "pushToken"));
        db.login(r, u);
        return ok(db.userView(u), "绑定成功");
    }

    private static String thirdKey(JsonObject b) {
        for (String k : new String[]{"weChatLogin", "qqLogin", "microBlogLogin"}) {
            String v = str(b, k);
            if (v != null && !v.isEmpty()) return k;
        }
        return null;
    }

    private JsonObject newUser(String phone, String password, String nickName, String avatar) {
        JsonObject u = new JsonObject();
        u.addProperty("userName", phone);
        u.addProperty("password", password);
        u.addProperty("nickName", nickName);
        u.addProperty("avatar", avatar == null ? "" : avatar);
        u.addProperty("userType", "0");
        u.addProperty("level", "0");
        u.addProperty("integral", 0);
        u.addProperty("duration", "0");
        u.addProperty("sex", 0);
        u.addProperty("phoneNumber", phone);
        u.addProperty("authenticateType", "0");
        return db.insert("users", u);
    }

    private JsonObject registerVolunteer(Req r) throws Fail {
        JsonObject b = r.body;
        JsonObject u = db.user(r);
        if (!"0".equals(str(u, "userType"))) throw new Fail("40013", "您已经是志愿者了");
        JsonObject v = new JsonObject();
        v.addProperty("userId", str(u, "id"));
        v.addProperty("name", need(b, "请输入姓名", "name"));
        v.addProperty("phone", need(b, "请输入手机号码", "phone"));
        JsonArray teams = b.has("listTeamId") && b.get("listTeamId").isJsonArray() ? b.getAsJsonArray("listTeamId") : new JsonArray();
        if (teams.size() == 0) throw new Fail("40000", "请选择志愿者团队");
        for (JsonElement t : teams) db.find("teams", t.getAsString());
        db.useCode(str(v, "phone"), str(b, "validCode"));
        v.add("teams", teams);
        place(v, need(b, "请选择站点", "streetId"));
        v.addProperty("status", 0);
        db.insert("volunteers", v);
        u.addProperty("userType", "1");
        return ok(null, "志愿者注册成功");
    }

    /** Sets a volunteer's site and street from an id that names a practice site, or else a street. */
    private void place(JsonObject v, String id) {
        JsonObject site = db.first("sites", "id", id);
        if (site != null) {
            v.addProperty("siteId", id);
            v.addProperty("streetId", str(site, "streetId"));
        } else {
            v.addProperty("streetId", id);
        }
    }

    private static JsonObject named(JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(row, "id"));
        o.addProperty("name", str(row, "name"));
        return o;
    }

    /** Companies or streets, most first by the asked key; each item echoes the key as sort. */
    private JsonObject stats(String table, JsonObject b) {
        String sort = str(b, "sort") == null || str(b, "sort").isEmpty() ? "duration" : str(b, "sort");
        List<JsonObject> rows = db.where(table, x -> true);
        rows.sort(Comparator.comparingDouble((JsonObject x) -> x.has(sort) ? x.get(sort).getAsDouble() : 0).reversed());
        return ok(all(rows, x -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(x, "name"));
            o.addProperty("sort", sort);
            for (String k : new String[]{"duration", "volunteerCount", "activityCount", "teamCount"})
                o.addProperty(k, x.has(k) ? x.get(k).getAsNumber() : 0);
            return o;
        }));
    }
}
