package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/** Small JSON helpers of the backend stand-in (replies in the app's envelope). */
final class J {
    private J() {
    }

    /** An object from name/value pairs: o("a", 1, "b", "x"). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray a(Collection<?> c) {
        return (JsonArray) el(c);
    }

    /** status "success", msg, then the payload pairs. */
    static JsonObject ok(String msg, Object... kv) {
        JsonObject o = o("status", "success", "msg", msg);
        JsonObject rest = o(kv);
        for (String k : rest.keySet()) o.add(k, rest.get(k));
        return o;
    }

    static JsonObject fail(String msg, Object... kv) {
        JsonObject o = ok(msg, kv);
        o.addProperty("status", "fail");
        return o;
    }

    /** String member, "" when missing or null. */
    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Array member, created (and attached) when missing. */
    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(k, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : arr(o, k)) l.add(e.getAsString());
        return l;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** Plain number text: 288 for 288.0, else two decimals. */
    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : money(v);
    }

    static int maxpage(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
