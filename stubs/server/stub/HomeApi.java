/*
 * Stand-in backend, main screen endpoints: the banners (by type), the points purse (points gained and spent summed
 * from ShopApi's points flow) and the order statistics of the signed-in employee, the home / shop-home components and
 * floors, the home popup and the employee info the self tab shows. Everything is answered from the public state below
 * (seeded from the "home" key of seed.json), which tests may change.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.StandInServer.Call;
import stub.StandInServer.Employee;

import static stub.StandInServer.GSON;
import static stub.StandInServer.response;
import static stub.StandInServer.status;

public final class HomeApi {
    /** One picture of a carousel; the app asks for the types of its carousel (home 1, shop 7/8/9). */
    public static final class Banner {
        public int type;
        public String imgPath;
        public String targetLink;
        public String title;
    }

    /** A points-shop order of an employee; the statistics count them by status. */
    public static class Order {
        public String employeeId;
        public String status;

        public Order() {
        }

        public Order(String employeeId, String status) {
            this.employeeId = employeeId;
            this.status = status;
        }
    }

    private final StandInServer server;
    public final List<Banner> banners = new CopyOnWriteArrayList<>();
    /** Points balance by employee id; an employee without a purse has no points permission. */
    public final Map<String, Double> points = new ConcurrentHashMap<>();
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    /**
     * Components (ShopHomeComponentBean JSON), each with the list it belongs to in "component" (yd_pic, yd_advertise or
     * yd_products_top; the stand-in's own key). A yd_products_top cell's "code" is the category (or component) guid
     * whose products it opens.
     */
    public final List<JsonObject> components = new CopyOnWriteArrayList<>();
    /** Shop-home floors (ShopFloorBean JSON). */
    public final List<JsonObject> floors = new CopyOnWriteArrayList<>();
    /** The popup (PopHomeBean JSON) by customer id; none means no popup. */
    public final Map<String, JsonObject> pops = new ConcurrentHashMap<>();

    HomeApi(StandInServer server) {
        this.server = server;
        JsonObject home = server.seed.has("home") ? server.seed.getAsJsonObject("home") : new JsonObject();
        if (home.has("banners")) {
            for (JsonElement e : home.getAsJsonArray("banners")) banners.add(GSON.fromJson(e, Banner.class));
        }
        if (home.has("points")) {
            for (Map.Entry<String, JsonElement> e : home.getAsJsonObject("points").entrySet()) {
                points.put(e.getKey(), e.getValue().getAsDouble());
            }
        }
        if (home.has("orders")) {
            for (JsonElement e : home.getAsJsonArray("orders")) orders.add(GSON.fromJson(e, Order.class));
        }
        if (home.has("components")) {
            for (JsonElement e : home.getAsJsonArray("components")) components.add(e.getAsJsonObject());
        }
    }

    HomeApi register() {
        server.route("POST", "/api/AdIMG/GetPictureList", this::banners);
        server.route("GET", "/api/Purse/wx", this::purse);
        server.route("GET", "/api/order/wx/statistic", this::orderStatistic);
        server.route("GET", "/api/component/(yd_pic|yd_advertise|yd_products_top)", this::components);
        server.route("GET", "/api/component/yd_products_bottom", this::floors);
        server.route("GET", "/SysAPI/EmAppMsg/GetAppPopByCustomerId", this::pop);
        server.route("GET", "/api/Mobile/EmployeeInfo", this::employeeInfo);
        return this;
    }

    private Object banners(Call call) {
        List<Integer> types = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(call.body.isEmpty() ? "[]" : call.body).getAsJsonArray()) {
            types.add(e.getAsInt());
        }
        List<Banner> list = new ArrayList<>();
        for (Banner b : banners) {
            if (types.contains(b.type)) list.add(b);
        }
        return response(0, "", list);
    }

    private Object purse(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        Double balance = points.get(e.id);
        if (balance == null) return status(403, "暂无积分权限");
        Map<String, Object> bean = new LinkedHashMap<>();
        // Points gained and spent are the sums of the employee's points flow (ShopApi), gains written without a sign.
        double obtained = 0, consumed = 0;
        for (ShopApi.Flow f : server.shop.flows) {
            if (!f.employeeId.equals(e.id)) continue;
            double p = Double.parseDouble(f.operatePoints);
            if (p < 0) consumed -= p; else obtained += p;
        }
        bean.put("balancePoints", balance);
        bean.put("consumePoints", consumed);
        bean.put("createTime", "");
        bean.put("guid", "purse-" + e.id);
        bean.put("isValid", true);
        bean.put("obtainPoints", obtained);
        bean.put("obtainTimes", 0);
        bean.put("peopleCount", 0);
        bean.put("type", "");
        bean.put("userId", e.id);
        bean.put("userName", e.realName);
        return bean;
    }

    private Object orderStatistic(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Order o : orders) {
            if (o.employeeId.equals(e.id)) counts.merge(o.status, 1, Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", c.getKey());
            item.put("value", c.getValue());
            list.add(item);
        }
        return list;
    }

    private static <T> List<T> page(List<T> all, Call call) {
        int index = call.query("pageIndex").isEmpty() ? 1 : Integer.parseInt(call.query("pageIndex"));
        int size = call.query("pageSize").isEmpty() ? 10 : Integer.parseInt(call.query("pageSize"));
        int from = Math.min(all.size(), Math.max(0, (index - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Object components(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : components) {
            if (c.has("component") && c.get("component").getAsString().equals(call.group(0))) list.add(c);
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : page(list, call)) out.add(c);
        return GSON.toJson(out);
    }

    private Object floors(Call call) {
        Map<String, Object> bean = new LinkedHashMap<>();
        List<JsonObject> list = page(floors, call);
        bean.put("code", 0);
        bean.put("count", floors.size());
        JsonArray data = new JsonArray();
        for (JsonObject f : list) data.add(f);
        bean.put("data", data);
        bean.put("msg", "");
        bean.put("pageIndex", call.query("pageIndex").isEmpty() ? 1 : Integer.parseInt(call.query("pageIndex")));
        bean.put("pageSize", call.query("pageSize").isEmpty() ? 10 : Integer.parseInt(call.query("pageSize")));
        return bean;
    }

    private Object pop(Call call) {
        JsonObject pop = pops.get(call.query("customerId"));
        return pop == null ? status(404, "无弹窗") : GSON.toJson(pop);
    }

    private Object employeeInfo(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("Age", e.birthDate.isEmpty() ? 0
                : java.time.Period.between(java.time.LocalDate.parse(e.birthDate), java.time.LocalDate.now()).getYears());
        bean.put("BirthDate", e.birthDate);
        bean.put("CompanyName", e.customerName);
        bean.put("DepartmentName", e.department);
        bean.put("EmployeeID", e.id);
        bean.put("EnglishName", e.userName);
        bean.put("Gender", e.gender);
        bean.put("GenderName", e.gender == 1 ? "男" : e.gender == 2 ? "女" : "");
        bean.put("JobPositionName", e.position);
        bean.put("Mobile", e.phone);
        bean.put("Name", e.realName);
        bean.put("WorkEmail", "");
        bean.put("WorkNumber", e.id);
        return bean;
    }
}
