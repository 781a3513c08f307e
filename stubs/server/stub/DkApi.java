/*
 * Stand-in backend, attendance ("dk") endpoints: today's clock info (fences, shift, server time), clock-in inside a
 * fence and outside it (multipart form with remark and photo), today's records, the month calendar and statistics,
 * one day's records and the month's shift schedule, reminder alarms (list, add, change, delete, on/off), leave
 * applications (leave types and balances, approver steps, duration, attachments kept and served back, apply and
 * start, the approval centre's lists, details, agree and refuse), the organisation tree and people search, and the
 * server time the app otherwise asks taobao for.
 * Every clock-in is stored and the lists and counts are computed from the stored records and the company's shift,
 * on the stand-in's clock (which a test may fix).
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.StandInServer.Call;
import stub.StandInServer.Employee;

import static stub.StandInServer.GSON;

/**
 * Routes each attendance, alarm, leave and organisation path to a handler through guarded, which
 * answers 500 while available is false, 401 when no employee is logged in, and 403 when a
 * non-empty IDCard query differs, ignoring case, from the caller's ID number; Download and the
 * timestamp path skip that gate. All state lives in the public lists and the files map, filled
 * from the seed's "dk" object by the constructor and then read and changed by the handlers. A
 * leave goes through LeaveApply (stored with started false), then Start or CompleteNoApprover,
 * then Accept or Decline on its open step; balances count only started leaves that are not
 * refused. Times come from the clock field, so a test that replaces it moves today, every new
 * stamp and the server time together.
 */
public final class DkApi {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** A company's shift: work days are ISO days of week (1 = Monday). */
    public static final class Shift {
        public String name;
        public String start;
        public String end;
        public String workHours;
        public String humanized;
        public boolean freeClock;
        public List<Integer> workDays = new ArrayList<>();
    }

    /** A clock-in fence (the app's Address bean). */
    public static final class Site {
        public String ClockName;
        public String SiteName;
        public double Latitude;
        public double Longitude;
        public double Distance;
    }

    /** A company's attendance set-up; a null shift means the employee has no schedule. */
    public static final class Company {
        public String customerID;
        public Shift shift;
        public List<Site> sites = new ArrayList<>();
    }

    /** A stored clock-in. clockType 1 = 上班, 2 = 下班. */
    public static final class ClockRecord {
        public String employeeId;
        public String time;
        public int clockType;
        public boolean inRange;
        public String location = "";
        public String remark = "";
        public String imageUrl = "";
        public double latitude;
        public double longitude;
        public String deviceName = "";
        public boolean anomaly;

        LocalDateTime at() {
            return LocalDateTime.parse(time, STAMP);
        }
    }

    /** A reminder alarm (the app's ClockItemBean); week is "1,3,5" (1 = Monday). */
    public static final class Alarm {
        public int AlarmSettingID;
        public int Hour;
        public int Minutes;
        public String Week;
        public boolean IsEnable = true;
        public String IDCard;
    }

    /** One approval step of a leave application: state 0 waiting, 1 agreed, 2 refused. */
    public static final class Step {
        public String approverId;
        public String title;
        public int state;
    }

    /**
     * A leave application and its one open task (Id = TaskId). auditState 1 submitted, 2 in approval, 3 agreed,
     * 4 refused; form is the app's LeaveApply JSON; cc holds the ID numbers of the people it is copied to.
     */
    public static final class Leave {
        public String id;
        public String initiatorId;
        public String createdDate;
        public String completedDate = "";
        public int auditState = 1;
        public String rejectReason = "";
        public JsonObject form = new JsonObject();
        public List<Step> steps = new ArrayList<>();
        public List<String> cc = new ArrayList<>();
        /** False while only applied for (LeaveApply); Start or CompleteNoApprover puts it in the lists. */
        public boolean started = true;
    }

    /** An approver step of a leave type: the approving employee's id and the step's title. */
    public static final class Approver {
        public String approverId;
        public String title;
    }

    /** A company's leave type; quota is the yearly allowance in its unit (天, 小时 or 次). */
    public static final class LeaveType {
        public String companyID;
        public String LeaveTypeID;
        public String LeaveType;
        public String Unit;
        public int CalcType;
        public double WorkDayHour = 8;
        public double quota;
        public List<Approver> approvers = new ArrayList<>();
    }

    /** A department of a company's organisation; members are employee ids. */
    public static final class Department {
        public String id;
        public String name;
        public String parentId = "";
        public String customerID;
        public List<String> members = new ArrayList<>();
    }

