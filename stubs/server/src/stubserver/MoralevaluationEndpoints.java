// Stand-in for the school server: the moral-evaluation module's endpoints (MoralecaluationService) —
// the indicators a user's roles allow, the classes each sub-indicator applies to, a class's students,
// evaluations stored per student and listed back. Score items (zs/listItem), the file store and the
// avatars are ClassevaluationEndpoints'.
// State: data.json's "moralevaluation" {events [{id, name, roles, children [{id, name, clazzIds,
// items [{id, name, score}]}]}], scores [{id, teacherId, day, usersId, eventId, itemIds, photoIds,
// remark, createTime}], photos [seeded files]}; the students are the stumanager module's, the grades
// and classes shared.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.SchoolServer.Refusal;
import stubserver.SchoolServer.Req;

import static stubserver.ClassevaluationEndpoints.str;

final class MoralevaluationEndpoints {

    private static final String MODULE = "moralevaluation";

    static void register(final SchoolServer server) throws IOException {
        final Store store = server.store;

        // {module:"dy"}: the indicators the user's roles allow [{name, children [{id, name}]}].
        server.on("zs/listEventByPower", req -> {
            JsonObject user = store.userOf(req);
            if (!"dy".equals(req.str("module"))) {
                throw new Refusal(SchoolServer.FAIL, "模块不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject ev : allowed(store, user)) {
                JsonObject o = new JsonObject();
                o.add("name", ev.get("name"));
                JsonArray children = new JsonArray();
                for (JsonElement c : ev.getAsJsonArray("children")) {
                    JsonObject child = new JsonObject();
                    child.add("id", c.getAsJsonObject().get("id"));
                    child.add("name", c.getAsJsonObject().get("name"));
                    children.add(child);
                }
                o.add("children", children);
                out.add(o);
            }
            return out;
        });

        // {eventId}: the classes the sub-indicator applies to, by grade [{name, clazzs [{clazzId, name}]}].
        server.on("zs/listClazzByEventId", req ->
                grades(store, child(store, store.userOf(req), req.str("eventId")).getAsJsonArray("clazzIds")));

        // No param: the classes of every indicator the user may use, for the records' filter.
        server.on("zs/listDyClazz", req -> {
            JsonArray clazzIds = new JsonArray();
            for (JsonObject ev : allowed(store, store.userOf(req))) {
                for (JsonElement c : ev.getAsJsonArray("children")) {
                    clazzIds.addAll(c.getAsJsonObject().getAsJsonArray("clazzIds"));
                }
            }
            return grades(store, clazzIds);
        });

        // {clazzId}: the class's students [{id, studentId, name}].
        server.on("basis/pub/listStudent", req -> {
            store.userOf(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : StumanagerEndpoints.list(store, "students")) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "clazzId").equals(req.str("clazzId"))) {
                    JsonObject o = new JsonObject();
                    o.add("id", s.get("usersId"));
                    o.add("studentId", s.get("usersId"));
                    o.add("name", s.get("name"));
                    out.add(o);
                }
            }
            return out;
        });

        // {day, eventId, usersIds[], itemIds[], photoIds[], remark}: one record per student.
        server.on("zs/addDyScore", req -> {
            JsonObject teacher = store.userOf(req);
            JsonObject child = child(store, teacher, req.str("eventId"));
            for (JsonElement u : ClassevaluationEndpoints.array(req, "usersIds")) {
                if (!child.getAsJsonArray("clazzIds").contains(clazzOf(store, u.getAsString()))) {
                    throw new Refusal(SchoolServer.FAIL, "学生不在该指标的班级");
                }
            }
            return ClassevaluationEndpoints.addScores(store, MODULE, teacher, req, "day", req.param().get("day"));
        });

        // {page, pageSize, states, clazzId, sdate, edate}: the signed-in teacher's records, newest first.
        // Records are of students (state "1"), the only kind stored here.
        server.on("zs/listDyScoreFromMy", req -> {
            JsonObject teacher = store.userOf(req);
            JsonArray states = ClassevaluationEndpoints.array(req, "states");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : ClassevaluationEndpoints.list(store, MODULE, "scores")) {
                JsonObject rec = e.getAsJsonObject();
                JsonElement clazzId = clazzOf(store, str(rec, "usersId"));
                if (str(rec, "teacherId").equals(str(teacher, "id")) && (states.size() == 0 || states.contains(new JsonPrimitive("1")))
                        && ClassevaluationEndpoints.inFilter(req, rec, clazzId == null ? null : clazzId.getAsString())) {
                    hits.add(0, ClassevaluationEndpoints.describe(store, rec));
                }
            }
            return ClassevaluationEndpoints.page(req, hits);
        });

        // Seeded photos join the file store, their bytes a picture made from the path.
        for (JsonElement e : ClassevaluationEndpoints.list(store, MODULE, "photos")) {
            JsonObject f = e.getAsJsonObject();
            if (store.find("files", "id", str(f, "id")) == null) {
                store.list("files").add(f);
            }
            ClassevaluationEndpoints.serveBytes(server, str(f, "path"), "image/png",
                    ClassevaluationEndpoints.png(new Color(str(f, "path").hashCode() | 0x404040)));
        }
    }

    /** The module's indicators whose roles the user has. */
    private static List<JsonObject> allowed(Store store, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ClassevaluationEndpoints.list(store, MODULE, "events")) {
            for (JsonElement role : e.getAsJsonObject().getAsJsonArray("roles")) {
                if (user.getAsJsonArray("roles").contains(role)) {
                    out.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        return out;
    }

    /** A sub-indicator of an indicator the user may use; refused otherwise. */
    private static JsonObject child(Store store, JsonObject user, String id) {
        for (JsonObject ev : allowed(store, user)) {
            for (JsonElement c : ev.getAsJsonArray("children")) {
                if (str(c.getAsJsonObject(), "id").equals(id)) {
                    return c.getAsJsonObject();
                }
            }
        }
        throw new Refusal(SchoolServer.FAIL, "请选择指标项");
    }

    private static JsonElement clazzOf(Store store, String usersId) {
        for (JsonElement s : StumanagerEndpoints.list(store, "students")) {
            if (str(s.getAsJsonObject(), "usersId").equals(usersId)) {
                return s.getAsJsonObject().get("clazzId");
            }
        }
        return null;
    }

    /** The grades holding the classes, each class named within its grade ("一年级(1)班" as "(1)"). */
    private static JsonArray grades(Store store, JsonArray clazzIds) {
        Set<String> wanted = new HashSet<>();
        for (JsonElement c : clazzIds) {
            wanted.add(c.getAsString());
        }
        JsonArray out = new JsonArray();
        for (JsonElement g : store.list("grades")) {
            String gradeName = str(g.getAsJsonObject(), "name");
            JsonArray clazzs = new JsonArray();
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("clazzs")) {
                if (wanted.contains(str(c.getAsJsonObject(), "clazzId"))) {
                    JsonObject o = new JsonObject();
                    o.add("clazzId", c.getAsJsonObject().get("clazzId"));
                    o.addProperty("name", str(c.getAsJsonObject(), "name").replace(gradeName, "").replaceAll("班$", ""));
                    clazzs.add(o);
                }
            }
            if (clazzs.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("name", gradeName);
                o.add("clazzs", clazzs);
                out.add(o);
            }
        }
        return out;
    }
}
