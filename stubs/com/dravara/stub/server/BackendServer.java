/*
 * Stands in for the app's backend server (which can't be had): a small HTTP + JSON server on
 * 127.0.0.1 serving every endpoint the app's DataManager calls, with the rules and state in
 * BackendStore and the catalogue in backend-seed.json. Plain JDK (com.sun.net.httpserver) + Gson.
 *
 * In a test:   BackendServer server = BackendServer.start(0);   // 0 = any free port
 *              ... server.getBaseUrl() ...  server.getStore().smsCode("13800000000") ...
 *              server.stop();
 * From a shell: java -cp <classes+gson> com.dravara.stub.server.BackendServer [port] [seed.json]
 */
package com.dravara.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The backend stand-in: {@link #start(int)} runs it in-process, {@link #main(String[])} from a shell.
 */
public class BackendServer {

    /** Where the seed is looked for when no path is given: system property "stub.seed", then these. */
    public static final String SEED_PROPERTY = "stub.seed";
    static final String[] SEED_PATHS = {
            "stubs/com/dravara/stub/server/backend-seed.json",
            "../stubs/com/dravara/stub/server/backend-seed.json"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final BackendStore store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(HttpServer http, ExecutorService executor, BackendStore store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the default seed file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts on 127.0.0.1:port with the given seed file (null: the default one). */
    public static BackendServer start(int port, Path seedFile) throws IOException {
        BackendStore store = new BackendStore(readSeed(seedFile));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        BackendServer server = new BackendServer(http, executor, store);
        http.createContext("/", server::serve);
        http.setExecutor(executor);
        http.start();
        log("listening on " + server.getBaseUrl());
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the value for the app's "base_url" setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The state and rules behind the endpoints (SMS codes, feedback, reports, clock). */
    public BackendStore getStore() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    /** The SMS goes out as a log line (tests read BackendStore.smsCode). */
    static void smsIssued(String mobile, String code) {
        log("SMS code for " + mobile + ": " + code);
    }

    private static void log(String message) {
        System.out.println("[backend] " + message);
    }

    static String readSeed(Path seedFile) throws IOException {
        if (seedFile == null && System.getProperty(SEED_PROPERTY) != null) {
            seedFile = Paths.get(System.getProperty(SEED_PROPERTY));
        }
        if (seedFile == null) {
            for (String p : SEED_PATHS) {
                if (Files.isRegularFile(Paths.get(p))) {
                    seedFile = Paths.get(p);
                    break;
                }
            }
        }
        if (seedFile == null) {
            throw new IOException("backend seed not found: set -D" + SEED_PROPERTY + "=<path to backend-seed.json>");
        }
        return new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            if (path.startsWith("files/")) {
                BackendStore.StoredFile file = store.file(path);
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.contentType, file.bytes);
                }
                return;
            }
            BackendStore.Request req = parse(ex, path);
            Object result = store.handle(req);
            if (result == null) {
                sendJson(ex, 404, BackendStore.fail(BackendStore.FAIL, "接口不存在: " + path));
            } else {
                sendJson(ex, 200, result);
            }
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            sendJson(ex, 500, BackendStore.fail(BackendStore.FAIL, "服务器错误"));
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, int code, Object result) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private BackendStore.Request parse(HttpExchange ex, String path) throws IOException {
        BackendStore.Request req = new BackendStore.Request();
        req.path = path;
        String host = ex.getRequestHeaders().getFirst("Host");
        req.base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("application/json") && body.length > 0) {
            req.json = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, req);
        }
        return req;
    }

    /** "a=1&b=%E4%B9%A6" into the map; a later value of the same name wins. */
    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become params, file parts uploads. */
    static void parseMultipart(byte[] body, String type, BackendStore.Request req) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                BackendStore.Upload up = new BackendStore.Upload();
                up.fileName = fileName;
                up.contentType = headers.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                up.contentType = up.contentType.equals(headers) ? null : up.contentType.trim();
                up.bytes = content;
                req.uploads.add(up);
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Runs until the process is stopped. Args: [port, default 8088] [seed file]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        BackendServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}

/**
 * Draws the placeholder covers and banners: a solid-colour PNG.
 */
final class Png {

    private Png() {
    }

    static byte[] solid(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
