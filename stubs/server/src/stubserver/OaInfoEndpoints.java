// Stand-in for the school server: the office module's information endpoints (OAHttpService) — messages
// (oa/msg: notices sent to chosen people, and system messages; each recipient's copy is a receipt),
// announcements (oa/notice), news (oa/news), the dictionary (oa/dic/listByCode), the school calendar
// (oa/cal/curr), the week and course look-ups of the timetable, and the organisation tree of people.
// State: data.json's "oainfo" {files [seeded attachments], messages [{id, type 1 system|2 notice, title,
// content, state 0 draft|1 sent, userId, createTime, userIds, imageIds, fileIds}], receipts [{msgId,
// userId, read}], notices and news [{id, (type,) title, content, state 0|1|2 pinned, userId, createTime,
// imageIds, fileIds}], calendars [{id, name, attachId}]}; "dics" {code: [{id, name}]} (shared by every
// dictionary code); departments, people, users, grades, subjects and courses are shared. Files uploaded
// through file/uploadFile live in the top-level "files".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import stubserver.SchoolServer.Raw;
import stubserver.SchoolServer.Refusal;
import stubserver.SchoolServer.Req;

final class OaInfoEndpoints {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final Store store;

    private OaInfoEndpoints(Store store) {
        this.store = store;
    }

