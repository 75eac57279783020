// Stand-in for the app's backend (api/ads hosts) and an Aliyun OSS server (neither can be had here):
// a loopback HTTP server answering from the files in its data folder and keeping uploads in memory.
package com.cloud.app.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public record Recorded(String method, String path, Map<String, String> headers, String body) {
    }

    private static final String PRIVACY_PREFIX = "/api/app/privacy-protocol/";
    private static final String DOWNLOAD_PREFIX = "/download/";

    private final Path dataDir;
    private final HttpServer server;
    private final List<Recorded> requests = new ArrayList<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private ExecutorService executor;

    public StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port();
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String full = query == null ? path : path + "?" + query;
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> headers = new TreeMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        synchronized (requests) {
            requests.add(new Recorded(method, full, headers, new String(body, StandardCharsets.UTF_8)));
        }
        int status;
        try {
            status = answer(ex, method, path, query(query), body);
        } catch (Exception e) {
            e.printStackTrace();
            status = send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("stub-server: " + method + " " + full + " -> " + status);
        if (path.equals("/api/ad/data/report")) {
            System.out.println("stub-server:   token=" + headers.get("token") + " device_code=" + headers.get("device_code")
                    + " app_id=" + headers.get("app_id") + " body=" + new String(body, StandardCharsets.UTF_8));
        }
        ex.close();
    }

    private int answer(HttpExchange ex, String method, String path, Map<String, String> q, byte[] body)
            throws IOException, NoSuchAlgorithmException {
        if (method.equals("PUT")) {
            // Any PUT is stored under its path with no check of the Authorization header, whereas
            // OSS checks the request signature and refuses unsigned writes to private buckets.
            objects.put(path, body);
            ex.getResponseHeaders().set("ETag", "\"" + HexFormat.of().withUpperCase()
                    .formatHex(MessageDigest.getInstance("MD5").digest(body)) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
            return send(ex, 200, null, new byte[0]);
        }
        if (method.equals("POST") && path.equals("/api/ad/data/report")) {
            return json(ex, "{\"code\":200,\"msg\":\"ok\"}");
        }
        if (!method.equals("GET")) return notFound(ex);
        switch (path) {
            case "/api/app": {
                JSONObject app = JSON.parseObject(read("apps.json")).getJSONObject(q.get("packageName"));
                return app == null ? notFound(ex) : json(ex, app.toJSONString().replace("${baseUrl}", baseUrl()));
            }
            case "/api/ad/getMediationCodeByType":
                return code(ex, "type", q.get("type"));
            case "/api/ad/getMediationCodeByUnit":
                return code(ex, "unitId", q.get("unitId"));
            case "/api/ad/unit/list":
                return json(ex, JSON.parseArray(read("units.json")).toJSONString());
            default:
        }
        if (path.startsWith(PRIVACY_PREFIX) && path.length() > PRIVACY_PREFIX.length()) {
            return send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(dataDir.resolve("privacy.html")));
        }
        if (path.startsWith(DOWNLOAD_PREFIX)) {
            String name = path.substring(DOWNLOAD_PREFIX.length());
            Path file = dataDir.resolve("download").resolve(name);
            if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
                return notFound(ex);
            }
            return send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
        }
        byte[] stored = objects.get(path);
        // Stored objects are served as application/octet-stream whatever Content-Type the upload
        // carried, and a missing key gets a plain-text 404, whereas OSS returns the stored
        // Content-Type and an XML NoSuchKey error.
        return stored == null ? notFound(ex) : send(ex, 200, "application/octet-stream", stored);
    }

    private int code(HttpExchange ex, String key, String value) throws IOException {
        for (Object o : JSON.parseArray(read("codes.json"))) {
            JSONObject c = (JSONObject) o;
            if (value != null && c.containsKey(key) && String.valueOf(c.get(key)).equals(value)) {
                return json(ex, c.toJSONString());
            }
        }
        return notFound(ex);
    }

    private String read(String name) throws IOException {
        return Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static int json(HttpExchange ex, String text) throws IOException {
        return send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static int notFound(HttpExchange ex) throws IOException {
        return send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(Integer.parseInt(args[0]), Path.of(args[1]));
        s.start();
        System.out.println("stub-server: listening on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
