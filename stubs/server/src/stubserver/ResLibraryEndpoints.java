// Stand-in for the school server: the resource library's endpoints (/zyk/..., PubLibraryHttpService,
// NetLibraryHttpService, MyHttpService). The public library and each user's network disk are folder
// trees with files (data file key "reslibrary": folders {id, pid, name, tree lib|disk, owner},
// files {id, folderId, name, type}, recycle, shares). Folder and file ids are each unique across
// both trees. Operations answer {result: 1 | -1, msg}; lists answer the JSON shapes the app parses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import stubserver.SchoolServer.Raw;
import stubserver.SchoolServer.Refusal;
import stubserver.SchoolServer.Req;

final class ResLibraryEndpoints {
    private static final int PAGE_SIZE = 20;

    private final JsonObject lib;

    private ResLibraryEndpoints(JsonObject lib) {
        this.lib = lib;
    }

    static void register(SchoolServer server) {
        if (!server.store.data.has("reslibrary")) {
            server.store.data.add("reslibrary", new JsonObject());
        }
        final ResLibraryEndpoints r = new ResLibraryEndpoints(server.store.data.getAsJsonObject("reslibrary"));
        final Store store = server.store;

        server.on("zyk/lib/rootFolder.htm", req -> r.listing(r.libRoot()));
        server.on("zyk/lib/expandFolder.htm", req -> r.listing(r.folder(req, req.str("id"), "lib")));
        server.on("zyk/rootFolder.htm", req -> r.listing(r.diskRoot(req)));
        server.on("zyk/expandFolder.htm", req -> r.listing(r.folder(req, req.str("id"), "disk")));

        // id: the folder being shown (none: the user's disk root); name: the new folder's name.
        server.on("zyk/createFolder.htm", req -> {
            JsonObject parent = r.target(req);
            String name = req.str("name") == null ? "" : req.str("name").trim();
            if (name.isEmpty()) {
                return result(-1, "文件夹名称不能为空");
            }
            for (JsonObject f : r.children(parent)) {
                if (f.get("name").getAsString().equals(name)) {
                    return result(-1, "文件夹已存在");
                }
            }
            r.newFolder(parent, name);
            return result(1, "success");
        });

        // idArr: JSON list of {id, isParent}; removes the folders (with their contents) and files.
        server.on("zyk/delFolder.htm", req -> {
            JsonElement arr = parse(req.str("idArr"));
            int n = 0;
            for (JsonElement e : arr.isJsonArray() ? arr.getAsJsonArray() : new JsonArray()) {
                JsonObject p = e.getAsJsonObject();
                boolean folder = p.has("isParent") && p.get("isParent").getAsBoolean();
                JsonObject item = folder ? r.item("folders", p.get("id").getAsString()) : r.item("files", p.get("id").getAsString());
                if (item != null && r.mayUse(req, item)) {
                    r.remove(folder ? "folders" : "files", item);
                    n++;
                }
            }
            return n == 0 ? result(-1, "请选择要删除的资源") : result(1, "success");
        });

        server.on("zyk/recycle.htm", req -> {
            List<JsonObject> items = r.items(req, req.str("folderIds"), req.str("fileIds"));
            for (JsonObject item : items) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", Store.nextId(r.arr("recycle")));
                entry.addProperty("kind", item.has("pid") ? "folders" : "files");
                entry.add("targetId", item.get("id"));
                entry.add("name", item.get("name"));
                entry.add("tree", r.treeOf(item).get("tree"));
                entry.add("owner", r.treeOf(item).get("owner"));
                entry.addProperty("createTime", now());
                r.arr("recycle").add(entry);
                item.addProperty("recycled", true);
            }
            return items.isEmpty() ? result(-1, "请选择要回收的资源") : result(1, "success");
        });

        // Removes the files whose folder no longer exists.
        server.on("zyk/clearNoPathFile.htm", req -> {
            int n = 0;
            for (Iterator<JsonElement> it = r.arr("files").iterator(); it.hasNext(); ) {
                if (r.item("folders", it.next().getAsJsonObject().get("folderId").getAsString()) == null) {
                    it.remove();
                    n++;
                }
            }
            return result(1, "已清理" + n + "个文件");
        });

        server.on("zyk/copy.htm", req -> r.copyOrMove(req, false));
        server.on("zyk/move/to.htm", req -> r.copyOrMove(req, true));