    static void register(final SchoolServer server) throws IOException {
        final Store store = server.store;
        final OaInfoEndpoints o = new OaInfoEndpoints(store);

        // Seeded attachments join the file store; their bytes are made from the name.
        for (JsonElement e : o.list("files")) {
            JsonObject f = e.getAsJsonObject();
            if (store.find("files", "id", f.get("id").getAsString()) == null) {
                store.list("files").add(f);
            }
            final byte[] bytes = bytes(f.get("name").getAsString());
            final String type = f.get("name").getAsString().endsWith(".png") ? "image/png" : "application/octet-stream";
            server.on(f.get("path").getAsString(), req -> new Raw(type, bytes));
        }

        // ---- messages: {type} counts of the user's received ones {sum, noread, read}
        server.on("oa/msg/count", req -> {
            JsonObject me = store.userOf(req);
            int sum = 0, read = 0;
            for (JsonObject r : o.received(me, req.integer("type", 0))) {
                sum++;
                read += r.get("read").getAsBoolean() ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("sum", sum);
            out.addProperty("noread", sum - read);
            out.addProperty("read", read);
            return out;
        });

        // {page, pageSize, type}: the sent messages of that type the user received, newest first.
        server.on("oa/msg/receive", req -> {
            JsonObject me = store.userOf(req);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : o.received(me, req.integer("type", 0))) {
                out.add(o.entity(o.item("messages", r.get("msgId").getAsInt()), "messages"));
            }
            out.sort(Comparator.comparing((JsonObject m) -> m.get("createTime").getAsString()).reversed());
            return page(req, out);
        });

        // {ids}: removes the user's copies of those messages.
        server.on("oa/msg/receive/del", req -> {
            JsonObject me = store.userOf(req);
            List<Integer> ids = ints(req.param().get("ids"));
            for (Iterator<JsonElement> it = o.list("receipts").iterator(); it.hasNext(); ) {
                JsonObject r = it.next().getAsJsonObject();
                if (r.get("userId").equals(me.get("id")) && ids.contains(r.get("msgId").getAsInt())) {
                    it.remove();
                }
            }
            return "删除成功";
        });

        // {page, pageSize, searchState (-1 all), searchStr}: the notices the user wrote, newest first.
        server.on("oa/msg/sendAll", req -> {
            JsonObject me = store.userOf(req);
            int state = req.integer("searchState", -1);
            String search = req.str("searchStr") == null ? "" : req.str("searchStr");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : o.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("type").getAsInt() == 2 && m.get("userId").equals(me.get("id"))
                        && (state == -1 || m.get("state").getAsInt() == state) && m.get("title").getAsString().contains(search)) {
                    out.add(o.entity(m, "messages"));
                }
            }
            out.sort(Comparator.comparing((JsonObject m) -> m.get("id").getAsInt()).reversed());
            return page(req, out);
        });

        // {ids}: deletes the user's own notices, and every recipient's copy.
        server.on("oa/msg/send/del", req -> {
            JsonObject me = store.userOf(req);
            for (int id : ints(req.param().get("ids"))) {
                JsonObject m = o.own("messages", id, me);
                m.addProperty("state", 0);
                o.deliver(m);
                o.list("messages").remove(m);
            }
            return "删除成功";
        });

        // {title, content, state "0"|"1", tableId, tableName, userIds, imageIds, fileIds, removeIds}
        server.on("oa/msg/add", req -> {
            JsonObject me = store.userOf(req);
            JsonObject m = o.create("messages", me, req);
            m.addProperty("type", 2);
            o.write(m, req);
            o.deliver(m);
            return o.entity(m, "messages");
        });

        // The same with the id; the recipients become exactly userIds.
        server.on("oa/msg/update", req -> {
            JsonObject m = o.own("messages", req.integer("id", 0), store.userOf(req));
            o.write(m, req);
            o.deliver(m);
            return o.entity(m, "messages");
        });

        // {id}: sends a draft to its recipients.
        server.on("oa/msg/publish", req -> {
            JsonObject m = o.own("messages", req.integer("id", 0), store.userOf(req));
            m.addProperty("state", 1);
            o.deliver(m);
            return o.entity(m, "messages");
        });

        // {id}: takes a sent notice back to draft; the recipients no longer see it.
        server.on("oa/msg/cancel", req -> {
            JsonObject m = o.own("messages", req.integer("id", 0), store.userOf(req));
            m.addProperty("state", 0);
            o.deliver(m);
            return o.entity(m, "messages");
        });

        // ---- announcements and news
        for (final String kind : new String[]{"notices", "news"}) {
            final String path = kind.equals("notices") ? "oa/notice/" : "oa/news/";

            // {page, pageSize, states ([] all), searchStr?, types? ([] all)}: pinned first, then newest.
            server.on(path + "list", req -> {
                store.userOf(req);
                List<Integer> states = ints(req.param().get("states")), types = ints(req.param().get("types"));
                String search = req.str("searchStr") == null ? "" : req.str("searchStr");
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : o.list(kind)) {
                    JsonObject m = e.getAsJsonObject();
                    if ((states.isEmpty() || states.contains(m.get("state").getAsInt()))
                            && (types.isEmpty() || types.contains(m.get("type").getAsInt()))
                            && m.get("title").getAsString().contains(search)) {
                        out.add(o.entity(m, kind));
                    }
                }
                out.sort(Comparator.comparing((JsonObject m) -> m.get("state").getAsInt() == 2)
                        .thenComparing(m -> m.get("id").getAsInt()).reversed());
                return page(req, out);
            });

            // {title, content, (type,) imageIds, fileIds, removeIds}: a new unpublished item.
            server.on(path + "add", req -> {
                JsonObject m = o.create(kind, store.userOf(req), req);
                o.write(m, req);
                return o.entity(m, kind);
            });

            server.on(path + "update", req -> {
                store.userOf(req);
                JsonObject m = o.item(kind, req.integer("id", 0));
                o.write(m, req);
                return o.entity(m, kind);
            });

            // {ids, state 0 unpublished|1 published|2 pinned}
            server.on(path + "publish", req -> {
                store.userOf(req);
                int state = req.integer("state", -1);
                if (state < 0 || state > 2) {
                    throw new Refusal(SchoolServer.FAIL, "状态不正确");
                }
                for (int id : ints(req.param().get("ids"))) {
                    o.item(kind, id).addProperty("state", state);
                }
                return "操作成功";
            });

            server.on(path + "del", req -> {
                store.userOf(req);
                for (int id : ints(req.param().get("ids"))) {
                    o.list(kind).remove(o.item(kind, id));
                }
                return "删除成功";
            });
        }

        // {page, pageSize, searchStr}: the published announcements {list [NotificationEntity], hasNextPage}.
        server.on("oa/news/msgList", req -> {
            store.userOf(req);
            List<JsonObject> rows = new ArrayList<>();
            String search = req.str("searchStr") == null ? "" : req.str("searchStr");
            for (JsonElement e : o.list("notices")) {
                JsonObject m = o.entity(e.getAsJsonObject(), "notices");
                if (m.get("state").getAsInt() > 0 && m.get("title").getAsString().contains(search)) {
                    m.add("usersName", m.get("userName"));
                    m.add("creatTime", m.get("createTime"));
                    rows.add(m);
                }
            }
            rows.sort(Comparator.comparing((JsonObject m) -> m.get("id").getAsInt()).reversed());
            JsonObject out = page(req, rows);
            out.addProperty("hasNextPage", Math.max(1, req.integer("page", 1)) < out.get("totalPage").getAsInt());
            return out;
        });

        // {code}: the dictionary's entries [{id, name}] (news-type; the request forms' codes kept under
        // "oaRequest" too, see OaRequestEndpoints).
        server.on("oa/dic/listByCode", req -> {
            store.userOf(req);
            JsonObject requests = store.data.has("oaRequest") ? store.data.getAsJsonObject("oaRequest") : new JsonObject();
            for (JsonElement dics : new JsonElement[]{store.data.get("dics"), requests.get("dics")}) {
                if (dics != null && dics.getAsJsonObject().has(String.valueOf(req.str("code")))) {
                    return dics.getAsJsonObject().get(req.str("code"));
                }
            }
            return new JsonArray();
        });

        // {}: the school calendar of now {attachId}, its picture a file of the file store.
        server.on("oa/cal/curr", req -> {
            store.userOf(req);
            JsonArray cals = o.list("calendars");
            if (cals.size() == 0) {
                throw new Refusal(SchoolServer.FAIL, "暂无校历");
            }
            return cals.get(cals.size() - 1);
        });

        // ---- timetable: {sdate "yyyy/MM/dd"}: the week (Monday..Sunday) holding that day [{name, date, isCurDay}].
        server.on("basis/pub/getWeeks", req -> {
            store.userOf(req);
            LocalDate monday = o.day(req.str("sdate")).with(DayOfWeek.MONDAY);
            JsonArray out = new JsonArray();
            for (int i = 0; i < 7; i++) {
                JsonObject d = new JsonObject();
                d.addProperty("name", WEEK[i]);
                d.addProperty("date", monday.plusDays(i).format(DAY));
                d.addProperty("isCurDay", monday.plusDays(i).equals(LocalDate.now()));
                out.add(d);
            }
            return out;
        });

        // {courseId}: the course, dated this week.
        server.on("basis/pub/getCourseInfo", req -> {
            store.userOf(req);
            JsonObject course = store.find("courses", "id", String.valueOf(req.integer("courseId", 0)));
            if (course == null) {
                throw new Refusal(SchoolServer.FAIL, "课程不存在");
            }
            return o.course(course, LocalDate.now().with(DayOfWeek.MONDAY).plusDays(course.get("week").getAsInt() - 1));
        });

        // {sdate, edate ("yyyy-MM-dd"), gradeId?, clazzId?, subjectId?}: the whole school's courses of each day
        // of the range [{day, week, numofdays [{numofday, list [course as getCourseInfo]}]}], days as "yyyy-MM-dd".
        server.on("basis/pub/listCourse", req -> {
            store.userOf(req);
            JsonArray out = new JsonArray();
            for (LocalDate d = o.day(req.str("sdate")); !d.isAfter(o.day(req.str("edate"))) && out.size() < 366; d = d.plusDays(1)) {
                TreeMap<Integer, JsonArray> sections = new TreeMap<>();
                for (JsonElement e : store.list("courses")) {
                    JsonObject c = e.getAsJsonObject();
                    String[] clazz = o.clazz(c.get("clazzId").getAsInt());
                    if (c.get("week").getAsInt() == d.getDayOfWeek().getValue() && meets(req, "gradeId", clazz[2])
                            && meets(req, "clazzId", c.get("clazzId").getAsString()) && meets(req, "subjectId", c.get("subjectId").getAsString())) {
                        JsonObject course = o.course(c, d);
                        course.addProperty("day", d.toString());   // yyyy-MM-dd, as the app sends the range
                        sections.computeIfAbsent(c.get("section").getAsInt(), k -> new JsonArray()).add(course);
                    }
                }
                JsonArray numofdays = new JsonArray();
                for (Map.Entry<Integer, JsonArray> s : sections.entrySet()) {
                    JsonObject n = new JsonObject();
                    n.addProperty("numofday", s.getKey());
                    n.add("list", s.getValue());
                    numofdays.add(n);
                }
                JsonObject day = new JsonObject();
                day.addProperty("day", d.toString());
                day.addProperty("week", d.getDayOfWeek().getValue());
                day.add("numofdays", numofdays);
                out.add(day);
            }
            return out;
        });

        // {username}: the account's avatar address (basis/pub/un/getHead/<user id>, a picture made for each user).
        for (JsonElement e : store.list("users")) {
            final byte[] head = bytes("head" + e.getAsJsonObject().get("id").getAsString() + ".png");
            server.on("basis/pub/un/getHead/" + e.getAsJsonObject().get("id").getAsString(), req -> new Raw("image/png", head));
        }
        server.on("basis/pub/un/getHeadUrl", req -> {
            JsonObject user = store.find("users", "account", String.valueOf(req.str("username")));
            if (user == null) {
                throw new Refusal(SchoolServer.FAIL, "用户不存在");
            }
            return "basis/pub/un/getHead/" + user.get("id").getAsString();
        });

        // {}: the organisation as a flat tree: the school first, departments (pId their parent) and people
        // (id their user id, pId their department) [{id, pId, name, type "depart"|"user"}].
        server.on("basis/pub/listDepartUsers", req -> {
            store.userOf(req);
            JsonArray out = new JsonArray();
            out.add(node("0", -1, "全校", "depart"));
            for (JsonElement e : store.list("departments")) {
                JsonObject d = e.getAsJsonObject();
                out.add(node(d.get("id").getAsString(), d.get("pid").getAsInt(), d.get("name").getAsString(), "depart"));
            }
            for (JsonElement e : store.list("people")) {
                JsonObject p = e.getAsJsonObject();
                out.add(node(p.get("userId").getAsString(), p.get("departId").getAsInt(), p.get("name").getAsString(), "user"));
            }
            return out;
        });
    }

    /**
     * basis/pub/myCourse as the timetable screens ask it ({sdate, edate}): numofday is the section
     * number (0 early study, 1.. lessons), with the weekday, the "yyyy/MM/dd" day, grade and teacher.
     * Roll call asks with {startDate, endDate} and keeps the section's name (ClassnameEndpoints).
     */
    static JsonObject myCourse(Req req, Store store, JsonObject course, LocalDate day, JsonObject lesson) {
        return req.param().has("sdate") ? timetable(store, course, day, lesson) : lesson;
    }

    private static JsonObject timetable(Store store, JsonObject course, LocalDate day, JsonObject lesson) {
        OaInfoEndpoints o = new OaInfoEndpoints(store);
        JsonObject teacher = store.find("users", "id", course.get("teacherId").getAsString());
        lesson.add("numofday", course.get("section"));
        lesson.add("week", course.get("week"));
        lesson.addProperty("day", day == null ? "" : day.format(DAY));
        lesson.addProperty("grade", o.clazz(course.get("clazzId").getAsInt())[0]);
        lesson.addProperty("teacherName", teacher == null ? "" : teacher.get("name").getAsString());
        return lesson;
    }

    // ---- state

    private JsonArray list(String name) {
        return ClassevaluationEndpoints.list(store, "oainfo", name);
    }

    private JsonObject item(String kind, int id) {
        for (JsonElement e : list(kind)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(SchoolServer.FAIL, "信息不存在");
    }

    private JsonObject own(String kind, int id, JsonObject me) {
        JsonObject m = item(kind, id);
        if (!m.get("userId").equals(me.get("id"))) {
            throw new Refusal(SchoolServer.FAIL, "只能操作自己发送的信息");
        }
        return m;
    }

    private JsonObject create(String kind, JsonObject me, Req req) {
        int id = 0;
        for (JsonElement e : list(kind)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", id + 1);
        m.addProperty("state", 0);
        m.add("userId", me.get("id"));
        m.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")));
        m.add("imageIds", new JsonArray());
        m.add("fileIds", new JsonArray());
        list(kind).add(m);
        return m;
    }

    /** Takes what the form sends: title (required), content (at most 1000), type, state, recipients, attachments. */
    private void write(JsonObject m, Req req) {
        String title = req.str("title") == null ? "" : req.str("title").trim();
        String content = req.str("content") == null ? "" : req.str("content");
        if (title.isEmpty()) {
            throw new Refusal(SchoolServer.FAIL, "标题不能为空");
        }
        if (content.length() > 1000) {
            throw new Refusal(SchoolServer.FAIL, "内容不可超过1000字符");
        }
        m.addProperty("title", title);
        m.addProperty("content", content);
        if (req.param().has("type")) {
            m.addProperty("type", req.integer("type", 0));
        }
        if (req.param().has("userIds")) {
            if (ints(req.param().get("userIds")).isEmpty()) {
                throw new Refusal(SchoolServer.FAIL, "请选择接收人");
            }
            m.addProperty("state", req.integer("state", 0) == 1 ? 1 : 0);
            m.add("userIds", req.param().get("userIds"));
        }
        List<Integer> removed = ints(req.param().get("removeIds"));
        for (String key : new String[]{"imageIds", "fileIds"}) {
            JsonArray kept = new JsonArray();
            for (int id : ints(req.param().get(key))) {
                if (!removed.contains(id) && store.find("files", "id", String.valueOf(id)) != null) {
                    kept.add(id);
                }
            }
            m.add(key, kept);
        }
    }

    /** A sent message is in each recipient's list; a draft in no one's. Existing copies keep their read mark. */
    private void deliver(JsonObject m) {
        int id = m.get("id").getAsInt();
        List<Integer> to = m.get("state").getAsInt() == 1 ? ints(m.get("userIds")) : new ArrayList<>();
        for (Iterator<JsonElement> it = list("receipts").iterator(); it.hasNext(); ) {
            JsonObject r = it.next().getAsJsonObject();
            if (r.get("msgId").getAsInt() == id && !to.remove((Integer) r.get("userId").getAsInt())) {
                it.remove();
            }
        }
        for (int user : to) {
            JsonObject r = new JsonObject();
            r.addProperty("msgId", id);
            r.addProperty("userId", user);
            r.addProperty("read", false);
            list("receipts").add(r);
        }
    }

    /** The user's copies of sent messages of the type. */
    private List<JsonObject> received(JsonObject me, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("receipts")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").equals(me.get("id"))) {
                JsonObject m = item("messages", r.get("msgId").getAsInt());
                if (m.get("type").getAsInt() == type && m.get("state").getAsInt() == 1) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** MessageEntity: {id, title, content, createTime, userName, state, type, typeStr, imgs, files, users}. */
    private JsonObject entity(JsonObject m, String kind) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "title", "content", "createTime", "state"}) {
            out.add(k, m.get(k));
        }
        JsonObject author = store.find("users", "id", m.get("userId").getAsString());
        JsonObject person = store.find("people", "userId", m.get("userId").getAsString());
        out.addProperty("userName", author != null ? author.get("name").getAsString() : person != null ? person.get("name").getAsString() : "");
        out.addProperty("type", m.has("type") ? m.get("type").getAsInt() : 0);
        if (kind.equals("news")) {
            JsonElement types = store.data.has("dics") ? store.data.getAsJsonObject("dics").get("news-type") : null;
            for (JsonElement t : types == null ? new JsonArray() : types.getAsJsonArray()) {
                if (t.getAsJsonObject().get("id").getAsString().equals(String.valueOf(out.get("type").getAsInt()))) {
                    out.add("typeStr", t.getAsJsonObject().get("name"));
                }
            }
        }
        out.add("imgs", annexes(m.get("imageIds")));
        out.add("files", annexes(m.get("fileIds")));
        if (m.has("userIds")) {
            JsonArray users = new JsonArray();
            for (int id : ints(m.get("userIds"))) {
                JsonObject p = store.find("people", "userId", String.valueOf(id));
                if (p != null) {
                    users.add(node(String.valueOf(id), p.get("departId").getAsInt(), p.get("name").getAsString(), "user"));
                }
            }
            out.add("users", users);
        }
        return out;
    }

    /** AnnexEntity {id, fileId, name, path} for each stored file. */
    private JsonArray annexes(JsonElement ids) {
        JsonArray out = new JsonArray();
        for (int id : ints(ids)) {
            JsonObject f = store.find("files", "id", String.valueOf(id));
            if (f != null) {
                JsonObject a = f.deepCopy();
                a.addProperty("fileId", id);
                out.add(a);
            }
        }
        return out;
    }

    /** {grade name, class name, grade id} of a class. */
    private String[] clazz(int clazzId) {
        for (JsonElement g : store.list("grades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("clazzs")) {
                if (c.getAsJsonObject().get("clazzId").getAsInt() == clazzId) {
                    return new String[]{g.getAsJsonObject().get("name").getAsString(), c.getAsJsonObject().get("name").getAsString(),
                            g.getAsJsonObject().get("gradeId").getAsString()};
                }
            }
        }
        return new String[]{"", "", ""};
    }

    /** MyCourseEntity of a course on the day: {id, clazzId, clazz, subject} and the timetable's fields. */
    private JsonObject course(JsonObject course, LocalDate day) {
        JsonObject out = new JsonObject();
        out.add("id", course.get("id"));
        out.add("clazzId", course.get("clazzId"));
        out.addProperty("clazz", clazz(course.get("clazzId").getAsInt())[1]);
        JsonObject subject = store.find("subjects", "subjectId", course.get("subjectId").getAsString());
        out.addProperty("subject", subject == null ? course.get("name").getAsString() : subject.get("name").getAsString());
        return timetable(store, course, day, out);
    }

    /** A filter the request leaves empty, or one the value meets. */
    private static boolean meets(Req req, String key, String value) {
        String want = req.str(key);
        return want == null || want.isEmpty() || want.equals(value);
    }

    private LocalDate day(String s) {
        try {
            return LocalDate.parse(s.replace('-', '/'), DAY);
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    // ---- helpers

    /** MessageListEntity {totalPage, list} of the requested page. */
    private static JsonObject page(Req req, List<JsonObject> rows) {
        int size = Math.max(1, req.integer("pageSize", 10)), page = Math.max(1, req.integer("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalPage", (rows.size() + size - 1) / size);
        out.add("list", list);
        return out;
    }

    private static List<Integer> ints(JsonElement a) {
        List<Integer> out = new ArrayList<>();
        if (a != null && a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) {
                try {
                    out.add(e.getAsInt());
                } catch (RuntimeException ignored) {
                    // not a number: no such id
                }
            }
        }
        return out;
    }

    private static JsonObject node(String id, int pId, String name, String type) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("pId", pId);
        n.addProperty("name", name);
        n.addProperty("type", type);
        return n;
    }

    /** A picture for .png/.jpg names, else text naming the file. */
    private static byte[] bytes(String name) throws IOException {
        if (!name.endsWith(".png") && !name.endsWith(".jpg")) {
            return ("文件：" + name).getBytes(StandardCharsets.UTF_8);
        }
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, new Color(name.hashCode() | 0x404040).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
