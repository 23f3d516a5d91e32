// Stand-in for the school server: the classroom-evaluation module's endpoints (ClassvaluationService) —
// indicators and score items, the course's students by seat, group or name, evaluations stored per
// student and listed back — and the file store (upload, list, the stored bytes, students' avatars).
// State: data.json's "classevaluation" {events [{id, name, children [{id, name, items [{id, name,
// score}]}]}], scores [{id, teacherId, courseId, usersId, eventId, itemIds, photoIds, remark,
// createTime}], photos [seeded files]}; the class's students, seat plans and groupings are the
// stumanager module's; courses, grades and subjects are shared. Files live in the top-level "files".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import stubserver.SchoolServer.Raw;
import stubserver.SchoolServer.Refusal;
import stubserver.SchoolServer.Req;

final class ClassevaluationEndpoints {

    static void register(final SchoolServer server) throws IOException {
        final Store store = server.store;

        // {courseId}: the indicators of classroom evaluation [{name, children [{id, name}]}].
        server.on("zs/listEventByCourse", req -> {
            store.userOf(req);
            course(store, req);
            return events(store, "classevaluation", false);
        });

        // {eventId, state}: the score items of a sub-indicator (of either evaluation module) [{id, name, score}].
        server.on("zs/listItem", req -> {
            store.userOf(req);
            JsonObject child = child(store, req.str("eventId"));
            if (child == null) {
                throw new Refusal(SchoolServer.FAIL, "指标不存在");
            }
            return child.get("items");
        });

        // {courseId}: the seat plans of the course's class [{id, name, rows, cols}].
        server.on("basis/seat/listSeatByCourse", req -> {
            store.userOf(req);
            return ofClass(StumanagerEndpoints.list(store, "seats"), course(store, req).get("clazzId"));
        });

        // {courseId}: the groupings of the course's class [{id, name}].
        server.on("basis/group/listTypeByCourse", req -> {
            store.userOf(req);
            return ofClass(StumanagerEndpoints.list(store, "groupTypes"), course(store, req).get("clazzId"));
        });

        // {courseId}: the class's students with the points they got in this course [{id, usersId, studentId, name, score}].
        server.on("zs/listStudentByCourseId", req -> {
            store.userOf(req);
            JsonObject course = course(store, req);
            JsonArray out = new JsonArray();
            for (JsonElement e : ofClass(StumanagerEndpoints.list(store, "students"), course.get("clazzId"))) {
                JsonObject s = e.getAsJsonObject();
                float score = 0;
                for (JsonElement r : list(store, "scores")) {
                    JsonObject rec = r.getAsJsonObject();
                    if (str(rec, "courseId").equals(str(course, "id")) && str(rec, "usersId").equals(str(s, "usersId"))) {
                        for (JsonElement item : rec.getAsJsonArray("itemIds")) {
                            score += item(store, item.getAsString()).get("score").getAsFloat();
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.add("id", s.get("usersId"));
                o.add("usersId", s.get("usersId"));
                o.add("studentId", s.get("usersId"));
                o.add("name", s.get("name"));
                o.addProperty("score", points(score));
                out.add(o);
            }
            return out;
        });

        // {eventId, courseId, usersIds[], photoIds[], itemIds[], remark}: one record per student.
        server.on("zs/addClazzScores", req -> {
            JsonObject teacher = store.userOf(req);
            JsonObject course = course(store, req);
            return addScores(store, "classevaluation", teacher, req, "courseId", course.get("id"));
        });

        // {page, pageSize, clazzId, sdate, edate}: the signed-in teacher's records, newest first.
        server.on("zs/listClazzScoreFromMy", req -> {
            JsonObject teacher = store.userOf(req);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : list(store, "scores")) {
                JsonObject rec = e.getAsJsonObject();
                JsonObject course = store.find("courses", "id", str(rec, "courseId"));
                if (str(rec, "teacherId").equals(str(teacher, "id")) && inFilter(req, rec, str(course, "clazzId"))) {
                    JsonObject o = describe(store, rec);
                    o.addProperty("course", clazzName(store, str(course, "clazzId")) + " " + subjectName(store, str(course, "subjectId")));
                    hits.add(0, o);
                }
            }
            return page(req, hits);
        });

        // No param: the classes the signed-in teacher has courses in [{clazzId, gradeName, name}].
        server.on("basis/pub/listMyTeaClazz", req -> {
            JsonObject teacher = store.userOf(req);
            JsonArray out = new JsonArray();
            for (JsonElement g : store.list("grades")) {
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("clazzs")) {
                    String clazzId = str(c.getAsJsonObject(), "clazzId");
                    for (JsonElement course : store.list("courses")) {
                        if (str(course.getAsJsonObject(), "clazzId").equals(clazzId)
                                && str(course.getAsJsonObject(), "teacherId").equals(str(teacher, "id"))) {
                            JsonObject o = new JsonObject();
                            String gradeName = str(g.getAsJsonObject(), "name");
                            o.addProperty("clazzId", Integer.parseInt(clazzId));
                            o.addProperty("gradeName", gradeName);
                            o.addProperty("name", str(c.getAsJsonObject(), "name").replace(gradeName, "").replaceAll("班$", ""));
                            out.add(o);
                            break;
                        }
                    }
                }
            }
            return out;
        });

        // Multipart: part param {"module"}, part file. Keeps the bytes, served at the returned path.
        server.on("file/uploadFile", req -> {
            store.userOf(req);
            if (req.files.isEmpty()) {
                throw new Refusal(SchoolServer.FAIL, "没有文件");
            }
            SchoolServer.Part part = req.files.get(0);
            String module = req.str("module") == null ? "file" : req.str("module");
            String name = part.filename == null ? UUID.randomUUID().toString() : part.filename;
            JsonObject file = new JsonObject();
            file.addProperty("id", store.nextId("files"));
            file.addProperty("name", name);
            file.addProperty("path", "upload/" + module + "/" + name);
            store.list("files").add(file);
            serveBytes(server, file.get("path").getAsString(), part.type, part.data);
            return file;
        });

        // {ids}: the stored files [{id, name, path}].
        server.on("file/listFile", req -> {
            store.userOf(req);
            JsonArray out = new JsonArray();
            JsonElement ids = req.param().get("ids");
            for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                JsonObject file = store.find("files", "id", id.getAsString());
                if (file != null) {
                    out.add(file);
                }
            }
            return out;
        });

        // Seeded photos join the file store, their bytes a picture made from the path.
        for (JsonElement e : list(store, "photos")) {
            JsonObject f = e.getAsJsonObject();
            if (store.find("files", "id", str(f, "id")) == null) {
                store.list("files").add(f);
            }
            serveBytes(server, str(f, "path"), "image/png", png(new Color(str(f, "path").hashCode() | 0x404040)));
        }

        // GET basis/pub/un/getHead/<student>: a picture made for each student.
        for (JsonElement e : StumanagerEndpoints.list(store, "students")) {
            String id = str(e.getAsJsonObject(), "usersId");
            serveBytes(server, "basis/pub/un/getHead/" + id, "image/png", png(new Color(id.hashCode() | 0x404040)));
        }
    }

