// Stand-in for the school server: the login module's endpoints (LoginHttpService) — the login check
// on uc.example, token, user info, third-party sign-in and account binding.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;

import stubserver.SchoolServer.Refusal;

final class LoginEndpoints {

    static void register(SchoolServer server) {
        final Store store = server.store;

        // Form fields account, password, usersystem; the app reads the whole envelope's code (1 = passed).
        server.on("syslogin/thirdSysLogin", req -> {
            JsonObject user = store.user(req.fields.get("account"));
            if (user == null || !AppEndpoints.passwordIs(user, req.fields.get("password"))
                    || !store.data.get("usersystem").getAsString().equals(req.fields.get("usersystem"))) {
                throw new Refusal(SchoolServer.FAIL, "用户名或密码有误");
            }
            return null;
        });

        // TokenParam {username, sign: md5 of the shared secret} or LoginParam {username, password}.
        server.on("auth/token/cas", req -> {
            String account = req.str("username");
            JsonObject user = store.user(account);
            if (user == null) {
                throw new Refusal(SchoolServer.FAIL, "用户不存在");
            }
            String sign = req.str("sign"), password = req.str("password");
            boolean ok = sign != null ? sign.equalsIgnoreCase(md5(store.data.get("tokenSecret").getAsString()))
                    : AppEndpoints.passwordIs(user, password);
            if (!ok) {
                throw new Refusal(SchoolServer.FAIL, "认证失败");
            }
            JsonObject out = new JsonObject();
            out.addProperty("token", store.issueToken(account));
            return out;
        });

        // UserInfoBean: info {name, phone, sex, idCard, id}, roles [{name}], menus [codes].
        server.on("auth/userInfo", req -> {
            JsonObject user = store.userOf(req);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"name", "phone", "sex", "idCard", "id"}) {
                info.add(key, user.get(key));
            }
            JsonArray roles = new JsonArray();
            for (JsonElement role : user.getAsJsonArray("roles")) {
                JsonObject r = new JsonObject();
                r.add("name", role);
                roles.add(r);
            }
            JsonObject out = new JsonObject();
            out.add("info", info);
            out.add("roles", roles);
            out.add("menus", user.get("menus"));
            return out;
        });

        server.on("servicephone", req -> {
            JsonObject out = new JsonObject();
            out.add("phone", store.data.get("servicePhone"));
            return out;
        });

        // Records what is sent for the third-party identity, tied to the named account; refused
        // without an account and its right password.
        server.on("bind", req -> {
            JsonObject binding = req.param().deepCopy();
            String account = binding.has("username") ? binding.get("username").getAsString()
                    : binding.has("account") ? binding.get("account").getAsString() : null;
            JsonObject user = account == null ? null : store.user(account);
            if (user == null || !binding.has("password") || !AppEndpoints.passwordIs(user, binding.get("password").getAsString())) {
                throw new Refusal(SchoolServer.FAIL, "用户名或密码有误");
            }
            binding.remove("password");
            binding.addProperty("id", store.nextId("bindings"));
            binding.addProperty("account", account);
            store.list("bindings").add(binding);
            return binding;
        });

        // Signs in the account bound to the identity the param names.
        server.on("thirdlogin", req -> {
            JsonObject query = req.param();
            for (JsonElement e : store.list("bindings")) {
                JsonObject binding = e.getAsJsonObject();
                if (query.size() > 0 && matches(binding, query) && binding.has("account")) {
                    JsonObject out = new JsonObject();
                    out.addProperty("token", store.issueToken(binding.get("account").getAsString()));
                    return out;
                }
            }
            throw new Refusal(SchoolServer.FAIL, "该账号未绑定");
        });

        // Removes the bindings the param names; with an empty param, those of the signed-in user.
        server.on("unbind", req -> {
            JsonObject query = req.param().deepCopy();
            if (query.size() == 0) {
                query.addProperty("account", store.userOf(req).get("account").getAsString());
            }
            int removed = 0;
            for (Iterator<JsonElement> it = store.list("bindings").iterator(); it.hasNext(); ) {
                if (matches(it.next().getAsJsonObject(), query)) {
                    it.remove();
                    removed++;
                }
            }
            if (removed == 0) {
                throw new Refusal(SchoolServer.FAIL, "未找到绑定");
            }
            return null;
        });
    }

    private static boolean matches(JsonObject record, JsonObject query) {
        for (Map.Entry<String, JsonElement> e : query.entrySet()) {
            if (!e.getValue().equals(record.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
