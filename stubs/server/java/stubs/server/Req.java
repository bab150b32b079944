// Stand-in backend (see StubServer): one request, with path variables, merged query/body params and the signed-in user.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    final Store store;
    final Map<String, String> vars;
    final JsonObject params = new JsonObject();
    final Map<String, byte[]> files = new HashMap<>();
    JsonObject user;
    String base;
    String token;
    String contentType = "application/octet-stream";

    Req(Store store, Map<String, String> vars) {
        this.store = store;
        this.vars = vars;
    }

    String var(String k) {
        return vars.get(k);
    }

    long id() {
        return lvar("id");
    }

    long lvar(String k) {
        try {
            return Long.parseLong(vars.get(k));
        } catch (NumberFormatException e) {
            throw StubServer.fail("404", "记录不存在");
        }
    }

    boolean has(String k) {
        return params.has(k) && !params.get(k).isJsonNull() && !Store.s(params, k).isEmpty();
    }

    String str(String k) {
        return Store.s(params, k);
    }

    /** A required string param; missing gives error 400 naming the field. */
    String need(String k) {
        if (!has(k)) throw new StubServer.ApiError("400", "400", k + "不能为空", k, null);
        return str(k);
    }

    int num(String k, int def) {
        return has(k) ? Store.i(params, k) : def;
    }

    boolean bool(String k) {
        return Store.b(params, k);
    }

    /** A JSON array param (also accepted as a JSON text or comma list). */
    List<Long> ids(String k) {
        List<Long> out = new ArrayList<>();
        JsonElement e = params.get(k);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive()) {
            String t = e.getAsString().trim();
            e = t.startsWith("[") ? JsonParser.parseString(t) : null;
            if (e == null) {
                for (String p : t.split(",")) {
                    if (!p.trim().isEmpty()) out.add(Long.parseLong(p.trim()));
                }
                return out;
            }
        }
        for (JsonElement x : (JsonArray) e) out.add(x.getAsLong());
        return out;
    }

    JsonObject user() {
        if (user == null) throw StubServer.fail("401", "请先登录");
        return user;
    }

    long uid() {
        return user == null ? 0 : Store.l(user, "id");
    }

    /** page/per_page paging (1-based page): the slice plus total. */
    JsonObject page(List<JsonObject> all, String spec) {
        int per = Math.max(1, num("per_page", 10));
        int from = Math.max(0, (num("page", 1) - 1) * per);
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.add("rows", Store.views(all.subList(Math.min(from, all.size()), Math.min(from + per, all.size())), spec));
        return out;
    }

    /** start/count paging (start is the 1-based position): the slice plus cur (next start) and hasMore. */
    JsonObject startCount(List<JsonObject> all, String spec) {
        int count = Math.max(1, num("count", 10));
        int from = Math.max(0, num("start", 1) - 1);
        int to = Math.min(from + count, all.size());
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.addProperty("cur", to + 1);
        out.addProperty("hasMore", to < all.size());
        out.add("rows", Store.views(all.subList(Math.min(from, all.size()), to), spec));
        return out;
    }
}
