/*
 * Stand-in backend, messages and festivals: the employee's messages (paged, newest first, with their read state),
 * marking one read, one message by id, the unread count read from the same state, the festival gift list, a
 * festival's greeting card and the employee's coupons of a festival. State is seeded from the keys "messages",
 * "festivalGifts", "greetingCards" and "festivalCoupons" of seed.json; the lists are public so tests can change them.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.StandInServer.Call;
import stub.StandInServer.Employee;

public final class MsgApi {
    /** A message to one employee (the app's MsgBean plus whom it is for). */
    public static final class Message {
        public String guid;
        public String employeeId;
        public String title;
        public String content;
        public String sendTime;
        public String extParameters = "{}";
        public String businessType = "";
        public boolean isRead;
        public boolean isPush;
    }

    /** A festival of a company (the app's FestivalItemBean); customerId null = for every company. */
    public static final class FestivalGift {
        public String guid;
        public String name;
        public String content = "";
        public String createTime;
        public String customerId;
        public boolean isDeleted;
        public boolean isTemplate;
        public String pictureUrl = "";
    }

    /** A company's greeting card for one festival (the app's FestivalHeaderBean). */
    public static final class GreetingCard {
        public String festivalType;
        public String customerId;
        public String customerBlessing;
        public String headPicUrl = "";
        public String fontColor = "";
        public String backgroundColor = "";
    }

    /** A coupon or gift package handed to an employee for a festival (the app's FestivalListBean). */
    public static final class Coupon {
        public int id;
        public String employeeId;
        public String type;
        public String packageId = "";
        public String packageName;
        public String packagePrice = "";
        public String packageType = "";
        public boolean packageIsCompose;
        public int couponTotalPrice;
        public int couponRemainPrice;
        public String customerName = "";
        public String blessingWord = "";
        public String grantTime = "";
        public String exchangeDeadline = "";
        public String validDay = "";
        public String peopleName = "";
        public String pictureName = "";
        public String state = "未领取";
        public GreetingCard greetingCardInfo;
    }

    private final StandInServer server;
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    public final List<FestivalGift> festivalGifts = new CopyOnWriteArrayList<>();
    public final List<GreetingCard> greetingCards = new CopyOnWriteArrayList<>();
    public final List<Coupon> festivalCoupons = new CopyOnWriteArrayList<>();

    MsgApi(StandInServer server) {
        this.server = server;
        load("messages", messages, new TypeToken<List<Message>>() { });
        load("festivalGifts", festivalGifts, new TypeToken<List<FestivalGift>>() { });
        load("greetingCards", greetingCards, new TypeToken<List<GreetingCard>>() { });
        load("festivalCoupons", festivalCoupons, new TypeToken<List<Coupon>>() { });
    }

    private <T> void load(String key, List<T> into, TypeToken<List<T>> type) {
        JsonElement rows = server.seed.get(key);
        if (rows != null) into.addAll(StandInServer.GSON.fromJson(rows, type.getType()));
    }

    void register() {
        server.route("GET", "/api/AppMsg/my_msgs", this::myMessages);
        server.route("PUT", "/api/AppMsg/setRead/([^/]+)/(true|false)", this::setRead);
        server.route("GET", "/api/AppMsg/getCount/([^/]+)", this::unreadCount);
        server.route("GET", "/api/AppMsg/([^/]+)", this::messageById);
        server.route("GET", "/api/CustomFestivalGifts/app/list", this::festivalGifts);
        server.route("GET", "/api/greetingcard/app/([^/]+)", this::greetingCard);
        server.route("GET", "/api/coupon/my_coupons", this::myCoupons);
    }

    /** The employee the call is for: the Cookie's token, else the ID card number the app sends. */
    private Employee employee(Call call, String idNumber) {
        if (call.employee != null) return call.employee;
        for (Employee e : server.employees) {
            if (e.idNumber.equalsIgnoreCase(idNumber)) return e;
        }
        return null;
    }

    private List<Message> messagesOf(Employee e) {
        List<Message> list = new ArrayList<>();
        if (e == null) return list;
        for (Message m : messages) {
            if (e.id.equals(m.employeeId)) list.add(m);
        }
        list.sort(Comparator.comparing((Message m) -> m.sendTime).reversed());
        return list;
    }

    private Message find(Employee e, String guid) {
        for (Message m : messagesOf(e)) {
            if (m.guid.equals(guid)) return m;
        }
        return null;
    }

    /** isRead=true lists only read messages and isPush=true only pushed ones; false lists them all. */
    private Object myMessages(Call call) {
        Employee e = employee(call, call.query("manCard"));
        if (e == null) return StandInServer.status(401, "未登录");
        List<Message> list = new ArrayList<>();
        for (Message m : messagesOf(e)) {
            if ("true".equals(call.query("isRead")) && !m.isRead) continue;
            if ("true".equals(call.query("isPush")) && !m.isPush) continue;
            list.add(m);
        }
        int size = Math.max(1, parse(call.query("pageSize"), 10));
        int from = (Math.max(1, parse(call.query("pageIndex"), 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** Marks the message read (or unread); the app takes an empty 200 body as done. */
    private Object setRead(Call call) {
        Message m = find(call.employee, call.group(0));
        if (m == null) return StandInServer.status(404, "消息不存在");
        m.isRead = Boolean.parseBoolean(call.group(1));
        return "";
    }

    /** The number of the employee's unread messages, as plain text. */
    private Object unreadCount(Call call) {
        int count = 0;
        for (Message m : messagesOf(employee(call, call.group(0)))) {
            if (!m.isRead) count++;
        }
        return String.valueOf(count);
    }

    private Object messageById(Call call) {
        Message m = find(call.employee, call.group(0));
        return m == null ? StandInServer.status(404, "消息不存在") : m;
    }

    private static boolean forCompany(String customerId, Employee e) {
        return customerId == null || customerId.isEmpty() || (e != null && customerId.equals(e.customerID));
    }

    private Object festivalGifts(Call call) {
        List<FestivalGift> list = new ArrayList<>();
        for (FestivalGift g : festivalGifts) {
            if (!g.isDeleted && forCompany(g.customerId, call.employee)) list.add(g);
        }
        return list;
    }

    private GreetingCard card(String festival, Employee e) {
        GreetingCard any = null;
        for (GreetingCard c : greetingCards) {
            if (!c.festivalType.equals(festival)) continue;
            if (e != null && e.customerID.equals(c.customerId)) return c;
            if (forCompany(c.customerId, null)) any = c;
        }
        return any;
    }

    private Object greetingCard(Call call) {
        GreetingCard c = card(call.group(0), call.employee);
        return c == null ? StandInServer.status(404, "暂无该节日贺卡") : c;
    }

    private Object myCoupons(Call call) {
        Employee e = call.employee;
        if (e == null) return StandInServer.status(401, "未登录");
        String type = call.query("type");
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : festivalCoupons) {
            if (e.id.equals(c.employeeId) && c.type.equals(type)) {
                c.greetingCardInfo = card(type, e);
                list.add(c);
            }
        }
        return list;
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }
}
