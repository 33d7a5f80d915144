/*
 * Answers HTTP on one loopback port, records each exchange in requests, then hands it to the API,
 * EPG or stream handler by its Host header with any port stripped; a RuntimeException from a
 * handler becomes a 500. Authenticating, or calling login directly, makes a random UUID token that
 * maps to the username and is recorded as that user's newest login. The API wants that token as a
 * Bearer header, and channel() writes it into each stream URL as key, which stream() accepts only
 * while it is still that user's newest login. Passwords start from the data's users and change
 * through password_update, while the guide is rebuilt from the data on each EPG request. The
 * server listens as soon as the constructor returns, before startAsProxy sets the proxy
 * properties.
 */
package stub;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers: the API host (BuildConfig.BASE_URL), the EPG host
 * (BuildConfig.EPG_URL), the stream host and the channel icons, served on one port of this machine.
 * The app reaches it as its HTTP proxy (http.proxyHost / http.proxyPort), so each request is told
 * apart by its Host header. Users, channels, versions and the guide come from a data file
 * (stubs/server/data.json) that a run can replace.
 *
 * The tests and the README's start command run it in their JVM (startAsProxy).
 */
public final class StubServer {
    public static final String API_HOST = "api.streaming.example";
    public static final String EPG_HOST = "epg.streaming.example";
    public static final String STREAM_HOST = "stream.streaming.example";

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final HttpServer server;
    private final Map<String, Object> data;
    /** Users' passwords, changed by password updates. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** Token of each login to the username that made it. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Each user's newest login; streams of older logins answer 403. */
    private final Map<String, String> newestLogin = new ConcurrentHashMap<>();
    /** Every request served, "METHOD host path", with its headers, for a run to look at. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public static final class Request {
        public final String line;
        public final Map<String, List<String>> headers;

        Request(String line, Map<String, List<String>> headers) {
            this.line = line;
            this.headers = headers;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null ? null : String.join(",", values);
        }
    }

    @SuppressWarnings("unchecked")
    public StubServer(String dataJson, int port) throws IOException {
        data = (Map<String, Object>) JSON.fromJson(dataJson);
        for (Map<String, Object> user : list("users")) {
            passwords.put((String) user.get("username"), (String) user.get("password"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts it and points this JVM's HTTP traffic at it. */
    public static StubServer startAsProxy(String dataJson) throws IOException {
        StubServer stub = new StubServer(dataJson, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        return stub;
    }

    /** The data file that -Dstub.data names, stubs/server/data.json by default. */
    public static String defaultData() throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/server/data.json"))), StandardCharsets.UTF_8);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String password(String username) {
        return passwords.get(username);
    }

