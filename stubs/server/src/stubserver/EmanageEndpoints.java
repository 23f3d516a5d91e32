// Stand-in for the school server: the emanage module's endpoints (EmanageHttpService) — class cards
// (devices) listed, registered and sent commands, and the grades with their classes. State is
// data.json's "emanage" object: devices, and commands (one record per device a command went to).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.SchoolServer.Refusal;

final class EmanageEndpoints {

    static void register(SchoolServer server) {
        final Store store = server.store;

        // {keyword, page, pageSize} -> {list: [DeviceBean], total}; keyword matches name, class, location or id.
        server.on("cardli/Intelligent/getDeviceList", req -> {
            store.userOf(req);
            String key = req.str("keyword") == null ? "" : req.str("keyword").trim();
            int page = Math.max(1, req.integer("page", 1)), size = Math.max(1, req.integer("pageSize", 10));
            JsonArray found = new JsonArray();
            for (JsonElement e : devices(store)) {
                JsonObject d = e.getAsJsonObject();
                if (key.isEmpty() || has(d, "brandName", key) || has(d, "className", key)
                        || has(d, "location", key) || has(d, "code", key)) {
                    found.add(d);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                list.add(found.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("total", found.size());
            return out;
        });

        // {name, location, code, gradeAndClazz, ip}: a new class card, listed from then on.
        server.on("cardli/Intelligent/registerDevice", req -> {
            store.userOf(req);
            String code = req.str("code");
            for (String f : new String[]{"name", "code", "location"}) {
                if (req.str(f) == null || req.str(f).trim().isEmpty()) {
                    throw new Refusal(SchoolServer.FAIL, "参数不完整: " + f);
                }
            }
            for (JsonElement e : devices(store)) {
                if (code.equals(str(e.getAsJsonObject(), "code"))) {
                    throw new Refusal(SchoolServer.FAIL, "该班牌已注册");
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.nextId(devices(store)));
            d.addProperty("code", code);
            d.addProperty("brandName", req.str("name"));
            d.addProperty("location", req.str("location"));
            d.addProperty("className", req.str("gradeAndClazz"));
            d.addProperty("ip", req.str("ip"));
            d.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            d.addProperty("capacity", "16G");
            d.addProperty("storage", "16G");
            d.addProperty("power", true);
            d.addProperty("locked", false);
            devices(store).add(d);
            return "注册成功";
        });

        // {list: [DeviceBean], cmd 1001..1007}: records the command for each device and changes its state.
        server.on("cardli/Intelligent/operationDevice", req -> {
            store.userOf(req);
            int cmd = req.integer("cmd", 0);
            JsonElement sent = req.param().get("list");
            if (cmd < 1001 || cmd > 1007) {
                throw new Refusal(SchoolServer.FAIL, "未知命令");
            }
            if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
                throw new Refusal(SchoolServer.FAIL, "请选择设备");
            }
            JsonArray targets = new JsonArray();
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject d = device(store, str(e.getAsJsonObject(), "id"));
                if (d == null) {
                    throw new Refusal(SchoolServer.FAIL, "设备不存在");
                }
                targets.add(d);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (JsonElement e : targets) {
                JsonObject d = e.getAsJsonObject();
                if (cmd == 1001 || cmd == 1003) {
                    d.addProperty("power", true);
                } else if (cmd == 1002 || cmd == 1004) {
                    d.addProperty("power", false);
                } else if (cmd == 1005 || cmd == 1006) {
                    d.addProperty("locked", cmd == 1005);
                } else {
                    d.add("storage", d.get("capacity"));
                }
                d.addProperty("lastCmd", cmd);
                JsonObject record = new JsonObject();
                record.add("deviceId", d.get("id"));
                record.addProperty("cmd", cmd);
                record.addProperty("time", time);
                emanage(store).getAsJsonArray("commands").add(record);
            }
            return "操作成功";
        });
    }

    private static JsonObject emanage(Store store) {
        if (!store.data.has("emanage")) {
            store.data.add("emanage", new JsonObject());
        }
        JsonObject m = store.data.getAsJsonObject("emanage");
        for (String k : new String[]{"devices", "commands"}) {
            if (!m.has(k)) {
                m.add(k, new JsonArray());
            }
        }
        return m;
    }

    static JsonArray devices(Store store) {
        return emanage(store).getAsJsonArray("devices");
    }

    private static JsonObject device(Store store, String id) {
        for (JsonElement e : devices(store)) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static boolean has(JsonObject o, String key, String part) {
        String v = str(o, key);
        return v != null && v.contains(part);
    }
}
