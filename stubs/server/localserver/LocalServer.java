// Stand-in for the app's ad-config server, object store and static file hosting: serves files from a local root folder.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class LocalServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    private final HttpServer server;
    private final Path root;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private LocalServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    public static LocalServer start(int port, File root) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalServer s = new LocalServer(http, root.getCanonicalFile().toPath());
        http.createContext("/", s::handle);
        http.setExecutor(s.executor);
        http.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api/queryConfigByKey") && "POST".equals(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, JSON, config(param(body, "key")).toString());
            } else if (path.equals("/oss")) {
                send(ex, 200, JSON, new Gson().toJson(oss(param(ex.getRequestURI().getRawQuery(), "prefix"))));
            } else {
                file(ex, root.resolve(path.replaceFirst("^/+", "")).normalize());
            }
        } catch (Exception e) {
            send(ex, 500, TEXT, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private JsonElement config(String key) throws IOException {
        Path file = root.resolve("config.json");
        if (key != null && Files.isRegularFile(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonElement record = JsonParser.parseReader(r).getAsJsonObject().get(key);
                if (record != null) return record;
            }
        }
        JsonObject missing = new JsonObject();
        missing.addProperty("code", 404);
        missing.addProperty("msg", "no config for key");
        return missing;
    }

    private List<String> oss(String prefix) throws IOException {
        Path dir = root.resolve("oss").resolve(prefix == null ? "" : prefix).normalize();
        if (prefix == null || !dir.startsWith(root) || !Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(Files::isRegularFile).map(p -> p.getFileName().toString()).sorted()
                    .map(name -> prefix + "/" + name).collect(Collectors.toList());
        }
    }

    private void file(HttpExchange ex, Path file) throws IOException {
        if (!file.startsWith(root)) {
            send(ex, 403, TEXT, "forbidden");
        } else if (!Files.isRegularFile(file)) {
            send(ex, 404, TEXT, "not found");
        } else {
            long size = Files.size(file);
            ex.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
            ex.sendResponseHeaders(200, size == 0 ? -1 : size);
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(file, out);
            }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private static String param(String encoded, String name) {
        if (encoded == null) return null;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
