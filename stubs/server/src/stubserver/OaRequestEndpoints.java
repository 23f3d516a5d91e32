// Stand-in for the school server: the office module's request-and-approval endpoints (OAHttpService) —
// repair requests with their handling steps, car requests dispatched with a car and a driver, venue
// bookings of free periods (oa/dic/listByCode is OaInfoEndpoints', reading the shared "dics": repairType,
// car_type, driver_license_type). State is data.json's "oaRequest" object: assets {assetId, name,
// departId, typeId}; repairHandlers {id, userId, userName, phone, repairTypeId, repairTypeName, type
// 1 dispatcher | 3 worker, typeName}; carApprovers [userId]; cars {id, name, typeId,
// type, carNum, capacity, state}; drivers {id, usersId, name, typeId, type, driNum, phone, state};
// venues {id, name, approverId, periods [{id, period}], resources [{name, count, desc}]}; and the
// requests made: repairs, repairSteps, carApplies, venueApplies. Departments come from the shared
// "departments", people from "users", photos from "files" (file/uploadFile).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import stubserver.SchoolServer.Refusal;

final class OaRequestEndpoints {

    static final String[] REPAIR_STATES = {"已撤销", "待处理", "处理中", "处理完成", "不能处理", "已指派"};
    static final String[] CAR_STATES = {"已撤销", "", "未处理", "已派车司机未确认", "申请驳回", "司机已确认", "司机退回", "评价完成"};

    static void register(SchoolServer server) {
        final Store store = server.store;

        // ------------------------------ repair ------------------------------

        // Top-level departments as rows of the asset picker [{id, name, type:"depart"}].
        server.on("basis/pub/listDepartLayer1", req -> {
            store.userOf(req);
            return departs(store, "0");
        });

        // {typeId, parentId}: the department's sub-departments, then its assets of the type.
        server.on("oa/repair/listDepartAsset1", req -> {
            store.userOf(req);
            JsonArray out = departs(store, req.str("parentId"));
            for (JsonObject a : where(list(store, "assets"), o -> str(o, "departId").equals(req.str("parentId"))
                    && str(o, "typeId").equals(req.str("typeId")))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(a, "assetId"));
                row.add("assetId", a.get("assetId"));
                row.add("name", a.get("name"));
                row.addProperty("type", "asset");
                out.add(row);
            }
            return out;
        });

