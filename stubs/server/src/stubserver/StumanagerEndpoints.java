// Stand-in for the school server: the stumanager module's endpoints (StuManagerHttpService) — seating
// plans with students placed in cells, groupings of a class with their groups and members. State is
// data.json's "stumanager" object: students {usersId, name, clazzId}; seats {id, name, clazzId, rows,
// cols}; seatUsers {id, seatId, usersId, row, col}; groupTypes {id, name, clazzId}; groups {id,
// typeId, name}; groupUsers {id, groupId, usersId}. Class names come from the shared "grades".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import stubserver.SchoolServer.Refusal;

final class StumanagerEndpoints {

    static void register(SchoolServer server) {
        final Store store = server.store;

        // {clazzId, state} -> [{id, name, clazz, rows, cols}]
        server.on("basis/seat/listSeat", req -> {
            store.userOf(req);
            JsonArray out = new JsonArray();
            for (JsonObject s : ofClass(list(store, "seats"), req.str("clazzId"))) {
                JsonObject o = s.deepCopy();
                o.addProperty("clazz", clazzName(store, s.get("clazzId").getAsString()));
                out.add(o);
            }
            return out;
        });

        // {id}: the plan's seated students [{id, usersId, name, username, row, col, seat}]
        server.on("basis/seat/listUsers", req -> {
            store.userOf(req);
            JsonObject seat = byId(list(store, "seats"), req.str("id") != null ? req.str("id") : req.str("seatId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : seatStudents(store, seat)) {
                if (e.getAsJsonObject().get("id").getAsInt() != 0) {
                    out.add(e);
                }
            }
            return out;
        });

        // {id}: every student of the plan's class, seated ones with their record id, row and col, others id 0.
        server.on("basis/seat/listSeatUsers", req -> {
            store.userOf(req);
            return seatStudents(store, byId(list(store, "seats"), req.str("id")));
        });

        // {seatId, users: [{usersId, col, row}]}: places each student in the cell (moving them if seated).
        server.on("basis/seat/setUsers", req -> {
            store.userOf(req);
            JsonObject seat = byId(list(store, "seats"), req.str("seatId"));
            if (seat == null) {
                throw new Refusal(SchoolServer.FAIL, "座位表不存在");
            }
            JsonElement users = req.param().get("users");
            if (users == null || !users.isJsonArray() || users.getAsJsonArray().size() == 0) {
                throw new Refusal(SchoolServer.FAIL, "请选择学生");
            }
            String seatId = seat.get("id").getAsString();
            for (JsonElement e : users.getAsJsonArray()) {
                JsonObject u = e.getAsJsonObject();
                String usersId = str(u, "usersId");
                int row = u.get("row").getAsInt(), col = u.get("col").getAsInt();
                if (row < 1 || col < 1 || row > seat.get("rows").getAsInt() || col > seat.get("cols").getAsInt()) {
                    throw new Refusal(SchoolServer.FAIL, "座位不在座位表内");
                }
                JsonObject student = find(list(store, "students"), "usersId", usersId);
                if (student == null || !student.get("clazzId").getAsString().equals(seat.get("clazzId").getAsString())) {
                    throw new Refusal(SchoolServer.FAIL, "该学生不在本班");
                }
                for (JsonElement r : list(store, "seatUsers")) {
                    JsonObject o = r.getAsJsonObject();
                    if (str(o, "seatId").equals(seatId) && o.get("row").getAsInt() == row
                            && o.get("col").getAsInt() == col && !str(o, "usersId").equals(usersId)) {
                        throw new Refusal(SchoolServer.FAIL, "该座位已有学生");
                    }
                }
                removeWhere(list(store, "seatUsers"), "seatId", seatId, "usersId", usersId);
                JsonObject rec = new JsonObject();
                rec.addProperty("id", Store.nextId(list(store, "seatUsers")));
                rec.addProperty("seatId", seat.get("id").getAsInt());
                rec.addProperty("usersId", usersId);
                rec.addProperty("row", row);
                rec.addProperty("col", col);
                list(store, "seatUsers").add(rec);
            }
            return "设置成功";
        });

        // {ids: [seat record id]}: frees those cells.
        server.on("basis/seat/delUsersByIds", req -> {
            store.userOf(req);
            return removeIds(list(store, "seatUsers"), req);
        });

        // {clazzId, state} -> [{id, clazz, name}]
        server.on("basis/group/listType", req -> {
            store.userOf(req);
            JsonArray out = new JsonArray();
            for (JsonObject t : ofClass(list(store, "groupTypes"), req.str("clazzId"))) {
                JsonObject o = t.deepCopy();
                o.addProperty("clazz", clazzName(store, t.get("clazzId").getAsString()));
                out.add(o);
            }
            return out;
        });

        // {id: grouping id} -> [{id, name, users: [{id, usersId, name}]}]
        server.on("basis/group/listGroupUsers", req -> {
            store.userOf(req);
            String typeId = req.str("id") != null ? req.str("id") : req.str("typeId");
            JsonArray out = new JsonArray();
            for (JsonElement e : list(store, "groups")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "typeId").equals(typeId)) {
                    JsonObject o = new JsonObject();
                    o.add("id", g.get("id"));
                    o.add("name", g.get("name"));
                    o.add("users", members(store, str(g, "id")));
                    out.add(o);
                }
            }
            return out;
        });

