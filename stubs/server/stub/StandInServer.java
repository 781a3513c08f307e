/*
 * Stand-in for the app's backend, which can't be had here: one small HTTP server on a free localhost port that
 * answers the FywApiService endpoints from its own in-memory state, seeded from stubs/server/seed.json. It routes on
 * method and path only; the app reaches it through the api override setting (see README), its hosts and paths stay
 * as written. Each area's endpoints live in their own class (LoginApi, ...), registered in start().
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final Gson GSON = new Gson();

    /** An employee of one company; one person with several companies has one row each, same phone. */
    public static final class Employee {
        public String id;
        public String phone;
        public String realName;
        public String userName;
        public String idNumber;
        public String customerID;
        public String customerName;
        public String headImgUrl = "";
        public String password = "";
        public String city = "";
        public String department = "";
        public String position = "";
        /** yyyy-MM-dd. */
        public String birthDate = "";
        /** 1 male, 2 female. */
        public int gender;
    }

    /** What a handler gets: path groups, query, body and the employee the Cookie's token names. */
    public static final class Call {
        public final String method;
        public final String path;
        public final List<String> groups = new ArrayList<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final String body;
        /** The body's bytes as sent (files in a multipart body are not text). */
        public final byte[] raw;
        public final Employee employee;

        Call(String method, String path, String rawQuery, byte[] raw, Employee employee) {
            this.method = method;
            this.path = path;
            this.raw = raw;
            this.body = new String(raw, StandardCharsets.UTF_8);
            this.employee = employee;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
        }

        public String query(String key) {
            String value = query.get(key);
            return value == null ? "" : value;
        }

        public JsonObject json() {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        public String group(int i) {
            return decode(groups.get(i));
        }

        /** The file of a multipart body whose part name matches (regex): its name and bytes; null when none. */
        public Map.Entry<String, byte[]> file(String partName) {
            // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the bytes.
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            Matcher m = Pattern.compile("name=\"(?:" + partName + ")\"; filename=\"([^\"]*)\"[^\\n]*\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n")
                    .matcher(text);
            if (!m.find()) return null;
            int end = text.indexOf("\r\n--", m.end());
            String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            return Map.entry(name, text.substring(m.end(), end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** A reply: the HTTP status and the JSON (or text) body, or a file's bytes. */
    public static final class Reply {
        final int status;
        final String body;
        byte[] bytes;
        /** The app's own error code, sent in the DetailStatusCode header (codes like 47202 aren't HTTP statuses). */
        String detailCode;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Handler {
        Object handle(Call call);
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

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    public final List<Employee> employees = new ArrayList<>();
    public final Map<String, Employee> tokens = new ConcurrentHashMap<>();
    /** Codes sent by SMS, by phone: the last one sent is the one that counts. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final JsonObject seed;
    /** The main screen's app endpoints (update check, APK), for tests to change its state. */
    public AppApi appApi;
    /** The main screen's endpoints and their state. */
    public HomeApi home;
    /** The messages and festivals area, for tests to change its state. */
    public MsgApi msgApi;
    /** The points shop: products, pay passwords, orders, addresses, points flow, top-ups. */
    public ShopApi shop;
    /** The attendance area (clock-ins, shifts, statistics), for tests to change its state. */
    public DkApi dk;
    /** The person area (pay slips, feedback, devices...), for tests to change its state. */
    public PersonApi person;

    private StandInServer(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (var e : seed.getAsJsonArray("employees")) {
            employees.add(GSON.fromJson(e, Employee.class));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a server seeded from stubs/server/seed.json on a free localhost port. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer(Paths.get("stubs", "server", "seed.json"));
        new LoginApi(s).register();
        (s.appApi = new AppApi(s)).register();
        s.home = new HomeApi(s).register();
        (s.msgApi = new MsgApi(s)).register();
        (s.shop = new ShopApi(s)).register();
        s.dk = new DkApi(s).register();
        s.person = new PersonApi(s).register();
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, handler));
    }

    public String issueToken(Employee employee) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, employee);
        return token;
    }

    public Employee employeeById(String id) {
        for (Employee e : employees) {
            if (e.id.equals(id)) return e;
        }
        return null;
    }

    public List<Employee> employeesByPhone(String phone) {
        List<Employee> list = new ArrayList<>();
        for (Employee e : employees) {
            if (e.phone.equals(phone)) list.add(e);
        }
        return list;
    }

    /** The app's wrapper FywResponse: code 0 is success. */
    public static Map<String, Object> response(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("dataTotal", data instanceof List ? ((List<?>) data).size() : 0);
        map.put("isSuccess", code == 0);
        map.put("data", data);
        return map;
    }

    public static Reply status(int status, String body) {
        return new Reply(status, body);
    }

    /** An error reply that carries the app's code in the DetailStatusCode header. */
    public static Reply detail(int code, String body) {
        Reply reply = new Reply(400, body);
        reply.detailCode = String.valueOf(code);
        return reply;
    }

    /** A file's bytes, sent as they are. */
    public static Reply file(byte[] bytes) {
        Reply reply = new Reply(200, "");
        reply.bytes = bytes;
        return reply;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private Employee fromCookie(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) return null;
        Matcher m = Pattern.compile("FyHomeMobile_Login=([^;]*)").matcher(cookie);
        return m.find() ? tokens.get(m.group(1).trim()) : null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Reply reply = null;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(method) && m.matches()) {
                Call call = new Call(method, path, exchange.getRequestURI().getRawQuery(), body, fromCookie(exchange));
                for (int i = 1; i <= m.groupCount(); i++) call.groups.add(m.group(i));
                Object result;
                try {
                    result = route.handler.handle(call);
                } catch (RuntimeException e) {
                    result = status(500, String.valueOf(e));
                }
                reply = result instanceof Reply ? (Reply) result
                        : new Reply(200, result instanceof String ? (String) result : GSON.toJson(result));
                break;
            }
        }
        if (reply == null) reply = new Reply(404, "no stand-in for " + method + " " + path);
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? "application/octet-stream" : "application/json;charset=UTF-8");
        if (reply.detailCode != null) exchange.getResponseHeaders().set("DetailStatusCode", reply.detailCode);
        // An empty body goes out with Content-Length 0 (length 0 would mean chunked).
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
