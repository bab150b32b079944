// Stand-in for the app's backend (the v1.0/... API of the native app and the Flutter host's screens):
// a small HTTP server on this machine with an in-memory store loaded from a seed JSON file.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** A handler answers with the payload put under "data" (null gives an empty object). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A logical error: answered with HTTP 200 and {code, error{message, errors[]}}. */
    public static final class ApiError extends RuntimeException {
        final String code;
        final String errCode;
        final String field;
        final JsonObject data;

        ApiError(String code, String errCode, String message, String field, JsonObject data) {
            super(message);
            this.code = code;
            this.errCode = errCode;
            this.field = field;
            this.data = data;
        }
    }

    public static ApiError fail(String code, String message) {
        return new ApiError(code, code, message, "", null);
    }

    /** A logical error whose errors[0].code (read by some screens) differs from the top code. */
    public static ApiError fail(String code, String errCode, String message) {
        return new ApiError(code, errCode, message, "", null);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.auth = auth;
            this.handler = handler;
            int n = 0;
            for (String p : parts) {
                if (!p.startsWith("{")) n++;
            }
            this.literals = n;
        }

        Map<String, String> match(String m, String[] path) {
            if (!method.equals(m) || path.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    private Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;

    /** Seed URLs written for the default port are moved to the port actually in use. */
    public static StubServer start(int port, String seedPath) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.store = Store.load(seedPath, "http://127.0.0.1:8089/", "http://127.0.0.1:" + s.port() + "/");
        Api.register(s);
        UserApi.register(s);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** Adds a route; {name} segments match any one segment. With auth, a missing or unknown token gives 401. */
    void on(String method, String pattern, boolean auth, Handler h) {
        routes.add(new Route(method, pattern, auth, h));
    }

    static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String p : path.split("/")) {
            if (!p.isEmpty()) out.add(p);
        }
        return out.toArray(new String[0]);
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject resp;
        int status = 200;
        String[] path = split(ex.getRequestURI().getRawPath());
        String method = ex.getRequestMethod();
        Route best = null;
        Map<String, String> vars = null;
        for (Route r : routes) {
            Map<String, String> v = r.match(method, path);
            if (v != null && (best == null || r.literals > best.literals)) {
                best = r;
                vars = v;
            }
        }
        try {
            if (best == null) {
                status = 404;
                System.err.println("stub server: no route for " + method + " " + ex.getRequestURI());
                throw fail("404", "接口不存在");
            }
            Req req = new Req(store, vars);
            req.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            readParams(ex, req);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (store) {
                if (auth != null) {
                    req.token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
                    req.user = store.userByToken(req.token);
                }
                if (best.auth && req.user == null) throw fail("401", "请先登录");
                Object data = best.handler.handle(req);
                if (data instanceof byte[]) {
                    send(ex, 200, req.contentType, (byte[]) data);
                    return;
                }
                resp = new JsonObject();
                resp.addProperty("code", "200");
                resp.add("data", data == null ? new JsonObject() : (JsonElement) data);
            }
        } catch (ApiError e) {
            resp = new JsonObject();
            resp.addProperty("code", e.code);
            if (e.data != null) resp.add("data", e.data);
            JsonObject err = new JsonObject();
            err.addProperty("message", e.getMessage());
            JsonObject item = new JsonObject();
            item.addProperty("code", e.errCode);
            item.addProperty("message", e.getMessage());
            item.addProperty("field", e.field);
            com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
            errors.add(item);
            err.add("errors", errors);
            resp.add("error", err);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            resp = new JsonObject();
            resp.addProperty("code", "500");
        }
        send(ex, status, "application/json;charset=UTF-8", resp.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Query string (GET), then the body: JSON, form or multipart (files go to req.files). */
    private static void readParams(HttpExchange ex, Req req) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            parseMultipart(body, boundary, req);
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) req.params.add(en.getKey(), en.getValue());
            }
        }
    }

    private static void parseForm(String q, JsonObject into) {
        if (q == null) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // left as sent: most values are sent unencoded
            }
            into.addProperty(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            String fileName = attr(head, "filename");
            if (fileName != null) {
                req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                req.params.addProperty(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                req.params.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 4;
        return head.substring(s, head.indexOf('"', s));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.getInteger("stub.port", 8089), System.getProperty("stub.seed", "stubs/server/seed.json"));
        System.out.println("stub server listening on http://127.0.0.1:" + s.port() + "/");
    }
}