        // {groupId} -> {sels: the group's members, all: the class's students (members carry their record id)}
        server.on("basis/group/listSelUsers", req -> {
            store.userOf(req);
            JsonObject group = byId(list(store, "groups"), req.str("groupId"));
            if (group == null) {
                throw new Refusal(SchoolServer.FAIL, "小组不存在");
            }
            JsonArray sels = members(store, str(group, "id"));
            String clazzId = byId(list(store, "groupTypes"), str(group, "typeId")).get("clazzId").getAsString();
            JsonArray all = new JsonArray();
            for (JsonObject s : ofClass(list(store, "students"), clazzId)) {
                JsonObject o = new JsonObject();
                o.add("usersId", s.get("usersId"));
                o.add("name", s.get("name"));
                for (JsonElement m : sels) {
                    if (str(m.getAsJsonObject(), "usersId").equals(str(s, "usersId"))) {
                        o.add("id", m.getAsJsonObject().get("id"));
                    }
                }
                all.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("sels", sels);
            out.add("all", all);
            return out;
        });

        // {groupId, usersIds[]}: a student is in at most one group of a grouping.
        server.on("basis/group/addUsers", req -> {
            store.userOf(req);
            JsonObject group = byId(list(store, "groups"), req.str("groupId"));
            JsonElement ids = req.param().get("usersIds");
            if (group == null) {
                throw new Refusal(SchoolServer.FAIL, "小组不存在");
            }
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                throw new Refusal(SchoolServer.FAIL, "请选择学生");
            }
            Set<String> sameType = new HashSet<>();
            for (JsonElement e : list(store, "groups")) {
                if (str(e.getAsJsonObject(), "typeId").equals(str(group, "typeId"))) {
                    sameType.add(str(e.getAsJsonObject(), "id"));
                }
            }
            for (JsonElement id : ids.getAsJsonArray()) {
                for (JsonElement m : list(store, "groupUsers")) {
                    JsonObject o = m.getAsJsonObject();
                    if (str(o, "usersId").equals(id.getAsString()) && sameType.contains(str(o, "groupId"))) {
                        throw new Refusal(SchoolServer.FAIL, "该学生已在其他小组");
                    }
                }
                JsonObject rec = new JsonObject();
                rec.addProperty("id", Store.nextId(list(store, "groupUsers")));
                rec.addProperty("groupId", group.get("id").getAsInt());
                rec.addProperty("usersId", id.getAsString());
                list(store, "groupUsers").add(rec);
            }
            return "添加成功";
        });

        // {ids: [membership record id]}
        server.on("basis/group/delUsersByIds", req -> {
            store.userOf(req);
            return removeIds(list(store, "groupUsers"), req);
        });

        // {clazzId, name, count}: a new grouping of the class with count groups.
        server.on("createGroup", req -> {
            store.userOf(req);
            String clazzId = req.str("clazzId"), name = req.str("name");
            if (clazzId == null || clazzName(store, clazzId) == null || name == null || name.trim().isEmpty()) {
                throw new Refusal(SchoolServer.FAIL, "请选择班级并填写名称");
            }
            JsonObject type = new JsonObject();
            type.addProperty("id", Store.nextId(list(store, "groupTypes")));
            type.addProperty("name", name);
            type.addProperty("clazzId", Integer.parseInt(clazzId));
            list(store, "groupTypes").add(type);
            for (int i = 1; i <= req.integer("count", 0); i++) {
                JsonObject g = new JsonObject();
                g.addProperty("id", Store.nextId(list(store, "groups")));
                g.add("typeId", type.get("id"));
                g.addProperty("name", i + "组");
                list(store, "groups").add(g);
            }
            return "创建成功";
        });