    private final StandInServer server;
    public final List<Leave> leaves = new ArrayList<>();
    public final List<Alarm> alarms = new ArrayList<>();
    public final List<Company> companies = new ArrayList<>();
    public final List<ClockRecord> clocks = new ArrayList<>();
    public final List<LeaveType> leaveTypes = new ArrayList<>();
    public final List<Department> departments = new ArrayList<>();
    /** Names of the files uploaded as leave attachments, in order. */
    public final List<String> uploads = new ArrayList<>();
    /** The bytes of each leave attachment, by the path its upload answered (what Download's fullPath names). */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    /** The stand-in's clock: "now" for clock-ins, today's state and the server time. */
    public Clock clock = Clock.systemDefaultZone();
    /** When false, every attendance call answers HTTP 500 (a test of the failure branches). */
    public boolean available = true;

    DkApi(StandInServer server) {
        this.server = server;
        JsonObject dk = server.seed.has("dk") ? server.seed.getAsJsonObject("dk") : new JsonObject();
        if (dk.has("companies")) {
            for (JsonElement e : dk.getAsJsonArray("companies")) companies.add(GSON.fromJson(e, Company.class));
        }
        if (dk.has("alarms")) {
            for (JsonElement e : dk.getAsJsonArray("alarms")) alarms.add(GSON.fromJson(e, Alarm.class));
        }
        if (dk.has("leaves")) {
            for (JsonElement e : dk.getAsJsonArray("leaves")) leaves.add(GSON.fromJson(e, Leave.class));
        }
        if (dk.has("leaveTypes")) {
            for (JsonElement e : dk.getAsJsonArray("leaveTypes")) leaveTypes.add(GSON.fromJson(e, LeaveType.class));
        }
        if (dk.has("departments")) {
            for (JsonElement e : dk.getAsJsonArray("departments")) departments.add(GSON.fromJson(e, Department.class));
        }
        if (dk.has("clocks")) {
            for (JsonElement e : dk.getAsJsonArray("clocks")) clocks.add(GSON.fromJson(e, ClockRecord.class));
        }
    }

    DkApi register() {
        server.route("GET", "/api/App/ClockInfoNew", c -> guarded(c, this::clockInfo));
        server.route("GET", "/api/App/TodayClock", c -> guarded(c, this::todayClock));
        server.route("POST", "/api/App/InsideClock", c -> guarded(c, this::insideClock));
        server.route("POST", "/api/App/OutsideClock", c -> guarded(c, this::outsideClock));
        server.route("GET", "/api/App/AppMonthStatics", c -> guarded(c, this::monthCalendar));
        server.route("GET", "/api/App/AppStatics", c -> guarded(c, this::monthStatistics));
        server.route("GET", "/api/App/AnyClock", c -> guarded(c, this::dayRecords));
        server.route("GET", "/api/App/MonthShift", c -> guarded(c, this::monthShift));
        server.route("GET", "/api/App/AlarmSetting", c -> guarded(c, this::alarmList));
        server.route("POST", "/api/App/AlarmSetting", c -> guarded(c, this::addAlarm));
        server.route("PUT", "/api/App/AlarmSetting", c -> guarded(c, this::modifyAlarm));
        server.route("DELETE", "/api/App/AlarmSetting", c -> guarded(c, this::deleteAlarm));
        server.route("PUT", "/api/App/Enable", c -> guarded(c, this::switchAlarm));
        server.route("GET", "/api/WorkflowMobile/(Created|Todo|Done|Cc)", c -> guarded(c, this::leaveList));
        server.route("GET", "/api/WorkflowMobile/DetailByTaskId", c -> guarded(c, this::leaveDetail));
        server.route("POST", "/api/WorkflowMobile/(Accept|Decline)", c -> guarded(c, this::leaveDecision));
        server.route("GET", "/api/HolidayTypeLeaveApply/GetHolidayTypeBalance", c -> guarded(c, this::balances));
        server.route("GET", "/api/WorkflowMobile/GetApproverStepsByLeaveType", c -> guarded(c, this::approverSteps));
        server.route("GET", "/api/HolidayTypeLeaveApply/CalcDuration", c -> guarded(c, this::duration));
        server.route("POST", "/api/WorkflowMobile/Upload", c -> guarded(c, this::upload));
        server.route("GET", "/api/WorkflowMobile/Download", this::download);
        server.route("POST", "/api/HolidayTypeLeaveApply/LeaveApply", c -> guarded(c, this::apply));
        server.route("POST", "/api/WorkflowMobile/(Start|CompleteNoApprover)", c -> guarded(c, this::start));
        server.route("GET", "/api/WorkflowMobile/GetOrganization", c -> guarded(c, this::organisation));
        server.route("GET", "/api/WorkflowMobile/GetOrganizationList", c -> guarded(c, this::searchPeople));
        server.route("GET", "/rest/api3.do", this::serverTime);
        return this;
    }

