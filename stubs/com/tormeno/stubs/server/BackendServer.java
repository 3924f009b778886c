/*
 * Stand-in replacement of the app's backend, written from the app's own calls (api/SportCointApi.kt,
 * the models under model/ and the presenters that read the responses). The real server can't be had
 * here. This file is the HTTP side: start/stop, routing, parsing of form, multipart, JSON and raw
 * bodies, and writing replies. The state and the endpoints live in Backend.java.
 *
 * Start: java -cp gson.jar:<classes> com.tormeno.stubs.server.BackendServer [port]
 * (or -Dbackend.port=PORT; default 8080). In tests: BackendServer.start(0), then url(), stop().
 */
package com.tormeno.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a JDK HttpServer on a fixed pool of eight threads and sends every request to handle, which
 * tries the registered regex routes in the order they were added against the raw path, URL-decodes
 * the captured groups into path parameters, and calls the handler while holding the Backend's
 * monitor, so handlers run one at a time. A path that no route matches gives 404, and a path
 * matched only under other methods gives 405. An ApiError becomes its own code with a {"reason"}
 * JSON body, and any other exception becomes 500. Req reads the whole body at once and parses
 * urlencoded form fields or multipart parts according to Content-Type. backend.routes(this) runs
 * before the server is created and started, so routes added there are in place before any request
 * arrives.
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend = new Backend();
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        backend.routes(this);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the given port (0 = a free port) and returns at once. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        log("backend listening on " + s.url());
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL for Retrofit, ending in "/". */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        start(port);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
        System.out.flush();
    }

    // ---------------------------------------------------------------- routing

    interface Handler { Reply handle(Req r) throws Exception; }

    private static final class Route {
        final String method; final Pattern path; final Handler handler;
        Route(String method, Pattern path, Handler handler) { this.method = method; this.path = path; this.handler = handler; }
    }

    /** Registers a route; the path is a regex whose groups become path parameters. */
    void add(String method, String pathRegex, Handler h) {
        routes.add(new Route(method, Pattern.compile(pathRegex), h));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        try {
            reply = dispatch(ex, method, path);
        } catch (ApiError e) {
            reply = Reply.json(e.code, Backend.obj("reason", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace(System.out);
            reply = Reply.json(500, Backend.obj("reason", "server error: " + e));
        }
        log(method + " " + path + " -> " + reply.code);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(reply.body); }
    }

    private Reply dispatch(HttpExchange ex, String method, String path) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            List<String> params = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) params.add(decodePath(m.group(i)));
            Req req = new Req(ex, params);
            synchronized (backend) { return route.handler.handle(req); }
        }
        throw new ApiError(pathKnown ? 405 : 404, (pathKnown ? "method not allowed: " : "no such endpoint: ") + method + " " + path);
    }

    private static String decodePath(String s) { return decode(s.replace("+", "%2B")); }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(400, "bad URL encoding: " + s);
        }
    }

    // ---------------------------------------------------------------- replies and errors

    /** An error reply: status code plus {"reason": message}. */
    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String reason) { super(reason); this.code = code; }
    }

    static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        static Reply json(Object o) { return json(200, o); }
        static Reply json(int code, Object o) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
        static Reply text(String s) { return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }

    // ---------------------------------------------------------------- requests

    static final class Part {
        final String name, filename, contentType; final byte[] data;
        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name; this.filename = filename; this.contentType = contentType; this.data = data;
        }
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    /** One request: path parameters, headers, and the body parsed by its content type. */
    static final class Req {
        final List<String> params;
        final byte[] body;
        private final HttpExchange ex;
        private final Map<String, List<String>> fields = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();

        Req(HttpExchange ex, List<String> params) throws IOException {
            this.ex = ex;
            this.params = params;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[65536];
            for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
            this.body = buf.toByteArray();
            String type = header("Content-Type") == null ? "" : header("Content-Type");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            } else if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (!m.find()) throw new ApiError(400, "multipart body without boundary");
                parseMultipart(m.group(1));
            }
        }

        String param(int i) { return params.get(i); }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** A form field or a multipart text part; Gson-converted parts ("5", "\"x\"") are unquoted. */
        String field(String name) {
            List<String> all = fields(name);
            return all.isEmpty() ? null : all.get(0);
        }

        List<String> fields(String name) {
            List<String> out = new ArrayList<>(fields.getOrDefault(name, Collections.<String>emptyList()));
            for (Part p : parts) {
                if (!p.name.equals(name) || p.filename != null) continue;
                String t = p.text().trim();
                if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) t = GSON.fromJson(t, String.class);
                out.add(t);
            }
            return out;
        }

        /** The first multipart part that carries a file name, whatever the part is called. */
        Part file() {
            for (Part p : parts) if (p.filename != null) return p;
            return null;
        }

        JsonElement json() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new ApiError(400, "body is not JSON");
            }
        }

        private void parseMultipart(String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
                start += 2;                                                                        // CRLF after the delimiter
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd);
                if (headerEnd < 0 || next < 0) throw new ApiError(400, "malformed multipart body");
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = null, filename = null, ctype = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        ctype = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (name != null) parts.add(new Part(name, filename, ctype, Arrays.copyOfRange(body, headerEnd + 4, next)));
                pos = next + 2;
            }
        }

        private static String attr(String line, String key) {
            Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            if (from < 0) return -1;
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
