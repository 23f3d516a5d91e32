// Stand-in for the school server (and its uc.example login-check host): a small HTTPS server on
// 127.0.0.1 with its data in memory (Store, seeded from stubs/server/data.json). Each module's
// endpoints live in their own file of handlers, registered in the path -> handler map below.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

public class SchoolServer {

    /** Envelope codes: HttpResponse.SUCCESS is 1; refusals answer 0, a missing/unknown token -1. */
    public static final int OK = 1;
    public static final int FAIL = 0;
    public static final int NO_LOGIN = -1;

    static final String PASS = "changeit";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Handler {
        /** Returns the envelope's data, or a Raw reply; throws Refusal for a refusal. */
        Object handle(Req req) throws Exception;
    }

    /** Answered as the envelope {code, msg} without data. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply sent as it is instead of the envelope (another JSON shape, file bytes). */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public static Raw json(JsonElement json) {
            return new Raw("application/json;charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One uploaded part of a multipart body. */
    public static class Part {
        public final String name, filename, type;
        public final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    /** A request as the handlers read it: form/query/multipart fields, files, headers. */
    public static class Req {
        public final String method, path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<Part> files = new ArrayList<>();
        final Map<String, List<String>> headers;

        Req(String method, String path, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The `param` field parsed as JSON (JsonNull when absent, empty or not JSON). */
        public JsonElement json() {
            String p = fields.get("param");
            if (p == null || p.trim().isEmpty()) {
                return com.google.gson.JsonNull.INSTANCE;
            }
            try {
                return JsonParser.parseString(p);
            } catch (RuntimeException e) {
                return com.google.gson.JsonNull.INSTANCE;
            }
        }

        /** The `param` JSON object; empty when the app sent none. */
        public JsonObject param() {
            JsonElement j = json();
            return j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        }

        /** A value from the param JSON, else from the plain fields. */
        public String str(String key) {
            JsonElement v = param().get(key);
            if (v != null && !v.isJsonNull()) {
                return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
            return fields.get(key);
        }

        public int integer(String key, int def) {
            String v = str(key);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The app sends its token in the "token" header (HttpUtils); Authorization or a token field also do. */
        public String token() {
            String t = header("token");
            if (t == null && header("Authorization") != null) {
                t = header("Authorization").replaceFirst("(?i)^Bearer\\s+", "");
            }
            if (t == null) {
                t = str("token");
            }
            return t == null || t.isEmpty() ? null : t;
        }
    }

    public final Store store;
    /** Every request that reached the stand-in, in order. */
    public final List<Req> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<HttpsServer> servers = new ArrayList<>();
    private ExecutorService executor;

    public SchoolServer() throws IOException {
        store = Store.load(new File(System.getProperty("stubserver.data", "stubs/server/data.json")));
        LoginEndpoints.register(this);
        AppEndpoints.register(this);
        OaRequestEndpoints.register(this);
        OaInfoEndpoints.register(this);
        MoralevaluationEndpoints.register(this);
        ResLibraryEndpoints.register(this);
        ClassevaluationEndpoints.register(this);
        ClassnameEndpoints.register(this);
        StumanagerEndpoints.register(this);
        EmanageEndpoints.register(this);
    }

    /** Registers a handler; paths are taken as the services write them, with or without "micro/". */
    public void on(String path, Handler handler) {
        handlers.put(route(path), handler);
    }

    /** Paths arrive as /micro/x/y (relative to the base URL) or /x/y; `//` counts as `/`. */
    public static String route(String path) {
        String p = path.replaceAll("/{2,}", "/").replaceAll("^/", "");
        return p.startsWith("micro/") ? p.substring("micro/".length()) : p;
    }

    /** Listens on each port on 127.0.0.1 (0: a free one); the first is the API's, see port(). */
    public void start(int... ports) throws Exception {
        final SSLContext ssl = sslContext();
        // TLS 1.2 with RSA key exchange: the JDK's engine then needs no EC or XDH keys, which it cannot
        // make while a Conscrypt provider comes first (as in Robolectric, where tests start this).
        HttpsConfigurator tls = new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters p = ssl.getDefaultSSLParameters();
                p.setProtocols(new String[]{"TLSv1.2"});
                p.setCipherSuites(new String[]{"TLS_RSA_WITH_AES_128_GCM_SHA256"});
                params.setSSLParameters(p);
            }
        };
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        for (int port : ports) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(tls);
            server.setExecutor(executor);
            server.createContext("/", this::serve);
            server.start();
            servers.add(server);
        }
    }

    public int port() {
        return servers.get(0).getAddress().getPort();
    }

    public void stop() {
        for (HttpsServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = read(ex);
            received.add(req);
            System.out.println("stubserver: " + req.method + " " + req.path + " " + req.fields);
            Handler handler = handlers.get(route(req.path));
            if (handler == null) {
                send(ex, 404, Raw.json(envelope(FAIL, "no such endpoint: " + req.path, null)));
                return;
            }
            Raw reply;
            try {
                Object out = handler.handle(req);
                reply = out instanceof Raw ? (Raw) out : Raw.json(envelope(OK, "success", GSON.toJsonTree(out)));
            } catch (Refusal r) {
                reply = Raw.json(envelope(r.code, r.getMessage(), null));
            }
            send(ex, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Raw.json(envelope(FAIL, String.valueOf(e), null)));
        } finally {
            ex.close();
        }
    }

    public static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int status, Raw reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            ex.getResponseBody().write(reply.body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestHeaders());
        parseForm(ex.getRequestURI().getRawQuery(), req.fields);
        byte[] body = readAll(ex.getRequestBody());
        String type = req.header("Content-Type");
        if (type == null || body.length == 0) {
            return req;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.fields);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
        }
        return req;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart body: parts with a filename go to files, the others to fields. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int headStart = start + delim.length + 2;
            int next = indexOf(body, delim, headStart);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            String type = head.replaceFirst("(?is).*content-type:\\s*([^\r\n]+).*", "$1");
            if (filename != null) {
                req.files.add(new Part(name, filename, type.equals(head) ? null : type.trim(), data));
            } else if (name != null) {
                req.fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The server's key store (stubserver.keystore, default target/stubserver/server.jks) holds a
     * self-signed certificate made with keytool; its certificate is imported into the trust store the
     * app's JVM names with javax.net.ssl.trustStore (default target/stubserver/trust.jks).
     */
    static SSLContext sslContext() throws Exception {
        File ks = new File(System.getProperty("stubserver.keystore", "target/stubserver/server.jks"));
        File ts = trustStore();
        String trustPass = System.getProperty("javax.net.ssl.trustStorePassword", PASS);
        if (!ks.exists()) {
            ks.getAbsoluteFile().getParentFile().mkdirs();
            ts.delete();
            keytool("-genkeypair", "-alias", "school", "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=school.example", "-validity", "3650",
                    "-ext", "SAN=dns:localhost,dns:uc.example,dns:school.example,ip:127.0.0.1",
                    "-storetype", "JKS", "-keystore", ks.getPath(), "-storepass", PASS, "-keypass", PASS);
        }
        if (!ts.exists()) {
            ts.getAbsoluteFile().getParentFile().mkdirs();
            File cer = new File(ks.getPath() + ".cer");
            keytool("-exportcert", "-alias", "school", "-keystore", ks.getPath(), "-storepass", PASS,
                    "-file", cer.getPath());
            keytool("-importcert", "-noprompt", "-alias", "school", "-file", cer.getPath(),
                    "-storetype", "JKS", "-keystore", ts.getPath(), "-storepass", trustPass);
        }
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, PASS.toCharArray());
        }
        // The JDK's own provider: a test JVM may have put another (Conscrypt) first.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The JDK's engine sets up its EC groups once, through the first provider; a Conscrypt provider
        // put first breaks that, so the first engine is made without it.
        List<Provider> moved = new ArrayList<>();
        for (Provider p : Security.getProviders()) {
            if (p.getName().startsWith("Conscrypt")) {
                moved.add(p);
                Security.removeProvider(p.getName());
            }
        }
        try {
            ssl.createSSLEngine();
        } finally {
            for (int i = 0; i < moved.size(); i++) {
                Security.insertProviderAt(moved.get(i), i + 1);
            }
        }
        return ssl;
    }

    static File trustStore() {
        File ks = new File(System.getProperty("stubserver.keystore", "target/stubserver/server.jks"));
        return new File(System.getProperty("javax.net.ssl.trustStore",
                new File(ks.getAbsoluteFile().getParentFile(), "trust.jks").getPath()));
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
    }

    /** java -cp ... stubserver.SchoolServer [apiPort] [ucPort] */
    public static void main(String[] args) throws Exception {
        int apiPort = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        int ucPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        SchoolServer server = new SchoolServer();
        server.start(apiPort, ucPort);
        System.out.println("School server stand-in: https://127.0.0.1:" + apiPort + "/micro/ (server setting 127.0.0.1:"
                + apiPort + "), login check https://uc.example:" + ucPort + "/syslogin/thirdSysLogin");
        System.out.println("Trust store for the app's JVM: " + trustStore().getAbsolutePath());
    }
}
