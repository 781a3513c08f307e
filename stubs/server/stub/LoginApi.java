/*
 * Stand-in backend, login endpoints: account check, password check and set, SMS codes, code and password login,
 * the ID-card path, the employee and company look-ups. Codes it sends are kept and checked; a password it is given is
 * kept and then required; a login hands out a token that identifies the employee on later calls.
 */
package stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.StandInServer.Call;
import stub.StandInServer.Employee;

import static stub.StandInServer.response;

final class LoginApi {
    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();

    LoginApi(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "/api/Login/NewMobileLogin/([^/]+)", this::checkLogin);
        server.route("POST", "/api/Login/CheckHasPassword", this::checkHasPassword);
        server.route("POST", "/SysAPI/SSO/SendCaptcha/([^/]+)/([^/]*)", this::sendCaptcha);
        server.route("POST", "/api/Login/MobileVerifyLogin", this::loginByCode);
        server.route("POST", "/api/Login/(MobilePwdLogin|MobilePhonePwdLogin)", this::loginByPassword);
        server.route("POST", "/api/Login/SetNewPassword", this::setPassword);
        server.route("POST", "/api/Login/ForgetPassword", this::forgetPassword);
        server.route("GET", "/api/Employee/GetPhoneBy/([^/]+)/([^/]+)", this::phoneByIdCard);
        server.route("POST", "/api/Login/FyHomeMobileLogin", this::loginByName);
        server.route("GET", "/SysAPI/EmployeeInfo/GetAppEmployeeData/([^/]+)", this::employeeData);
        server.route("GET", "/SysAPI/CustomerInfo/CusInfo", this::customerInfo);
    }

    /** The app's CompanyBean: one row per company the phone works for (samePhoneCount: its accounts there); state "0" = no password yet. */
    static Map<String, Object> companyBean(Employee e, int samePhoneCount) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("customerID", e.customerID);
        bean.put("id", e.id);
        bean.put("phone", e.phone);
        bean.put("realName", e.realName);
        bean.put("userName", e.userName);
        bean.put("state", e.password.isEmpty() ? "0" : "1");
        bean.put("idNumber", e.idNumber);
        bean.put("headImgUrl", e.headImgUrl);
        bean.put("selected", false);
        bean.put("samePhoneCount", samePhoneCount);
        bean.put("value", e.customerName);
        return bean;
    }

    private Object checkLogin(Call call) {
        List<Employee> found = server.employeesByPhone(call.group(0));
        if (found.isEmpty()) {
            return response(1, "该手机号未注册", new ArrayList<>());
        }
        List<Object> companies = new ArrayList<>();
        Set<String> listed = new HashSet<>();
        for (Employee e : found) {
            if (!listed.add(e.customerID)) continue;
            int same = 0;
            for (Employee other : found) {
                if (other.customerID.equals(e.customerID)) same++;
            }
            companies.add(companyBean(e, same));
        }
        return response(0, "", companies);
    }

    private Object checkHasPassword(Call call) {
        Employee e = server.employeeById(call.query("employeeId"));
        return e == null ? StandInServer.status(404, "员工不存在") : companyBean(e, 1);
    }

    private Object sendCaptcha(Call call) {
        String phone = call.group(0);
        if (server.employeesByPhone(phone).isEmpty()) {
            return response(1, "该手机号未注册", "");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        server.smsCodes.put(phone, code);
        return response(0, "验证码已发送", "");
    }

    private boolean codeMatches(String phone, String code) {
        String sent = server.smsCodes.get(phone);
        return sent != null && sent.equals(code);
    }

    private Map<String, Object> token(Employee e) {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", server.issueToken(e));
        token.put("expires_in", "7200");
        return token;
    }

    private Employee byPhoneAndCompany(String phone, String customerId) {
        for (Employee e : server.employeesByPhone(phone)) {
            if (customerId == null || customerId.isEmpty() || e.customerID.equals(customerId)) return e;
        }
        return null;
    }

    private static String field(JsonObject json, String... names) {
        for (String name : names) {
            if (json.has(name) && !json.get(name).isJsonNull()) return json.get(name).getAsString();
        }
        return "";
    }

    private Object loginByCode(Call call) {
        JsonObject json = call.json();
        String phone = field(json, "phone");
        Employee e = byPhoneAndCompany(phone, field(json, "customerId"));
        if (e == null) return response(1, "该手机号未注册", null);
        if (!codeMatches(phone, field(json, "captcha"))) return response(1, "验证码错误", null);
        server.smsCodes.remove(phone);
        return response(0, "", token(e));
    }

    private Object loginByPassword(Call call) {
        JsonObject json = call.json();
        Employee e = server.employeeById(field(json, "employeeId", "userId", "id"));
        if (e == null) e = byPhoneAndCompany(field(json, "phone", "account", "userName"), field(json, "customerId"));
        if (e == null) return response(1, "账号不存在", null);
        if (e.password.isEmpty() || !e.password.equals(field(json, "password", "pwd"))) {
            return response(1, "密码错误", null);
        }
        return response(0, "", token(e));
    }

    private Object setPassword(Call call) {
        Employee e = server.employeeById(call.query("userId"));
        if (e == null) return response(1, "账号不存在", false);
        String password = call.query("newPassword");
        if (password.length() < 6 || password.length() > 18) return response(1, "密码须为6-18位", false);
        e.password = password;
        return response(0, "", true);
    }

    private Object forgetPassword(Call call) {
        String phone = call.query("phone");
        Employee e = byPhoneAndCompany(phone, call.query("customerId"));
        if (e == null) return response(1, "该手机号未注册", "");
        if (!codeMatches(phone, call.query("verifyCode"))) return response(1, "验证码错误", "");
        server.smsCodes.remove(phone);
        return response(0, "", e.id);
    }

    private Object phoneByIdCard(Call call) {
        for (Employee e : server.employees) {
            if (e.realName.equals(call.group(0)) && e.idNumber.equalsIgnoreCase(call.group(1))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("customerId", e.customerID);
                data.put("phone", e.phone);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("code", 0);
                bean.put("count", 1);
                bean.put("data", data);
                bean.put("msg", "");
                return bean;
            }
        }
        return StandInServer.status(404, "员工不存在或姓名与身份证号不匹配");
    }

    private Object loginByName(Call call) {
        JsonObject json = call.json();
        String phone = field(json, "phone", "mobile", "userName");
        Employee e = byPhoneAndCompany(phone, field(json, "customerId"));
        if (e == null) return response(1, "该手机号未注册", null);
        if (!codeMatches(phone, field(json, "captcha", "code", "verifyCode"))) return response(1, "验证码无效", null);
        server.smsCodes.remove(phone);
        return response(0, "", token(e));
    }

    private Object employeeData(Call call) {
        for (Employee e : server.employees) {
            if (e.idNumber.equalsIgnoreCase(call.group(0))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("employeeID", e.id);
                bean.put("realName", e.realName);
                bean.put("idNumber", e.idNumber);
                bean.put("mobilePhone", e.phone);
                bean.put("customerId", e.customerID);
                bean.put("city", e.city);
                bean.put("avatarURL", e.headImgUrl);
                return bean;
            }
        }
        return StandInServer.status(404, "获取用户信息失败");
    }

    private Object customerInfo(Call call) {
        String id = call.query("cusId");
        List<Object> data = new ArrayList<>();
        for (Employee e : server.employees) {
            if (e.customerID.equals(id)) {
                Map<String, Object> customer = new LinkedHashMap<>();
                customer.put("customerId", e.customerID);
                customer.put("shortName", e.customerName);
                data.add(customer);
                break;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", 0);
        bean.put("count", data.size());
        bean.put("data", data);
        bean.put("msg", "");
        return bean;
    }
}
