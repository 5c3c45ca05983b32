// Stand-in for the app's backend (a server that can't be had): the API on port 8102 (every path of
// api.ApiService, POST with query and form parameters, answered in the ApiResponse envelope) and
// the image service on port 8100 (imageInfo/upload and imageInfo/download), on the JDK's HTTP server
// with in-memory state (Store). The routes live in one file per area (*Routes).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackendServer {

    public static final int API_PORT = 8102;
    public static final int IMAGE_PORT = 8100;

    /** A handler: returns the data of a code-0 answer, or throws a Reply for any other answer. */
    interface Route {
        Object handle(Call c);
    }

    /** Any answer but a plain success: thrown by handlers (or returned, for code 0 with a message). */
    static final class Reply extends RuntimeException {
        final int code;
        final Object data;

        Reply(int code, String message, Object data) {
            super(message, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    /** One API call: its user (null on open paths without a login), token and query and form parameters. */
    static final class Call {
        final Store store;
        final Store.User user;
        final String token;
        final Map<String, String> q;

        Call(Store store, Store.User user, String token, Map<String, String> q) {
            this.store = store;
            this.user = user;
            this.token = token;
            this.q = q;
        }

        String s(String key) {
            String v = q.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String key) {
            String v = s(key);
            if (v == null) throw fail(400, "缺少参数 " + key);
            return v;
        }

        int i(String key, int def) {
            String v = s(key);
            if (v == null) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw fail(400, "参数错误 " + key);
            }
        }

        Double d(String key) {
            String v = s(key);
            return v == null ? null : Double.valueOf(v);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static BackendServer running;

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer api;
    private HttpServer images;

    private BackendServer() {
        AccountRoutes.register(this);
        ParkRoutes.register(this);
        TrendRoutes.register(this);
        ChatRoutes.register(this);
        MoneyRoutes.register(this);
        MyRoutes.register(this);
        MessageRoutes.register(this);
    }

    /**
     * Starts both ports on the host named by the system property bhgy.api.host (default
     * http://127.0.0.1), with an empty store, and returns the running server; when one is already
     * running, returns that one.
     */
    public static synchronized BackendServer start() {
        if (running != null) return running;
        BackendServer server = new BackendServer();
        String host = URI.create(System.getProperty("bhgy.api.host", "http://127.0.0.1")).getHost();
        try {
            server.api = HttpServer.create(new InetSocketAddress(host, API_PORT), 0);
            server.api.createContext("/", server::serveApi);
            server.images = HttpServer.create(new InetSocketAddress(host, IMAGE_PORT), 0);
            server.images.createContext("/", server::serveImages);
        } catch (IOException e) {
            if (server.api != null) server.api.stop(0);
            throw new IllegalStateException("backend stand-in cannot bind " + host, e);
        }
        server.api.start();
        server.images.start();
        running = server;
        return server;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            if (running != this) return;
            api.stop(0);
            images.stop(0);
            running = null;
        }
    }

    /** The state behind the answers, for tests to prepare and inspect. */
    public Store store() {
        return store;
    }

    /** A path that needs a logged-in user (401 without a valid token header). */
    void route(String path, Route r) {
        routes.put(path, r);
    }

    /** A path that works without a login too. */
    void open(String path, Route r) {
        routes.put(path, r);
        open.add(path);
    }

    static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    static Reply fail(int code, String message, Object data) {
        return new Reply(code, message, data);
    }

    /** A JSON object from key, value pairs, in that order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of a list as api.response.PagedData reads it, by the call's pageNum (from 1) and pageSize. */
    static Map<String, Object> page(List<?> all, Call c) {
        int size = Math.max(1, c.i("pageSize", 10));
        int from = Math.min(all.size(), (Math.max(1, c.i("pageNum", 1)) - 1) * size);
        int to = Math.min(all.size(), from + size);
        return obj("content", new ArrayList<>(all.subList(from, to)), "last", to >= all.size());
    }

    private void serveApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(query(body));
        Route r = routes.get(path);
        Map<String, Object> answer;
        if (r == null) {
            answer = envelope(404, "no such endpoint: " + path, null);
        } else {
            synchronized (store) {
                String token = ex.getRequestHeaders().getFirst("token");
                Store.User user = store.userByToken(token);
                if (user == null && !open.contains(path)) {
                    answer = envelope(401, "请先登录", null);
                } else {
                    if (user != null) user.lastActive = System.currentTimeMillis();
                    answer = call(r, new Call(store, user, token, q));
                }
            }
        }
        send(ex, r == null ? 404 : 200, "application/json;charset=UTF-8",
                GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> call(Route r, Call c) {
        try {
            Object data = r.handle(c);
            if (data instanceof Reply) throw (Reply) data;
            return envelope(0, "", data);
        } catch (Reply e) {
            return envelope(e.code, e.getMessage(), e.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, "服务器错误: " + e, null);
        }
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    /** imageInfo/upload (multipart, part "file") answers the new image id; imageInfo/download serves it. */
    private void serveImages(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(ex.getRequestBody());
        if (path.equals("imageInfo/upload")) {
            byte[] file = filePart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, Object> answer;
            synchronized (store) {
                answer = file == null ? envelope(400, "缺少文件", null) : envelope(0, "", store.putImage(file));
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("imageInfo/download")) {
            byte[] bytes;
            synchronized (store) {
                bytes = store.image(query(ex.getRequestURI().getRawQuery()).get("imageId"));
            }
            if (bytes == null) send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, contentType(bytes), bytes);
        } else {
            send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The bytes of the multipart part named "file", or null. */
    static byte[] filePart(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int headersEnd = indexOf(body, headEnd, start);
            if (headersEnd < 0) return null;
            int next = indexOf(body, delim, headersEnd + 4);
            if (next < 0) return null;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        return "application/octet-stream";
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
