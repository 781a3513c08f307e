/*
 * Stand-in backend, the person area: pay slips (the list by ID card and year, the sheet's heads, a slip's values, the
 * confirmation, which is stored on the slip); social security (an insured person's detail, the ledger months and a
 * month's detail); the social-security documents (business types to confirm, materials needed, materials written,
 * uploaded pictures, kept and served back, drafts, whose values come back in the materials needed, and submissions,
 * which move the needed materials to the written ones); the self tab's rows: the app's version history (paged), the
 * clock-in device bound by ID card (binding stores it), feedback (stored with its category, text and pictures);
 * notices (the categories and the paged notices of the employee's company, a notice's page, whose opening is counted,
 * and its attachments, served as the file host would). State is seeded from the "person" key of seed.json; the lists
 * and maps are public so tests can change them.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.StandInServer.Call;
import stub.StandInServer.Employee;

import static stub.StandInServer.GSON;
import static stub.StandInServer.response;
import static stub.StandInServer.status;

public final class PersonApi {
    /** One column of a salary sheet (a task): its name and the 1-based place of its value in a slip. */
    public static final class Head {
        public String name;
        public int sortNumber;
    }

    /** One pay slip: an employee's (by ID card) row of a salary task, with its values in sheet order. */
    public static final class Payslip {
        public String idCard;
        public String taskId;
        public String dataId;
        public String taskName;
        public String companyName = "";
        public double payroll;
        public String sendDate;
        public String taxType = "";
        public boolean confirmed;
        public List<String> values = new ArrayList<>();
    }

    /** A month of an insured person's ledger: its operate type (正常/补缴), yyyy-MM and the SocialHistoryBean JSON. */
    public static final class LedgerMonth {
        public String idCard;
        public String type;
        public String month;
        public JsonObject detail;
    }

    /** A business type an employee has to confirm (SocialHistoryArrayBean), and whether it was confirmed. */
    public static final class BusinessType {
        public String employeeId;
        public int type;
        public boolean isHistory;
        public boolean confirmed;
    }

    /** A picture sent to UploadImg: its file name and bytes; it is served back at /files/<its place in uploads>/<name>. */
    public static final class Upload {
        public String name;
        public byte[] bytes;
    }

    /** A released Android version as the history lists it. */
    public static final class Version {
        public String versionNo;
        public String updateDate;
        public String title = "";
        public List<String> notes = new ArrayList<>();
    }

    /** The clock-in device bound to an ID card (UseDeviceBean). */
    public static final class Device {
        public String idCard;
        public String phoneName;
        public String phoneType;
        public String deviceId;
        public String bindingTime;
    }

    /** A feedback sent from the app: category (0-2), text, who sent it and how many pictures. */
    public static final class Feedback {
        public String idCard;
        public String name;
        public String companyId;
        public int type;
        public String content;
        public int pictures;
    }

    /** A notice category of a company (NotifyItemBean). */
    public static final class NoticeCategory {
        public String guid;
        public String name;
        public String customerId;
        public String createTime;
    }

    /** A notice of a company (NotifyDetailBean); hits counts the openings of its page. */
    public static final class Notice {
        public String guid;
        public String title;
        public String coverPicText = "";
        public String categoryGuid;
        public String customerId;
        public String pushTime;
        public boolean isTop;
        public int hits;
        /** Files the notice's page offers (NotifyFileActivity downloads them from the file host). */
        public List<Attachment> attachments = new ArrayList<>();
    }

    /** A notice's file: its name and content, served at url(). */
    public static final class Attachment {
        public String name;
        public String content = "";
    }

    /** Where the file host serves a notice's attachment (the app sends any host to the stand-in). */
    public static String url(Notice n, Attachment a) {
        return "https://files.company.example/notice/" + n.guid + "/"
                + URLEncoder.encode(a.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private final StandInServer server;
    public final List<NoticeCategory> noticeCategories = new CopyOnWriteArrayList<>();
    public final List<Notice> notices = new CopyOnWriteArrayList<>();
    /** Released versions, newest first. */
    public final List<Version> versions = new CopyOnWriteArrayList<>();
    public final List<Device> devices = new CopyOnWriteArrayList<>();
    public final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();
    /** When set, the feedback endpoint answers IsSuccess false (a test switches it). */
    public boolean refuseFeedback;
    /** The social-security detail (SocialDetailBean JSON) by ID card. */
    public final Map<String, JsonObject> socialDetails = new ConcurrentHashMap<>();
    public final List<LedgerMonth> ledger = new CopyOnWriteArrayList<>();
    public final List<BusinessType> businessTypes = new CopyOnWriteArrayList<>();
    /** Materials still to supply (MaterialBean JSON), by employee id. */
    public final Map<String, List<JsonObject>> materialsNeeded = new ConcurrentHashMap<>();
    /** Materials submitted (MaterialBean JSON with writedValue), by employee id. */
    public final Map<String, List<JsonObject>> materialsWritten = new ConcurrentHashMap<>();
    /** The last draft saved, by employee id. */
    public final Map<String, List<JsonObject>> drafts = new ConcurrentHashMap<>();
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    public final List<Payslip> payslips = new CopyOnWriteArrayList<>();
    /** The columns of each salary task, by task id. */
    public final Map<String, List<Head>> heads = new LinkedHashMap<>();

    PersonApi(StandInServer server) {
        this.server = server;
        JsonObject person = server.seed.has("person") ? server.seed.getAsJsonObject("person") : new JsonObject();
        if (person.has("payslips")) {
            for (JsonElement e : person.getAsJsonArray("payslips")) payslips.add(GSON.fromJson(e, Payslip.class));
        }
        if (person.has("salaryHeads")) {
            for (Map.Entry<String, JsonElement> e : person.getAsJsonObject("salaryHeads").entrySet()) {
                List<Head> list = new CopyOnWriteArrayList<>();
                for (JsonElement h : e.getValue().getAsJsonArray()) list.add(GSON.fromJson(h, Head.class));
                heads.put(e.getKey(), list);
            }
        }
        if (person.has("socialDetails")) {
            for (Map.Entry<String, JsonElement> e : person.getAsJsonObject("socialDetails").entrySet()) {
                socialDetails.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        if (person.has("ledger")) {
            for (JsonElement e : person.getAsJsonArray("ledger")) ledger.add(GSON.fromJson(e, LedgerMonth.class));
        }
        if (person.has("businessTypes")) {
            for (JsonElement e : person.getAsJsonArray("businessTypes")) businessTypes.add(GSON.fromJson(e, BusinessType.class));
        }
        if (person.has("versions")) {
            for (JsonElement e : person.getAsJsonArray("versions")) versions.add(GSON.fromJson(e, Version.class));
        }
        if (person.has("devices")) {
            for (JsonElement e : person.getAsJsonArray("devices")) devices.add(GSON.fromJson(e, Device.class));
        }
        if (person.has("noticeCategories")) {
            for (JsonElement e : person.getAsJsonArray("noticeCategories")) noticeCategories.add(GSON.fromJson(e, NoticeCategory.class));
        }
        if (person.has("notices")) {
            for (JsonElement e : person.getAsJsonArray("notices")) notices.add(GSON.fromJson(e, Notice.class));
        }
        for (String key : new String[] {"materialsNeeded", "materialsWritten"}) {
            if (!person.has(key)) continue;
            for (Map.Entry<String, JsonElement> e : person.getAsJsonObject(key).entrySet()) {
                List<JsonObject> list = new CopyOnWriteArrayList<>();
                for (JsonElement m : e.getValue().getAsJsonArray()) list.add(m.getAsJsonObject());
                (key.equals("materialsNeeded") ? materialsNeeded : materialsWritten).put(e.getKey(), list);
            }
        }
    }

    PersonApi register() {
        server.route("GET", "/api/SalaryCommon/GetSalaryDataListNew", this::salaryList);
        server.route("GET", "/api/SalaryCommon/GetSalarySheetHeadNew", this::salaryHeads);
        server.route("GET", "/api/SalaryCommon/GetSalaryContentNew", this::salaryContent);
        server.route("POST", "/api/SalaryCommon/ConfirmPayroll/([^/]+)/([^/]+)", this::confirmSalary);
        server.route("GET", "/api/SocialSecurity/GetSocialApplysByIDnumber/([^/]+)", this::socialDetail);
        server.route("GET", "/Ledger/GetLedgerMonths/([^/]+)", this::ledgerMonths);
        server.route("GET", "/Ledger/GetLedgerDetailByMonth", this::ledgerDetail);
        server.route("GET", "/api/SocialSupplement/ValidateMaterialProcess", this::materialProcess);
        server.route("GET", "/InsuredApply/BusinessTypesNeedToConfirm/([^/]+)", this::typesToConfirm);
        server.route("PATCH", "/InsuredApply/ConfirmApplyType/([^/]+)/([^/]+)", this::confirmApplyType);
        server.route("GET", "/InsuredApply/BasicInfo/([^/]+)", this::basicInfo);
        server.route("GET", "/ApplyingMaterials/MaterialsNeeded/ByEmployee/([^/]+)", this::materialsNeeded);
        server.route("GET", "/ApplyingMaterials/MaterialWrited/ByEmployee/([^/]+)", this::materialsWritten);
        server.route("PUT", "/ApplyingMaterials/EmployeeMaterial/TemporarySave/([^/]+)", this::saveDraft);
        server.route("PUT", "/ApplyingMaterials/EmployeeMaterial/([^/]+)/By/([^/]+)", this::commitMaterials);
        server.route("POST", "/api/UploadImg", this::upload);
        server.route("GET", "/files/(\\d+)/[^/]+", this::uploaded);
        server.route("GET", "/api/AppVersion/history/Android", this::versionHistory);
        server.route("GET", "/api/App/GetNormalDevice", this::boundDevice);
        server.route("POST", "/api/App/UpdateBindingDevice", this::bindDevice);
        server.route("POST", "/api/App/Feedback", this::feedback);
        server.route("GET", "/api/noticeCategory/app", this::noticeCategories);
        server.route("GET", "/api/notice/app", this::noticeList);
        server.route("GET", "/api/notice/app/h5/([^/]+)", this::noticePage);
        server.route("GET", "/notice/([^/]+)/([^/]+)", this::attachment);
        return this;
    }

    private String categoryName(String guid) {
        for (NoticeCategory c : noticeCategories) {
            if (c.guid.equals(guid)) return c.name;
        }
        return "";
    }

    /** The categories of the signed-in employee's company. */
    private Object noticeCategories(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        List<Map<String, Object>> list = new ArrayList<>();
        for (NoticeCategory c : noticeCategories) {
            if (!c.customerId.equals(e.customerID)) continue;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("createTime", c.createTime);
            bean.put("customerId", c.customerId);
            bean.put("editTime", c.createTime);
            bean.put("guid", c.guid);
            bean.put("name", c.name);
            bean.put("operationUserId", "");
            list.add(bean);
        }
        return list;
    }

    /** A page of the company's notices of a category ("" = all) whose title has the key word; pinned first, then newest. */
    private Object noticeList(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        List<Notice> found = new ArrayList<>();
        for (Notice n : notices) {
            if (!n.customerId.equals(e.customerID)) continue;
            if (!call.query("categoryGuid").isEmpty() && !n.categoryGuid.equals(call.query("categoryGuid"))) continue;
            if (!n.title.contains(call.query("keyWord"))) continue;
            found.add(n);
        }
        found.sort((a, b) -> a.isTop != b.isTop ? (a.isTop ? -1 : 1) : b.pushTime.compareTo(a.pushTime));
        int index = call.query("pageIndex").isEmpty() ? 1 : Integer.parseInt(call.query("pageIndex"));
        int size = call.query("pageSize").isEmpty() ? 10 : Integer.parseInt(call.query("pageSize"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (index - 1) * size; i >= 0 && i < Math.min(found.size(), index * size); i++) {
            Notice n = found.get(i);
            Map<String, Object> bean = new LinkedHashMap<>();
            List<Map<String, String>> files = new ArrayList<>();
            for (Attachment a : n.attachments) files.add(Map.of("name", a.name, "url", url(n, a)));
            bean.put("attachments", GSON.toJson(files));
            bean.put("body", "");
            bean.put("categoryGuid", n.categoryGuid);
            bean.put("categoryName", categoryName(n.categoryGuid));
            bean.put("coverPicPath", "");
            bean.put("coverPicText", n.coverPicText);
            bean.put("createTime", n.pushTime);
            bean.put("customerId", n.customerId);
            bean.put("customerName", e.customerName);
            bean.put("editTime", n.pushTime);
            bean.put("guid", n.guid);
            bean.put("hits", n.hits);
            bean.put("isSent", true);
            bean.put("isUseCoverPic", false);
            bean.put("isTop", n.isTop);
            bean.put("operationUserId", "");
            bean.put("pushRange", "");
            bean.put("pushTime", n.pushTime);
            bean.put("title", n.title);
            page.add(bean);
        }
        return response(0, "", page);
    }

    /** The notice's page address; each call counts a hit. */
    private Object noticePage(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        for (Notice n : notices) {
            if (n.guid.equals(call.group(0)) && n.customerId.equals(e.customerID)) {
                n.hits++;
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("url", "https://mp.company.example/h5/notice/" + n.guid);
                return bean;
            }
        }
        return status(404, "公告不存在");
    }

    /** A notice attachment's file, as the file host serves it. */
    private Object attachment(Call call) {
        for (Notice n : notices) {
            if (!n.guid.equals(call.group(0))) continue;
            for (Attachment a : n.attachments) {
                if (a.name.equals(call.group(1))) return StandInServer.file(a.content.getBytes(StandardCharsets.UTF_8));
            }
        }
        return status(404, "文件不存在");
    }

    /** A page (pageIndex from 1, pageSize) of the versions as UpdateInfoBean. */
    private Object versionHistory(Call call) {
        int index = call.query("pageIndex").isEmpty() ? 1 : Integer.parseInt(call.query("pageIndex"));
        int size = call.query("pageSize").isEmpty() ? 20 : Integer.parseInt(call.query("pageSize"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (index - 1) * size; i >= 0 && i < Math.min(versions.size(), index * size); i++) {
            Version v = versions.get(i);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("appRange", "Android");
            bean.put("appUrl", "");
            bean.put("content", GSON.toJson(v.notes));
            bean.put("guid", "android-" + v.versionNo);
            bean.put("isForce", false);
            bean.put("title", v.title);
            bean.put("updateDate", v.updateDate);
            bean.put("versionNo", v.versionNo);
            bean.put("expend", false);
            page.add(bean);
        }
        return response(0, "", page);
    }

    private Device device(String idCard) {
        for (Device d : devices) {
            if (d.idCard.equals(idCard)) return d;
        }
        return null;
    }

    /** The bound device of the ID card; 204 (no content) when none is bound. */
    private Object boundDevice(Call call) {
        if (self(call, call.query("idCard")) == null) return status(401, "请先登录");
        Device d = device(call.query("idCard"));
        if (d == null) return status(204, "");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("BindingTime", d.bindingTime);
        bean.put("PhoneName", d.phoneName);
        bean.put("DeviceId", d.deviceId == null ? "" : d.deviceId);
        bean.put("PhoneType", d.phoneType);
        return bean;
    }

    /** Binds (or rebinds) the device sent for the signed-in employee's ID card; answers "true". */
    private Object bindDevice(Call call) {
        JsonObject json = call.json();
        String idCard = json.has("IDCard") ? json.get("IDCard").getAsString() : "";
        if (self(call, idCard) == null) return status(401, "请先登录");
        Device d = device(idCard);
        if (d == null) {
            d = new Device();
            d.idCard = idCard;
            devices.add(d);
        }
        d.phoneName = json.has("PhoneName") ? json.get("PhoneName").getAsString() : "";
        d.phoneType = json.has("PhoneType") ? json.get("PhoneType").getAsString() : "";
        d.deviceId = json.has("DeviceId") ? json.get("DeviceId").getAsString() : "";
        d.bindingTime = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        return "true";
    }

    /** A multipart form field's text. */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--",
                Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1) : "";
    }

    /** Stores the feedback; StatusDKBean IsSuccess true. */
    private Object feedback(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        Map<String, Object> bean = new LinkedHashMap<>();
        String content = field(call.body, "content");
        boolean ok = !refuseFeedback && !content.isBlank() && field(call.body, "IDCard").equals(e.idNumber);
        if (ok) {
            Feedback f = new Feedback();
            f.idCard = e.idNumber;
            f.name = field(call.body, "name");
            f.companyId = field(call.body, "companyID");
            f.type = Integer.parseInt(field(call.body, "feedbackType"));
            f.content = content;
            f.pictures = call.body.split("name=\"files\\[\\]\"", -1).length - 1;
            feedbacks.add(f);
        }
        bean.put("IsSuccess", ok);
        bean.put("Message", ok ? "提交成功" : "提交失败");
        bean.put("JsonContent", "");
        bean.put("StatusCode", ok ? 200 : 400);
        return bean;
    }

    /** The employee the call names (by id or ID card), who must be the one signed in. */
    private static Employee self(Call call, String id) {
        Employee e = call.employee;
        return e != null && (e.id.equals(id) || e.idNumber.equals(id)) ? e : null;
    }

    private Object socialDetail(Call call) {
        if (self(call, call.group(0)) == null) return status(401, "请先登录");
        JsonObject detail = socialDetails.get(call.group(0));
        return detail == null ? response(1, "未查询到参保数据", null) : response(0, "", detail);
    }

    /** The ledger's months grouped by operate type, oldest first. */
    private Object ledgerMonths(Call call) {
        if (self(call, call.group(0)) == null) return status(401, "请先登录");
        Map<String, List<String>> byType = new LinkedHashMap<>();
        for (LedgerMonth m : ledger) {
            if (m.idCard.equals(call.group(0))) byType.computeIfAbsent(m.type, k -> new ArrayList<>()).add(m.month);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            e.getValue().sort(String::compareTo);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("months", e.getValue());
            bean.put("type", e.getKey());
            list.add(bean);
        }
        return response(0, "", list);
    }

    private Object ledgerDetail(Call call) {
        if (self(call, call.query("idNumber")) == null) return status(401, "请先登录");
        for (LedgerMonth m : ledger) {
            if (m.idCard.equals(call.query("idNumber")) && m.month.equals(call.query("month"))
                    && m.type.equals(call.query("operateType"))) {
                return response(0, "", m.detail);
            }
        }
        return response(1, "该月无缴费记录", null);
    }

    private List<BusinessType> openTypes(String employeeId) {
        List<BusinessType> list = new ArrayList<>();
        for (BusinessType t : businessTypes) {
            if (t.employeeId.equals(employeeId) && !t.confirmed) list.add(t);
        }
        return list;
    }

    private List<JsonObject> needed(String employeeId) {
        return materialsNeeded.computeIfAbsent(employeeId, k -> new CopyOnWriteArrayList<>());
    }

    /** "true" while the employee has materials to supply or business types to confirm. */
    private Object materialProcess(Call call) {
        Employee e = self(call, call.query("employeeId"));
        if (e == null) return status(401, "请先登录");
        return String.valueOf(!needed(e.id).isEmpty() || !openTypes(e.id).isEmpty());
    }

    private Object typesToConfirm(Call call) {
        Employee e = self(call, call.group(0));
        if (e == null) return status(401, "请先登录");
        List<Map<String, Object>> list = new ArrayList<>();
        for (BusinessType t : openTypes(e.id)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("isHistory", t.isHistory);
            bean.put("type", t.type);
            list.add(bean);
        }
        return list;
    }

    /** Marks the business type confirmed; "true" when it is one of the employee's (confirming again is no error). */
    private Object confirmApplyType(Call call) {
        Employee e = self(call, call.group(0));
        if (e == null) return status(401, "请先登录");
        for (BusinessType t : businessTypes) {
            if (t.employeeId.equals(e.id) && String.valueOf(t.type).equals(call.group(1))) {
                t.confirmed = true;
                return response(0, "", "true");
            }
        }
        return response(0, "", "false");
    }

    private Object basicInfo(Call call) {
        Employee e = self(call, call.group(0));
        if (e == null) return status(401, "请先登录");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("city", e.city);
        bean.put("contact", e.phone);
        bean.put("employeeName", e.realName);
        bean.put("manCard", e.idNumber);
        return bean;
    }

    /** The materials still to supply, each with the value of the saved draft, if any (the app reads saved values here). */
    private Object materialsNeeded(Call call) {
        Employee e = self(call, call.group(0));
        if (e == null) return status(401, "请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject m : needed(e.id)) {
            JsonObject item = m.deepCopy();
            for (JsonObject d : drafts.getOrDefault(e.id, List.of())) {
                if (d.has("name") && d.get("name").equals(m.get("name")) && d.has("writedValue")) {
                    item.add("writedValue", d.get("writedValue"));
                }
            }
            out.add(item);
        }
        return GSON.toJson(out);
    }

    private Object materialsWritten(Call call) {
        Employee e = self(call, call.group(0));
        if (e == null) return status(401, "请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject m : materialsWritten.getOrDefault(e.id, List.of())) out.add(m);
        return GSON.toJson(out);
    }

    private static List<JsonObject> materials(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement m : JsonParser.parseString(call.body).getAsJsonArray()) list.add(m.getAsJsonObject());
        return list;
    }

    private Object saveDraft(Call call) {
        Employee e = self(call, call.group(0));
        if (e == null) return status(401, "请先登录");
        drafts.put(e.id, materials(call));
        return "true";
    }

    /**
     * A submission: every needed material must come with a value (a picture's uploaded URL, a text); the values are
     * stored as written and the needed list is emptied. An empty submission ("[]") is accepted when nothing is needed.
     */
    private Object commitMaterials(Call call) {
        Employee e = self(call, call.group(0));
        if (e == null) return status(401, "请先登录");
        List<JsonObject> sent = materials(call);
        for (JsonObject need : needed(e.id)) {
            JsonObject match = null;
            for (JsonObject m : sent) {
                if (m.has("name") && m.get("name").getAsString().equals(need.get("name").getAsString())) match = m;
            }
            if (match == null || !match.has("writedValue") || match.get("writedValue").isJsonNull()
                    || match.get("writedValue").getAsString().isBlank()) {
                return "false";
            }
        }
        List<JsonObject> written = materialsWritten.computeIfAbsent(e.id, k -> new CopyOnWriteArrayList<>());
        for (JsonObject m : sent) {
            JsonObject copy = m.deepCopy();
            copy.remove("localPath");
            written.add(copy);
        }
        needed(e.id).clear();
        drafts.remove(e.id);
        return "true";
    }

    /** A multipart picture: kept with its bytes; the answer carries the URL it is served at. */
    private Object upload(Call call) {
        if (call.employee == null) return status(401, "请先登录");
        Map.Entry<String, byte[]> file = call.file("[^\"]*");
        if (file == null || file.getKey().isEmpty()) return response(1, "没有文件", null);
        Upload u = new Upload();
        u.name = StandInServer.decode(file.getKey());
        u.bytes = file.getValue();
        uploads.add(u);
        return response(0, "上传成功", server.baseUrl() + "/files/" + uploads.size() + "/"
                + URLEncoder.encode(u.name, StandardCharsets.UTF_8).replace("+", "%20"));
    }

    /** An uploaded picture's bytes. */
    private Object uploaded(Call call) {
        int n = Integer.parseInt(call.group(0));
        return n >= 1 && n <= uploads.size() ? StandInServer.file(uploads.get(n - 1).bytes) : status(404, "没有该文件");
    }

    private Payslip payslip(String idCard, String taskId) {
        for (Payslip p : payslips) {
            if (p.idCard.equals(idCard) && p.taskId.equals(taskId)) return p;
        }
        return null;
    }

    /** The slips of the ID card, newest first; year -1 means every year. */
    private Object salaryList(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        String year = call.query("year");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Payslip p : payslips) {
            if (!p.idCard.equals(call.query("idCard"))) continue;
            if (!year.equals("-1") && !p.sendDate.startsWith(year + "-")) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CompanyName", p.companyName);
            row.put("IDCard", p.idCard);
            row.put("IsSend", true);
            row.put("Name", e.realName);
            row.put("Payroll", p.payroll);
            row.put("SalaryCalculateDataID", p.dataId);
            row.put("SalaryCalculateTaskID", p.taskId);
            row.put("TaskName", p.taskName);
            row.put("IsConfirm", p.confirmed ? "已确认" : "未确认");
            row.put("SendDate", p.sendDate);
            row.put("SystemType", 0);
            row.put("TaxType", p.taxType);
            rows.add(row);
        }
        rows.sort((a, b) -> ((String) b.get("SendDate")).compareTo((String) a.get("SendDate")));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", 0);
        bean.put("data", rows);
        bean.put("msg", "");
        bean.put("totalPage", 1);
        return bean;
    }

    private Object salaryHeads(Call call) {
        if (call.employee == null) return status(401, "请先登录");
        List<Head> list = heads.get(call.query("taskID"));
        if (list == null) return status(404, "没有该工资表");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Head h : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Name", h.name);
            m.put("SortNumber", String.valueOf(h.sortNumber));
            out.add(m);
        }
        return out;
    }

    private Object salaryContent(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        for (Payslip p : payslips) {
            if (p.dataId.equals(call.query("dataID")) && p.idCard.equals(e.idNumber)) return p.values;
        }
        return status(404, "没有该工资条");
    }

    /** Stores the confirmation on the employee's slip of the task. */
    private Object confirmSalary(Call call) {
        Employee e = call.employee;
        if (e == null) return status(401, "请先登录");
        Payslip p = payslip(call.group(1), call.group(0));
        if (p == null || !p.idCard.equals(e.idNumber)) return status(404, "没有该工资条");
        p.confirmed = true;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("IsSuccess", true);
        bean.put("Message", "确认成功");
        bean.put("JsonContent", "");
        bean.put("StatusCode", 200);
        return bean;
    }
}