        // {clazzId, name, rows, cols}: a new empty seating plan.
        server.on("createSeat", req -> {
            store.userOf(req);
            String clazzId = req.str("clazzId"), name = req.str("name");
            int rows = req.integer("rows", 0), cols = req.integer("cols", 0);
            if (clazzId == null || clazzName(store, clazzId) == null || name == null || rows < 1 || cols < 1) {
                throw new Refusal(SchoolServer.FAIL, "请选择班级并填写行列数");
            }
            JsonObject seat = new JsonObject();
            seat.addProperty("id", Store.nextId(list(store, "seats")));
            seat.addProperty("name", name);
            seat.addProperty("clazzId", Integer.parseInt(clazzId));
            seat.addProperty("rows", rows);
            seat.addProperty("cols", cols);
            list(store, "seats").add(seat);
            return seat;
        });

        // The names of the school's classes.
        server.on("classList", req -> {
            store.userOf(req);
            JsonArray out = new JsonArray();
            for (JsonElement g : store.list("grades")) {
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("clazzs")) {
                    out.add(c.getAsJsonObject().get("name"));
                }
            }
            return out;
        });
    }

    static JsonArray list(Store store, String name) {
        if (!store.data.has("stumanager")) {
            store.data.add("stumanager", new JsonObject());
        }
        JsonObject m = store.data.getAsJsonObject("stumanager");
        if (!m.has(name)) {
            m.add(name, new JsonArray());
        }
        return m.getAsJsonArray(name);
    }

    /** Every student of the plan's class: {id (seat record, 0 = unseated), usersId, name, username, row, col, seat}. */
    private static JsonArray seatStudents(Store store, JsonObject seat) {
        if (seat == null) {
            throw new Refusal(SchoolServer.FAIL, "座位表不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : ofClass(list(store, "students"), seat.get("clazzId").getAsString())) {
            JsonObject o = new JsonObject();
            o.addProperty("id", 0);
            o.add("usersId", s.get("usersId"));
            o.add("name", s.get("name"));
            o.add("username", s.get("name"));
            o.addProperty("row", 0);
            o.addProperty("col", 0);
            for (JsonElement r : list(store, "seatUsers")) {
                JsonObject rec = r.getAsJsonObject();
                if (str(rec, "seatId").equals(str(seat, "id")) && str(rec, "usersId").equals(str(s, "usersId"))) {
                    o.add("id", rec.get("id"));
                    o.add("row", rec.get("row"));
                    o.add("col", rec.get("col"));
                    o.addProperty("seat", str(rec, "col") + "/" + str(rec, "row"));
                }
            }
            out.add(o);
        }
        return out;
    }

    /** A group's members: [{id (membership record), usersId, name}]. */
    private static JsonArray members(Store store, String groupId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(store, "groupUsers")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "groupId").equals(groupId)) {
                JsonObject o = new JsonObject();
                o.add("id", m.get("id"));
                o.add("usersId", m.get("usersId"));
                JsonObject s = find(list(store, "students"), "usersId", str(m, "usersId"));
                o.add("name", s == null ? null : s.get("name"));
                out.add(o);
            }
        }
        return out;
    }

    private static String removeIds(JsonArray records, SchoolServer.Req req) {
        JsonElement ids = req.param().get("ids");
        Set<String> wanted = new HashSet<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                wanted.add(id.getAsString());
            }
        }
        int removed = 0;
        for (Iterator<JsonElement> it = records.iterator(); it.hasNext(); ) {
            if (wanted.contains(str(it.next().getAsJsonObject(), "id"))) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            throw new Refusal(SchoolServer.FAIL, "未找到要删除的记录");
        }
        return "删除成功";
    }

    private static void removeWhere(JsonArray records, String k1, String v1, String k2, String v2) {
        for (Iterator<JsonElement> it = records.iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (v1.equals(str(o, k1)) && v2.equals(str(o, k2))) {
                it.remove();
            }
        }
    }

    private static List<JsonObject> ofClass(JsonArray records, String clazzId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : records) {
            if (clazzId == null || clazzId.isEmpty() || clazzId.equals(str(e.getAsJsonObject(), "clazzId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String clazzName(Store store, String clazzId) {
        for (JsonElement g : store.list("grades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("clazzs")) {
                if (str(c.getAsJsonObject(), "clazzId").equals(clazzId)) {
                    return str(c.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    private static JsonObject byId(JsonArray records, String id) {
        return id == null ? null : find(records, "id", id);
    }

    private static JsonObject find(JsonArray records, String key, String value) {
        for (JsonElement e : records) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }
}