    /** The module's top-level object in data.json, created when missing. */
    static JsonArray list(Store store, String module, String name) {
        if (!store.data.has(module)) {
            store.data.add(module, new JsonObject());
        }
        JsonObject m = store.data.getAsJsonObject(module);
        if (!m.has(name)) {
            m.add(name, new JsonArray());
        }
        return m.getAsJsonArray(name);
    }

    private static JsonArray list(Store store, String name) {
        return list(store, "classevaluation", name);
    }

    /** The module's indicators, with or without their sub-indicators' items. */
    static JsonArray events(Store store, String module, boolean withItems) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(store, module, "events")) {
            JsonObject ev = e.getAsJsonObject().deepCopy();
            for (JsonElement c : ev.getAsJsonArray("children")) {
                if (!withItems) {
                    c.getAsJsonObject().remove("items");
                }
            }
            out.add(ev);
        }
        return out;
    }

    /** A sub-indicator of either evaluation module, by id. */
    static JsonObject child(Store store, String id) {
        for (String module : new String[]{"classevaluation", "moralevaluation"}) {
            for (JsonElement e : list(store, module, "events")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                    if (str(c.getAsJsonObject(), "id").equals(id)) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The indicator a sub-indicator belongs to. */
    private static JsonObject parent(Store store, String childId) {
        for (String module : new String[]{"classevaluation", "moralevaluation"}) {
            for (JsonElement e : list(store, module, "events")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                    if (str(c.getAsJsonObject(), "id").equals(childId)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject item(Store store, String id) {
        for (String module : new String[]{"classevaluation", "moralevaluation"}) {
            for (JsonElement e : list(store, module, "events")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                    for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                        if (str(i.getAsJsonObject(), "id").equals(id)) {
                            return i.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stores one record per student of usersIds after the checks the server makes: a known
     * sub-indicator, at least one student, at least one of its items.
     */
    static String addScores(Store store, String module, JsonObject teacher, Req req, String key, JsonElement value) {
        JsonObject child = child(store, req.str("eventId"));
        JsonArray users = array(req, "usersIds"), items = array(req, "itemIds");
        if (child == null) {
            throw new Refusal(SchoolServer.FAIL, "请选择指标项");
        }
        if (users.size() == 0) {
            throw new Refusal(SchoolServer.FAIL, "请选择人员");
        }
        if (items.size() == 0) {
            throw new Refusal(SchoolServer.FAIL, "请选择加减分项目");
        }
        for (JsonElement i : items) {
            if (!child.getAsJsonArray("items").contains(item(store, i.getAsString()))) {
                throw new Refusal(SchoolServer.FAIL, "加减分项目不属于该指标");
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonElement u : users) {
            JsonObject rec = new JsonObject();
            rec.addProperty("id", Store.nextId(list(store, module, "scores")));
            rec.add("teacherId", teacher.get("id"));
            rec.add(key, value);
            rec.addProperty("usersId", u.getAsString());
            rec.addProperty("eventId", str(child, "id"));
            rec.add("itemIds", items);
            rec.add("photoIds", array(req, "photoIds"));
            rec.addProperty("remark", req.str("remark") == null ? "" : req.str("remark"));
            rec.addProperty("createTime", now);
            list(store, module, "scores").add(rec);
        }
        return "添加成功";
    }

    /** A stored record as the lists show it: {createTime, name, event1, event2, item, remark, photos [{id}]}. */
    static JsonObject describe(Store store, JsonObject rec) {
        JsonObject o = new JsonObject();
        o.add("id", rec.get("id"));
        o.add("createTime", rec.get("createTime"));
        JsonObject student = null;
        for (JsonElement s : StumanagerEndpoints.list(store, "students")) {
            if (str(s.getAsJsonObject(), "usersId").equals(str(rec, "usersId"))) {
                student = s.getAsJsonObject();
            }
        }
        o.add("name", student == null ? rec.get("usersId") : student.get("name"));
        o.add("event1", parent(store, str(rec, "eventId")).get("name"));
        o.add("event2", child(store, str(rec, "eventId")).get("name"));
        StringBuilder text = new StringBuilder();
        for (JsonElement i : rec.getAsJsonArray("itemIds")) {
            JsonObject item = item(store, i.getAsString());
            float score = item.get("score").getAsFloat();
            text.append(text.length() == 0 ? "" : "；").append(str(item, "name"))
                    .append("(").append(score > 0 ? "+" : "").append(points(score)).append(")");
        }
        o.addProperty("item", text.toString());
        o.add("remark", rec.get("remark"));
        JsonArray photos = new JsonArray();
        for (JsonElement p : rec.getAsJsonArray("photoIds")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", p.getAsString());
            photos.add(photo);
        }
        o.add("photos", photos);
        return o;
    }

    /** Filter by class and by the day part of createTime ("yyyy-MM-dd" or "yyyy/MM/dd" bounds). */
    static boolean inFilter(Req req, JsonObject rec, String clazzId) {
        String day = str(rec, "createTime").substring(0, 10);
        String from = req.str("sdate"), to = req.str("edate"), clazz = req.str("clazzId");
        return (clazz == null || clazz.isEmpty() || clazz.equals(clazzId))
                && (from == null || from.isEmpty() || day.compareTo(from.replace('/', '-')) >= 0)
                && (to == null || to.isEmpty() || day.compareTo(to.replace('/', '-')) <= 0);
    }

    /** {total, list}: page (from 1) of pageSize rows. */
    static JsonObject page(Req req, List<JsonObject> hits) {
        int size = req.integer("pageSize", 10), from = (req.integer("page", 1) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, hits.size()); i++) {
            rows.add(hits.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", hits.size());
        out.add("list", rows);
        return out;
    }

    private static JsonObject course(Store store, Req req) {
        JsonObject course = req.str("courseId") == null ? null : store.find("courses", "id", req.str("courseId"));
        if (course == null) {
            throw new Refusal(SchoolServer.FAIL, "课程不存在");
        }
        return course;
    }

    private static JsonArray ofClass(JsonArray records, JsonElement clazzId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            if (str(e.getAsJsonObject(), "clazzId").equals(clazzId.getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    static String clazzName(Store store, String clazzId) {
        for (JsonElement g : store.list("grades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("clazzs")) {
                if (str(c.getAsJsonObject(), "clazzId").equals(clazzId)) {
                    return str(c.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    private static String subjectName(Store store, String subjectId) {
        JsonObject s = store.find("subjects", "subjectId", subjectId);
        return s == null ? null : str(s, "name");
    }

    static JsonArray array(Req req, String key) {
        JsonElement v = req.param().get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    private static String points(float score) {
        return score == (int) score ? String.valueOf((int) score) : String.valueOf(score);
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static void serveBytes(SchoolServer server, String path, String type, final byte[] data) {
        final String contentType = type == null ? "application/octet-stream" : type;
        server.on(path, req -> new Raw(contentType, data));
    }

    static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
