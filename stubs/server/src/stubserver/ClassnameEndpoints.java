// Stand-in for the school server: the roll-call module's endpoints (classname ClassNameHttpService) —
// card swipes, attendance records with each student's status by name and by seat, reports counted
// from the records — and the grade/class, subject, timetable and seat-plan look-ups it makes.
// State: data.json's "classname" (cards {usersId, date, time}; records {id, clazzId, subjectId, num, day,
// courseId, users [{id, usersId, status, remark}]}), the school's students and seat plans kept under
// "stumanager" (students, seats, seatUsers), and the shared grades, subjects and courses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.SchoolServer.Refusal;
import stubserver.SchoolServer.Req;

final class ClassnameEndpoints {

    /** Status codes 0..5 as the app's status popup sends them. */
    static final String[] STATUS = {"早退", "请假", "病假", "迟到", "正常", "旷课"};
    static final int NORMAL = 4;

    private final Store store;
    private final JsonObject data;

    private ClassnameEndpoints(Store store) {
        this.store = store;
        this.data = store.data.getAsJsonObject("classname");
    }

    static void register(SchoolServer server) {
        final Store store = server.store;
        ClassnameEndpoints c = new ClassnameEndpoints(store);

        // {clazzId}: the class's card swipes, latest first (0 or none: every class).
        server.on("attend/card/list", req -> {
            c.login(req);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : c.list("cards")) {
                JsonObject card = e.getAsJsonObject();
                JsonObject student = c.student(card.get("usersId").getAsString());
                if (c.matches(req, "clazzId", student.get("clazzId"))) {
                    JsonObject row = new JsonObject();
                    row.add("name", student.get("name"));
                    row.addProperty("clazzName", c.clazzName(student.get("clazzId").getAsInt()));
                    row.add("date", card.get("date"));
                    row.add("time", card.get("time"));
                    out.add(0, row);
                }
            }
            return out;
        });

