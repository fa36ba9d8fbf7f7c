package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own game server: a JDK HttpServer on 127.0.0.1 (free port) that serves the
 * endpoints the app calls, from the JSON files in stubs/backend/data and an in-memory state.
 * Routes are registered in one table, {@link Routes}. One server per JVM: {@link #shared()}, on the
 * port that the system property backend.port names (the build reserves one for the tests, which
 * also get api.host pointing at it), else on a free one.
 */
public final class Backend {
    private static Backend shared;

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** In-memory state that requests change (users, sessions, balances ...). */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** The requests received, newest last, so tests can check what the app sent. */
    public final List<Request> received = new ArrayList<>();

    /** A route's answer: a String (JSON as it is), a byte[] (a PNG picture), or an object written as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request as the server read it: path groups of the route's pattern, query, headers and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        public final List<String> groups = new ArrayList<>();
        /** The body's bytes as sent (a file upload keeps its binary content here). */
        public byte[] raw = new byte[0];

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The body as a JSON object, or its form fields, or the query when there is no body. */
        public JsonObject json() {
            if (body != null && body.trim().startsWith("{")) {
                return JsonParser.parseString(body).getAsJsonObject();
            }
            JsonObject o = new JsonObject();
            Map<String, String> fields = body == null || body.isEmpty() ? query : parseQuery(body);
            fields.forEach(o::addProperty);
            return o;
        }

        public String param(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? query.get(name) : e.getAsString();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 0)), 0);
        server.createContext("/", this::serve);
        Routes.register(this);
        server.start();
    }

    public static synchronized Backend shared() {
        if (shared == null) {
            try {
                shared = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    /** The base address, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers a route; method "*" matches any, the pattern matches the whole path. */
    public void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, handler));
    }

    public synchronized Request last(String pathPart) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.contains(pathPart)) return received.get(i);
        }
        return null;
    }

    /** Reads a data file of stubs/backend/data as JSON. */
    public static JsonElement data(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) throw new IllegalArgumentException("no data file " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        Request request = new Request(ex.getRequestMethod(), URLDecoder.decode(path, StandardCharsets.UTF_8),
                parseQuery(ex.getRequestURI().getRawQuery()), headers, body);
        request.raw = raw;
        synchronized (this) {
            received.add(request);
        }
        int status = 200;
        String reply;
        byte[] picture = null;
        Route route = find(request);
        if (route == null) {
            status = 404;
            reply = "{\"message\":\"no route " + request.method + " " + request.path + "\"}";
        } else {
            try {
                Object result = route.handler.handle(request);
                picture = result instanceof byte[] ? (byte[]) result : null;
                reply = result instanceof String ? (String) result : new Gson().toJson(result);
            } catch (Exception e) {
                status = 500;
                reply = "{\"message\":\"" + e + "\"}";
            }
        }
        byte[] bytes = picture != null ? picture : reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", picture != null ? "image/png"
                : reply.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Route find(Request request) {
        for (Route route : routes) {
            if (!route.method.equals("*") && !route.method.equalsIgnoreCase(request.method)) continue;
            Matcher m = route.pattern.matcher(request.path);
            if (m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) request.groups.add(m.group(i));
                return route;
            }
        }
        return null;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
