package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (http://api.example/Api1/&lt;endpoint&gt;, see utils/HttpUtil): a small
 * HTTP server on this machine serving /Api1/&lt;endpoint&gt; from an in-memory store seeded from seed.json,
 * and uploaded or seed images under /files/&lt;name&gt;. Routes ignore case and a trailing "/".
 */
public class Backend {

    /** One endpoint. */
    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** Thrown by Req.me() when no user goes with the cookiekey. */
    static class NeedLogin extends RuntimeException {
        private static final long serialVersionUID = 1L;

        NeedLogin() {
            super("请先登录");
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    final Store store;

    /** Port 0 takes a free port; see getPort(). */
    public Backend(int port) throws IOException {
        store = Store.load();
        UserApi.register(routes);
        InnApi.register(routes);
        OrderApi.register(routes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, run -> {
            Thread th = new Thread(run, "backend");
            th.setDaemon(true);
            return th;
        }));
    }

    public Backend start() {
        server.start();
        Store.log("listening on http://127.0.0.1:" + getPort() + "/Api1/ (" + routes.size() + " endpoints)");
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL of the API, e.g. http://127.0.0.1:8080/Api1/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/Api1/";
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] b;
                synchronized (store) {
                    b = store.file(path.substring(7));
                }
                send(ex, b == null ? 404 : 200, contentType(path), b == null ? new byte[0] : b);
                return;
            }
            String ep = path.toLowerCase(Locale.ROOT);
            while (ep.endsWith("/")) ep = ep.substring(0, ep.length() - 1);
            Handler h = ep.startsWith("/api1/") ? routes.get(ep.substring(6)) : null;
            if (h == null) {
                Store.log("no such endpoint: " + path);
                send(ex, 404, "application/json;charset=utf-8", J.fail("接口不存在").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(store, ex);
            JsonObject out;
            synchronized (store) {
                try {
                    out = h.handle(r);
                } catch (NeedLogin e) {
                    out = J.fail("请先登录");
                } catch (Exception e) {
                    Store.log("error in " + ep + ": " + e);
                    out = J.fail("服务器错误");
                }
            }
            fixUrls(out, "http://" + hostOf(ex));
            Store.log(ep.substring(6) + " " + r.params.keySet() + " -> " + J.s(out, "status") + " " + J.s(out, "msg"));
            send(ex, 200, "application/json;charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host;
    }

    /** Paths "/files/x" in replies become full URLs of this server. */
    private static void fixUrls(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> m : o.entrySet()) {
                if (isFilePath(m.getValue())) m.setValue(new JsonPrimitive(base + m.getValue().getAsString()));
                else fixUrls(m.getValue(), base);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isFilePath(a.get(i))) a.set(i, new JsonPrimitive(base + a.get(i).getAsString()));
                else fixUrls(a.get(i), base);
            }
        }
    }

    private static boolean isFilePath(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/");
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".gif") ? "image/gif" : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- request

    /** One parsed request: query and body parameters (form or multipart) and uploaded files. */
    static class Req {
        final Store st;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        private final String queryKey;

        Req(Store st, HttpExchange ex) throws IOException {
            this.st = st;
            Map<String, List<String>> query = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, ct);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            List<String> k = query.get("cookiekey");
            queryKey = k == null || k.isEmpty() ? "" : k.get(k.size() - 1);
            for (Map.Entry<String, List<String>> e : query.entrySet()) params.putIfAbsent(e.getKey(), e.getValue());
        }

        /** Last non-empty value of a parameter, or "" (missing, null and empty count the same). */
        String p(String name) {
            List<String> l = params.get(name);
            if (l != null) for (int i = l.size() - 1; i >= 0; i--) if (l.get(i) != null && !l.get(i).isEmpty()) return l.get(i).trim();
            return "";
        }

        int pi(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double pd(String name, double def) {
            try {
                return Double.parseDouble(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The session user: cookiekey from the body, then the query string; null when none. */
        JsonObject user() {
            List<String> l = params.get("cookiekey");
            String key = "";
            if (l != null) for (String v : l) if (v != null && !v.isEmpty()) key = v;
            if (key.isEmpty()) key = queryKey;
            return st.userBy("cookiekey", key);
        }

        /** The session user, or a "请先登录" failure. */
        JsonObject me() {
            JsonObject u = user();
            if (u == null) throw new NeedLogin();
            return u;
        }

        String uid() {
            return J.s(me(), "uid");
        }

        private static void parseForm(String s, Map<String, List<String>> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String n = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                into.computeIfAbsent(n, x -> new ArrayList<>()).add(v);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void parseMultipart(byte[] body, String ct) {
            int bi = ct.indexOf("boundary=");
            if (bi < 0) return;
            String b = ct.substring(bi + 9).split(";")[0].trim();
            if (b.startsWith("\"")) b = b.substring(1, b.length() - 1);
            byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (hEnd > 0 && hEnd < next) {
                    String head = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
                    int dataEnd = next - 2 >= hEnd + 4 ? next - 2 : hEnd + 4; // drop the CRLF before the delimiter
                    byte[] data = java.util.Arrays.copyOfRange(body, hEnd + 4, dataEnd);
                    String name = attr(head, "name");
                    String file = attr(head, "filename");
                    if (name != null) {
                        if (file != null) {
                            files.put(name, data);
                            fileNames.put(name, file);
                        } else {
                            params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
                        }
                    }
                }
                pos = next;
            }
        }

        private static String attr(String head, String a) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + a + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] h, byte[] n, int from) {
            outer:
            for (int i = Math.max(0, from); i <= h.length - n.length; i++) {
                for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