        // {clazzId, status ("1" 全勤, "2" 异常), subjectId, startDate, endDate}: matching records, latest first.
        server.on("attend/record/list", req -> {
            c.login(req);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject record : c.records(req)) {
                String status = req.str("status");
                boolean full = c.isFull(record);
                if (status == null || status.isEmpty() || status.equals(full ? "1" : "2")) {
                    out.add(0, c.view(record));
                }
            }
            return out;
        });

        // {time, courseId}: a record of that lesson on that day, every student of its class 正常.
        server.on("attend/record/add", req -> {
            c.login(req);
            String time = req.str("time");
            if (time == null || time.isEmpty()) {
                throw new Refusal(SchoolServer.FAIL, "请选择考勤日期");
            }
            JsonObject course = store.find("courses", "id", String.valueOf(req.str("courseId")));
            if (course == null) {
                throw new Refusal(SchoolServer.FAIL, "请选择节次");
            }
            String day = c.parse(time).toString();
            for (JsonElement e : c.list("records")) {
                JsonObject r = e.getAsJsonObject();
                if (r.has("courseId") && r.get("courseId").equals(course.get("id")) && r.get("day").getAsString().equals(day)) {
                    throw new Refusal(SchoolServer.FAIL, "该节课已添加考勤");
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", Store.nextId(c.list("records")));
            record.add("courseId", course.get("id"));
            record.add("clazzId", course.get("clazzId"));
            record.add("subjectId", course.get("subjectId"));
            record.add("num", course.get("section"));
            record.addProperty("day", day);
            JsonArray users = new JsonArray();
            int userId = c.nextUserId();
            for (JsonElement e : c.school("students")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("clazzId").getAsString().equals(course.get("clazzId").getAsString())) {
                    JsonObject u = new JsonObject();
                    u.addProperty("id", userId++);
                    u.add("usersId", s.get("usersId"));
                    u.addProperty("status", NORMAL);
                    u.addProperty("remark", "");
                    users.add(u);
                }
            }
            record.add("users", users);
            c.list("records").add(record);
            return c.view(record);
        });

        // {recordId}: the record's students with their status and reason.
        server.on("attend/record/people/detail", req -> {
            c.login(req);
            JsonArray rows = new JsonArray();
            for (JsonElement e : c.record(req.str("recordId")).getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", u.get("id"));
                row.add("name", c.student(u.get("usersId").getAsString()).get("name"));
                row.addProperty("status", u.get("status").getAsString());
                row.add("remark", u.get("remark"));
                rows.add(row);
            }
            JsonObject out = new JsonObject();
            out.add("userData", rows);
            return out;
        });

        // {recordUserId, status, remark}: one student's status in a record.
        server.on("attend/record/people/add", req -> {
            c.login(req);
            for (JsonElement r : c.list("records")) {
                for (JsonElement e : r.getAsJsonObject().getAsJsonArray("users")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(req.str("recordUserId"))) {
                        return c.mark(e.getAsJsonObject(), req);
                    }
                }
            }
            throw new Refusal(SchoolServer.FAIL, "考勤学生不存在");
        });

        // {recordId, seatId}: the record's students laid out on that seat plan.
        server.on("attend/record/seat/detail", req -> {
            c.login(req);
            JsonObject record = c.record(req.str("recordId"));
            JsonObject plan = c.seat(req.str("seatId"));
            JsonArray seatData = new JsonArray();
            for (JsonElement e : c.school("seatUsers")) {
                JsonObject place = e.getAsJsonObject();
                JsonObject u = c.recordUser(record, place.get("usersId").getAsString());
                if (u != null && place.get("seatId").getAsString().equals(plan.get("id").getAsString())) {
                    JsonObject s = c.student(place.get("usersId").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", s.get("usersId").getAsInt());
                    row.add("name", s.get("name"));
                    row.addProperty("icon", "");
                    row.add("col_seat", place.get("col"));
                    row.add("row_seat", place.get("row"));
                    row.addProperty("status", u.get("status").getAsString());
                    row.add("remark", u.get("remark"));
                    seatData.add(row);
                }
            }
            JsonObject out = new JsonObject();
            out.add("col", plan.get("cols"));
            out.add("row", plan.get("rows"));
            out.add("seatData", seatData);
            return out;
        });

        // {userId, recordId, status, remark}: the status of the student in a seat.
        server.on("attend/record/seat/add", req -> {
            c.login(req);
            JsonObject u = c.recordUser(c.record(req.str("recordId")), req.str("userId"));
            if (u == null) {
                throw new Refusal(SchoolServer.FAIL, "该座位没有本节课的学生");
            }
            return c.mark(u, req);
        });

        // {clazzId (0: all), subjectId, status, startDate, endDate}: counts per student and subject.
        server.on("attend/report/stu", req -> {
            c.login(req);
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject record : c.records(req)) {
                for (JsonElement e : record.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    JsonObject s = c.student(u.get("usersId").getAsString());
                    JsonObject row = rows.computeIfAbsent(u.get("usersId").getAsString() + "/" + record.get("subjectId"), k -> {
                        JsonObject o = c.counts();
                        o.add("name", s.get("name"));
                        o.addProperty("clazzName", c.clazzName(record.get("clazzId").getAsInt()));
                        o.addProperty("subName", c.subjectName(record.get("subjectId")));
                        return o;
                    });
                    c.count(row, u.get("status").getAsInt());
                }
            }
            return c.byStatus(rows.values(), req.str("status"));
        });

        // The same filter: counts per class.
        server.on("attend/report/clazz", req -> {
            c.login(req);
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject record : c.records(req)) {
                JsonObject row = rows.computeIfAbsent(record.get("clazzId").getAsString(), k -> {
                    JsonObject o = c.counts();
                    o.add("clazzId", record.get("clazzId"));
                    o.addProperty("clazzName", c.clazzName(record.get("clazzId").getAsInt()));
                    return o;
                });
                for (JsonElement e : record.getAsJsonArray("users")) {
                    c.count(row, e.getAsJsonObject().get("status").getAsInt());
                }
            }
            return c.byStatus(rows.values(), req.str("status"));
        });

        // No param: every grade with its classes (and subjects).
        server.on("basis/pub/listGradeClazz", req -> {
            c.login(req);
            return store.list("grades");
        });

        // {gradeId}: the grade's subjects; without one, every subject.
        server.on("basis/pub/listSubject", req -> {
            c.login(req);
            JsonObject grade = store.find("grades", "gradeId", String.valueOf(req.str("gradeId")));
            return grade != null ? grade.get("subjects") : store.list("subjects");
        });

        // {sdate, edate} or {startDate, endDate} ("yyyy/MM/dd"), optional clazzId, subjectId: the signed-in
        // teacher's lessons, one per day of the range whose weekday is the course's (no dates: each course once).
        server.on("basis/pub/myCourse", req -> {
            JsonObject teacher = c.login(req);
            LocalDate from = c.day(req, "sdate", "startDate"), to = c.day(req, "edate", "endDate");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : store.list("courses")) {
                JsonObject course = e.getAsJsonObject();
                if (!course.get("teacherId").equals(teacher.get("id"))
                        || !c.matches(req, "clazzId", course.get("clazzId")) || !c.matches(req, "subjectId", course.get("subjectId"))) {
                    continue;
                }
                if (from == null) {
                    out.add(OaInfoEndpoints.myCourse(req, store, course, null, c.lesson(course, null)));
                    continue;
                }
                for (LocalDate d = from; !d.isAfter(to == null ? from : to) && out.size() < 500; d = d.plusDays(1)) {
                    if (d.getDayOfWeek().getValue() == course.get("week").getAsInt()) {
                        out.add(OaInfoEndpoints.myCourse(req, store, course, d, c.lesson(course, d)));
                    }
                }
            }
            return out;
        });

    }

    private JsonObject login(Req req) {
        return store.userOf(req);
    }

    private JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** Record-user ids are unique over all records. */
    private int nextUserId() {
        int max = 0;
        for (JsonElement r : list("records")) {
            for (JsonElement u : r.getAsJsonObject().getAsJsonArray("users")) {
                max = Math.max(max, u.getAsJsonObject().get("id").getAsInt());
            }
        }
        return max + 1;
    }

    private JsonObject find(String name, String id) {
        for (JsonElement e : list(name)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The school's students and seat plans, kept with the student-management data. */
    private JsonArray school(String name) {
        if (!store.data.has("stumanager")) {
            store.data.add("stumanager", new JsonObject());
        }
        JsonObject m = store.data.getAsJsonObject("stumanager");
        if (!m.has(name)) {
            m.add(name, new JsonArray());
        }
        return m.getAsJsonArray(name);
    }

    private JsonObject student(String usersId) {
        for (JsonElement e : school("students")) {
            if (e.getAsJsonObject().get("usersId").getAsString().equals(usersId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(SchoolServer.FAIL, "学生不存在");
    }

    private JsonObject record(String id) {
        JsonObject record = find("records", String.valueOf(id));
        if (record == null) {
            throw new Refusal(SchoolServer.FAIL, "考勤记录不存在");
        }
        return record;
    }

    private JsonObject seat(String id) {
        JsonObject plan = null;
        for (JsonElement e : school("seats")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                plan = e.getAsJsonObject();
            }
        }
        if (plan == null) {
            throw new Refusal(SchoolServer.FAIL, "座次表不存在");
        }
        return plan;
    }

    private JsonObject recordUser(JsonObject record, String userId) {
        for (JsonElement e : record.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("usersId").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sets a record-user's status (0..5) and reason. */
    private String mark(JsonObject u, Req req) {
        int status = req.integer("status", -1);
        if (status < 0 || status >= STATUS.length || !String.valueOf(status).equals(req.str("status"))) {
            throw new Refusal(SchoolServer.FAIL, "请选择考勤状态");
        }
        u.addProperty("status", status);
        u.addProperty("remark", req.str("remark") == null ? "" : req.str("remark"));
        return "修改成功";
    }

    /** A param value that is absent, empty or 0 matches anything; otherwise it must equal the value. */
    private boolean matches(Req req, String key, JsonElement value) {
        String want = req.str(key);
        return want == null || want.isEmpty() || want.equals("0") || value != null && want.equals(value.getAsString());
    }

    private LocalDate day(Req req, String key, String other) {
        String v = req.str(key) != null && !req.str(key).isEmpty() ? req.str(key) : req.str(other);
        return v == null || v.isEmpty() ? null : parse(v);
    }

    /** A day as the app's pickers write it ("yyyy/MM/dd"). */
    private LocalDate parse(String day) {
        try {
            return LocalDate.parse(day.replace('/', '-'));
        } catch (DateTimeParseException e) {
            throw new Refusal(SchoolServer.FAIL, "日期格式有误");
        }
    }

    /** The records the param's class, subject and dates pick. */
    private List<JsonObject> records(Req req) {
        LocalDate from = day(req, "startDate", "sdate"), to = day(req, "endDate", "edate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("records")) {
            JsonObject r = e.getAsJsonObject();
            LocalDate d = LocalDate.parse(r.get("day").getAsString());
            if (matches(req, "clazzId", r.get("clazzId")) && matches(req, "subjectId", r.get("subjectId"))
                    && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))) {
                out.add(r);
            }
        }
        return out;
    }

    private boolean isFull(JsonObject record) {
        for (JsonElement e : record.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("status").getAsInt() != NORMAL) {
                return false;
            }
        }
        return true;
    }

    /** A record as the app's RecordEntity; remark 全勤 or the count of each other status. */
    private JsonObject view(JsonObject record) {
        int clazzId = record.get("clazzId").getAsInt();
        JsonObject grade = grade(clazzId);
        int[] n = new int[STATUS.length];
        for (JsonElement e : record.getAsJsonArray("users")) {
            n[e.getAsJsonObject().get("status").getAsInt()]++;
        }
        StringBuilder remark = new StringBuilder();
        for (int s = 0; s < n.length; s++) {
            if (s != NORMAL && n[s] > 0) {
                remark.append(remark.length() > 0 ? " " : "").append(STATUS[s]).append(n[s]).append("人");
            }
        }
        JsonObject out = new JsonObject();
        out.add("id", record.get("id"));
        out.add("num", record.get("num"));
        out.addProperty("clazzId", clazzId);
        out.add("gradeName", grade == null ? null : grade.get("name"));
        out.addProperty("clazzName", clazzName(clazzId));
        out.addProperty("subName", subjectName(record.get("subjectId")));
        out.addProperty("remark", remark.length() == 0 ? "全勤" : remark.toString());
        out.addProperty("courseTime", LocalDate.parse(record.get("day").getAsString())
                .atTime(7 + record.get("num").getAsInt(), 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        out.addProperty("gradeAndClazzName", clazzName(clazzId));
        return out;
    }

    /** A course on a day as the timetable answers it. */
    private JsonObject lesson(JsonObject course, LocalDate day) {
        JsonObject out = new JsonObject();
        out.add("id", course.get("id"));
        out.add("clazzId", course.get("clazzId"));
        out.addProperty("clazz", clazzName(course.get("clazzId").getAsInt()));
        out.addProperty("subject", subjectName(course.get("subjectId")));
        out.addProperty("numofday", "第" + course.get("section").getAsInt() + "节");
        out.addProperty("date", day == null ? null : day.toString());
        return out;
    }

    private JsonObject counts() {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"allCount", "queCount", "leaveCount", "sickCount", "absentCount", "lateCount", "earlyCount"}) {
            o.addProperty(k, 0);
        }
        return o;
    }

    /** allCount: lessons 正常; queCount: lessons missed (请假, 病假, 旷课). */
    private void count(JsonObject row, int status) {
        String[] keys = {"earlyCount", "leaveCount", "sickCount", "lateCount", "allCount", "absentCount"};
        row.addProperty(keys[status], row.get(keys[status]).getAsInt() + 1);
        if (status == 1 || status == 2 || status == 5) {
            row.addProperty("queCount", row.get("queCount").getAsInt() + 1);
        }
    }

    /** The report filter's status: 8 or none all rows, 6 全勤 (nothing but 正常), 7 缺勤, 0..5 rows with that status. */
    private List<JsonObject> byStatus(Iterable<JsonObject> rows, String status) {
        String[] keys = {"earlyCount", "leaveCount", "sickCount", "lateCount", "allCount", "absentCount"};
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            int all = row.get("allCount").getAsInt(), que = row.get("queCount").getAsInt();
            int other = row.get("lateCount").getAsInt() + row.get("earlyCount").getAsInt() + que;
            boolean keep = status == null || status.isEmpty() || status.equals("8")
                    || status.equals("6") && other == 0 || status.equals("7") && que > 0
                    || status.matches("[0-5]") && row.get(keys[Integer.parseInt(status)]).getAsInt() > 0;
            if (keep) {
                out.add(row);
            }
        }
        return out;
    }

    private JsonObject grade(int clazzId) {
        for (JsonElement g : store.list("grades")) {
            for (JsonElement k : g.getAsJsonObject().getAsJsonArray("clazzs")) {
                if (k.getAsJsonObject().get("clazzId").getAsInt() == clazzId) {
                    return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private String clazzName(int clazzId) {
        JsonObject grade = grade(clazzId);
        if (grade != null) {
            for (JsonElement k : grade.getAsJsonArray("clazzs")) {
                if (k.getAsJsonObject().get("clazzId").getAsInt() == clazzId) {
                    return k.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return null;
    }

    private String subjectName(JsonElement subjectId) {
        JsonObject s = store.find("subjects", "subjectId", subjectId.getAsString());
        return s == null ? null : s.get("name").getAsString();
    }
}