    private Object guarded(Call call, StandInServer.Handler handler) {
        if (!available) return StandInServer.status(500, "考勤服务不可用");
        if (call.employee == null) return StandInServer.status(401, "登录已失效");
        if (!call.query("IDCard").isEmpty() && !call.query("IDCard").equalsIgnoreCase(call.employee.idNumber)) {
            return StandInServer.status(403, "身份证号与登录账号不符");
        }
        return handler.handle(call);
    }

    LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    public Company company(Employee e) {
        for (Company c : companies) {
            if (c.customerID.equals(e.customerID)) return c;
        }
        return null;
    }

    private Shift shift(Employee e) {
        Company c = company(e);
        return c == null ? null : c.shift;
    }

    private static boolean workDay(Shift shift, LocalDate day) {
        return shift != null && shift.workDays.contains(day.getDayOfWeek().getValue());
    }

    public List<ClockRecord> records(Employee e, LocalDate day) {
        List<ClockRecord> list = new ArrayList<>();
        for (ClockRecord r : clocks) {
            if (r.employeeId.equals(e.id) && r.at().toLocalDate().equals(day)) list.add(r);
        }
        list.sort((a, b) -> a.at().compareTo(b.at()));
        return list;
    }

    /** 正常, 迟到 (上班 after the start) or 早退 (下班 before the end). */
    private static String result(Shift shift, ClockRecord r) {
        if (shift == null) return "正常";
        LocalTime t = r.at().toLocalTime();
        if (r.clockType == 1 && t.isAfter(LocalTime.parse(shift.start))) return "迟到";
        if (r.clockType == 2 && t.isBefore(LocalTime.parse(shift.end))) return "早退";
        return "正常";
    }

