// Stand-in backend (see StubServer): the in-memory store, a JSON object of collections loaded from the seed file,
// with small helpers to read, page and shape records.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public final class Store {

    private final JsonObject root;
    /** Uploaded files by name (served at files/{name}). */
    public final java.util.Map<String, byte[]> files = new java.util.HashMap<>();

    private Store(JsonObject root) {
        this.root = root;
    }

    /** Loads the seed, with each occurrence of the URL prefix from replaced by to. */
    public static Store load(String seedPath, String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8).replace(from, to);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    public JsonObject root() {
        return root;
    }

    /** The named collection (created empty when the seed has none), under the handlers' lock. */
    public synchronized JsonArray list(String name) {
        return arr(root, name);
    }

    /** The named object (created empty when the seed has none). */
    public JsonObject obj(String name) {
        return obj(root, name);
    }

    public JsonObject find(String coll, String key, long id) {
        for (JsonElement e : list(coll)) {
            if (l(e.getAsJsonObject(), key) == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** find, or the "not found" error. */
    public JsonObject need(String coll, String key, long id) {
        JsonObject o = find(coll, key, id);
        if (o == null) throw StubServer.fail("404", "记录不存在");
        return o;
    }

    /** One more than the largest id in the collection. */
    public long nextId(String coll, String key) {
        long max = 0;
        for (JsonElement e : list(coll)) max = Math.max(max, l(e.getAsJsonObject(), key));
        return max + 1;
    }

    /** A running number kept in the store's "seq" object, above floor. */
    public long seq(String name, long floor) {
        long v = Math.max(l(obj("seq"), name), floor) + 1;
        obj("seq").addProperty(name, v);
        return v;
    }

    public JsonObject userByToken(String token) {
        JsonElement id = obj("tokens").get(token);
        return id == null ? null : find("users", "id", id.getAsLong());
    }

    public String newToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        obj("tokens").addProperty(t, l(user, "id"));
        return t;
    }

    // ---- JSON helpers ----

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(k, e);
        }
        return e.getAsJsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            o.add(k, e);
        }
        return e.getAsJsonObject();
    }

    /** Read-only forms of arr/obj: a missing entry gives an empty value that is not attached. */
    static JsonArray ra(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject ro(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return 0;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean() ? 1 : 0;
        try {
            return p.isNumber() ? p.getAsLong() : (long) Double.parseDouble(p.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsInt() != 0 : "true".equals(p.getAsString());
    }

    static boolean has(JsonArray a, long v) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsLong() == v) return true;
        }
        return false;
    }

    /** Adds v if absent, removes it if present; returns whether it is now in. */
    static boolean toggle(JsonArray a, long v, boolean on) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).getAsLong() == v) a.remove(i);
        }
        if (on) a.add(v);
        return on;
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * Shapes a record for a parser: spec is groups "T:key,key" with T one of S I L B D (String, int, long,
     * boolean, double); "out=src" renames. Every listed key is present with that JSON type (missing -> "", 0, false).
     */
    static JsonObject view(JsonObject src, String spec) {
        JsonObject out = new JsonObject();
        for (String group : spec.trim().split("\\s+")) {
            char t = group.charAt(0);
            for (String k : group.substring(2).split(",")) {
                int eq = k.indexOf('=');
                String o = eq < 0 ? k : k.substring(0, eq);
                String from = eq < 0 ? k : k.substring(eq + 1);
                switch (t) {
                    case 'S': out.addProperty(o, s(src, from)); break;
                    case 'I': out.addProperty(o, i(src, from)); break;
                    case 'L': out.addProperty(o, l(src, from)); break;
                    case 'B': out.addProperty(o, b(src, from)); break;
                    default: out.addProperty(o, d(src, from)); break;
                }
            }
        }
        return out;
    }

    static JsonArray views(Iterable<JsonObject> src, String spec) {
        JsonArray a = new JsonArray();
        for (JsonObject o : src) a.add(view(o, spec));
        return a;
    }

    /** Shallow copy of a plus the entries of each later object (later keys win). */
    static JsonObject merge(JsonObject a, JsonObject... more) {
        JsonObject out = a == null ? new JsonObject() : a.deepCopy();
        for (JsonObject m : more) {
            if (m == null) continue;
            for (java.util.Map.Entry<String, JsonElement> e : m.entrySet()) out.add(e.getKey(), e.getValue());
        }
        return out;
    }
}
