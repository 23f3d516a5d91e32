// Stand-in for the school server: its state, in memory, seeded from stubs/server/data.json
// (users, departments and people, grades with classes and subjects, courses, ...). Handlers read
// and change it; nothing is written back to the file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** The data file's top-level object; each list in it is a collection the handlers change. */
    public final JsonObject data;
    /** Issued tokens: token -> account. */
    public final Map<String, String> tokens = new HashMap<>();

    Store(JsonObject data) {
        this.data = data;
    }

    static Store load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    /** The named collection, created empty when the file has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first element of a collection whose key holds value (compared as strings), or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the highest "id" in a collection. */
    public int nextId(String list) {
        return nextId(list(list));
    }

    /** One more than the highest "id" among the records. */
    public static int nextId(JsonArray records) {
        int max = 0;
        for (JsonElement e : records) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null && id.isJsonPrimitive()) {
                max = Math.max(max, id.getAsInt());
            }
        }
        return max + 1;
    }

    public JsonObject user(String account) {
        return account == null ? null : find("users", "account", account);
    }

    public String issueToken(String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** The user the request's token was issued to; refuses with NO_LOGIN otherwise. */
    public JsonObject userOf(SchoolServer.Req req) {
        String account = req.token() == null ? null : tokens.get(req.token());
        if (account == null) {
            throw new SchoolServer.Refusal(SchoolServer.NO_LOGIN, "登录已失效，请重新登录");
        }
        return user(account);
    }
}