        server.on("zyk/downloadOne.htm", req -> {
            JsonObject file = r.item("files", req.str("id"));
            if (file == null || !r.mayUse(req, file)) {
                throw new Refusal(SchoolServer.FAIL, "文件不存在");
            }
            String content = file.has("content") ? file.get("content").getAsString()
                    : file.get("name").getAsString() + " #" + file.get("id").getAsString();
            return new Raw("application/octet-stream", content.getBytes(StandardCharsets.UTF_8));
        });

        // Recycle bins: [0] paging, [1] {resJo: entries}; page counts from 1.
        server.on("zyk/listRecycle.htm", req -> r.recycleBin(req, "disk"));
        server.on("zyk/lib/listRecycle.htm", req -> r.recycleBin(req, "lib"));
        server.on("zyk/reback.htm", req -> r.recycleAction(req, false));
        server.on("zyk/delRecycle.htm", req -> r.recycleAction(req, true));

        // A share of the named folders and files; ShareEntity {id, url}.
        server.on("zyk/share.htm", req -> {
            List<JsonObject> items = r.items(req, req.str("folderIds"), req.str("fileIds"));
            JsonObject share = new JsonObject();
            if (!items.isEmpty()) {
                share.addProperty("id", Store.nextId(r.arr("shares")));
                share.addProperty("owner", req.str("userName"));
                share.addProperty("name", items.get(0).get("name").getAsString() + (items.size() > 1 ? "等" + items.size() + "项" : ""));
                share.addProperty("folderIds", req.str("folderIds"));
                share.addProperty("fileIds", req.str("fileIds"));
                share.addProperty("createTime", now());
                share.add("users", new JsonArray());
                share.addProperty("url", "https://" + req.header("Host") + "/zyk/s/" + share.get("id").getAsString());
                r.arr("shares").add(share);
            }
            return Raw.json(share);
        });
        server.on("zyk/share/to/users.htm", req -> {
            JsonObject share = r.item("shares", req.str("shareId"));
            if (share == null || !share.get("owner").getAsString().equals(req.str("userName")) || req.str("userIds") == null) {
                return result(-1, "分享不存在");
            }
            for (String id : req.str("userIds").split(",")) {
                share.getAsJsonArray("users").add(Integer.parseInt(id.trim()));
            }
            return result(1, "success");
        });
        server.on("zyk/share/search.htm", req -> r.shares(req, store, false));
        server.on("zyk/share/search/recive.htm", req -> r.shares(req, store, true));
        // The owner deletes the share; a recipient drops it from their received list.
        server.on("zyk/share/del.htm", req -> {
            JsonObject share = r.item("shares", req.str("id"));
            JsonObject me = store.user(req.str("userName"));
            if (share == null || me == null) {
                return result(-1, "分享不存在");
            }
            if (share.get("owner").getAsString().equals(req.str("userName"))) {
                r.arr("shares").remove(share);
            } else if (!share.getAsJsonArray("users").remove(me.get("id"))) {
                return result(-1, "分享不存在");
            }
            return result(1, "success");
        });
        // The people a share can go to: every other user.
        server.on("zyk/getDepartmentTree.htm", req -> {
            JsonArray people = new JsonArray();
            for (JsonElement e : store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!u.get("account").getAsString().equals(req.str("userName"))) {
                    JsonObject p = new JsonObject();
                    p.add("id", u.get("id"));
                    p.add("name", u.get("name"));
                    people.add(p);
                }
            }
            return Raw.json(people);
        });
    }

    // ---- state ----

    JsonArray arr(String name) {
        if (!lib.has(name)) {
            lib.add(name, new JsonArray());
        }
        return lib.getAsJsonArray(name);
    }

    JsonObject item(String list, String id) {
        for (JsonElement e : arr(list)) {
            if (id != null && e.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject libRoot() {
        for (JsonElement e : arr("folders")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("pid").getAsInt() == 0 && f.get("tree").getAsString().equals("lib")) {
                return f;
            }
        }
        throw new Refusal(SchoolServer.FAIL, "公共资源库不存在");
    }

    /** The user's disk root, made on first use. */
    JsonObject diskRoot(Req req) {
        String user = user(req);
        for (JsonElement e : arr("folders")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("pid").getAsInt() == 0 && f.get("tree").getAsString().equals("disk")
                    && f.get("owner").getAsString().equals(user)) {
                return f;
            }
        }
        JsonObject root = new JsonObject();
        root.addProperty("id", Store.nextId(arr("folders")));
        root.addProperty("pid", 0);
        root.addProperty("name", "我的网盘");
        root.addProperty("tree", "disk");
        root.addProperty("owner", user);
        root.addProperty("createTime", now());
        arr("folders").add(root);
        return root;
    }

    static String user(Req req) {
        String user = req.str("userName");
        if (user == null || user.isEmpty()) {
            throw new Refusal(SchoolServer.NO_LOGIN, "未登录");
        }
        return user;
    }

    /** The folder (or the folder holding the file) that says which tree an item is in. */
    JsonObject treeOf(JsonObject item) {
        return item.has("pid") ? item : item("folders", item.get("folderId").getAsString());
    }

    boolean mayUse(Req req, JsonObject item) {
        JsonObject folder = treeOf(item);
        return folder != null && (folder.get("tree").getAsString().equals("lib")
                || folder.get("owner").getAsString().equals(user(req)));
    }

    /** A folder of the given tree the user may open; refused otherwise. */
    JsonObject folder(Req req, String id, String tree) {
        JsonObject f = item("folders", id);
        if (f == null || f.has("recycled") || !f.get("tree").getAsString().equals(tree) || !mayUse(req, f)) {
            throw new Refusal(SchoolServer.FAIL, "文件夹不存在");
        }
        return f;
    }

    /** The folder named by id (either tree), or the user's disk root when none is named. */
    JsonObject target(Req req) {
        String id = req.str("id") != null ? req.str("id") : req.str("folderId");
        if (id == null || id.isEmpty()) {
            return diskRoot(req);
        }
        JsonObject f = item("folders", id);
        return folder(req, id, f == null ? "lib" : f.get("tree").getAsString());
    }

    List<JsonObject> children(JsonObject folder) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("folders")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("pid").getAsInt() == folder.get("id").getAsInt() && !f.has("recycled")) {
                out.add(f);
            }
        }
        return out;
    }

    List<JsonObject> files(JsonObject folder) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("files")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("folderId").getAsInt() == folder.get("id").getAsInt() && !f.has("recycled")) {
                out.add(f);
            }
        }
        return out;
    }

    JsonObject newFolder(JsonObject parent, String name) {
        JsonObject f = new JsonObject();
        f.addProperty("id", Store.nextId(arr("folders")));
        f.add("pid", parent.get("id"));
        f.addProperty("name", name);
        f.add("tree", parent.get("tree"));
        f.add("owner", parent.get("owner"));
        f.addProperty("createTime", now());
        arr("folders").add(f);
        return f;
    }

    /** A folder with what it holds, sub-folders included. */
    void remove(String list, JsonObject item) {
        if (list.equals("folders")) {
            for (JsonObject c : children(item)) {
                remove("folders", c);
            }
            for (JsonObject f : files(item)) {
                arr("files").remove(f);
            }
        }
        arr(list).remove(item);
    }

    /** The listing the app merges: [{zNodes: sub-folders}, {fileData: files}]. */
    Raw listing(JsonObject folder) {
        JsonArray nodes = new JsonArray(), data = new JsonArray();
        for (JsonObject f : children(folder)) {
            nodes.add(entry(f, true));
        }
        for (JsonObject f : files(folder)) {
            data.add(entry(f, false));
        }
        JsonObject a = new JsonObject(), b = new JsonObject();
        a.add("zNodes", nodes);
        b.add("fileData", data);
        JsonArray out = new JsonArray();
        out.add(a);
        out.add(b);
        return Raw.json(out);
    }

    static JsonObject entry(JsonObject f, boolean folder) {
        JsonObject o = new JsonObject();
        o.add("id", f.get("id"));
        o.add("name", f.get("name"));
        o.add("createTime", f.get("createTime"));
        o.addProperty("type", folder ? 0 : f.get("type").getAsInt());
        o.addProperty("isParent", folder);
        return o;
    }

    /** The folders and files the comma lists name that the user may use. */
    List<JsonObject> items(Req req, String folderIds, String fileIds) {
        List<JsonObject> out = new ArrayList<>();
        String[][] lists = {{"folders", folderIds}, {"files", fileIds}};
        for (String[] l : lists) {
            for (String id : l[1] == null ? new String[0] : l[1].split(",")) {
                JsonObject item = id.trim().isEmpty() ? null : item(l[0], id);
                if (item != null && !item.has("recycled") && mayUse(req, item)) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    Raw copyOrMove(Req req, boolean move) {
        JsonObject target = target(req);
        List<JsonObject> items = items(req, req.str("folderIds"), req.str("fileIds"));
        if (items.isEmpty()) {
            return result(-1, "请选择要" + (move ? "移动" : "复制") + "的资源");
        }
        for (JsonObject item : items) {
            for (JsonObject f = target; f != null; f = item("folders", f.get("pid").getAsString())) {
                if (item.has("pid") && f == item) {
                    return result(-1, "不能" + (move ? "移动" : "复制") + "到自身或其子文件夹");
                }
            }
        }
        for (JsonObject item : items) {
            if (move) {
                moveInto(item, target);
            } else {
                copyInto(item, target);
            }
        }
        return result(1, "success");
    }

    void moveInto(JsonObject item, JsonObject target) {
        if (!item.has("pid")) {
            item.add("folderId", target.get("id"));
            return;
        }
        item.add("pid", target.get("id"));
        retree(item, target);
    }

    void retree(JsonObject folder, JsonObject like) {
        folder.add("tree", like.get("tree"));
        folder.add("owner", like.get("owner"));
        for (JsonObject c : children(folder)) {
            retree(c, like);
        }
    }

    void copyInto(JsonObject item, JsonObject target) {
        if (!item.has("pid")) {
            JsonObject copy = item.deepCopy();
            copy.addProperty("id", Store.nextId(arr("files")));
            copy.add("folderId", target.get("id"));
            copy.addProperty("createTime", now());
            arr("files").add(copy);
            return;
        }
        JsonObject copy = newFolder(target, item.get("name").getAsString());
        for (JsonObject c : children(item)) {
            copyInto(c, copy);
        }
        for (JsonObject f : files(item)) {
            copyInto(f, copy);
        }
    }

    Raw recycleBin(Req req, String tree) {
        String user = user(req);
        JsonArray entries = new JsonArray();
        for (JsonElement e : arr("recycle")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("tree").getAsString().equals(tree) && (tree.equals("lib") || r.get("owner").getAsString().equals(user))) {
                JsonObject o = new JsonObject();
                o.add("id", r.get("id"));
                o.add("name", r.get("name"));
                o.add("createTime", r.get("createTime"));
                o.addProperty("isParent", r.get("kind").getAsString().equals("folders"));
                entries.add(o);
            }
        }
        int page = Math.max(1, req.integer("page", 1));
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(entries.size(), page * PAGE_SIZE); i++) {
            pageItems.add(entries.get(i));
        }
        JsonObject paging = new JsonObject(), rows = new JsonObject();
        paging.addProperty("page", page);
        paging.addProperty("total", entries.size());
        rows.add("resJo", pageItems);
        JsonArray out = new JsonArray();
        out.add(paging);
        out.add(rows);
        return Raw.json(out);
    }

    /** Restores (or deletes for good) the recycle entries the ids name. */
    Raw recycleAction(Req req, boolean delete) {
        int n = 0;
        for (String id : req.str("ids") == null ? new String[0] : req.str("ids").split(",")) {
            JsonObject entry = item("recycle", id);
            if (entry == null || !(entry.get("tree").getAsString().equals("lib") || entry.get("owner").getAsString().equals(user(req)))) {
                continue;
            }
            JsonObject target = item(entry.get("kind").getAsString(), entry.get("targetId").getAsString());
            if (target != null) {
                if (delete) {
                    remove(entry.get("kind").getAsString(), target);
                } else {
                    target.remove("recycled");
                }
            }
            arr("recycle").remove(entry);
            n++;
        }
        return n == 0 ? result(-1, "请选择回收站中的资源") : result(1, "success");
    }

    /** ShareListEntity {list}: my shares, or the shares sent to me, whose name holds searchStr. */
    Raw shares(Req req, Store store, boolean received) {
        String user = user(req), search = req.str("searchStr") == null ? "" : req.str("searchStr");
        JsonObject me = store.user(user);
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("shares")) {
            JsonObject s = e.getAsJsonObject();
            boolean mine = received ? me != null && s.getAsJsonArray("users").contains(me.get("id"))
                    : s.get("owner").getAsString().equals(user);
            if (mine && s.get("name").getAsString().contains(search)) {
                JsonObject o = new JsonObject();
                o.add("id", s.get("id"));
                o.add("name", s.get("name"));
                o.add("createTime", s.get("createTime"));
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Raw.json(out);
    }

    static Raw result(int result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", result == 1 ? SchoolServer.OK : SchoolServer.FAIL);
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return Raw.json(o);
    }

    static JsonElement parse(String s) {
        try {
            return s == null ? new JsonArray() : JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