    private static Map<String, Object> status(boolean ok, String message) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("IsSuccess", ok);
        bean.put("Message", message);
        bean.put("JsonContent", "");
        bean.put("StatusCode", ok ? 200 : 400);
        return bean;
    }

    private Object clockInfo(Call call) {
        Employee e = call.employee;
        Company company = company(e);
        Shift shift = company == null ? null : company.shift;
        LocalDateTime now = now();
        LocalDate today = now.toLocalDate();
        List<ClockRecord> todays = records(e, today);
        boolean clockedIn = todays.stream().anyMatch(r -> r.clockType == 1);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("Address", company == null ? new ArrayList<>() : company.sites);
        boolean working = workDay(shift, today);
        content.put("IsMissingCards", working && !clockedIn && now.toLocalTime().isAfter(LocalTime.parse(shift.end)) ? 1 : 0);
        content.put("Shift", shift == null ? "管理员未给您排班"
                : working ? shift.name + " " + shift.start + "-" + shift.end : "休息日");
        content.put("IsFreeClock", shift != null && shift.freeClock ? "1" : "0");
        content.put("TodayDate", today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日");
        content.put("Week", WEEK[today.getDayOfWeek().getValue() - 1]);
        content.put("IsNormalDevice", true);
        if (shift != null) {
            content.put("UpStartClockTime", today + " " + shift.start + ":00");
            content.put("UpEndClockTime", today + " " + shift.start + ":00");
            content.put("DownStartClockTime", today + " " + shift.end + ":00");
            content.put("DownEndClockTime", today + " " + shift.end + ":00");
        }
        content.put("WorkingContent", shift == null ? "" : "上班时间 " + shift.start);
        content.put("WorkedContent", shift == null ? "" : "下班时间 " + shift.end);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("IsSuccess", true);
        bean.put("JsonContent", content);
        bean.put("Message", now.format(STAMP));
        bean.put("StatusCode", 200);
        return bean;
    }

    private Object todayClock(Call call) {
        Shift shift = shift(call.employee);
        List<Object> list = new ArrayList<>();
        for (ClockRecord r : records(call.employee, now().toLocalDate())) list.add(todayBean(shift, r));
        return list;
    }

    private static Map<String, Object> todayBean(Shift shift, ClockRecord r) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("ClockResult", r.inRange ? result(shift, r) : "外勤");
        bean.put("ClockTime", r.at().format(HM));
        bean.put("ClockWay", r.inRange ? 1 : 2);
        bean.put("ClockType", r.clockType);
        bean.put("IsFieldAudit", r.inRange);
        bean.put("IsInRange", r.inRange);
        bean.put("Location", r.location);
        return bean;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Stores a clock-in; type 0 (fixed schedule) is 上班 when none is stored today, else 下班. */
    private Object store(Employee e, Map<String, String> form, boolean inside) {
        Company company = company(e);
        if (company == null || company.shift == null) return status(false, "管理员未给您排班");
        double lat = number(form.getOrDefault("latitude", ""));
        double lng = number(form.getOrDefault("longitude", ""));
        if (Double.isNaN(lat) || Double.isNaN(lng)) return status(false, "定位失败，请重新定位");
        Site site = null;
        for (Site s : company.sites) {
            if (distance(lat, lng, s.Latitude, s.Longitude) <= s.Distance) site = s;
        }
        if (inside && site == null) return status(false, "不在打卡范围内");
        int type = (int) number(form.getOrDefault("clockType", "0"));
        LocalDateTime now = now();
        if (type != 1 && type != 2) {
            type = records(e, now.toLocalDate()).stream().anyMatch(r -> r.clockType == 1) ? 2 : 1;
        }
        ClockRecord r = new ClockRecord();
        r.employeeId = e.id;
        r.time = now.format(STAMP);
        r.clockType = type;
        r.inRange = site != null;
        r.location = inside ? site.ClockName : form.getOrDefault("location", "");
        r.remark = form.getOrDefault("remark", "");
        r.imageUrl = form.getOrDefault("file", "");
        r.latitude = lat;
        r.longitude = lng;
        r.deviceName = form.getOrDefault("deviceName", "");
        r.anomaly = Boolean.parseBoolean(form.getOrDefault("IsAnomaly", "false"));
        clocks.add(r);
        return status(true, (type == 1 ? "上班" : "下班") + "打卡成功 " + now.format(HM));
    }

    private Object insideClock(Call call) {
        return store(call.employee, call.query, true);
    }

    /** The out-of-office form is multipart: its text parts are the fields; a file part is kept by its name. */
    private Object outsideClock(Call call) {
        Map<String, String> form = new LinkedHashMap<>(call.query);
        String body = call.body;
        int eol = body.indexOf("\r\n");
        if (eol > 0 && body.startsWith("--")) {
            String boundary = body.substring(0, eol);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                String value = part.substring(head + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                form.put(name.group(1), file.find() ? "/upload/clock/" + file.group(1) : value);
            }
        }
        return store(call.employee, form, false);
    }

    private static YearMonth month(String time) {
        String[] parts = time.split("-");
        return YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    /** Statue of a past work day: 1 all normal, 2 late / early / outside, 3 a missing clock. */
    private int statue(Shift shift, List<ClockRecord> day) {
        boolean up = false;
        boolean down = false;
        boolean odd = false;
        for (ClockRecord r : day) {
            if (r.clockType == 1) up = true;
            if (r.clockType == 2) down = true;
            if (!r.inRange || !"正常".equals(result(shift, r))) odd = true;
        }
        return !up || !down ? 3 : odd ? 2 : 1;
    }

    private Object monthCalendar(Call call) {
        Employee e = call.employee;
        Shift shift = shift(e);
        YearMonth ym = month(call.query("time"));
        LocalDate today = now().toLocalDate();
        List<Object> list = new ArrayList<>();
        for (LocalDate d = ym.atDay(1); !d.isAfter(ym.atEndOfMonth()) && d.isBefore(today); d = d.plusDays(1)) {
            List<ClockRecord> day = records(e, d);
            if (!workDay(shift, d) && day.isEmpty()) continue;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("DateTime", d.format(DAY));
            bean.put("IsSelect", false);
            bean.put("Statue", statue(shift, day));
            list.add(bean);
        }
        return list;
    }

    private Object monthStatistics(Call call) {
        Employee e = call.employee;
        Shift shift = shift(e);
        YearMonth ym = month(call.query("time"));
        LocalDate today = now().toLocalDate();
        int days = 0, late = 0, early = 0, missing = 0, worked = 0;
        long workMinutes = 0, overMinutes = 0;
        for (LocalDate d = ym.atDay(1); !d.isAfter(ym.atEndOfMonth()) && !d.isAfter(today); d = d.plusDays(1)) {
            List<ClockRecord> day = records(e, d);
            if (!day.isEmpty()) days++;
            ClockRecord first = null, last = null;
            for (ClockRecord r : day) {
                String res = result(shift, r);
                if ("迟到".equals(res)) late++;
                if ("早退".equals(res)) early++;
                if (r.clockType == 1 && first == null) first = r;
                if (r.clockType == 2) last = r;
            }
            if (d.isBefore(today) && workDay(shift, d)) {
                if (first == null) missing++;
                if (last == null) missing++;
            }
            if (first != null && last != null) {
                worked++;
                workMinutes += Duration.between(first.at(), last.at()).toMinutes();
            }
            if (last != null && shift != null && last.at().toLocalTime().isAfter(LocalTime.parse(shift.end))) {
                overMinutes += Duration.between(LocalTime.parse(shift.end), last.at().toLocalTime()).toMinutes();
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("AttendanceDays", String.valueOf(days));
        bean.put("AvgWorkHours", worked == 0 ? "0" : String.format("%.1f", workMinutes / 60.0 / worked));
        bean.put("LateTimes", String.valueOf(late));
        bean.put("EarlyLeaveTimes", String.valueOf(early));
        bean.put("NotClockTimes", String.valueOf(missing));
        bean.put("OvertimeHours", String.format("%.1f", overMinutes / 60.0));
        return bean;
    }

    private Object dayRecords(Call call) {
        Employee e = call.employee;
        Shift shift = shift(e);
        LocalDate d = LocalDate.parse(call.query("time"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        List<Object> list = new ArrayList<>();
        for (ClockRecord r : records(e, d)) {
            Map<String, Object> bean = new LinkedHashMap<>(todayBean(shift, r));
            bean.put("Remark", r.remark);
            bean.put("ImageUrl", r.imageUrl);
            list.add(bean);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("ClockList", list);
        bean.put("NowDay", d.format(DAY));
        bean.put("Shift", !workDay(shift, d) ? "休息日" : shift.name + " " + shift.start + "-" + shift.end);
        bean.put("WorkHours", shift == null ? "" : shift.workHours);
        return bean;
    }

    private Object monthShift(Call call) {
        Shift shift = shift(call.employee);
        YearMonth ym = month(call.query("time"));
        List<Object> list = new ArrayList<>();
        for (LocalDate d = ym.atDay(1); !d.isAfter(ym.atEndOfMonth()); d = d.plusDays(1)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("Time", d.format(DAY));
            if (shift == null) {
                bean.put("ShowContent", "无");
            } else if (workDay(shift, d)) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("ShiftName", shift.name);
                s.put("WorkHours", shift.workHours);
                s.put("AttendanceTime", shift.start + "-" + shift.end);
                s.put("StartWorkTime", shift.start);
                s.put("EndWorkTime", shift.end);
                s.put("HumanizedSetting", shift.humanized);
                bean.put("ShowContent", "班");
                bean.put("Shift", s);
            } else {
                bean.put("ShowContent", "休息日");
            }
            list.add(bean);
        }
        return list;
    }

    private Object alarmList(Call call) {
        List<Alarm> list = new ArrayList<>();
        for (Alarm a : alarms) {
            if (a.IDCard.equalsIgnoreCase(call.employee.idNumber)) list.add(a);
        }
        return list;
    }

    private Alarm alarm(Call call) {
        for (Alarm a : alarms) {
            if (String.valueOf(a.AlarmSettingID).equals(call.query("alarmSettingID"))
                    && a.IDCard.equalsIgnoreCase(call.employee.idNumber)) {
                return a;
            }
        }
        return null;
    }

    /** Sets hour, minutes and week from the query; null when one of them is not valid. */
    private static String setTime(Alarm a, Call call) {
        int hour = (int) number(call.query("hour"));
        int minutes = (int) number(call.query("minutes"));
        String week = call.query("week");
        if (hour < 0 || hour > 23 || minutes < 0 || minutes > 59) return "时间不正确";
        if (!week.matches("[1-7](,[1-7])*")) return "请选择重复周期";
        a.Hour = hour;
        a.Minutes = minutes;
        a.Week = week;
        return null;
    }

    private Object addAlarm(Call call) {
        Alarm a = new Alarm();
        a.IDCard = call.employee.idNumber;
        String error = setTime(a, call);
        if (error != null) return status(false, error);
        int id = 1;
        for (Alarm other : alarms) id = Math.max(id, other.AlarmSettingID + 1);
        a.AlarmSettingID = id;
        alarms.add(a);
        return status(true, "添加成功");
    }

    private Object modifyAlarm(Call call) {
        Alarm a = alarm(call);
        if (a == null) return status(false, "闹钟不存在");
        String error = setTime(a, call);
        return error != null ? status(false, error) : status(true, "修改成功");
    }

    private Object deleteAlarm(Call call) {
        Alarm a = alarm(call);
        if (a == null) return status(false, "闹钟不存在");
        alarms.remove(a);
        return status(true, "删除成功");
    }

    private Object switchAlarm(Call call) {
        Alarm a = alarm(call);
        if (a == null) return status(false, "闹钟不存在");
        a.IsEnable = !a.IsEnable;
        return status(true, a.IsEnable ? "闹钟已开启" : "闹钟已关闭");
    }

    private static Step openStep(Leave l) {
        if (l.auditState > 2) return null;
        for (Step st : l.steps) {
            if (st.state == 0) return st;
        }
        return null;
    }

    private boolean listed(Leave l, String list, Employee e) {
        if (!l.started) return false;
        switch (list) {
            case "Created":
                return l.initiatorId.equals(e.id);
            case "Todo": {
                Step open = openStep(l);
                return open != null && open.approverId.equals(e.id);
            }
            case "Done":
                return l.steps.stream().anyMatch(st -> st.state != 0 && st.approverId.equals(e.id));
            default:
                return l.cc.stream().anyMatch(id -> id.equalsIgnoreCase(e.idNumber));
        }
    }

    private String name(String employeeId) {
        Employee e = server.employeeById(employeeId);
        return e == null ? "" : e.realName;
    }

    private Object leaveList(Call call) {
        List<Leave> found = new ArrayList<>();
        for (Leave l : leaves) {
            if (listed(l, call.group(0), call.employee)) found.add(0, l);
        }
        int page = Math.max(1, (int) number(call.query("pageIndex")));
        int size = Math.max(1, (int) number(call.query("pageSize")));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Leave l = found.get(i);
            Step open = openStep(l);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Assignee", open == null ? "" : name(open.approverId));
            item.put("CompletedDate", l.completedDate);
            item.put("StartDate", l.createdDate);
            item.put("CreatedDate", l.createdDate);
            item.put("Description", name(l.initiatorId) + "的" + l.form.get("LeaveType").getAsString() + "申请");
            item.put("FormNo", l.id);
            item.put("Id", l.id);
            item.put("TaskId", l.id);
            item.put("Name", "请假表单");
            item.put("Owner", name(l.initiatorId));
            item.put("ParentTaskId", "");
            item.put("Priority", 0);
            item.put("ProcessInstanceId", l.id);
            item.put("Status", l.auditState);
            data.add(item);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("Data", data);
        bean.put("PageIndex", page);
        bean.put("PageSize", size);
        bean.put("TotalNumber", found.size());
        bean.put("TotalPage", (found.size() + size - 1) / size);
        return bean;
    }

    private Leave leave(String id) {
        for (Leave l : leaves) {
            if (l.id.equals(id)) return l;
        }
        return null;
    }

    private Object leaveDetail(Call call) {
        Leave l = leave(call.query("taskId"));
        if (l == null) return StandInServer.status(404, "审批不存在");
        Employee e = call.employee;
        if (!l.initiatorId.equals(e.id) && l.steps.stream().noneMatch(st -> st.approverId.equals(e.id))
                && l.cc.stream().noneMatch(id -> id.equalsIgnoreCase(e.idNumber))) {
            return StandInServer.status(403, "无权查看");
        }
        List<Object> steps = new ArrayList<>();
        int order = 1;
        for (Step st : l.steps) {
            Employee approver = server.employeeById(st.approverId);
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("CurrentApprover", approver == null ? "" : approver.realName);
            step.put("CurrentApproverIDCard", approver == null ? "" : approver.idNumber);
            step.put("Order", order++);
            step.put("State", st.state == 1 ? "已同意" : st.state == 2 ? "已驳回" : "待审批");
            step.put("Title", st.title);
            step.put("PersonName", approver == null ? "" : approver.realName);
            step.put("StateEnum", st.state);
            step.put("SuperiorApprover", "");
            step.put("SuperiorApproverIDCard", "");
            steps.add(step);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("AuditState", l.auditState);
        bean.put("BusinessKey", l.id);
        bean.put("BusinessType", "请假表单");
        bean.put("CompletedDate", l.completedDate);
        bean.put("FormDataJson", l.form.toString());
        bean.put("Id", l.id);
        bean.put("Initiator", name(l.initiatorId));
        bean.put("Name", "请假表单");
        bean.put("RejectReason", l.rejectReason);
        bean.put("StartDate", l.createdDate);
        bean.put("StepApprovers", Map.of("Steps", steps));
        return bean;
    }

    /** The open step's approver agrees (the next step opens, or the leave is agreed) or refuses with a reason. */
    private Object leaveDecision(Call call) {
        Leave l = leave(call.query("taskId"));
        if (l == null) return status(false, "审批不存在");
        Step open = openStep(l);
        if (open == null || !open.approverId.equals(call.employee.id)) return status(false, "您不是当前审批人");
        boolean agree = "Accept".equals(call.group(0));
        if (!agree && call.query("rejectReason").isBlank()) return status(false, "请填写驳回原因");
        open.state = agree ? 1 : 2;
        if (!agree) {
            l.auditState = 4;
            l.rejectReason = call.query("rejectReason");
        } else {
            l.auditState = openStep(l) == null ? 3 : 2;
        }
        if (l.auditState > 2) l.completedDate = now().format(STAMP);
        return status(true, agree ? "审批通过" : "已驳回");
    }

    private LeaveType leaveType(Employee e, String id) {
        for (LeaveType t : leaveTypes) {
            if (t.companyID.equals(e.customerID) && t.LeaveTypeID.equals(id)) return t;
        }
        return null;
    }

    /** The quota less the durations of the employee's leaves of this type that are not refused. */
    private double balance(Employee e, LeaveType t) {
        double used = 0;
        for (Leave l : leaves) {
            if (!l.initiatorId.equals(e.id) || l.auditState == 4 || !l.started) continue;
            String type = l.form.has("LeaveTypeID") ? l.form.get("LeaveTypeID").getAsString() : "";
            boolean same = type.equals(t.LeaveTypeID)
                    || type.isEmpty() && l.form.has("LeaveType") && l.form.get("LeaveType").getAsString().equals(t.LeaveType);
            if (same && l.form.has("Duration")) used += number(l.form.get("Duration").getAsString());
        }
        return t.quota - used;
    }

    private Object balances(Call call) {
        List<Object> list = new ArrayList<>();
        for (LeaveType t : leaveTypes) {
            if (!t.companyID.equals(call.employee.customerID)) continue;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("Balance", balance(call.employee, t));
            bean.put("LeaveType", t.LeaveType);
            bean.put("LeaveTypeID", t.LeaveTypeID);
            bean.put("Unit", t.Unit);
            bean.put("CalcType", t.CalcType);
            bean.put("WorkDayHour", t.WorkDayHour);
            list.add(bean);
        }
        return list;
    }

    private Object approverSteps(Call call) {
        LeaveType t = leaveType(call.employee, call.query("leaveTypeId"));
        if (t == null) return StandInServer.status(404, "请假类型不存在");
        List<Object> steps = new ArrayList<>();
        int order = 1;
        for (Approver a : t.approvers) {
            Employee approver = server.employeeById(a.approverId);
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("PersonName", approver == null ? "" : approver.realName);
            step.put("IDCard", approver == null ? "" : approver.idNumber);
            step.put("Title", a.title);
            step.put("Type", 1);
            step.put("Order", order++);
            step.put("IsCustomCC", false);
            steps.add(step);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("HasApproverSteps", !steps.isEmpty());
        bean.put("Steps", steps);
        return bean;
    }

    /** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm"; null when neither. */
    private static LocalDateTime moment(String s) {
        try {
            return s.trim().length() <= 10 ? LocalDate.parse(s.trim(), DAY).atStartOfDay()
                    : LocalDateTime.parse(s.trim(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Unit 1 (天): calendar days, both ends included; 2 (小时): hours; 3 (次): half a work day in hours. */
    private static double duration(int unit, double workDayHour, LocalDateTime start, LocalDateTime end) {
        if (unit == 1) return Duration.between(start.toLocalDate().atStartOfDay(), end.toLocalDate().atStartOfDay()).toDays() + 1;
        if (unit == 3) return workDayHour / 2;
        return Duration.between(start, end).toMinutes() / 60.0;
    }

    private static int unitNumber(String unit) {
        return "小时".equals(unit) ? 2 : "次".equals(unit) ? 3 : 1;
    }

    /** The length of a leave, as plain text (the app reads the body as a number). */
    private Object duration(Call call) {
        LocalDateTime start = moment(call.query("startTime"));
        LocalDateTime end = moment(call.query("endTime"));
        if (start == null || end == null || end.isBefore(start)) return "0";
        double d = duration((int) number(call.query("unit")), number(call.query("workDayHour")), start, end);
        return String.valueOf(d);
    }

    /** A leave attachment (multipart part "file"), kept with its bytes; JsonContent is the stored path. */
    private Object upload(Call call) {
        Map.Entry<String, byte[]> file = call.file("file");
        if (file == null) return status(false, "请选择文件");
        uploads.add(file.getKey());
        String path = "/upload/leave/" + uploads.size() + "/" + file.getKey();
        files.put(path, file.getValue());
        Map<String, Object> bean = status(true, "上传成功");
        bean.put("JsonContent", path);
        return bean;
    }

    /** An attachment's bytes by its stored path (fetched by picture loaders, which send no login cookie). */
    private Object download(Call call) {
        byte[] bytes = files.get(call.query("fullPath"));
        return bytes == null ? StandInServer.status(404, "文件不存在") : StandInServer.file(bytes);
    }

    /** Stores the form (not yet started); JsonContent is the business key Start takes. */
    private Object apply(Call call) {
        JsonObject form = call.json();
        Employee e = call.employee;
        LeaveType t = leaveType(e, form.has("LeaveTypeID") ? form.get("LeaveTypeID").getAsString() : "");
        if (t == null) return status(false, "请选择假期类型");
        LocalDateTime start = moment(form.has("LeaveApplyStartTime") ? form.get("LeaveApplyStartTime").getAsString() : "");
        LocalDateTime end = moment(form.has("LeaveApplyEndTime") ? form.get("LeaveApplyEndTime").getAsString() : "");
        if (start == null || end == null) return status(false, "请选择请假时间");
        if (end.isBefore(start)) return status(false, "结束时间不能早于开始时间");
        if (!form.has("LeaveReasons") || form.get("LeaveReasons").getAsString().isBlank()) return status(false, "请输入请假事由");
        double d = duration(unitNumber(t.Unit), t.WorkDayHour, start, end);
        if (d > balance(e, t)) return status(false, "假期余额不足");
        form.addProperty("Duration", d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d));
        form.addProperty("Unit", t.Unit);
        Leave l = new Leave();
        l.id = String.format("LV%04d", leaves.size() + 1);
        while (leave(l.id) != null) l.id = l.id + "1";
        l.initiatorId = e.id;
        l.createdDate = now().format(STAMP);
        l.form = form;
        l.started = false;
        if (form.has("CustomCCSender")) {
            for (JsonElement c : form.getAsJsonArray("CustomCCSender")) {
                JsonObject o = c.getAsJsonObject();
                if (o.get("Type").getAsInt() == 1) l.cc.add(o.get("IdCard").getAsString());
                else for (Employee m : members(o.get("OrgId").getAsString())) l.cc.add(m.idNumber);
            }
        }
        leaves.add(l);
        Map<String, Object> bean = status(true, "提交成功");
        bean.put("JsonContent", l.id);
        return bean;
    }

    /** Start opens the leave type's approver steps; CompleteNoApprover agrees at once. */
    private Object start(Call call) {
        Leave l = leave(call.query("businessKey"));
        if (l == null || !l.initiatorId.equals(call.employee.id)) return status(false, "申请不存在");
        if (l.started) return status(false, "申请已提交");
        l.started = true;
        l.createdDate = now().format(STAMP);
        LeaveType t = leaveType(call.employee, l.form.get("LeaveTypeID").getAsString());
        if ("Start".equals(call.group(0)) && t != null && !t.approvers.isEmpty()) {
            for (Approver a : t.approvers) {
                Step st = new Step();
                st.approverId = a.approverId;
                st.title = a.title;
                l.steps.add(st);
            }
        } else {
            l.auditState = 3;
            l.completedDate = l.createdDate;
        }
        return status(true, "提交成功");
    }

    /** The employees of a department and of the departments under it. */
    private List<Employee> members(String departmentId) {
        List<Employee> list = new ArrayList<>();
        for (Department d : departments) {
            if (d.id.equals(departmentId)) {
                for (String id : d.members) {
                    Employee m = server.employeeById(id);
                    if (m != null) list.add(m);
                }
            } else if (d.parentId.equals(departmentId)) {
                list.addAll(members(d.id));
            }
        }
        return list;
    }

    private Map<String, Object> personNode(Employee m, Department d) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("Id", "P" + m.id);
        node.put("Name", m.realName);
        node.put("IsDepartment", false);
        node.put("IDCard", m.idNumber);
        node.put("PId", d.id);
        node.put("DeptName", d.name);
        node.put("DeptFullName", fullName(d));
        node.put("SearchKey", m.realName + " " + m.userName + " " + m.phone);
        node.put("Children", new ArrayList<>());
        return node;
    }

    private String fullName(Department d) {
        for (Department p : departments) {
            if (p.id.equals(d.parentId)) return fullName(p) + "/" + d.name;
        }
        return d.name;
    }

    private List<Object> nodes(String parentId, String customerID) {
        List<Object> list = new ArrayList<>();
        for (Department d : departments) {
            if (!d.parentId.equals(parentId) || !d.customerID.equals(customerID)) continue;
            List<Object> children = nodes(d.id, customerID);
            for (String id : d.members) {
                Employee m = server.employeeById(id);
                if (m != null) children.add(personNode(m, d));
            }
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("Id", d.id);
            node.put("Name", d.name);
            node.put("IsDepartment", true);
            node.put("PId", d.parentId);
            node.put("DeptName", d.name);
            node.put("DeptFullName", fullName(d));
            node.put("Children", children);
            list.add(node);
        }
        return list;
    }

    /** The caller's company's departments, each with its sub-departments and then its people. */
    private Object organisation(Call call) {
        return nodes("", call.employee.customerID);
    }

    /** People of the caller's company whose name, user name or phone contains the key. */
    private Object searchPeople(Call call) {
        String key = call.query("searchKey").trim();
        List<Object> list = new ArrayList<>();
        if (key.isEmpty()) return list;
        for (Department d : departments) {
            if (!d.customerID.equals(call.employee.customerID)) continue;
            for (String id : d.members) {
                Employee m = server.employeeById(id);
                if (m != null && (m.realName + " " + m.userName + " " + m.phone).contains(key)) list.add(personNode(m, d));
            }
        }
        return list;
    }

    /** The server time (taobao's mtop.common.getTimestamp in the app), from the stand-in's clock. */
    private Object serverTime(Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("t", String.valueOf(clock.millis()));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("api", "mtop.common.getTimestamp");
        bean.put("v", "*");
        bean.put("ret", new String[]{"SUCCESS::接口调用成功"});
        bean.put("data", data);
        return bean;
    }

}