    /** Logs the user in as the app would, for a run that starts with a stored token. */
    public String login(String username) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, username);
        newestLogin.put(username, token);
        return token;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) host = exchange.getRequestURI().getHost();
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        requests.add(new Request(method + " " + host + " " + path, new LinkedHashMap<>(exchange.getRequestHeaders())));
        byte[] body = readAll(exchange);
        try {
            if (host.equals(API_HOST)) {
                api(exchange, method, path, query, body);
            } else if (host.equals(EPG_HOST)) {
                epg(exchange, path);
            } else if (host.equals(STREAM_HOST)) {
                stream(exchange, path, query);
            } else {
                send(exchange, 404, "text/plain", "unknown host");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    @SuppressWarnings("unchecked")
    private void api(HttpExchange exchange, String method, String path, String query, byte[] body) throws IOException {
        if (method.equals("GET") && path.equals("/v1/versions")) {
            json(exchange, 200, data.get("versions"));
            return;
        }
        if (method.equals("GET") && path.startsWith("/icons/")) {
            icon(exchange, path);
            return;
        }
        if (method.equals("POST") && path.equals("/v1/authenticate")) {
            Map<String, Object> login = (Map<String, Object>) JSON.fromJson(new String(body, StandardCharsets.UTF_8));
            String username = (String) login.get("username");
            String password = (String) login.get("password");
            if (username == null || password == null || !password.equals(passwords.get(username))) {
                // 400, never 401: a 401 here would send the app's TokenAuthenticator round again
                json(exchange, 400, Collections.singletonMap("message", "Pogrešno korisničko ime ili lozinka."));
                return;
            }
            json(exchange, 200, Collections.singletonMap("token", login(username)));
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        String username = tokens.get(token);
        if (username == null) {
            json(exchange, 401, Collections.singletonMap("message", "Unauthorized"));
            return;
        }
        if (method.equals("POST") && path.equals("/v1/logout")) {
            tokens.remove(token);
            json(exchange, 200, Collections.emptyMap());
        } else if (method.equals("POST") && path.equals("/v1/password_update")) {
            Map<String, Object> update = (Map<String, Object>) JSON.fromJson(new String(body, StandardCharsets.UTF_8));
            if (!String.valueOf(update.get("password")).equals(passwords.get(username)) || update.get("new_password") == null) {
                json(exchange, 400, Collections.singletonMap("message", "Pogrešna lozinka."));
                return;
            }
            passwords.put(username, (String) update.get("new_password"));
            json(exchange, 200, Collections.emptyMap());
        } else if (method.equals("GET") && path.equals("/v1/streams")) {
            boolean adult = query == null || !query.contains("porn=false");
            List<Object> channels = new ArrayList<>();
            for (Map<String, Object> channel : list("channels")) {
                if (adult || !Boolean.TRUE.equals(channel.get("adult"))) channels.add(channel(channel, token));
            }
            json(exchange, 200, channels);
        } else if (method.equals("GET") && path.startsWith("/v1/streams/")) {
            Map<String, Object> channel = findChannel(path.substring("/v1/streams/".length()));
            if (channel == null) {
                json(exchange, 404, Collections.singletonMap("message", "Nepoznat kanal"));
                return;
            }
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("content", Collections.singletonList(channel(channel, token)));
            response.put("status", 200);
            json(exchange, 200, response);
        } else {
            json(exchange, 404, Collections.singletonMap("message", "Not found"));
        }
    }

    private Map<String, Object> findChannel(String id) {
        for (Map<String, Object> channel : list("channels")) {
            if (String.valueOf(((Number) channel.get("id")).intValue()).equals(id)) return channel;
        }
        return null;
    }

    /** A channel as the API sends it; its stream URL carries the key of the login that asked. */
    private Map<String, Object> channel(Map<String, Object> channel, String token) {
        int id = ((Number) channel.get("id")).intValue();
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("channel", id);
        json.put("name", channel.get("name"));
        json.put("current", channel.get("current"));
        json.put("adult", channel.get("adult"));
        json.put("image", "http://" + API_HOST + "/icons/" + id + ".png");
        json.put("url", "http://" + STREAM_HOST + "/live/" + id + ".m3u8?key=" + token);
        return json;
    }

    /** A placeholder icon: one solid colour for each channel. */
    private void icon(HttpExchange exchange, String path) throws IOException {
        int id = path.replaceAll("\\D", "").hashCode();
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((id * 0.17f) % 1f, 0.6f, 0.9f));
        graphics.fillRect(0, 0, 96, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private void stream(HttpExchange exchange, String path, String query) throws IOException {
        String key = query == null ? "" : query.replaceAll("^(.*&)?key=([^&]*).*$", "$2");
        String username = tokens.get(key);
        if (username == null || !path.matches("/live/\\d+\\.m3u8") || findChannel(path.replaceAll("\\D+", " ").trim().split(" ")[0]) == null) {
            send(exchange, 404, "text/plain", "unknown stream");
        } else if (!key.equals(newestLogin.get(username))) {
            // A newer login of the same user exists: this one may no longer watch
            send(exchange, 403, "text/plain", "multiple users");
        } else {
            send(exchange, 200, "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nsegment0.ts\n");
        }
    }

    /**
     * The guide laid out around now: each channel's programmes repeat from the start of yesterday
     * to the end of tomorrow, in the machine's time zone, grouped into days.
     */
    @SuppressWarnings("unchecked")
    private Map<String, List<Map<String, Object>>> guide() {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        Instant from = today.minusDays(1).atStartOfDay(zone).toInstant();
        Instant to = today.plusDays(2).atStartOfDay(zone).toInstant();
        Map<String, Object> guide = (Map<String, Object>) data.get("guide");
        Map<String, List<Map<String, Object>>> byChannel = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : guide.entrySet()) {
            List<Map<String, Object>> shows = (List<Map<String, Object>>) entry.getValue();
            List<Map<String, Object>> programmes = new ArrayList<>();
            Instant start = from;
            for (int i = 0; start.isBefore(to); i = (i + 1) % shows.size()) {
                Map<String, Object> show = shows.get(i);
                Instant stop = start.plus(((Number) show.get("minutes")).longValue(), ChronoUnit.MINUTES);
                Map<String, Object> programme = new LinkedHashMap<>();
                programme.put("title", show.get("title"));
                programme.put("start", start.toString());
                programme.put("stop", stop.toString());
                programme.put("description", show.get("description"));
                programmes.add(programme);
                start = stop;
            }
            byChannel.put(entry.getKey(), programmes);
        }
        return byChannel;
    }

    private void epg(HttpExchange exchange, String path) throws IOException {
        Map<String, List<Map<String, Object>>> guide = guide();
        if (path.equals("/all.json")) {
            json(exchange, 200, guide);
            return;
        }
        List<Map<String, Object>> programmes = guide.get(path.replaceAll("\\D", ""));
        if (programmes == null) {
            json(exchange, 404, Collections.singletonMap("message", "Not found"));
            return;
        }
        ZoneId zone = ZoneId.systemDefault();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd.MM.yyyy.");
        Map<LocalDate, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Map<String, Object> programme : programmes) {
            LocalDate day = Instant.parse((String) programme.get("start")).atZone(zone).toLocalDate();
            days.computeIfAbsent(day, d -> new ArrayList<>()).add(programme);
        }
        List<Object> result = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Map<String, Object>>> day : days.entrySet()) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("date", day.getKey().format(format));
            json.put("programmes", day.getValue());
            result.add(json);
        }
        json(exchange, 200, result);
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, int code, Object body) throws IOException {
        send(exchange, code, "application/json", JSON.toJson(body));
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
