/*
 * Stand-in backend, points shop: categories and products, ordering (the delivery fee from the product's freight, the
 * delivery slots of goods delivered at a chosen time; an order waits for payment, then the pay password
 * is checked and the points are taken from the purse HomeApi keeps), pay passwords (set after an SMS code check),
 * orders (paid ones live in HomeApi's orders list, so the home tab's statistics count them), delivery addresses, the
 * points flow and top-ups paid with points. State is public and seeded from the "shop" key of seed.json.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import stub.StandInServer.Call;
import stub.StandInServer.Employee;

import static stub.StandInServer.GSON;
import static stub.StandInServer.detail;
import static stub.StandInServer.response;
import static stub.StandInServer.status;

public final class ShopApi {
    /** Order states, in the order of the app's orderState values "0".."4". */
    public static final String[] STATES = {"待确认", "待收货", "已完成", "待取消", "已取消"};
    /** Wrong pay passwords in a row before payment is locked (445). */
    public static final int MAX_TRIES = 3;

    /** A category (FirstClassifyBean); parentGuid empty for the top rank. */
    public static final class Category {
        public String guid;
        public String code;
        public String name;
        public String pictureUrl = "";
        public String parentGuid = "";
        public String createTime = "";
    }

    /** A product (ProductDetailBean fields plus its category and the home components that list it). */
    public static final class Product {
        public String guid;
        public String fyuName;
        public double fyuPrice;
        public double originalPrice;
        public String pictureUrls = "";
        public int rootCategory = 2;
        public String type = "电子卡券";
        public String categoryGuid = "";
        public List<String> components = new ArrayList<>();
        public int storage;
        public boolean isValide = true;
        public String attribute = "";
        public String createTime = "";
        public String channel = "";
        /** Delivery fee in points of a physical order, waived when the order's points reach freeFrom (0: never). */
        public double freight;
        public double freeFrom;
        /** Delivery slots ("10:00-12:00") of goods delivered at a chosen time, offered on each of the next sendDays. */
        public List<String> sendTimeSlots = new ArrayList<>();
        public int sendDays;
    }

    /** A delivery address of an employee (GoodAddressBean; receiveAddress is the JSON of its parts). */
    public static final class Address {
        public int id;
        public String employeeId;
        public boolean isDefault;
        public String peopleName;
        public String telephone;
        public String receiveAddress;
    }

    /** A shop order: unpaid in `pending`, paid in HomeApi's orders (status = its state). */
    public static final class ShopOrder extends HomeApi.Order {
        public String guid;
        public String code;
        public String productGuid;
        public String productName;
        public String pictureUrls = "";
        public String productAttribute = "";
        public double productPrice;
        public int productNum;
        public String orderType;
        public String createTime;
        public String receiveName = "";
        public String receiveTelephone = "";
        public String receiveAddress = "";
        public double logisticPrice;
        /** The chosen delivery slot of a cake ("yyyy-MM-dd HH:mm-HH:mm"), else "". */
        public String sendTime = "";
        /** When a cancelled order's points went back, else "". */
        public String refundTime = "";
        public List<Map<String, Object>> cardInfo = new ArrayList<>();

        public double total() {
            return productPrice * productNum + logisticPrice;
        }
    }

    /** One line of the points flow (ScoreItemBean). */
    public static final class Flow {
        public String employeeId;
        public double beforeBalance;
        public double afterBalance;
        public String operatePoints;
        public String remark;
        public String type;
        public String createTime;
    }

    private final StandInServer server;
    public final List<Category> categories = new CopyOnWriteArrayList<>();
    public final List<Product> products = new CopyOnWriteArrayList<>();
    public final List<Address> addresses = new CopyOnWriteArrayList<>();
    /** Pay passwords by employee id; none means the employee must set one first. */
    public final Map<String, String> payPasswords = new ConcurrentHashMap<>();
    /** Wrong pay passwords in a row, by employee id. */
    public final Map<String, Integer> wrongTries = new ConcurrentHashMap<>();
    /** Tokens handed out for a checked SMS code, by employee id; setting the password uses one up. */
    public final Map<String, String> payTokens = new ConcurrentHashMap<>();
    /** Orders made but not paid yet, by order id. */
    public final Map<String, ShopOrder> pending = new ConcurrentHashMap<>();
    public final List<Flow> flows = new CopyOnWriteArrayList<>();
    /** Top-up products (RechargeDataBean JSON). */
    public final List<JsonObject> rechargeProducts = new CopyOnWriteArrayList<>();
    /** Top-ups made (RechargeHistoryItemBean fields plus employeeId). */
    public final List<Map<String, Object>> recharges = new CopyOnWriteArrayList<>();
    private final AtomicInteger sequence = new AtomicInteger(1);

    ShopApi(StandInServer server) {
        this.server = server;
        JsonObject shop = server.seed.has("shop") ? server.seed.getAsJsonObject("shop") : new JsonObject();
        if (shop.has("categories")) {
            for (JsonElement e : shop.getAsJsonArray("categories")) categories.add(GSON.fromJson(e, Category.class));
        }
        if (shop.has("products")) {
            for (JsonElement e : shop.getAsJsonArray("products")) products.add(GSON.fromJson(e, Product.class));
        }
        if (shop.has("addresses")) {
            for (JsonElement e : shop.getAsJsonArray("addresses")) {
                Address a = GSON.fromJson(e, Address.class);
                a.id = sequence.getAndIncrement();
                addresses.add(a);
            }
        }
        if (shop.has("payPasswords")) {
            for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("payPasswords").entrySet()) {
                payPasswords.put(e.getKey(), e.getValue().getAsString());
            }
        }
        if (shop.has("flows")) {
            for (JsonElement e : shop.getAsJsonArray("flows")) flows.add(GSON.fromJson(e, Flow.class));
        }
        if (shop.has("recharge")) {
            for (JsonElement e : shop.getAsJsonArray("recharge")) rechargeProducts.add(e.getAsJsonObject());
        }
        // The home seed's orders are counts only; each becomes a full order, with the details of the shop seed's
        // order of the same employee and state where there is one.
        List<ShopOrder> details = new ArrayList<>();
        if (shop.has("orders")) {
            for (JsonElement e : shop.getAsJsonArray("orders")) details.add(GSON.fromJson(e, ShopOrder.class));
        }
        List<HomeApi.Order> orders = server.home.orders;
        for (int i = 0; i < orders.size(); i++) {
            HomeApi.Order o = orders.get(i);
            if (o instanceof ShopOrder) continue;
            ShopOrder full = null;
            for (ShopOrder d : details) {
                if (d.employeeId.equals(o.employeeId) && d.status.equals(o.status)) {
                    full = d;
                    break;
                }
            }
            if (full == null) {
                full = new ShopOrder();
                full.employeeId = o.employeeId;
                full.status = o.status;
                full.productName = "";
                full.orderType = "实物";
            } else {
                details.remove(full);
            }
            number(full);
            if (full.createTime == null) full.createTime = now();
            orders.set(i, full);
        }
    }

    ShopApi register() {
        server.route("GET", "/api/category/wx_categorys", this::topCategories);
        server.route("GET", "/api/category/wx_child/([^/]+)", this::childCategories);
        server.route("GET", "/api/product/wx_products", this::productsOfCategory);
        server.route("GET", "/api/component/yd_products_list/([^/]+)", this::productsOfComponent);
        server.route("GET", "/api/product/wx_bycode_detail/([^/]+)", this::productDetail);
        server.route("POST", "/api/order/v2/wx/order_card", call -> makeOrder(call, false));
        server.route("POST", "/api/order/v2/wx/order_material", call -> makeOrder(call, true));
        server.route("POST", "/api/order/wx/logistc_price", this::expressPrice);
        server.route("POST", "/api/order/v2/wx/immediately_sendtime", this::sendTimes);
        server.route("POST", "/api/order/wx/cancel_payment/([^/]+)", this::cancelPayment);
        server.route("POST", "/api/order/wx/payment/([^/]+)/([^/]*)", this::pay);
        server.route("GET", "/api/UnionPay/IsResetPayPassword", this::hasPayPassword);
        server.route("GET", "/api/UnionPay/GetVerificationCode", this::sendCode);
        server.route("GET", "/api/UnionPay/IsVerificationCode", this::checkCode);
        server.route("POST", "/api/UnionPay/SetPayPassword", this::setPayPassword);
        server.route("GET", "/api/order/wx/order_list", this::orderList);
        server.route("GET", "/api/order/wx/(?:order_detail|submit_detail)/([^/]+)", this::orderDetail);
        server.route("GET", "/api/order/wx/get_address/([^/]+)", this::orderAddress);
        server.route("PUT", "/api/order/wx/modify_address/([^/]+)", this::changeOrderAddress);
        server.route("GET", "/api/address/list", this::addressList);
        server.route("GET", "/api/address", this::defaultAddress);
        server.route("POST", "/api/address", this::saveAddress);
        server.route("DELETE", "/api/address/delete/([^/]+)", this::deleteAddress);
        server.route("GET", "/api/Flow/wx/Page", this::flowPage);
        server.route("GET", "/api/PropertyCredit/productDetails", call -> GSON.toJson(rechargeProducts));
        server.route("POST", "/api/PropertyCredit/create_order", this::recharge);
        server.route("GET", "/api/PropertyCredit/charge_record", this::rechargeHistory);
        server.route("GET", "/api/PropertyCredit/order_state/([^/]+)", this::rechargeState);
        return this;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private void number(ShopOrder order) {
        int n = sequence.getAndIncrement();
        if (order.guid == null) order.guid = "O-" + n;
        if (order.code == null) order.code = "FY" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", n);
    }

    private static int paramInt(Call call, String key, int otherwise) {
        return call.query(key).isEmpty() ? otherwise : Integer.parseInt(call.query(key));
    }

    private static <T> List<T> page(List<T> all, Call call) {
        int index = paramInt(call, "pageIndex", 1);
        int size = paramInt(call, "pageSize", 10);
        int from = Math.min(all.size(), Math.max(0, (index - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public Product product(String guid) {
        for (Product p : products) {
            if (p.guid.equals(guid)) return p;
        }
        return null;
    }

    private double balance(Employee e) {
        Double b = server.home.points.get(e.id);
        return b == null ? 0 : b;
    }

    // ---- categories and products

    private Object topCategories(Call call) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) {
            if (c.parentGuid.isEmpty()) list.add(c);
        }
        return GSON.toJson(list);
    }

    private Object childCategories(Call call) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) {
            if (c.parentGuid.equals(call.group(0))) list.add(c);
        }
        return GSON.toJson(page(list, call));
    }

    /** The app's sort keys (ClassifyListActivity.SortType names): by listing time or by points, up or down. */
    private static void sort(List<Product> list, String sort) {
        Comparator<Product> byTime = Comparator.comparing(p -> p.createTime);
        Comparator<Product> byPrice = Comparator.comparingDouble(p -> p.fyuPrice);
        switch (sort) {
            case "上新增序": list.sort(byTime); break;
            case "上新减序": list.sort(byTime.reversed()); break;
            case "积分增序": list.sort(byPrice); break;
            case "积分减序": list.sort(byPrice.reversed()); break;
            default: break;
        }
    }

    private static Map<String, Object> item(Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fyuName", p.fyuName);
        m.put("fyuPrice", p.fyuPrice);
        m.put("fyoPrice", p.fyuPrice);
        m.put("guid", p.guid);
        m.put("originalPrice", p.originalPrice);
        m.put("storage", p.storage);
        m.put("fyuCode", p.guid);
        m.put("channel", p.channel);
        m.put("isValid", p.isValide);
        m.put("type", p.type);
        m.put("pictureUrls", p.pictureUrls);
        return m;
    }

    private Object productsOfCategory(Call call) {
        List<Product> list = new ArrayList<>();
        String category = call.query("catgoryGuid");
        String word = call.query("keyWord");
        for (Product p : products) {
            if (!p.isValide) continue;
            if (!category.isEmpty() && !category.equals("null") && !category.equals(p.categoryGuid)) continue;
            if (!word.isEmpty() && !p.fyuName.contains(word)) continue;
            list.add(p);
        }
        sort(list, call.query("sort"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Product p : page(list, call)) out.add(item(p));
        return GSON.toJson(out);
    }

    private Object productsOfComponent(Call call) {
        List<Product> list = new ArrayList<>();
        for (Product p : products) {
            if (p.isValide && (p.components.contains(call.group(0)) || p.categoryGuid.equals(call.group(0)))) list.add(p);
        }
        sort(list, call.query("sort"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Product p : page(list, call)) out.add(item(p));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", 0);
        bean.put("count", list.size());
        bean.put("data", out);
        bean.put("msg", "");
        bean.put("pageIndex", paramInt(call, "pageIndex", 1));
        bean.put("pageSize", paramInt(call, "pageSize", 10));
        return bean;
    }

    private Object productDetail(Call call) {
        Product p = product(call.group(0));
        if (p == null) return status(404, "商品不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("attribute", p.attribute);
        m.put("channel", p.channel);
        m.put("details", "");
        m.put("fyuName", p.fyuName);
        m.put("fyuPrice", p.fyuPrice);
        m.put("guid", p.guid);
        Map<String, Object> logistic = new LinkedHashMap<>();
        logistic.put("distribution", p.rootCategory == 1 ? "快递配送" : "");
        logistic.put("excludeArea", new ArrayList<String>());
        m.put("logisticDistribution", logistic);
        m.put("originalPrice", p.originalPrice);
        m.put("pictureUrls", p.pictureUrls);
        m.put("refundNotice", "");
        m.put("returnConditions", "");
        m.put("type", p.type);
        m.put("rootCategory", p.rootCategory);
        m.put("isValide", p.isValide);
        m.put("storage", p.storage);
        return m;
    }

    // ---- ordering and paying

    private Object makeOrder(Call call, boolean material) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        JsonObject body = call.json();
        Product p = product(body.get("productGuid").getAsString());
        if (p == null || !p.isValide) return detail(47110, "商品已下架");
        int num = body.get("productNum").getAsInt();
        if (num <= 0) return detail(5000, "请输入正确的数量");
        if (Math.abs(body.get("productPrice").getAsDouble() - p.fyuPrice) > 0.001) return detail(47104, "商品价格已变动");
        if (num > p.storage) return detail(47107, "该商品库存不足，仅剩" + p.storage + "份");
        ShopOrder order = new ShopOrder();
        order.employeeId = e.id;
        order.productGuid = p.guid;
        order.productName = p.fyuName;
        order.pictureUrls = p.pictureUrls.split(";")[0];
        order.productPrice = p.fyuPrice;
        order.productNum = num;
        order.orderType = material ? p.type : "电子卡券";
        order.createTime = now();
        if (material) {
            if (!body.has("receiveAddress") || body.get("receiveAddress").getAsString().isBlank()) {
                return detail(47106, "请填写收货地址");
            }
            order.receiveAddress = body.get("receiveAddress").getAsString();
            order.receiveName = body.has("receiveName") && !body.get("receiveName").isJsonNull() ? body.get("receiveName").getAsString() : "";
            order.receiveTelephone = body.has("telphone") && !body.get("telphone").isJsonNull() ? body.get("telphone").getAsString() : "";
            if (body.has("productAttribute") && !body.get("productAttribute").isJsonNull()) {
                order.productAttribute = body.get("productAttribute").getAsString();
            }
            order.logisticPrice = fee(p, num);
            if (body.has("distributionInfo") && body.get("distributionInfo").isJsonObject()) {
                JsonObject slot = body.getAsJsonObject("distributionInfo");
                order.sendTime = slot.get("sendDate").getAsString() + " " + slot.get("startTime").getAsString() + "-"
                        + slot.get("endTime").getAsString();
            }
        }
        number(order);
        p.storage -= num;
        pending.put(order.guid, order);
        return GSON.toJson(order.guid);
    }

    /** The product's freight, unless the goods' points reach its free-delivery amount. */
    private static double fee(Product p, int num) {
        return p.freeFrom > 0 && p.fyuPrice * num >= p.freeFrom ? 0 : p.freight;
    }

    /** The delivery fee of the order the form would place (RealProductCommitBean), as text. */
    private Object expressPrice(Call call) {
        JsonObject body = call.json();
        Product p = product(body.get("productGuid").getAsString());
        if (p == null || !p.isValide) return detail(47110, "商品已下架");
        return GSON.toJson(trim(fee(p, body.get("productNum").getAsInt())));
    }

    /** The delivery days (from tomorrow) and slots of the product the form orders (BirthDataBean). */
    private Object sendTimes(Call call) {
        Product p = product(call.json().get("productGuid").getAsString());
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 1; p != null && d <= p.sendDays && !p.sendTimeSlots.isEmpty(); d++) {
            List<Map<String, Object>> slots = new ArrayList<>();
            for (String slot : p.sendTimeSlots) {
                String[] ends = slot.split("-");
                slots.add(Map.of("startTime", ends[0], "endTime", ends[1]));
            }
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("sendDate", java.time.LocalDate.now().plusDays(d).toString());
            day.put("cakesSendTimeSlotOutput", slots);
            days.add(day);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", days.isEmpty() ? 1 : 0);
        bean.put("msg", days.isEmpty() ? "该商品暂无可选送达时间" : "");
        bean.put("data", days);
        return bean;
    }

    private Object cancelPayment(Call call) {
        ShopOrder order = pending.remove(call.group(0));
        if (order == null) return detail(47209, "订单不存在或已支付");
        Product p = product(order.productGuid);
        if (p != null) p.storage += order.productNum;
        return "";
    }

    private Object pay(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        ShopOrder order = pending.get(call.group(0));
        if (order == null || !order.employeeId.equals(e.id)) return detail(47209, "订单已失效，请重新下单");
        String password = payPasswords.get(e.id);
        if (password == null) return detail(444, "请先设置支付密码");
        int tries = wrongTries.getOrDefault(e.id, 0);
        if (tries >= MAX_TRIES) return detail(445, "支付密码已锁定，请找回密码");
        if (!password.equals(call.group(1))) {
            wrongTries.put(e.id, tries + 1);
            return tries + 1 >= MAX_TRIES ? detail(445, "支付密码错误次数过多，已锁定") : detail(444, "支付密码错误，请重试");
        }
        wrongTries.remove(e.id);
        double before = balance(e);
        if (before < order.total()) return detail(47202, "积分余额不足");
        double after = before - order.total();
        server.home.points.put(e.id, after);
        pending.remove(order.guid);
        if ("电子卡券".equals(order.orderType)) {
            for (int i = 0; i < order.productNum; i++) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("cardCode", order.code + "-" + (i + 1));
                card.put("cardSecret", String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000)));
                card.put("shortUrl", "");
                card.put("cardType", 1);
                card.put("validDate", "");
                order.cardInfo.add(card);
            }
            order.status = STATES[2];
        } else {
            order.status = STATES[0];
        }
        server.home.orders.add(order);
        addFlow(e, before, after, "-" + trim(order.total()), "兑换" + order.productName, "消费");
        return "";
    }

    private static String trim(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private void addFlow(Employee e, double before, double after, String points, String remark, String type) {
        Flow f = new Flow();
        f.employeeId = e.id;
        f.beforeBalance = before;
        f.afterBalance = after;
        f.operatePoints = points;
        f.remark = remark;
        f.type = type;
        f.createTime = now();
        flows.add(0, f);
    }

    // ---- pay password

    private Object hasPayPassword(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        return payPasswords.containsKey(e.id) ? "true" : "false";
    }

    private Object sendCode(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        server.smsCodes.put(e.phone, code);
        return "true";
    }

    private Object checkCode(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        String code = server.smsCodes.get(e.phone);
        if (code == null || !code.equals(call.query("verificationCode"))) return status(400, "验证码错误");
        server.smsCodes.remove(e.phone);
        String token = java.util.UUID.randomUUID().toString();
        payTokens.put(e.id, token);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("token", token);
        return bean;
    }

    private Object setPayPassword(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        // The app sends the token in its Authorization header; the stand-in requires that a code was checked for
        // this employee and uses that check up.
        if (payTokens.remove(e.id) == null) return status(401, "验证已过期，请重新获取验证码");
        String pwd = call.json().get("payPassWord").getAsString();
        if (!pwd.matches("\\d{6}")) return status(400, "支付密码须为6位数字");
        payPasswords.put(e.id, pwd);
        wrongTries.remove(e.id);
        return "";
    }

    // ---- orders

    private List<ShopOrder> ordersOf(Employee e) {
        List<ShopOrder> list = new ArrayList<>();
        for (HomeApi.Order o : server.home.orders) {
            if (o instanceof ShopOrder && o.employeeId.equals(e.id)) list.add((ShopOrder) o);
        }
        list.sort(Comparator.comparing((ShopOrder o) -> o.createTime).reversed());
        return list;
    }

    private static Map<String, Object> product(ShopOrder o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productCode", o.productGuid);
        m.put("pictureUrls", o.pictureUrls);
        m.put("productAttribute", o.productAttribute);
        m.put("productName", o.productName);
        m.put("productPrice", o.productPrice);
        m.put("productQuantity", o.productNum);
        return m;
    }

    private Object orderList(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        String state = call.query("orderState");
        List<Map<String, Object>> out = new ArrayList<>();
        List<ShopOrder> list = new ArrayList<>();
        for (ShopOrder o : ordersOf(e)) {
            if (state.isEmpty() || STATES[Integer.parseInt(state)].equals(o.status)) list.add(o);
        }
        for (ShopOrder o : page(list, call)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createTime", o.createTime);
            m.put("guid", o.guid);
            m.put("productTotalPrice", o.total());
            m.put("state", o.status);
            m.put("code", o.code);
            m.put("fyoOrderCode", o.code);
            m.put("type", o.orderType);
            m.put("receiveAddress", o.receiveAddress);
            List<Object> products = new ArrayList<>();
            if (o.productGuid != null) products.add(product(o));
            m.put("wxOrderProducts", products);
            out.add(m);
        }
        return response(0, "", out);
    }

    private Object orderDetail(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        for (ShopOrder o : ordersOf(e)) {
            if (o.guid.equals(call.group(0)) || o.code.equals(call.group(0))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cardInfo", o.cardInfo);
                m.put("code", o.code);
                m.put("createTime", o.createTime);
                m.put("logisticPrice", o.logisticPrice);
                m.put("orderType", o.orderType);
                m.put("receiveAddress", o.receiveAddress);
                m.put("receiveName", o.receiveName);
                m.put("receiveTelephone", o.receiveTelephone);
                m.put("refundTime", o.refundTime);
                m.put("state", o.status);
                m.put("totalPrice", o.total());
                List<Object> products = new ArrayList<>();
                if (o.productGuid != null) products.add(product(o));
                m.put("wxOrderProducts", products);
                return m;
            }
        }
        return status(404, "订单不存在");
    }

    private ShopOrder orderOf(Employee e, String code) {
        for (ShopOrder o : ordersOf(e)) {
            if (o.code.equals(code) || o.guid.equals(code)) return o;
        }
        return null;
    }

    /** Where an order goes (GoodAddressBean: receiveName, receiveTelephone, receiveAddress). */
    private Object orderAddress(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        ShopOrder o = orderOf(e, call.group(0));
        if (o == null) return status(404, "订单不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", 0);
        m.put("isDefault", false);
        m.put("receiveName", o.receiveName);
        m.put("receiveAddress", o.receiveAddress);
        m.put("receiveTelephone", o.receiveTelephone);
        return m;
    }

    /** Changes where an order goes, while it still waits for confirmation; code 200 is done. */
    private Object changeOrderAddress(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        ShopOrder o = orderOf(e, call.group(0));
        if (o == null) return response(404, "订单不存在", null);
        if (!STATES[0].equals(o.status)) return response(400, "订单已发货，不能修改地址", null);
        JsonObject body = call.json();
        o.receiveName = body.get("receiveName").getAsString();
        o.receiveTelephone = body.get("telphone").getAsString();
        o.receiveAddress = body.get("address").getAsString();
        return response(200, "修改成功", null);
    }

    // ---- addresses

    private List<Address> addressesOf(Employee e) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.employeeId.equals(e.id)) list.add(a);
        }
        list.sort(Comparator.comparing((Address a) -> !a.isDefault));
        return list;
    }

    private static Map<String, Object> bean(Address a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("isDefault", a.isDefault);
        m.put("peopleName", a.peopleName);
        m.put("receiveAddress", a.receiveAddress);
        m.put("telephone", a.telephone);
        return m;
    }

    private Object addressList(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Address a : addressesOf(e)) out.add(bean(a));
        return out;
    }

    /** addressId=0 asks for the default address (else the first); none is 204. */
    private Object defaultAddress(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        int id = paramInt(call, "addressId", 0);
        for (Address a : addressesOf(e)) {
            if (id == 0 || a.id == id) return bean(a);
        }
        return status(204, "");
    }

    private Object saveAddress(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        JsonObject body = call.json();
        int id = body.has("id") ? body.get("id").getAsInt() : 0;
        Address a = null;
        for (Address x : addressesOf(e)) {
            if (x.id == id) a = x;
        }
        if (a == null) {
            a = new Address();
            a.id = sequence.getAndIncrement();
            a.employeeId = e.id;
            addresses.add(a);
        }
        a.peopleName = body.get("peopleName").getAsString();
        a.telephone = body.get("telephone").getAsString();
        a.receiveAddress = body.get("receiveAddress").isJsonObject() ? GSON.toJson(body.get("receiveAddress"))
                : body.get("receiveAddress").getAsString();
        boolean first = addressesOf(e).size() == 1;
        a.isDefault = first || body.has("isDefault") && body.get("isDefault").getAsBoolean();
        if (a.isDefault) {
            for (Address x : addressesOf(e)) {
                if (x != a) x.isDefault = false;
            }
        }
        return bean(a);
    }

    private Object deleteAddress(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        for (Address a : addressesOf(e)) {
            if (String.valueOf(a.id).equals(call.group(0))) {
                addresses.remove(a);
                List<Address> rest = addressesOf(e);
                if (a.isDefault && !rest.isEmpty()) rest.get(0).isDefault = true;
                return "";
            }
        }
        return status(404, "地址不存在");
    }

    // ---- points flow

    private Object flowPage(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        List<Flow> list = new ArrayList<>();
        for (Flow f : flows) {
            if (f.employeeId.equals(e.id)) list.add(f);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", 0);
        bean.put("count", list.size());
        bean.put("data", page(list, call));
        bean.put("msg", "");
        bean.put("pageIndex", paramInt(call, "pageIndex", 1));
        bean.put("pageSize", paramInt(call, "pageSize", 10));
        return bean;
    }

    // ---- top-ups paid with points

    private Object recharge(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        JsonObject body = call.json();
        Map<String, Object> result = new LinkedHashMap<>();
        String password = payPasswords.get(e.id);
        int tries = wrongTries.getOrDefault(e.id, 0);
        if (password == null || tries >= MAX_TRIES || !password.equals(body.get("payPassWord").getAsString())) {
            if (password != null && tries < MAX_TRIES) wrongTries.put(e.id, ++tries);
            boolean locked = tries >= MAX_TRIES;
            result.put("code", locked ? 445 : 444);
            result.put("fyuOrderNo", "");
            result.put("msg", password == null ? "请先设置支付密码" : locked ? "支付密码已锁定，请找回密码" : "支付密码错误，请重试");
            return result;
        }
        wrongTries.remove(e.id);
        double pay = body.get("payAmount").getAsDouble();
        double before = balance(e);
        if (before < pay) {
            result.put("code", 47202);
            result.put("fyuOrderNo", "");
            result.put("msg", "积分余额不足");
            return result;
        }
        server.home.points.put(e.id, before - pay);
        String orderNo = "CZ" + sequence.getAndIncrement();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("employeeId", e.id);
        record.put("createTime", now());
        record.put("orderNo", orderNo);
        record.put("orderState", "充值成功");
        record.put("rechargeAccount", body.get("rechargeAccount").getAsString());
        record.put("rechargeAmount", body.get("rechargeAmount").getAsString());
        record.put("rechargeProduct", body.get("rechargeProduct").getAsString());
        record.put("rechargeType", body.get("rechargeType").getAsString());
        recharges.add(0, record);
        addFlow(e, before, before - pay, "-" + trim(pay), "充值" + body.get("rechargeProduct").getAsString(), "消费");
        result.put("code", 100);
        result.put("fyuOrderNo", orderNo);
        result.put("msg", "充值成功");
        return result;
    }

    private Object rechargeHistory(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : recharges) {
            if (e.id.equals(r.get("employeeId"))) list.add(r);
        }
        return response(0, "", page(list, call));
    }

    private Object rechargeState(Call call) {
        for (Map<String, Object> r : recharges) {
            if (call.group(0).equals(r.get("orderNo"))) return GSON.toJson(r.get("orderState"));
        }
        return status(404, "订单不存在");
    }
}
