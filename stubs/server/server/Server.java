// Stand-in for the app's backend (Api.BSAEURL), its file host (Api.BASE_FILE_URL) and the OSS upload endpoint with its STS token service, on 127.0.0.1.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Server {
    /** The app's paths: the API under BSAEURL, and the OSS bucket whose objects BASE_FILE_URL serves. */
    static final String API = "/wmxj/", BUCKET = "civilizationjn";

    private final HttpServer http;
    private final String baseUrl;
    private final Store db;
    private final UserApi users;
    private final ContentApi content;
    private final ActivityApi activities;
    private final CommunityApi community;

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // by name: the OSS SDK sends no Host header to an IP endpoint
        baseUrl = "http://localhost:" + http.getAddress().getPort() + "/";
        JsonObject seed = JsonParser.parseString(new String(readAll(seed()), StandardCharsets.UTF_8)).getAsJsonObject();
        db = new Store(seed);
        users = new UserApi(db);
        content = new ContentApi(db);
        activities = new ActivityApi(db);
        community = new CommunityApi(db);
        seedFiles(seed);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free loopback port. */
    public static Server start() throws IOException {
        return start(0);
    }

    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    /** e.g. http://localhost:8089/ : the value for the app's system property civilizationjn.server. */
    public String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[server] listening on " + s.baseUrl() + " (run the app with -Dcivilizationjn.server=" + s.baseUrl() + ")");
    }

    private static InputStream seed() throws IOException {
        InputStream in = Server.class.getResourceAsStream("seed.json");
        return in != null ? in : new FileInputStream(new File("stubs/server/server/seed.json"));
    }

    /** A small PNG for each picture and avatar the seed names, and the update check's json.txt. */
    private void seedFiles(JsonObject seed) throws IOException {
        for (List<JsonObject> rows : db.tables.values())
            for (JsonObject row : rows)
                for (String key : new String[]{"picture", "avatar"})
                    if (Store.str(row, key) != null)
                        for (String path : Store.str(row, key).split(",")) if (!path.isEmpty()) db.files.put(path, png(path));
        if (seed.has("files")) for (JsonElement f : seed.getAsJsonArray("files")) db.files.put(f.getAsString(), png(f.getAsString()));
        JsonObject update = seed.getAsJsonObject("update");
        update.addProperty("apk_file_url", baseUrl + update.get("apk_file_url").getAsString());
        db.files.put("androidApp/json.txt", update.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(name.hashCode() & 0xffffff);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? c.getRGB() : c.brighter().getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals(API + "aliyun/getFederationToken.do")) token(ex);
            else if (path.startsWith(API)) api(ex, path.substring(API.length()), method, body);
            else if (method.equals("PUT")) putObject(ex, path, body);
            else getFile(ex, path, method);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name, String method, byte[] body) throws IOException {
        Store.Req r = new Store.Req();
        r.name = name;
        r.method = method;
        JsonObject reply;
        synchronized (db) {
            try {
                JsonElement json = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                r.body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                r.body = new JsonObject();
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            String token = cookie != null && cookie.matches(".*\\bSESSION=\\w+.*") ? cookie.replaceAll(".*\\bSESSION=(\\w+).*", "$1") : null;
            r.uid = token == null ? null : db.sessions.get(token);
            try {
                reply = users.handle(r);
                if (reply == null) reply = content.handle(r);
                if (reply == null) reply = activities.handle(r);
                if (reply == null) reply = community.handle(r);
            } catch (Store.Fail f) {
                reply = Store.fail(f.code, f.getMessage());
            }
        }
        System.out.println("[server] " + method + " " + name + " -> " + (reply == null ? "404" : reply.get("returnCode").getAsString()));
        if (reply == null) {
            send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (r.newToken != null) ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + r.newToken + "; Path=/");
        send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The STS reply that the OSS SDK's OSSAuthCredentialsProvider reads: temporary keys valid for an hour. */
    private void token(HttpExchange ex) throws IOException {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        o.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("SecurityToken", UUID.randomUUID().toString());
        o.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        send(ex, 200, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An OSS object upload, path-style (/bucket/key) or to the bucket's own host (/key); BASE_FILE_URL + key serves it. */
    private void putObject(HttpExchange ex, String path, byte[] body) throws IOException {
        String key = path.substring(1);
        if (key.startsWith(BUCKET + "/")) key = key.substring(BUCKET.length() + 1);
        // Any PUT is stored under its key without checking the request's signature or the
        // temporary keys from token, unlike OSS, which rejects a request whose signature does not
        // verify.
        db.files.put(key, body);
        System.out.println("[server] PUT " + key + " (" + body.length + " bytes)");
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
            ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        ex.sendResponseHeaders(200, -1);
    }

    private void getFile(HttpExchange ex, String path, String method) throws IOException {
        String key = path.substring(1);
        byte[] data = db.files.get(key);
        if (data == null && key.startsWith(BUCKET + "/")) data = db.files.get(key.substring(BUCKET.length() + 1));
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(key);
        type = type == null ? "application/octet-stream" : type.startsWith("text/") ? type + ";charset=utf-8" : type;
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(200, -1);
        } else {
            send(ex, 200, type, data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
