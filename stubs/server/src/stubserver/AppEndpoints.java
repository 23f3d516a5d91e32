// Stand-in for the school server: the app-level endpoints (AppHttpService) — the contacts' departments
// and members, the week's tasks, changing the account password, feedback — and the salary slip's
// (SalaryCardsHttpService): each user's gesture password and monthly salary items.
// State: data.json's "app" {tasks [{id, content, address, date "yyyy/MM/dd", stime, etime, users
// [{userId, isLeader}]}], feedback [{id, userId, content, time}]} and "salarycards" {passwords [{userId,
// pwd md5, initial}], slips [{userId, year, month "MM", items [{name, value}]}]}; departments, people
// and users are shared. A changed account password is kept as its md5 (users' passwordMd5).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubserver.SchoolServer.Refusal;

final class AppEndpoints {

    static void register(SchoolServer server) {
        final Store store = server.store;

        // {name}: departments whose name holds it (all for ""), as DepartEntity.
        server.on("basis/pub/listDepart", req -> {
            store.userOf(req);
            String name = req.str("name") == null ? "" : req.str("name").trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("departments")) {
                if (e.getAsJsonObject().get("name").getAsString().contains(name)) {
                    out.add(e);
                }
            }
            return out;
        });

        // {departId}: the department's people, as DepartMemberEntity.
        server.on("basis/pub/listDepartMember", req -> {
            store.userOf(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("people")) {
                if (e.getAsJsonObject().get("departId").getAsString().equals(req.str("departId"))) {
                    out.add(e);
                }
            }
            return out;
        });

        // {monday "yyyy/MM/dd"}: the seven days from it [{events: [TaskEntity]}], the caller's tasks only.
        server.on("oa/task/listWeek", req -> {
            JsonObject me = store.userOf(req);
            LocalDate monday;
            try {
                monday = LocalDate.parse(String.valueOf(req.str("monday")), OaInfoEndpoints.DAY);
            } catch (RuntimeException e) {
                throw new Refusal(SchoolServer.FAIL, "日期格式不正确");
            }
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++) {
                String day = monday.plusDays(i).format(OaInfoEndpoints.DAY);
                JsonArray events = new JsonArray();
                for (JsonElement e : ClassevaluationEndpoints.list(store, "app", "tasks")) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("date").getAsString().equals(day) && taking(t, me)) {
                        events.add(task(store, t));
                    }
                }
                JsonObject d = new JsonObject();
                d.add("events", events);
                week.add(d);
            }
            return week;
        });

        // {oldPwd, newPwd} as md5: the old one must be the account's; later logins need the new one.
        server.on("auth/resetPwd", req -> {
            JsonObject me = store.userOf(req);
            String oldPwd = req.str("oldPwd"), newPwd = req.str("newPwd");
            if (oldPwd == null || !oldPwd.equalsIgnoreCase(md5Of(me))) {
                throw new Refusal(SchoolServer.FAIL, "原密码错误");
            }
            if (newPwd == null || !newPwd.matches("[0-9a-fA-F]{32}")) {
                throw new Refusal(SchoolServer.FAIL, "新密码不正确");
            }
            me.addProperty("passwordMd5", newPwd.toLowerCase());
            return "修改成功";
        });

        // {content}: kept with the sender and time.
        server.on("oa/feedback/add", req -> {
            JsonObject me = store.userOf(req);
            String content = req.str("content") == null ? "" : req.str("content").trim();
            if (content.isEmpty()) {
                throw new Refusal(SchoolServer.FAIL, "反馈内容不能为空");
            }
            JsonArray all = ClassevaluationEndpoints.list(store, "app", "feedback");
            JsonObject f = new JsonObject();
            f.addProperty("id", all.size() + 1);
            f.add("userId", me.get("id"));
            f.addProperty("content", content);
            f.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")));
            all.add(f);
            return null;
        });

        // {pwd md5} -> {state}: "11" right, "10" wrong, "01" none set, "00" wrong while the initial one is set.
        server.on("oa/salary/verifyPwd", req -> {
            JsonObject p = salaryPwd(store, store.userOf(req));
            String state = p == null ? "01" : p.get("pwd").getAsString().equalsIgnoreCase(String.valueOf(req.str("pwd"))) ? "11"
                    : p.get("initial").getAsBoolean() ? "00" : "10";
            JsonObject out = new JsonObject();
            out.addProperty("state", state);
            return out;
        });

        // {oldPwd, newPwd} as md5: sets or resets the gesture password (the app always sends the initial one as oldPwd).
        server.on("oa/salary/resetPwd", req -> {
            JsonObject me = store.userOf(req);
            JsonObject p = salaryPwd(store, me);
            String newPwd = req.str("newPwd");
            if (newPwd == null || newPwd.isEmpty()) {
                throw new Refusal(SchoolServer.FAIL, "新密码不能为空");
            }
            if (p == null) {
                p = new JsonObject();
                p.add("userId", me.get("id"));
                ClassevaluationEndpoints.list(store, "salarycards", "passwords").add(p);
            }
            p.addProperty("pwd", newPwd);
            p.addProperty("initial", false);
            return new JsonObject();
        });

        // {year, month "MM"} -> the caller's items that month [{name, value}] (none: []).
        server.on("oa/salary/oneMonthDetail", req -> {
            JsonObject me = store.userOf(req);
            for (JsonElement e : ClassevaluationEndpoints.list(store, "salarycards", "slips")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("userId").equals(me.get("id")) && s.get("year").getAsString().equals(req.str("year"))
                        && s.get("month").getAsString().equals(req.str("month"))) {
                    return s.get("items");
                }
            }
            return new JsonArray();
        });
    }

    /** The md5 the account's password has now. */
    static String md5Of(JsonObject user) throws Exception {
        return user.has("passwordMd5") ? user.get("passwordMd5").getAsString() : LoginEndpoints.md5(user.get("password").getAsString());
    }

    /** True when plain is the account's password now (as in data.json, or as last changed). */
    static boolean passwordIs(JsonObject user, String plain) throws Exception {
        return plain != null && LoginEndpoints.md5(plain).equalsIgnoreCase(md5Of(user));
    }

    private static JsonObject salaryPwd(Store store, JsonObject me) {
        for (JsonElement e : ClassevaluationEndpoints.list(store, "salarycards", "passwords")) {
            if (e.getAsJsonObject().get("userId").equals(me.get("id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean taking(JsonObject task, JsonObject me) {
        for (JsonElement u : task.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userId").equals(me.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** TaskEntity: the task with its people named {name, isLeader}. */
    private static JsonObject task(Store store, JsonObject t) {
        JsonObject out = t.deepCopy();
        JsonArray users = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject person = store.find("people", "userId", u.get("userId").getAsString());
            JsonObject named = new JsonObject();
            named.addProperty("name", person == null ? "" : person.get("name").getAsString());
            named.add("isLeader", u.get("isLeader"));
            users.add(named);
        }
        out.add("users", users);
        return out;
    }
}
