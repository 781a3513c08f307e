/*
 * Stand-in backend, the person area: pay slips (the list by ID card and year, the sheet's heads, a slip's values, the
 * confirmation, which is stored on the slip). State is seeded from the "person" key of seed.json; the lists are public
 * so tests can change them.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.StandInServer.Call;
import stub.StandInServer.Employee;

import static stub.StandInServer.GSON;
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

    private final StandInServer server;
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
    }

    PersonApi register() {
        server.route("GET", "/api/SalaryCommon/GetSalaryDataListNew", this::salaryList);
        server.route("GET", "/api/SalaryCommon/GetSalarySheetHeadNew", this::salaryHeads);
        server.route("GET", "/api/SalaryCommon/GetSalaryContentNew", this::salaryContent);
        server.route("POST", "/api/SalaryCommon/ConfirmPayroll/([^/]+)/([^/]+)", this::confirmSalary);
        return this;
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
