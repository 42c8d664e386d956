// Stand-in for the portal's API server and content host, for tests and the local start; serves the
// app's /v2 API and /opencontent files over HTTPS on 127.0.0.1 from stubs/data/portal.json.
package portal.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

public final class PortalStubServer {

    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    public static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final class Request {
        public final PortalStubServer server;
        public final String method;
        public final String path;
        public final Headers headers;
        public final Map<String, List<String>> query;
        public final byte[] body;
        private final Matcher match;

        Request(PortalStubServer server, String method, String path, Headers headers,
                Map<String, List<String>> query, byte[] body, Matcher match) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.query = query;
            this.body = body;
            this.match = match;
        }

        public String group(int i) {
            return match.group(i);
        }

        public String param(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public List<String> params(String name) {
            List<String> v = query.get(name);
            return v == null ? Collections.<String>emptyList() : v;
        }

        public boolean has(String name) {
            String v = param(name);
            return v != null && !v.isEmpty();
        }

        public String require(String name) {
            if (!has(name)) throw new Failure(400, "Missing parameter: " + name);
            return param(name);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** What a handler returns to leave the request to the next route that matches (a path two areas share). */
    public static final Object PASS = new Object();

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final List<Route> ROUTES = new CopyOnWriteArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        LibraryApi.register();
        AuthApi.register();
        ContentHost.register();
        LearningApi.register();
        MainApi.register();
        MessengerApi.register();
        PlayerApi.register();
    }

    /** Adds a route; the path regex must match the whole path, written without a trailing slash. First match wins. */
    public static void route(String method, String pathRegex, Handler handler) {
        ROUTES.add(new Route(method.toUpperCase(), Pattern.compile(pathRegex), handler));
    }

    private final HttpsServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Path dataDir;

    private PortalStubServer(int port) throws Exception {
        String dataFile = System.getProperty("portal.stub.data");
        dataDir = dataFile == null ? null : Paths.get(dataFile).toAbsolutePath().getParent();
        byte[] json = dataFile == null ? resource("portal.json") : Files.readAllBytes(Paths.get(dataFile));
        if (json == null) throw new IOException("stubdata/portal.json not found on the class path");
        data = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        SSLContext ssl = sslContext(System.getProperty("portal.stub.keystore", "target/stub-server.p12"));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                params.setSSLParameters(modernTls(ssl));
            }
        });
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "portal-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
    }

    public static PortalStubServer start(int port) {
        try {
            PortalStubServer s = new PortalStubServer(port);
            s.server.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("Portal stub server failed to start: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        PortalStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println(s.baseUrl());
    }

    private static SSLContext sslContext(String keyStorePath) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(password);
        KeyStore all = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            all.load(in, password);
        }
        if (!all.isKeyEntry("stub")) throw new IOException("no key entry 'stub' in " + keyStorePath);
        KeyStore only = KeyStore.getInstance("PKCS12");
        only.load(null, null);
        only.setEntry("stub", all.getEntry("stub", protection), protection);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(only, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static SSLParameters modernTls(SSLContext ctx) {
        SSLParameters supported = ctx.getSupportedSSLParameters();
        List<String> protocols = new ArrayList<>(Arrays.asList("TLSv1.3", "TLSv1.2"));
        protocols.retainAll(Arrays.asList(supported.getProtocols()));
        List<String> suites = new ArrayList<>();
        for (String s : supported.getCipherSuites()) {
            boolean tls13 = s.startsWith("TLS_AES_") || s.startsWith("TLS_CHACHA20_");
            boolean ecdhe = s.startsWith("TLS_ECDHE_") && (s.contains("_GCM_") || s.contains("CHACHA20"));
            if (tls13 || ecdhe) suites.add(s);
        }
        SSLParameters p = ctx.getDefaultSSLParameters();
        p.setProtocols(protocols.toArray(new String[0]));
        p.setCipherSuites(suites.toArray(new String[0]));
        return p;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, List<String>> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            reply = null;
            for (Route route : ROUTES) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equals(method) || !m.matches()) continue;
                Request r = new Request(this, method, path, ex.getRequestHeaders(), query, body, m);
                Object result;
                synchronized (this) {
                    result = route.handler.handle(r);
                }
                if (result == PASS) continue;
                reply = result instanceof Reply ? (Reply) result : Reply.json(200, ok(result));
                break;
            }
            if (reply == null) throw new Failure(404, "No such endpoint: " + method + " " + path);
        } catch (Failure f) {
            reply = Reply.json(f.status, error(f.status, f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, error(500, String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public static JsonObject ok(Object response) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("status", "ok");
        o.add("response", response instanceof JsonElement ? (JsonElement) response : GSON.toJsonTree(response));
        return o;
    }

    public static JsonObject error(int status, String message) {
        JsonObject o = new JsonObject();
        JsonObject r = new JsonObject();
        r.addProperty("message", message);
        o.addProperty("code", status);
        o.addProperty("status", "error");
        o.add("response", r);
        return o;
    }

    /** Splits a raw query string; keys and values are %-decoded, and "+" stays "+" as OkHttp sends it. */
    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public byte[] resource(String name) throws IOException {
        if (dataDir != null) {
            Path p = dataDir.resolve(name);
            return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        }
        try (InputStream in = PortalStubServer.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            return in == null ? null : readAll(in);
        }
    }

    public JsonObject data() {
        return data;
    }

    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public JsonObject map(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String newToken() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public JsonObject portal(String key) {
        for (JsonElement e : list("portals")) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("config");
            if (key != null && (key.equals(str(c, "portal_id")) || key.equals(str(c, "id")) || key.equals(str(c, "portal_code")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject requirePortal(String key) {
        JsonObject p = portal(key);
        if (p == null) throw new Failure(404, "Unknown portal: " + key);
        return p;
    }

    public JsonObject userById(String id) {
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (id != null && (id.equals(str(u, "id")) || id.equals(str(u, "api_users_id")))) return u;
        }
        return null;
    }

    public JsonObject userForToken(String token) {
        JsonObject s = token == null ? null : map("sessions").getAsJsonObject(token);
        return s == null ? null : userById(str(s, "user_id"));
    }

    public JsonObject requireUser(Request r) {
        JsonObject u = userForToken(r.param("token"));
        if (u == null) throw new Failure(401, "Invalid or expired token");
        return u;
    }

    public String startSession(JsonObject user) {
        String token = newToken();
        JsonObject s = new JsonObject();
        s.addProperty("user_id", str(user, "id"));
        s.addProperty("account_id", str(user, "account_id"));
        s.addProperty("created", System.currentTimeMillis());
        map("sessions").add(token, s);
        return token;
    }

    public boolean endSession(String token) {
        return token != null && map("sessions").remove(token) != null;
    }
}