        // {typeId, title, location, freeTime, phone, describ, photoIds, assetIds}: a new request, waiting
        // at each dispatcher of its type.
        server.on("oa/repair/applySave", req -> {
            JsonObject user = store.userOf(req);
            JsonObject type = dic(store, "repairType", req.str("typeId"));
            if (type == null) {
                throw new Refusal(SchoolServer.FAIL, "请选择报修类型");
            }
            if (blank(req.str("title")) || blank(req.str("location"))) {
                throw new Refusal(SchoolServer.FAIL, "报修主题和地点不能为空");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", Store.nextId(list(store, "repairs")));
            rec.add("typeId", type.get("id"));
            for (String key : new String[]{"title", "location", "freeTime", "phone", "describ"}) {
                rec.addProperty(key, req.str(key));
            }
            rec.add("photoIds", array(req, "photoIds"));
            rec.add("assetIds", array(req, "assetIds"));
            rec.add("usersId", user.get("id"));
            rec.addProperty("applyTime", now());
            rec.addProperty("state", 0);
            list(store, "repairs").add(rec);
            for (JsonObject h : handlers(store, str(rec, "typeId"))) {
                if (h.get("type").getAsInt() == 1) {
                    step(store, rec, str(h, "userId"));
                }
            }
            return "提交成功";
        });

        // {page, pageSize, typeId, state ("100" all), search}: the user's own requests.
        server.on("oa/repair/applyList", req -> {
            JsonObject user = store.userOf(req);
            String state = req.str("state");
            List<JsonObject> hits = where(list(store, "repairs"), r -> str(r, "usersId").equals(str(user, "id"))
                    && (req.integer("typeId", 0) == 0 || str(r, "typeId").equals(req.str("typeId")))
                    && (state == null || state.equals("100") || str(r, "state").equals(state))
                    && matches(r, "title", req.str("search")));
            JsonArray out = new JsonArray();
            for (JsonObject r : page(req, hits)) {
                out.add(repairView(store, r, null));
            }
            return listOf(out, hits.size(), req);
        });

        // {page, pageSize, typeId, states "csv", search}: requests with a step for the user, filtered by
        // that step's state.
        server.on("oa/repair/processList", req -> {
            JsonObject user = store.userOf(req);
            List<String> states = Arrays.asList(String.valueOf(req.str("states")).split(","));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject r : reversed(list(store, "repairs"))) {
                JsonObject mine = mine(store, r, str(user, "id"));
                if (mine != null && states.contains(str(mine, "state"))
                        && (req.integer("typeId", 0) == 0 || str(r, "typeId").equals(req.str("typeId")))
                        && matches(r, "title", req.str("search"))) {
                    hits.add(r);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : page(req, hits)) {
                out.add(repairView(store, r, str(user, "id")));
            }
            return listOf(out, hits.size(), req);
        });

        // {dicId}: who handles the type [ApproverEntity].
        server.on("oa/repair/configUserList", req -> {
            store.userOf(req);
            JsonArray out = new JsonArray();
            handlers(store, req.str("dicId")).forEach(out::add);
            return out;
        });

        // {state 1|2|3, id: step id, remark} or {state 4, id, toUsersId}: the step's holder handles the
        // request or (a dispatcher) hands it to another handler of its type.
        server.on("oa/repair/processOpt", req -> {
            JsonObject user = store.userOf(req);
            JsonObject step = find(list(store, "repairSteps"), "id", req.str("id"));
            if (step == null || !str(step, "usersId").equals(str(user, "id"))) {
                throw new Refusal(SchoolServer.FAIL, "无权处理该报修");
            }
            JsonObject rec = find(list(store, "repairs"), "id", str(step, "repairId"));
            int state = req.integer("state", -2), now = step.get("state").getAsInt();
            if (now != 0 && now != 1 || rec.get("state").getAsInt() < 0) {
                throw new Refusal(SchoolServer.FAIL, "该报修已处理");
            }
            if (state == 4) {
                String to = String.valueOf(req.str("toUsersId"));
                boolean dispatcher = false, assignee = false;
                for (JsonObject h : handlers(store, str(rec, "typeId"))) {
                    dispatcher |= h.get("type").getAsInt() == 1 && str(h, "userId").equals(str(user, "id"));
                    assignee |= str(h, "userId").equals(to) && !to.equals(str(user, "id"));
                }
                if (!dispatcher || !assignee) {
                    throw new Refusal(SchoolServer.FAIL, "无法指派给该人员");
                }
                close(step, 4, "指派(" + str(byId(store.list("users"), to), "name") + ")");
                step(store, rec, to);
            } else if (state >= 1 && state <= 3) {
                close(step, state, blank(req.str("remark")) ? null : REPAIR_STATES[state + 1] + "(" + req.str("remark") + ")");
                rec.addProperty("state", state);
            } else {
                throw new Refusal(SchoolServer.FAIL, "状态有误");
            }
            return repairView(store, rec, str(user, "id"));
        });

        // {state: -1, id}: the applicant withdraws a request not yet finished.
        server.on("oa/repair/updateApply", req -> {
            JsonObject user = store.userOf(req);
            JsonObject rec = find(list(store, "repairs"), "id", req.str("id"));
            if (rec == null || !str(rec, "usersId").equals(str(user, "id"))) {
                throw new Refusal(SchoolServer.FAIL, "报修申请不存在");
            }
            if (req.integer("state", 0) != -1 || rec.get("state").getAsInt() > 1 || rec.get("state").getAsInt() < 0) {
                throw new Refusal(SchoolServer.FAIL, "该报修不能撤销");
            }
            rec.addProperty("state", -1);
            for (JsonObject s : where(list(store, "repairSteps"), s -> str(s, "repairId").equals(str(rec, "id")))) {
                if (s.get("state").getAsInt() <= 1) {
                    close(s, -1, null);
                }
            }
            return repairView(store, rec, null);
        });

        // ------------------------------ car ------------------------------

        // {useTime, startLoc, endLoc, count, names, phone, describ}
        server.on("oa/car/apply", req -> {
            JsonObject user = store.userOf(req);
            if (blank(req.str("useTime")) || blank(req.str("startLoc")) || blank(req.str("endLoc"))
                    || req.integer("count", 0) <= 0 || blank(req.str("phone"))) {
                throw new Refusal(SchoolServer.FAIL, "请填写完整的用车信息");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", Store.nextId(list(store, "carApplies")));
            for (String key : new String[]{"useTime", "startLoc", "endLoc", "names", "phone", "describ"}) {
                rec.addProperty(key, req.str(key));
            }
            rec.addProperty("count", req.integer("count", 0));
            rec.add("usersId", user.get("id"));
            rec.addProperty("applyTime", now());
            rec.addProperty("state", 1);
            list(store, "carApplies").add(rec);
            return "申请成功";
        });

        // {state ("0" all), sday, eday, page, pageSize}: the user's own requests.
        server.on("oa/car/listMyApply", req -> {
            JsonObject user = store.userOf(req);
            return carList(store, req, r -> str(r, "usersId").equals(str(user, "id")));
        });

        // {page, pageSize, state, isDriver, sday, eday}: a driver's trips, or every request for a car
        // approver.
        server.on("oa/car/listApply", req -> {
            JsonObject user = store.userOf(req);
            if ("true".equals(req.str("isDriver"))) {
                JsonObject driver = find(list(store, "drivers"), "usersId", str(user, "id"));
                if (driver == null) {
                    throw new Refusal(SchoolServer.FAIL, "您不是司机");
                }
                return carList(store, req, r -> str(r, "driverId").equals(str(driver, "id")));
            }
            if (!isCarApprover(store, user)) {
                throw new Refusal(SchoolServer.FAIL, "无审批权限");
            }
            return carList(store, req, r -> true);
        });

        // {applyId, state 2 (carId, driverId) | 3 (reason)} by a car approver; {applyId, state 4 | 5
        // (driverReason)} by the dispatched driver.
        server.on("oa/car/updateApply", req -> {
            JsonObject user = store.userOf(req);
            JsonObject rec = find(list(store, "carApplies"), "id", req.str("applyId"));
            if (rec == null) {
                throw new Refusal(SchoolServer.FAIL, "用车申请不存在");
            }
            int state = req.integer("state", 0), now = rec.get("state").getAsInt();
            if (state == 2 || state == 3) {
                if (!isCarApprover(store, user)) {
                    throw new Refusal(SchoolServer.FAIL, "无审批权限");
                }
                if (now != 1 && now != 2 && now != 3 && now != 5) {
                    throw new Refusal(SchoolServer.FAIL, "该申请不能再派车");
                }
                if (state == 2) {
                    JsonObject car = find(list(store, "cars"), "id", req.str("carId"));
                    JsonObject driver = find(list(store, "drivers"), "id", req.str("driverId"));
                    if (car == null || driver == null) {
                        throw new Refusal(SchoolServer.FAIL, "请选择车辆和司机");
                    }
                    rec.add("carId", car.get("id"));
                    rec.add("driverId", driver.get("id"));
                    rec.remove("reason");
                } else {
                    rec.remove("carId");
                    rec.remove("driverId");
                    rec.addProperty("reason", req.str("reason"));
                }
            } else if (state == 4 || state == 5) {
                JsonObject driver = find(list(store, "drivers"), "id", str(rec, "driverId"));
                if (driver == null || !str(driver, "usersId").equals(str(user, "id")) || now != 2) {
                    throw new Refusal(SchoolServer.FAIL, "该行程不能确认或退回");
                }
                if (state == 5) {
                    rec.addProperty("driverReason", req.str("driverReason"));
                }
            } else {
                throw new Refusal(SchoolServer.FAIL, "状态有误");
            }
            rec.addProperty("state", state);
            return carView(store, rec);
        });

        // {typeId ("0" all), state, page, pageSize, sday, eday}: cars / drivers with their trips of those days.
        server.on("oa/car/listCar", req -> {
            store.userOf(req);
            return fleet(store, req, "cars", "carId");
        });
        server.on("oa/car/listDriver", req -> {
            store.userOf(req);
            return fleet(store, req, "drivers", "driverId");
        });

        server.on("oa/car/isDriver", req -> find(list(store, "drivers"), "usersId", str(store.userOf(req), "id")) != null);

        // ------------------------------ venue ------------------------------

        server.on("oa/venue/listAll", req -> {
            store.userOf(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : list(store, "venues")) {
                JsonObject v = new JsonObject();
                v.add("id", e.getAsJsonObject().get("id"));
                v.add("name", e.getAsJsonObject().get("name"));
                out.add(v);
            }
            return out;
        });

        // {venueId}: resources, and the next seven days with each period, taken ones marked isUsed.
        server.on("oa/venue/detailForPage", req -> {
            store.userOf(req);
            JsonObject venue = find(list(store, "venues"), "id", req.str("venueId"));
            if (venue == null) {
                throw new Refusal(SchoolServer.FAIL, "场地不存在");
            }
            JsonArray days = new JsonArray();
            for (String day : days()) {
                JsonArray slots = new JsonArray();
                for (JsonElement p : venue.getAsJsonArray("periods")) {
                    JsonObject slot = p.getAsJsonObject().deepCopy();
                    slot.addProperty("isUsed", taken(store, venue, day, str(slot, "id")));
                    slots.add(slot);
                }
                JsonObject d = new JsonObject();
                d.addProperty("weekDate", day);
                d.add("timeData", slots);
                days.add(d);
            }
            JsonObject out = new JsonObject();
            out.add("resAn", venue.get("resources"));
            out.add("timeAn", days);
            return out;
        });

        // {venueId, peopleNum, phone, desc, cdate, resData, otId}: books a free period, waiting for the
        // venue's approver.
        server.on("oa/venue/apply", req -> {
            JsonObject user = store.userOf(req);
            JsonObject venue = find(list(store, "venues"), "id", req.str("venueId"));
            JsonObject period = venue == null ? null : find(venue.getAsJsonArray("periods"), "id", req.str("otId"));
            if (period == null || !days().contains(req.str("cdate"))) {
                throw new Refusal(SchoolServer.FAIL, "请选择场地和时间");
            }
            if (req.integer("peopleNum", 0) <= 0 || blank(req.str("phone"))) {
                throw new Refusal(SchoolServer.FAIL, "请填写使用人数和联系电话");
            }
            if (taken(store, venue, req.str("cdate"), req.str("otId"))) {
                throw new Refusal(SchoolServer.FAIL, "该时段已被预约");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", Store.nextId(list(store, "venueApplies")));
            rec.add("venueId", venue.get("id"));
            rec.add("otId", period.get("id"));
            rec.addProperty("cdate", req.str("cdate"));
            rec.addProperty("num", req.integer("peopleNum", 0));
            rec.addProperty("phone", req.str("phone"));
            rec.addProperty("describ", req.str("desc"));
            rec.add("resData", array(req, "resData"));
            rec.add("usersId", user.get("id"));
            rec.addProperty("applyTime", now());
            rec.addProperty("state", 1);
            list(store, "venueApplies").add(rec);
            return "提交成功";
        });

        // {page, pageSize, state ("5" all), searchStr}: the user's own bookings.
        server.on("oa/venue/myApply", req -> {
            JsonObject user = store.userOf(req);
            return venueList(store, req, r -> str(r, "usersId").equals(str(user, "id"))
                    && matches(find(list(store, "venues"), "id", str(r, "venueId")), "name", req.str("searchStr")));
        });

        // {applyId}: the applicant withdraws a booking still waiting.
        server.on("oa/venue/cancelApply", req -> {
            JsonObject user = store.userOf(req);
            JsonObject rec = find(list(store, "venueApplies"), "id", req.str("applyId"));
            if (rec == null || !str(rec, "usersId").equals(str(user, "id")) || rec.get("state").getAsInt() != 1) {
                throw new Refusal(SchoolServer.FAIL, "该申请不能撤销");
            }
            rec.addProperty("state", 0);
            return "撤销成功";
        });

        // {page, pageSize, state ("5" all)}: bookings of the venues the user approves.
        server.on("oa/waitMyOptForPhone", req -> {
            JsonObject user = store.userOf(req);
            return venueList(store, req, r -> str(find(list(store, "venues"), "id", str(r, "venueId")), "approverId")
                    .equals(str(user, "id")));
        });

        // {applyId, state 2 pass | 3 refuse} by the venue's approver.
        server.on("oa/opt", req -> {
            JsonObject user = store.userOf(req);
            JsonObject rec = find(list(store, "venueApplies"), "id", req.str("applyId"));
            JsonObject venue = rec == null ? null : find(list(store, "venues"), "id", str(rec, "venueId"));
            if (venue == null || !str(venue, "approverId").equals(str(user, "id"))) {
                throw new Refusal(SchoolServer.FAIL, "无审批权限");
            }
            int state = req.integer("state", 0);
            if (rec.get("state").getAsInt() != 1 || state != 2 && state != 3) {
                throw new Refusal(SchoolServer.FAIL, "该申请已处理");
            }
            rec.addProperty("state", state);
            return venueView(store, rec);
        });
    }

    // ------------------------------ views ------------------------------

    /** RepairApplyEntity: the request, its photos, its steps as the timeline, and the user's own step as mine. */
    private static JsonObject repairView(Store store, JsonObject r, String userId) {
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.add("typeId", r.get("typeId"));
        o.add("type", dic(store, "repairType", str(r, "typeId")).get("name"));
        for (String key : new String[]{"title", "freeTime", "location", "phone", "applyTime", "state"}) {
            o.add(key, r.get(key));
        }
        o.add("detail", r.get("describ"));
        o.addProperty("stateStr", REPAIR_STATES[r.get("state").getAsInt() + 1]);
        o.add("applyUser", byId(store.list("users"), str(r, "usersId")).get("name"));
        List<String> assets = new ArrayList<>();
        for (JsonElement id : r.getAsJsonArray("assetIds")) {
            JsonObject a = find(list(store, "assets"), "assetId", id.getAsString());
            if (a != null) {
                assets.add(str(a, "name"));
            }
        }
        o.addProperty("assetStr", String.join(",", assets));
        JsonArray photos = new JsonArray();
        for (JsonElement id : r.getAsJsonArray("photoIds")) {
            JsonObject f = store.find("files", "id", id.getAsString());
            if (f != null) {
                photos.add(f);
            }
        }
        o.add("photos", photos);
        JsonArray steps = new JsonArray();
        for (JsonObject s : where(list(store, "repairSteps"), s -> str(s, "repairId").equals(str(r, "id")))) {
            JsonObject p = new JsonObject();
            p.add("receiveUser", byId(store.list("users"), str(s, "usersId")).get("name"));
            p.add("receiveTime", s.get("receiveTime"));
            p.add("handleTime", s.get("handleTime"));
            p.addProperty("stateStr", REPAIR_STATES[s.get("state").getAsInt() + 1]);
            p.add("remark", s.get("remark"));
            steps.add(p);
        }
        o.add("processList", steps);
        JsonObject mine = userId == null ? null : mine(store, r, userId);
        if (mine != null) {
            JsonObject m = new JsonObject();
            m.add("processId", mine.get("id"));
            m.add("state", mine.get("state"));
            m.addProperty("stateStr", REPAIR_STATES[mine.get("state").getAsInt() + 1]);
            o.add("mine", m);
        }
        return o;
    }

    /** CarApplyEntity with the applicant's name and the dispatched car and driver. */
    private static JsonObject carView(Store store, JsonObject r) {
        JsonObject o = r.deepCopy();
        o.addProperty("stateStr", CAR_STATES[r.get("state").getAsInt() + 1]);
        JsonObject applicant = new JsonObject();
        applicant.add("name", byId(store.list("users"), str(r, "usersId")).get("name"));
        o.add("applyUsers", applicant);
        o.add("car", r.has("carId") ? find(list(store, "cars"), "id", str(r, "carId")) : null);
        o.add("driver", r.has("driverId") ? find(list(store, "drivers"), "id", str(r, "driverId")) : null);
        return o;
    }

    /** VenueApplyEntity / VenueApprovalEntity. */
    private static JsonObject venueView(Store store, JsonObject r) {
        JsonObject venue = find(list(store, "venues"), "id", str(r, "venueId"));
        String[] period = str(find(venue.getAsJsonArray("periods"), "id", str(r, "otId")), "period").split("-");
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "state", "cdate", "num", "phone", "describ", "applyTime"}) {
            o.add(key, r.get(key));
        }
        o.add("venueName", venue.get("name"));
        o.add("uname", byId(store.list("users"), str(r, "usersId")).get("name"));
        o.addProperty("stime", period[0]);
        o.addProperty("etime", period[1]);
        List<String> res = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("resData")) {
            res.add(str(e.getAsJsonObject(), "name") + "×" + str(e.getAsJsonObject(), "count"));
        }
        o.addProperty("resDataStr", String.join("、", res));
        return o;
    }

    // ------------------------------ helpers ------------------------------

    private static JsonObject carList(Store store, SchoolServer.Req req, Predicate<JsonObject> who) {
        String state = req.str("state");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : reversed(list(store, "carApplies"))) {
            if (who.test(r) && (state == null || state.equals("0") || str(r, "state").equals(state))
                    && inDays(str(r, "useTime"), req.str("sday"), req.str("eday"))) {
                hits.add(r);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : page(req, hits)) {
            out.add(carView(store, r));
        }
        return listOf(out, hits.size(), req);
    }

    /** Cars or drivers of the type, each with applys: its dispatched trips on the asked days. */
    private static JsonObject fleet(Store store, SchoolServer.Req req, String name, String key) {
        String typeId = req.str("typeId");
        List<JsonObject> hits = where(list(store, name), o -> (typeId == null || typeId.equals("0")
                || str(o, "typeId").equals(typeId)) && (req.str("state") == null || str(o, "state").equals(req.str("state"))));
        JsonArray out = new JsonArray();
        for (JsonObject o : page(req, hits)) {
            JsonObject row = o.deepCopy();
            JsonArray trips = new JsonArray();
            for (JsonElement e : list(store, "carApplies")) {
                JsonObject r = e.getAsJsonObject();
                int s = r.get("state").getAsInt();
                if (str(r, key).equals(str(o, "id")) && (s == 2 || s == 4 || s == 6)
                        && inDays(str(r, "useTime"), req.str("sday"), req.str("eday"))) {
                    trips.add(carView(store, r));
                }
            }
            row.add("applys", trips);
            out.add(row);
        }
        return listOf(out, hits.size(), req);
    }

    private static JsonObject venueList(Store store, SchoolServer.Req req, Predicate<JsonObject> which) {
        String state = req.str("state");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : reversed(list(store, "venueApplies"))) {
            if (which.test(r) && (state == null || state.equals("5") || str(r, "state").equals(state))) {
                hits.add(r);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : page(req, hits)) {
            out.add(venueView(store, r));
        }
        return listOf(out, hits.size(), req);
    }

    private static boolean taken(Store store, JsonObject venue, String day, String otId) {
        for (JsonElement e : list(store, "venueApplies")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "venueId").equals(str(venue, "id")) && str(r, "cdate").equals(day) && str(r, "otId").equals(otId)
                    && (r.get("state").getAsInt() == 1 || r.get("state").getAsInt() == 2)) {
                return true;
            }
        }
        return false;
    }

    /** Today and the six days after it, as "yyyy-MM-dd". */
    private static List<String> days() {
        List<String> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            out.add(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** Whether the "yyyy/MM/dd HH:mm" time falls within the days (either bound may be empty). */
    private static boolean inDays(String time, String sday, String eday) {
        String day = time == null || time.length() < 10 ? "" : time.substring(0, 10).replace('/', '-');
        return (blank(sday) || day.compareTo(sday.replace('/', '-')) >= 0)
                && (blank(eday) || day.compareTo(eday.replace('/', '-')) <= 0);
    }

    private static boolean isCarApprover(Store store, JsonObject user) {
        return oa(store).getAsJsonArray("carApprovers").contains(user.get("id"));
    }

    /** A new waiting step of the request for the user. */
    private static void step(Store store, JsonObject rec, String userId) {
        JsonObject s = new JsonObject();
        s.addProperty("id", Store.nextId(list(store, "repairSteps")));
        s.add("repairId", rec.get("id"));
        s.addProperty("usersId", Integer.parseInt(userId));
        s.addProperty("receiveTime", now());
        s.addProperty("state", 0);
        list(store, "repairSteps").add(s);
    }

    private static void close(JsonObject step, int state, String remark) {
        step.addProperty("state", state);
        step.addProperty("handleTime", now());
        step.addProperty("remark", remark);
    }

    /** The user's latest step of the request. */
    private static JsonObject mine(Store store, JsonObject rec, String userId) {
        JsonObject mine = null;
        for (JsonObject s : where(list(store, "repairSteps"), s -> str(s, "repairId").equals(str(rec, "id")))) {
            if (str(s, "usersId").equals(userId)) {
                mine = s;
            }
        }
        return mine;
    }

    private static List<JsonObject> handlers(Store store, String typeId) {
        return where(list(store, "repairHandlers"), h -> str(h, "repairTypeId").equals(typeId));
    }

    private static JsonArray departs(Store store, String pid) {
        JsonArray out = new JsonArray();
        for (JsonObject d : where(store.list("departments"), d -> str(d, "pid").equals(pid))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(d, "id"));
            row.add("name", d.get("name"));
            row.addProperty("type", "depart");
            out.add(row);
        }
        return out;
    }

    private static JsonObject dic(Store store, String code, String id) {
        JsonElement dic = store.data.getAsJsonObject("dics").get(code);
        return dic == null ? null : find(dic.getAsJsonArray(), "id", id);
    }

    private static JsonObject listOf(JsonArray rows, int total, SchoolServer.Req req) {
        int size = Math.max(1, req.integer("pageSize", 10));
        JsonObject out = new JsonObject();
        out.add("list", rows);
        out.addProperty("totalPage", Math.max(1, (total + size - 1) / size));
        return out;
    }

    private static List<JsonObject> page(SchoolServer.Req req, List<JsonObject> hits) {
        int size = Math.max(1, req.integer("pageSize", 10)), from = (Math.max(1, req.integer("page", 1)) - 1) * size;
        return hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size()));
    }

    private static List<JsonObject> where(JsonArray records, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : records) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Newest first. */
    private static List<JsonObject> reversed(JsonArray records) {
        List<JsonObject> out = where(records, o -> true);
        java.util.Collections.reverse(out);
        return out;
    }

    private static boolean matches(JsonObject o, String key, String search) {
        return blank(search) || o != null && str(o, key).contains(search);
    }

    private static JsonArray array(SchoolServer.Req req, String key) {
        JsonElement v = req.param().get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject oa(Store store) {
        if (!store.data.has("oaRequest")) {
            store.data.add("oaRequest", new JsonObject());
        }
        return store.data.getAsJsonObject("oaRequest");
    }

    private static JsonArray list(Store store, String name) {
        if (!oa(store).has(name)) {
            oa(store).add(name, new JsonArray());
        }
        return oa(store).getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray records, String key, String value) {
        for (JsonElement e : records) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byId(JsonArray records, String id) {
        return find(records, "id", id);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
    }
}
