/*
 * Declares the app's remote calls for Retrofit, which generates the implementation at runtime.
 * Each method is a Kotlin suspend function seen from Java: the trailing Continuation carries the
 * decoded result type, and the Object return is either that result or the suspension marker. Most
 * calls take a complete address through @Url, so a caller joins one of the URL constants with an
 * id or query text and passes the result in; a few declare a relative or templated path instead.
 * Request bodies arrive as prebuilt OkHttp RequestBody values, and replies are converted into the
 * bean named in the Continuation or handed back raw as ResponseBody. The URL strings are declared
 * twice, once as interface constants and again in the nested ApiUrls holder reachable through
 * Companion.
 */
package app.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.hrm.fyw.model.bean.AliTimeBean;
import com.hrm.fyw.model.bean.BannerBean;
import com.hrm.fyw.model.bean.BirthDataBean;
import com.hrm.fyw.model.bean.ClockItemBean;
import com.hrm.fyw.model.bean.CompanyBean;
import com.hrm.fyw.model.bean.CustomerNameBean;
import com.hrm.fyw.model.bean.DKCircleInfo;
import com.hrm.fyw.model.bean.DKPbBean;
import com.hrm.fyw.model.bean.DayRecordBean;
import com.hrm.fyw.model.bean.DkTjCalendarBean;
import com.hrm.fyw.model.bean.FestivalHeaderBean;
import com.hrm.fyw.model.bean.FestivalItemBean;
import com.hrm.fyw.model.bean.FestivalListBean;
import com.hrm.fyw.model.bean.FirstClassifyBean;
import com.hrm.fyw.model.bean.FywResponse;
import com.hrm.fyw.model.bean.GoodAddressBean;
import com.hrm.fyw.model.bean.HolidayBalanceBean;
import com.hrm.fyw.model.bean.HolidayDetailBean;
import com.hrm.fyw.model.bean.HolidayListBean;
import com.hrm.fyw.model.bean.IdentifyPhoneBean;
import com.hrm.fyw.model.bean.LocationBean;
import com.hrm.fyw.model.bean.LoginTokenBean;
import com.hrm.fyw.model.bean.LoginUserBean;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.model.bean.MonthTjBean;
import com.hrm.fyw.model.bean.MsgBean;
import com.hrm.fyw.model.bean.NodeBean;
import com.hrm.fyw.model.bean.NotifyDetailBean;
import com.hrm.fyw.model.bean.NotifyH5Bean;
import com.hrm.fyw.model.bean.NotifyItemBean;
import com.hrm.fyw.model.bean.OrderDetailBean;
import com.hrm.fyw.model.bean.OrderListItemBean;
import com.hrm.fyw.model.bean.OrderStatisticItemBean;
import com.hrm.fyw.model.bean.PayTokenBean;
import com.hrm.fyw.model.bean.PersonalDataBean;
import com.hrm.fyw.model.bean.PopHomeBean;
import com.hrm.fyw.model.bean.ProductDetailBean;
import com.hrm.fyw.model.bean.ProductItemBean;
import com.hrm.fyw.model.bean.RechargeDataBean;
import com.hrm.fyw.model.bean.RechargeHistoryItemBean;
import com.hrm.fyw.model.bean.RechargeResultBean;
import com.hrm.fyw.model.bean.SalaryDataBean;
import com.hrm.fyw.model.bean.SalaryHeadBean;
import com.hrm.fyw.model.bean.ScoreDetailBean;
import com.hrm.fyw.model.bean.ScoreListBean;
import com.hrm.fyw.model.bean.ShopClassifySortBean;
import com.hrm.fyw.model.bean.ShopHomeBean;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;
import com.hrm.fyw.model.bean.SocialDateBean;
import com.hrm.fyw.model.bean.SocialDetailBean;
import com.hrm.fyw.model.bean.SocialHistoryArrayBean;
import com.hrm.fyw.model.bean.SocialHistoryBean;
import com.hrm.fyw.model.bean.SocialInfoBean;
import com.hrm.fyw.model.bean.StatusDKBean;
import com.hrm.fyw.model.bean.StepApproversData;
import com.hrm.fyw.model.bean.TodayClockBean;
import com.hrm.fyw.model.bean.UpdateInfoBean;
import com.hrm.fyw.model.bean.UseDeviceBean;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Interface fields are implicitly public static final, and each String here is a compile-time
 * constant, so its text is copied into every class that reads it; changing a value only reaches
 * callers once they are rebuilt too.
 */
public interface FywApiService {
    /**
     * ApiUrls.ADDADDRESS holds the same text, and callers may read either copy, so an edit must be
     * made in both places to keep them in step.
     */
    String ADDADDRESS = "https://fg.company.example/api/address";
    /**
     * Ends with "IDCard=", so on its own it is only a prefix: appending a value, for example
     * "123", gives an address ending "?IDCard=123". Plain concatenation does no URL encoding, so
     * the appended value must already be safe inside a query string. GETALARMLIST holds the
     * identical string.
     */
    String ADDALARM = "https://attendanceapi.company.example/api/App/AlarmSetting?IDCard=";
    /**
     * Ends with a slash, which Retrofit requires of any base URL. With this value as the base,
     * getHomeBanner's relative path would resolve to the api/AdIMG/GetPictureList path on this
     * host.
     */
    String BASE_URL = "https://api.company.example/";
    String BINDINGDEVICE = "https://attendanceapi.company.example/api/App/UpdateBindingDevice";
    String BINDTOKEN = "https://api.company.example/api/Login/AddDeviceInfo?employeeId=";
    String BUSINESSSAFE = "https://ss.company.example/wx/my_safeguard/my_safeguard.html";
    /**
     * The alarm setting id is appended after the "=", so the finished address carries the whole
     * request and the call it feeds needs no body.
     */
    String CHANGEALARM = "https://attendanceapi.company.example/api/App/Enable?alarmSettingID=";
    /**
     * Ends with "/", so the message id is appended as the last path segment rather than as a query
     * value.
     */
    String CHANGEMSG = "https://msg.company.example/api/AppMsg/setRead/";
    /**
     * Not an address but a plain token whose text equals its own name, like PROVINCE,
     * PROVINCEFINISHED, REFRESHDETAIL, SAVE and SALARYCONFIRMCHANGE; LOGIN_FINISH, WEB_FINISH and
     * UPLOAD are lowercase tokens instead.
     */
    String CHANGESTATUS = "CHANGESTATUS";
    String CHECKDKPERSON = "https://attendanceapi.company.example/api/App/ValidateBeforeClock?IDCard=";
    String CHECKFINISH = "https://social.company.example/api/SocialSupplement/ValidateMaterialProcess?employeeId=";
    /**
     * Ends with "/", so a path segment has to be appended before this address can be sent.
     */
    String CHECKLOIN = "https://api.company.example/api/Login/NewMobileLogin/";
    String CHECKLOINPWD = "https://api.company.example/api/Login/CheckHasPassword?employeeId=";
    String CHECKSETPWDCODE = "https://api.company.example/api/Login/ForgetPassword?phone=";
    String COMMITMATERIALS = "https://social.company.example/ApplyingMaterials/EmployeeMaterial/";
    String COMMITORDER = "https://pm.company.example/api/UnionPay";
    String COMMITORDERV2 = "https://pm.company.example/api/order/wx/payment/";
    String COMMITSUGGEST = "https://attendanceapi.company.example/api/App/Feedback";
    String COMPONENTHOME = "https://pm.company.example/api/component/yd_pic?";
    String CREATECARDV2 = "https://pm.company.example/api/order/v2/wx/order_card";
    String CREATEREALV2 = "https://pm.company.example/api/order/v2/wx/order_material";
    String DELADDRESS = "https://fg.company.example/api/address/delete/";
    /**
     * DELALARM and MODIFYALARM hold exactly the same string, so the action taken depends only on
     * the HTTP method of the call it is passed to; delAlarm sends DELETE and modifyAlarm sends
     * PUT.
     */
    String DELALARM = "https://attendanceapi.company.example/api/App/AlarmSetting?alarmSettingID=";
    /**
     * Its query sits after the "#", which makes it part of the fragment; browsers keep the
     * fragment client-side and never send it to the server, so only script in the loaded page
     * reads type, source and couponId. HISTORYGOOD, MULTIGOOD and SINGLEGOOD are built the same
     * way.
     */
    String DETAILGOOD = "https://fg.company.example/wx/index.html#/myorder?type=detail&source=app&couponId=";
    String DETAILURL = "https://pm.company.example/admin/product_detail.html?guid=";
    String EMPLOEENAME = "https://api.company.example/SysAPI/CustomerInfo/CusInfo?cusId=";
    String FESTIVAL = "https://fg.company.example/api/CustomFestivalGifts/app/list";
    String FESTIVALHEADER = "https://fg.company.example/api/greetingcard/app/";
    String FESTIVALLIST = "https://fg.company.example/api/coupon/my_coupons?type=";
    String FESTIVALWEB = "https://fg.company.example/wx/index.html";
    String FGPIC = "https://fg.company.example";
    String FIRSTCLASSIFY = "https://pm.company.example/api/category/wx_categorys?rank=";
    String FLOORPRODUCTLIST = "https://pm.company.example/api/component/yd_products_list/";
    String GETADDRESS = "https://fg.company.example/api/address?addressId=";
    String GETADDRESSLIST = "https://fg.company.example/api/address/list";
    String GETALARMLIST = "https://attendanceapi.company.example/api/App/AlarmSetting?IDCard=";
    String GETALITIME = "http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp";
    String GETAPPLYMATERIALS = "https://social.company.example/ApplyingMaterials/MaterialsNeeded/ByEmployee/";
    String GETCALENDAR = "https://attendanceapi.company.example/api/App/AppMonthStatics?IDCard=";
    String GETCOMMITMATRRIAL = "https://social.company.example/ApplyingMaterials/MaterialWrited/ByEmployee/";
    String GETDAYTJ = "https://attendanceapi.company.example/api/App/AnyClock?IDCard=";
    String GETDEVICE = "https://attendanceapi.company.example/api/App/GetNormalDevice?idCard=";
    String GETDKINFO = "https://attendanceapi.company.example/api/App/ClockInfoNew?IDCard=";
    String GETDKPB = "https://attendanceapi.company.example/api/App/MonthShift?IDCard=";
    String GETEXPRESSTIME = "https://pm.company.example/api/order/v2/wx/immediately_sendtime";
    /**
     * Ends with "?", so the query pairs appended to it must not start with another "?", and pairs
     * after the first must be joined with "&".
     */
    String GETHISTORYINFO = "https://api.bme.company.example/api/AppVersion/history/Android?";
    String GETHISTORYWRITE = "https://social.company.example/InsuredApply/BusinessTypesNeedToConfirm/";
    String GETISNORMALDEVICE = "https://attendanceapi.company.example/api/App/ValidateIsNormalDevice?IDCard=";
    String GETLOCATION = "https://attendanceapi.company.example/api/App/Location?IDCard=";
    String GETMONTHTJ = "https://attendanceapi.company.example/api/App/AppStatics?IDCard=";
    String GETMSGBYID = "https://msg.company.example/api/AppMsg/";
    String GETMSGLIST = "https://msg.company.example/api/AppMsg/my_msgs?";
    String GETNOTIFYCLASSIFY = "https://mp.company.example/api/noticeCategory/app";
    String GETNOTIFYH5 = "https://mp.company.example/api/notice/app/h5/";
    String GETNOTIFYLIST = "https://mp.company.example/api/notice/app?";
    String GETORDERADDRESS = "https://pm.company.example/api/order/wx/get_address/";
    String GETPOP = "https://api.company.example/SysAPI/EmAppMsg/GetAppPopByCustomerId?";
    String GETPRICE = "https://pm.company.example/api/order/wx/logistc_price";
    String GETSCORELIST = "https://pm.company.example/api/Flow/wx/Page?";
    String GETSOCIALCITY = "https://social.company.example/InsuredApply/BasicInfo/";
    String GETUPDATEINFO = "https://api.bme.company.example/api/AppVersion/ishave_last_version/Android/";
    String GETVERIFICATIONCODE = "https://pm.company.example/api/UnionPay/GetVerificationCode";
    String HISTORYGOOD = "https://fg.company.example/wx/index.html#/myorder?source=app&type=";
    String HOLIDAYBALANCE = "https://attendanceapi.company.example/api/HolidayTypeLeaveApply/GetHolidayTypeBalance?IDCard=";
    String HOLIDAYDEATIL = "https://attendanceapi.company.example/api/WorkflowMobile/DetailByTaskId?taskId=";
    /**
     * The unit value goes right after the "=", and any further parameters have to be joined with
     * "&" by the code that builds the address.
     */
    String HOLIDAYDIS = "https://attendanceapi.company.example/api/HolidayTypeLeaveApply/CalcDuration?unit=";
    String HOLIDAYHRSTEP = "https://attendanceapi.company.example/api/WorkflowMobile/GetApproverStepsByLeaveType?leaveTypeId=";
    /**
     * HOLIDAYLIST and HOLIDAYOPR hold the same base path ending in "/", so the segment appended
     * after it is what selects the workflow action.
     */
    String HOLIDAYLIST = "https://attendanceapi.company.example/api/WorkflowMobile/";
    String HOLIDAYOPR = "https://attendanceapi.company.example/api/WorkflowMobile/";
    String HOLIDAYOPRCB = "https://attendanceapi.company.example/api/HolidayTypeLeaveApply/WfCallBack";
    String HOLIDAYPICDOWN = "https://attendanceapi.company.example/api/WorkflowMobile/Download?fullPath=";
    String HOLIDAYPICUPLOAD = "https://attendanceapi.company.example/api/WorkflowMobile/Upload";
    String HOLIDAYPOST = "https://attendanceapi.company.example/api/HolidayTypeLeaveApply/LeaveApply";
    /**
     * HOLIDAYPOSTSTART and HOLIDAYPOSTSTARTNOSTEP both end with "?", so whatever is appended must
     * be bare name=value pairs.
     */
    String HOLIDAYPOSTSTART = "https://attendanceapi.company.example/api/WorkflowMobile/Start?";
    String HOLIDAYPOSTSTARTNOSTEP = "https://attendanceapi.company.example/api/WorkflowMobile/CompleteNoApprover?";
    String HOLIDAYTREE = "https://attendanceapi.company.example/api/WorkflowMobile/GetOrganization";
    String HOLIDAYTREEPERSONSEARCH = "https://attendanceapi.company.example/api/WorkflowMobile/GetOrganizationList?searchKey=";
    String HOLIDAYTYPE = "https://attendanceapi.company.example/api/HolidayType/GetHolidayType?companyID=";
    String HOMEAD = "https://pm.company.example/api/component/yd_advertise?";
    String HOMEEIGHTTOP = "https://pm.company.example/api/component/yd_products_top?";
    String HOMEFLOOR = "https://pm.company.example/api/component/yd_products_bottom?";
    /**
     * Holds only the scheme text that the full addresses here begin with, not a host name.
     */
    String HOST = "https";
    String ISRESETPAYPASSWORD = "https://pm.company.example/api/UnionPay/IsResetPayPassword";
    String ISVERIFICATIONCODE = "https://pm.company.example/api/UnionPay/IsVerificationCode?verificationCode=";
    String LOGINBYCODE = "https://api.company.example/api/Login/MobileVerifyLogin";
    String LOGINBYPWD = "https://api.company.example/api/Login/MobilePwdLogin";
    String LOGINBYPWDPHONE = "https://api.company.example/api/Login/MobilePhonePwdLogin";
    String LOGIN_FINISH = "login_finish";
    String MODIFYALARM = "https://attendanceapi.company.example/api/App/AlarmSetting?alarmSettingID=";
    String MODIFYORDER = "https://pm.company.example/api/order/wx/modify_address/";
    String MULTIGOOD = "https://fg.company.example/wx/index.html#/groupList?source=app&packageId=";
    String NEIQINCLOCK = "https://attendanceapi.company.example/api/App/InsideClock?IDCard=";
    String ORDERDETAIL = "https://pm.company.example/api/order/wx/order_detail/";
    String ORDERDETAILV2 = "https://pm.company.example/api/order/wx/submit_detail/";
    String ORDERLIST = "https://pm.company.example/api/order/wx/order_list?orderState=";
    String ORDERSTATISTIC = "https://pm.company.example/api/order/wx/statistic";
    String OUTCLOCK = "https://attendanceapi.company.example/api/App/OutsideClock";
    String PATH = "";
    /**
     * This constant and the following PATH names up to PATHUPDATE hold bare host names with no
     * scheme or path, each appearing as the host of some full URL constant here; PATHDOMAIN is the
     * parent domain shared by the other PATH host names.
     */
    String PATHAPI = "api.company.example";
    String PATHCLOCK = "attendanceapi.company.example";
    String PATHDOMAIN = "company.example";
    String PATHER = "er.company.example";
    String PATHFESTIVAL = "fg.company.example";
    String PATHHEALTH = "health-check-management.company.example";
    String PATHHEALTHBUSINESS = "ss.company.example";
    String PATHMSG = "msg.company.example";
    String PATHNOTIFY = "mp.company.example";
    String PATHSALARY = "salarynewapi.company.example";
    String PATHSCORE = "pm.company.example";
    String PATHSOCIAL = "social.company.example";
    String PATHUPDATE = "api.bme.company.example";
    String PERSONAL = "https://er.company.example/api/Mobile/EmployeeInfo";
    String POSTALARM = "https://attendanceapi.company.example/api/App/AlarmNoticeCallback";
    String PRODUCTDETAIL = "https://pm.company.example/api/product/wx_bycode_detail/";
    String PRODUCTLIST = "https://pm.company.example/api/product/wx_products?keyWord=";
    String PROVINCE = "PROVINCE";
    String PROVINCEFINISHED = "PROVINCEFINISHED";
    String RECHARGEGO = "https://pm.company.example/api/PropertyCredit/create_order";
    String RECHARGEHISTORY = "https://pm.company.example/api/PropertyCredit/charge_record?";
    String RECHARGELIST = "https://pm.company.example/api/PropertyCredit/productDetails";
    String RECHARGERESULT = "https://pm.company.example/api/PropertyCredit/order_state/";
    String REFRESHDETAIL = "REFRESHDETAIL";
    String SALARCONTENT = "https://salarynewapi.company.example/api/SalaryCommon/GetSalaryContentNew";
    String SALARHEAD = "https://salarynewapi.company.example/api/SalaryCommon/GetSalarySheetHeadNew";
    String SALARY = "https://salarynewapi.company.example/api/SalaryCommon/GetSalaryDataListNew";
    String SALARYCONFIRM = "https://salarynewapi.company.example/api/SalaryCommon/ConfirmPayroll";
    String SALARYCONFIRMCHANGE = "SALARYCONFIRMCHANGE";
    String SAVE = "SAVE";
    String SCOREDETAIL = "https://pm.company.example/api/Purse/wx";
    String SECONDCLASSIFY = "https://pm.company.example/api/category/wx_child/";
    /**
     * The user id is appended after the "=", and the call it feeds sends POST without a body, so
     * every input must travel in the query string.
     */
    String SETLOGINPWD = "https://api.company.example/api/Login/SetNewPassword?userId=";
    String SETPAYPASSWORD = "https://pm.company.example/api/UnionPay/SetPayPassword";
    String SHOPHOST = "https://pm.company.example";
    String SHOPWEB = "https://www.company.example/NewMessage/publicity";
    String SINGLEGOOD = "https://fg.company.example/wx/index.html#/goodsList?source=app&packageId=";
    String SOCIALCOMMITHOSITORY = "https://social.company.example/InsuredApply/ConfirmApplyType/";
    String SOCIALDATE = "https://social.company.example/Ledger/GetLedgerMonths/";
    String SOCIALDETAIL = "https://social.company.example/api/SocialSecurity/GetSocialApplysByIDnumber/";
    String SOCIALHISTORY = "https://social.company.example/Ledger/GetLedgerDetailByMonth";
    String TEMPSAVEMATERIALS = "https://social.company.example/ApplyingMaterials/EmployeeMaterial/TemporarySave/";
    String TIJIANWEB = "https://health-check-management.company.example/wx/views/reservation/reservation.html";
    String TODAYCLOCK = "https://attendanceapi.company.example/api/App/TodayClock?IDCard=";
    String UNBINDTOKEN = "https://api.company.example/api/Login/unbindDeviceInfo?employeeId=";
    String UNIONPAYCANCEL = "https://pm.company.example/api/UnionPay/UnionPayCancel?";
    String UNIONPAYCANCELV2 = "https://pm.company.example/api/order/wx/cancel_payment/";
    String UNREADCOUNT = "https://msg.company.example/api/AppMsg/getCount/";
    String UPLOAD = "upload";
    String UPLOADAVATAR = "https://api.company.example/SysAPI/EmployeeInfo/EditEmployeeAvatarData";
    String UPLOADFILE = "https://social.company.example/api/UploadImg";
    String UPLOADOSS = "https://api.company.example/api/HT/Commend/UploadImg/";
    String WEB_FINISH = "web_finish";
    // Companion instance holding the same URL constants
    ApiUrls Companion = ApiUrls.INSTANCE;

    /**
     * Retrofit binds arguments by annotation, not by position, so putting the body before the URL
     * is allowed, but Java callers must still pass them in this declared order. A null body or URL
     * is rejected before any request is sent, and a non-2xx reply is thrown as an HttpException
     * instead of returning a GoodAddressBean.
     */
    @POST
    Object addAddress(@Body() RequestBody param, @Url() String url, Continuation<? super GoodAddressBean> continuation);

    @POST
    Object addAlarm(@Url() String url, Continuation<? super StatusDKBean> continuation);

    /**
     * The prebuilt body is sent unchanged, with whatever content type it already carries, and the
     * reply is decoded into a RechargeResultBean by the converter registered on the Retrofit
     * instance.
     */
    @POST
    Object addRecharge(@Body() RequestBody param, @Url() String url, Continuation<? super RechargeResultBean> continuation);

    /**
     * Returns the raw ResponseBody with no conversion; the caller must read it and close it, or
     * the underlying connection is never released.
     */
    @POST
    Object bindDevice(@Url() String url, @Body() RequestBody param, Continuation<? super ResponseBody> continuation);

    /**
     * Bodyless POST whose reply is unwrapped from the FywResponse envelope with an untyped
     * payload, so the payload's shape is left to the converter's default mapping for Object.
     */
    @POST
    Object bindPushToken(@Url() String url, Continuation<? super FywResponse<Object>> continuation);

    /**
     * Bodyless POST returning the raw body, which the caller must close once it has read it.
     */
    @POST
    Object cancelOrder(@Url() String url, Continuation<? super ResponseBody> continuation);

    @PUT
    Object changeMsgStatus(@Url() String url, Continuation<? super ResponseBody> continuation);

    /**
     * The annotation holds an absolute template, so the base URL is ignored. The code is
     * percent-encoded into one path segment, so "A/B" is sent as "A%2FB" rather than adding a
     * segment, and a null code throws an IllegalArgumentException before anything is sent.
     */
    @PUT("https://pm.company.example/api/order/wx/modify_address/{code}")
    Object changeOrderAddress(@Path("code") String code, @Body() RequestBody param, Continuation<? super FywResponse<Object>> continuation);

    /**
     * Plain GET decoded into a StatusDKBean; a non-2xx status is thrown at the suspension point,
     * not returned as a bean.
     */
    @GET
    Object checkDKBean(@Url() String url, Continuation<? super StatusDKBean> continuation);

    /**
     * Bodyless POST; the list of CompanyBean sits inside the FywResponse envelope, so the caller
     * unwraps it and must handle whatever empty value the server puts there.
     */
    @POST
    Object checkLogin(@Url() String url, Continuation<? super FywResponse<List<CompanyBean>>> continuation);

    /**
     * Bodyless POST whose reply is decoded straight into a single CompanyBean, with no envelope,
     * unlike checkLogin.
     */
    @POST
    Object checkLoginPwd(@Url() String url, Continuation<? super CompanyBean> continuation);

    /**
     * GET returning the raw body; the caller parses and closes it itself.
     */
    @GET
    Object checkMaterialFinish(@Url() String url, Continuation<? super ResponseBody> continuation);

    /**
     * Bodyless POST with a raw reply, so any status details beyond the HTTP code have to be read
     * from the body by the caller.
     */
    @POST
    Object checkPayPwd(@Url() String url, Continuation<? super ResponseBody> continuation);

    /**
     * Bodyless POST; the reply's payload is a String wrapped in FywResponse.
     */
    @POST
    Object checkPwdSetCode(@Url() String url, Continuation<? super FywResponse<String>> continuation);

    /**
     * The reply becomes a bare String, which relies on the Retrofit instance having a converter
     * that can produce String from a response body.
     */
    @POST
    Object commitCard(@Body() RequestBody param, @Url() String url, Continuation<? super String> continuation);

    /**
     * PUT that carries the prebuilt body; the reply is converted to a String like commitCard's.
     */
    @PUT
    Object commitMaterial(@Url() String url, @Body() RequestBody param, Continuation<? super String> continuation);

    /**
     * POST with a body, its reply decoded into the same StatusDKBean shape used by the clock and
     * alarm calls.
     */
    @POST
    Object commitSuggest(@Url() String url, @Body() RequestBody param, Continuation<? super StatusDKBean> continuation);

    /**
     * PATCH with no body, so Retrofit sends a zero-length one; the result payload is a String
     * inside FywResponse.
     */
    @PATCH
    Object confirmApplyType(@Url() String url, Continuation<? super FywResponse<String>> continuation);

    /**
     * Bodyless POST, so the payroll being confirmed has to be named entirely in the URL passed in.
     */
    @POST
    Object confirmSalary(@Url() String url, Continuation<? super StatusDKBean> continuation);

    /**
     * Retrofit's DELETE carries no body, so the address to remove is identified by the URL alone;
     * the reply comes back raw and must be closed.
     */
    @DELETE
    Object delAddress(@Url() String url, Continuation<? super ResponseBody> continuation);

    /**
     * DELETE with the reply decoded into StatusDKBean; MODIFYALARM and DELALARM share one string,
     * so sending DELETE here is what makes this a removal.
     */
    @DELETE
    Object delAlarm(@Url() String url, Continuation<? super StatusDKBean> continuation);

    @GET
    @Streaming
    Object downloadFile(@Url() String url, Continuation<? super ResponseBody> continuation);

    /**
     * An empty JSON array comes back as an empty list, not null.
     */
    @GET
    Object getAddressList(@Url() String url, Continuation<? super List<GoodAddressBean>> continuation);

    /**
     * Decoded as a list of ClockItemBean, so the reply must be a JSON array rather than an object.
     */
    @GET
    Object getAlarmList(@Url() String url, Continuation<? super List<ClockItemBean>> continuation);

    /**
     * The AliTimeBean is nested inside FywResponse, so the caller unwraps the envelope before
     * reading it.
     */
    @GET
    Object getAliTime(@Url() String url, Continuation<? super FywResponse<AliTimeBean>> continuation);

    /**
     * Same element type as getCommitMaterial; only the URL passed in decides which set of
     * materials is returned.
     */
    @GET
    Object getApplyMaterial(@Url() String url, Continuation<? super List<MaterialBean>> continuation);

    /**
     * Uses POST with a body even though it only fetches data, decoding the reply into
     * BirthDataBean.
     */
    @POST
    Object getBirthTime(@Url() String url, @Body() RequestBody param, Continuation<? super BirthDataBean> continuation);

    /**
     * Decoded as a list with one DkTjCalendarBean per array element the server returns.
     */
    @GET
    Object getCalendar(@Url() String url, Continuation<? super List<DkTjCalendarBean>> continuation);

    @GET
    Object getCommitMaterial(@Url() String url, Continuation<? super List<MaterialBean>> continuation);

    /**
     * Single-object GET decoded into CustomerNameBean; a non-2xx status surfaces as an
     * HttpException.
     */
    @GET
    Object getCompanyName(@Url() String url, Continuation<? super CustomerNameBean> continuation);

    /**
     * GET decoded into DKCircleInfo.
     */
    @GET
    Object getDKCircleInfo(@Url() String url, Continuation<? super DKCircleInfo> continuation);

    /**
     * GET decoded into one DayRecordBean, an object rather than a list.
     */
    @GET
    Object getDayTj(@Url() String url, Continuation<? super DayRecordBean> continuation);

    /**
     * GET decoded into a list of DKPbBean, so the reply must be a JSON array.
     */
    @GET
    Object getDkPb(@Url() String url, Continuation<? super List<DKPbBean>> continuation);

    /**
     * GET decoded into a single FestivalHeaderBean.
     */
    @GET
    Object getFestivalHeader(@Url() String url, Continuation<? super FestivalHeaderBean> continuation);

    /**
     * Differs from getFestivalLists only in its element type; choosing the wrong one makes the
     * converter map the JSON onto the other bean's fields.
     */
    @GET
    Object getFestivalList(@Url() String url, Continuation<? super List<FestivalListBean>> continuation);

    @GET
    Object getFestivalLists(@Url() String url, Continuation<? super List<FestivalItemBean>> continuation);

    /**
     * getSecondClassify decodes into this same FirstClassifyBean element type, so both levels
     * share one shape.
     */
    @GET
    Object getFirstClassify(@Url() String url, Continuation<? super List<FirstClassifyBean>> continuation);

    /**
     * GET decoded into one ShopClassifySortBean object.
     */
    @GET
    Object getFloorSort(@Url() String url, Continuation<? super ShopClassifySortBean> continuation);

    /**
     * GET decoded into a single GoodAddressBean, the same type addAddress returns.
     */
    @GET
    Object getHasAddress(@Url() String url, Continuation<? super GoodAddressBean> continuation);

    /**
     * The list of UpdateInfoBean is wrapped in FywResponse, unlike getUpdateInfo, which returns
     * the raw body.
     */
    @GET
    Object getHistoryInfo(@Url() String url, Continuation<? super FywResponse<List<UpdateInfoBean>>> continuation);

    /**
     * Raw reply: the caller reads the computed duration from the body itself and then closes it.
     */
    @GET
    Object getHolidayBalanceDistance(@Url() String url, Continuation<? super ResponseBody> continuation);

    /**
     * GET decoded into a list of HolidayBalanceBean.
     */
    @GET
    Object getHolidayBalanceList(@Url() String url, Continuation<? super List<HolidayBalanceBean>> continuation);

    /**
     * GET decoded into one HolidayDetailBean.
     */
    @GET
    Object getHolidayDetail(@Url() String url, Continuation<? super HolidayDetailBean> continuation);

    /**
     * GET decoded into a single StepApproversData object.
     */
    @GET
    Object getHolidayHrStep(@Url() String url, Continuation<? super StepApproversData> continuation);

    /**
     * GET decoded into one HolidayListBean object rather than a list.
     */
    @GET
    Object getHolidayList(@Url() String url, Continuation<? super HolidayListBean> continuation);

    /**
     * Same signature as getHolidayPersonTree; the wildcard leaves the element type at its bound,
     * NodeBean, so only the URL passed in tells the two apart.
     */
    @GET
    Object getHolidayPersonSearch(@Url() String url, Continuation<? super List<? extends NodeBean>> continuation);

    @GET
    Object getHolidayPersonTree(@Url() String url, Continuation<? super List<? extends NodeBean>> continuation);

    /**
     * A path starting with "/" resolves from the host root and drops any path held by the base
     * URL. The int page is written in decimal, so page 0 requests /article/list/0/json.
     */
    @GET("/article/list/{page}/json")
    Object getHomeArticles(@Path("page") int page, Continuation<? super FywResponse<Object>> continuation);

    /**
     * No leading slash, so the path is appended beneath the base URL's own path instead of
     * replacing it.
     */
    @POST("api/AdIMG/GetPictureList")
    Object getHomeBanner(@Body() RequestBody param, Continuation<? super FywResponse<List<BannerBean>>> continuation);

    /**
     * GET decoded into a list of ShopHomeComponentBean.
     */
    @GET
    Object getHomeComponent(@Url() String url, Continuation<? super List<ShopHomeComponentBean>> continuation);

    /**
     * GET decoded into one ShopHomeBean.
     */
    @GET
    Object getHomeFloor(@Url() String url, Continuation<? super ShopHomeBean> continuation);

    /**
     * Returns the raw body, so the caller has to interpret the device check result itself and
     * close it.
     */
    @GET
    Object getIsNormalDevice(@Url() String url, Continuation<? super ResponseBody> continuation);

    /**
     * GET decoded into a LocationBean.
     */
    @GET
    Object getLocation(@Url() String url, Continuation<? super LocationBean> continuation);

    /**
     * GET decoded into one MonthTjBean.
     */
    @GET
    Object getMonthTj(@Url() String url, Continuation<? super MonthTjBean> continuation);

    /**
     * Returns a single MsgBean; getMsgList decodes an array of the same type.
     */
    @GET
    Object getMsgById(@Url() String url, Continuation<? super MsgBean> continuation);

    @GET
    Object getMsgList(@Url() String url, Continuation<? super List<MsgBean>> continuation);

    /**
     * GET decoded into a list of NotifyItemBean.
     */
    @GET
    Object getNotifyClassify(@Url() String url, Continuation<? super List<NotifyItemBean>> continuation);

    /**
     * GET decoded into a single NotifyH5Bean.
     */
    @GET
    Object getNotifyH5(@Url() String url, Continuation<? super NotifyH5Bean> continuation);

    /**
     * The list of NotifyDetailBean sits inside the FywResponse envelope, which the caller must
     * unwrap.
     */
    @GET
    Object getNotifyList(@Url() String url, Continuation<? super FywResponse<List<NotifyDetailBean>>> continuation);

    /**
     * Absolute template, so the base URL is not used; the code fills {code} percent-encoded, and a
     * null code throws before sending.
     */
    @GET("https://pm.company.example/api/order/wx/get_address/{code}")
    Object getOrderAddress(@Path("code") String code, Continuation<? super GoodAddressBean> continuation);

    /**
     * GET decoded into one OrderDetailBean.
     */
    @GET
    Object getOrderDetail(@Url() String url, Continuation<? super OrderDetailBean> continuation);

    /**
     * The order list is wrapped in FywResponse, unlike getOrderStatistic, whose list arrives bare.
     */
    @GET
    Object getOrderList(@Url() String url, Continuation<? super FywResponse<List<OrderListItemBean>>> continuation);

    /**
     * GET decoded into a list of OrderStatisticItemBean.
     */
    @GET
    Object getOrderStatistic(@Url() String url, Continuation<? super List<OrderStatisticItemBean>> continuation);

    /**
     * GET decoded into one PersonalDataBean.
     */
    @GET
    Object getPersonalData(@Url() String url, Continuation<? super PersonalDataBean> continuation);

    /**
     * Relative path resolved against the base URL, with both values percent-encoded into their own
     * segments; a null phone or name throws an IllegalArgumentException before anything is sent.
     */
    @POST("SysAPI/SSO/SendCaptcha/{phone}/{name}")
    Object getPhoneCode(@Path("phone") String phone, @Path("name") String name, Continuation<? super FywResponse<String>> continuation);

    /**
     * The query is built by Retrofit from customerId rather than by concatenation, so the value is
     * encoded for the caller; a null customerId leaves the parameter out entirely.
     */
    @GET("https://api.company.example/SysAPI/EmAppMsg/GetAppPopByCustomerId?")
    Object getPop(@Query("customerId") String customerId, Continuation<? super PopHomeBean> continuation);

    /**
     * POST with body whose reply is converted to a bare String.
     */
    @POST
    Object getPostPrice(@Body() RequestBody param, @Url() String url, Continuation<? super String> continuation);

    /**
     * GET decoded into one ProductDetailBean.
     */
    @GET
    Object getProductDetail(@Url() String url, Continuation<? super ProductDetailBean> continuation);

    /**
     * GET decoded into a list of ProductItemBean.
     */
    @GET
    Object getProductList(@Url() String url, Continuation<? super List<ProductItemBean>> continuation);

    /**
     * The list of RechargeHistoryItemBean is wrapped in FywResponse, which the caller must unwrap.
     */
    @GET
    Object getRechargeHistory(@Url() String url, Continuation<? super FywResponse<List<RechargeHistoryItemBean>>> continuation);

    /**
     * GET decoded into a list of RechargeDataBean.
     */
    @GET
    Object getRechargeList(@Url() String url, Continuation<? super List<RechargeDataBean>> continuation);

    /**
     * GET whose reply is converted to a bare String.
     */
    @GET
    Object getRechargeResult(@Url() String url, Continuation<? super String> continuation);

    /**
     * Each element of the JSON array is decoded as a plain String.
     */
    @GET
    Object getSalaryContentList(@Url() String url, Continuation<? super List<String>> continuation);

    /**
     * GET decoded into a list of SalaryHeadBean.
     */
    @GET
    Object getSalaryHeadList(@Url() String url, Continuation<? super List<SalaryHeadBean>> continuation);

    /**
     * GET decoded into one SalaryDataBean object.
     */
    @GET
    Object getSalaryList(@Url() String url, Continuation<? super SalaryDataBean> continuation);

    /**
     * GET decoded into a ScoreDetailBean.
     */
    @GET
    Object getScoreDetail(@Url() String url, Continuation<? super ScoreDetailBean> continuation);

    /**
     * GET decoded into one ScoreListBean object rather than a list.
     */
    @GET
    Object getScoreList(@Url() String url, Continuation<? super ScoreListBean> continuation);

    /**
     * Shares FirstClassifyBean with getFirstClassify, so both category levels are decoded into the
     * same fields.
     */
    @GET
    Object getSecondClassify(@Url() String url, Continuation<? super List<FirstClassifyBean>> continuation);

    /**
     * GET decoded into a SocialInfoBean.
     */
    @GET
    Object getSocialCity(@Url() String url, Continuation<? super SocialInfoBean> continuation);

    /**
     * The list of SocialDateBean is wrapped in FywResponse.
     */
    @GET
    Object getSocialDate(@Url() String url, Continuation<? super FywResponse<List<SocialDateBean>>> continuation);

    /**
     * The SocialDetailBean payload is wrapped in FywResponse.
     */
    @GET
    Object getSocialDetail(@Url() String url, Continuation<? super FywResponse<SocialDetailBean>> continuation);

    /**
     * The SocialHistoryBean payload is wrapped in FywResponse.
     */
    @GET
    Object getSocialHistory(@Url() String url, Continuation<? super FywResponse<SocialHistoryBean>> continuation);

    /**
     * GET decoded into a list of TodayClockBean.
     */
    @GET
    Object getTodayClock(@Url() String url, Continuation<? super List<TodayClockBean>> continuation);

    /**
     * Returns the raw body, so the caller reads the count out of it and must close it.
     */
    @GET
    Object getUnReadCount(@Url() String url, Continuation<? super ResponseBody> continuation);

    /**
     * Raw reply: the caller parses the version check result itself and closes the body.
     */
    @GET
    Object getUpdateInfo(@Url() String url, Continuation<? super ResponseBody> continuation);

    /**
     * GET decoded into a UseDeviceBean.
     */
    @GET
    Object getUseDeviceBean(@Url() String url, Continuation<? super UseDeviceBean> continuation);

    /**
     * Relative path; idNumber is percent-encoded as one segment, and a null value throws before
     * sending.
     */
    @GET("SysAPI/EmployeeInfo/GetAppEmployeeData/{idNumber}")
    Object getUserBean(@Path("idNumber") String idNumber, Continuation<? super LoginUserBean> continuation);

    /**
     * Both values go into path segments and are percent-encoded, so a name containing "/" cannot
     * split into extra segments.
     */
    @GET("api/Employee/GetPhoneBy/{name}/{id}")
    Object identifyIDCard(@Path("name") String name, @Path("id") String id, Continuation<? super IdentifyPhoneBean> continuation);

    /**
     * GET decoded into a PayTokenBean.
     */
    @GET
    Object isCorrectCode(@Url() String url, Continuation<? super PayTokenBean> continuation);

    /**
     * GET whose reply is converted to a bare String.
     */
    @GET
    Object isShouldPwd(@Url() String url, Continuation<? super String> continuation);

    /**
     * POST with body, reply unwrapped from FywResponse into a LoginTokenBean.
     */
    @POST
    Object loginByCode(@Url() String url, @Body() RequestBody param, Continuation<? super FywResponse<LoginTokenBean>> continuation);

    /**
     * Relative path, so the host comes from the base URL, while loginByCode is handed a full
     * address each time; both decode into the same LoginTokenBean envelope.
     */
    @POST("api/Login/FyHomeMobileLogin")
    Object loginByName(@Body() RequestBody param, Continuation<? super FywResponse<LoginTokenBean>> continuation);

    /**
     * PUT with no body, so Retrofit sends an empty one and all changes travel in the URL.
     */
    @PUT
    Object modifyAlarm(@Url() String url, Continuation<? super StatusDKBean> continuation);

    /**
     * Bodyless POST decoded into StatusDKBean, so any clock data has to be in the URL.
     */
    @POST
    Object neiQinClock(@Url() String url, Continuation<? super StatusDKBean> continuation);

    /**
     * POST that sends its data in the body, unlike neiQinClock.
     */
    @POST
    Object outClock(@Url() String url, @Body() RequestBody param, Continuation<? super StatusDKBean> continuation);

    /**
     * POST with a body, decoded into StatusDKBean.
     */
    @POST
    Object postAlarm(@Url() String url, @Body() RequestBody param, Continuation<? super StatusDKBean> continuation);

    /**
     * POST with a body, decoded into StatusDKBean.
     */
    @POST
    Object postHoliday(@Url() String url, @Body() RequestBody param, Continuation<? super StatusDKBean> continuation);

    /**
     * Bodyless POST, so Retrofit sends an empty body and the operation is named only in the URL.
     */
    @POST
    Object postHolidayOp(@Url() String url, Continuation<? super StatusDKBean> continuation);

    /**
     * Bodyless POST decoded into StatusDKBean.
     */
    @POST
    Object postHolidayStart(@Url() String url, Continuation<? super StatusDKBean> continuation);

    /**
     * Bodyless POST whose Boolean payload arrives inside FywResponse.
     */
    @POST
    Object setLoginPwd(@Url() String url, Continuation<? super FywResponse<Boolean>> continuation);

    /**
     * The Authorization header is supplied per call rather than by a shared client; a null auth
     * makes Retrofit omit the header instead of sending an empty one. The reply comes back raw and
     * must be closed.
     */
    @POST
    Object setPayPwd(@Body() RequestBody param, @Url() String url, @Header("Authorization") String auth, Continuation<? super ResponseBody> continuation);

    /**
     * GET decoded into a list of SocialHistoryArrayBean.
     */
    @GET
    Object shouldWriteInfo(@Url() String url, Continuation<? super List<SocialHistoryArrayBean>> continuation);

    /**
     * PUT with no body, so Retrofit substitutes an empty one.
     */
    @PUT
    Object switchAlarm(@Url() String url, Continuation<? super StatusDKBean> continuation);

    /**
     * PUT that sends the prebuilt body and converts the reply to a String.
     */
    @PUT
    Object tempSaveMaterials(@Url() String url, @Body() RequestBody param, Continuation<? super String> continuation);

    /**
     * Bodyless POST with an untyped FywResponse payload, mirroring bindPushToken.
     */
    @POST
    Object unbindPushToken(@Url() String url, Continuation<? super FywResponse<Object>> continuation);

    @POST
    Object upload(@Body() RequestBody param, @Url() String url, Continuation<? super String> continuation);

    /**
     * The body is sent exactly as the caller built it; the reply is converted to a String.
     */
    @POST
    Object uploadAvaterFile(@Url() String url, @Body() RequestBody param, Continuation<? super String> continuation);

    /**
     * The upload's String payload is wrapped in FywResponse.
     */
    @POST
    Object uploadFile(@Url() String url, @Body() RequestBody param, Continuation<? super FywResponse<String>> continuation);

    /**
     * The body is sent as built by the caller, and the reply is decoded into StatusDKBean.
     */
    @POST
    Object uploadHolidayFile(@Url() String url, @Body() RequestBody param, Continuation<? super StatusDKBean> continuation);

    /**
     * Declared inside an interface, this class is implicitly public and static. It repeats the
     * interface's URL constants as its own public static final fields and builds one INSTANCE,
     * which the interface's Companion field points to.
     */
    final class ApiUrls {
        public static final String ADDADDRESS = "https://fg.company.example/api/address";//添加地址
        /**
         * A prefix like its interface twin: the identifier is concatenated after "IDCard=" without
         * any encoding.
         */
        public static final String ADDALARM = "https://attendanceapi.company.example/api/App/AlarmSetting?IDCard=";
        public static final String BASE_URL = "https://api.company.example/";
        public static final String BINDINGDEVICE = "https://attendanceapi.company.example/api/App/UpdateBindingDevice";
        public static final String BINDTOKEN = "https://api.company.example/api/Login/AddDeviceInfo?employeeId=";
        public static final String BUSINESSSAFE = "https://ss.company.example/wx/my_safeguard/my_safeguard.html";
        public static final String CHANGEALARM = "https://attendanceapi.company.example/api/App/Enable?alarmSettingID=";
        public static final String CHANGEMSG = "https://msg.company.example/api/AppMsg/setRead/";
        public static final String CHANGESTATUS = "CHANGESTATUS";
        public static final String CHECKDKPERSON = "https://attendanceapi.company.example/api/App/ValidateBeforeClock?IDCard=";
        /**
         * The employee id is appended after the "=" to finish the address.
         */
        public static final String CHECKFINISH = "https://social.company.example/api/SocialSupplement/ValidateMaterialProcess?employeeId=";   //审批流程状态
        public static final String CHECKLOIN = "https://api.company.example/api/Login/NewMobileLogin/";
        public static final String CHECKLOINPWD = "https://api.company.example/api/Login/CheckHasPassword?employeeId=";
        public static final String CHECKSETPWDCODE = "https://api.company.example/api/Login/ForgetPassword?phone=";
        public static final String COMMITMATERIALS = "https://social.company.example/ApplyingMaterials/EmployeeMaterial/"; //提交审批材料
        /**
         * Both this and COMMITORDERV2 appear to submit orders but sit on different paths, and
         * COMMITORDERV2 ends with "/" so an id segment has to be appended to it.
         */
        public static final String COMMITORDER = "https://pm.company.example/api/UnionPay";//提交订单
        public static final String COMMITORDERV2 = "https://pm.company.example/api/order/wx/payment/";//提交订单
        public static final String COMMITSUGGEST = "https://attendanceapi.company.example/api/App/Feedback";
        public static final String COMPONENTHOME = "https://pm.company.example/api/component/yd_pic?";
        public static final String CREATECARDV2 = "https://pm.company.example/api/order/v2/wx/order_card";//新建订单
        public static final String CREATEREALV2 = "https://pm.company.example/api/order/v2/wx/order_material";//新建实体卡
        public static final String DELADDRESS = "https://fg.company.example/api/address/delete/";//删除地址
        public static final String DELALARM = "https://attendanceapi.company.example/api/App/AlarmSetting?alarmSettingID=";
        public static final String DETAILGOOD = "https://fg.company.example/wx/index.html#/myorder?type=detail&source=app&couponId=";
        public static final String DETAILURL = "https://pm.company.example/admin/product_detail.html?guid=";//商品详情
        public static final String EMPLOEENAME = "https://api.company.example/SysAPI/CustomerInfo/CusInfo?cusId=";
        public static final String FESTIVAL = "https://fg.company.example/api/CustomFestivalGifts/app/list";
        public static final String FESTIVALHEADER = "https://fg.company.example/api/greetingcard/app/";
        public static final String FESTIVALLIST = "https://fg.company.example/api/coupon/my_coupons?type=";
        public static final String FESTIVALWEB = "https://fg.company.example/wx/index.html";
        public static final String FGPIC = "https://fg.company.example";
        public static final String FIRSTCLASSIFY = "https://pm.company.example/api/category/wx_categorys?rank=";//分类1
        public static final String FLOORPRODUCTLIST = "https://pm.company.example/api/component/yd_products_list/";
        public static final String GETADDRESS = "https://fg.company.example/api/address?addressId=";
        public static final String GETADDRESSLIST = "https://fg.company.example/api/address/list";//获取地址列表
        public static final String GETALARMLIST = "https://attendanceapi.company.example/api/App/AlarmSetting?IDCard=";
        public static final String GETALITIME = "http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp";
        public static final String GETAPPLYMATERIALS = "https://social.company.example/ApplyingMaterials/MaterialsNeeded/ByEmployee/";   //GET 材料列表
        public static final String GETCALENDAR = "https://attendanceapi.company.example/api/App/AppMonthStatics?IDCard=";
        public static final String GETCOMMITMATRRIAL = "https://social.company.example/ApplyingMaterials/MaterialWrited/ByEmployee/";   //GET 公司已上传材料列表
        public static final String GETDAYTJ = "https://attendanceapi.company.example/api/App/AnyClock?IDCard=";//每天打卡统计
        public static final String GETDEVICE = "https://attendanceapi.company.example/api/App/GetNormalDevice?idCard=";
        public static final String GETDKINFO = "https://attendanceapi.company.example/api/App/ClockInfoNew?IDCard=";
        public static final String GETDKPB = "https://attendanceapi.company.example/api/App/MonthShift?IDCard=";
        public static final String GETEXPRESSTIME = "https://pm.company.example/api/order/v2/wx/immediately_sendtime";//快递时间
        public static final String GETHISTORYINFO = "https://api.bme.company.example/api/AppVersion/history/Android?";
        public static final String GETHISTORYWRITE = "https://social.company.example/InsuredApply/BusinessTypesNeedToConfirm/";
        public static final String GETISNORMALDEVICE = "https://attendanceapi.company.example/api/App/ValidateIsNormalDevice?IDCard=";
        public static final String GETLOCATION = "https://attendanceapi.company.example/api/App/Location?IDCard=";//地址
        public static final String GETMONTHTJ = "https://attendanceapi.company.example/api/App/AppStatics?IDCard=";
        public static final String GETMSGBYID = "https://msg.company.example/api/AppMsg/";
        public static final String GETMSGLIST = "https://msg.company.example/api/AppMsg/my_msgs?";
        public static final String GETNOTIFYCLASSIFY = "https://mp.company.example/api/noticeCategory/app";
        public static final String GETNOTIFYH5 = "https://mp.company.example/api/notice/app/h5/";
        public static final String GETNOTIFYLIST = "https://mp.company.example/api/notice/app?";
        public static final String GETORDERADDRESS = "https://pm.company.example/api/order/wx/get_address/";//获取订单地址
        public static final String GETPOP = "https://api.company.example/SysAPI/EmAppMsg/GetAppPopByCustomerId?";//首页pop
        public static final String GETPRICE = "https://pm.company.example/api/order/wx/logistc_price";//获取价格
        public static final String GETSCORELIST = "https://pm.company.example/api/Flow/wx/Page?";
        public static final String GETSOCIALCITY = "https://social.company.example/InsuredApply/BasicInfo/";
        public static final String GETUPDATEINFO = "https://api.bme.company.example/api/AppVersion/ishave_last_version/Android/";
        public static final String GETVERIFICATIONCODE = "https://pm.company.example/api/UnionPay/GetVerificationCode";
        public static final String HISTORYGOOD = "https://fg.company.example/wx/index.html#/myorder?source=app&type=";
        public static final String HOLIDAYBALANCE = "https://attendanceapi.company.example/api/HolidayTypeLeaveApply/GetHolidayTypeBalance?IDCard=";//请假类型余额
        public static final String HOLIDAYDEATIL = "https://attendanceapi.company.example/api/WorkflowMobile/DetailByTaskId?taskId=";//审批详情
        /**
         * The unit value follows the "=", and further parameters must be joined with "&".
         */
        public static final String HOLIDAYDIS = "https://attendanceapi.company.example/api/HolidayTypeLeaveApply/CalcDuration?unit=";//请假时间
        public static final String HOLIDAYHRSTEP = "https://attendanceapi.company.example/api/WorkflowMobile/GetApproverStepsByLeaveType?leaveTypeId=";
        /**
         * Identical to HOLIDAYOPR, so the appended segment alone picks the action.
         */
        public static final String HOLIDAYLIST = "https://attendanceapi.company.example/api/WorkflowMobile/";//审批列表
        public static final String HOLIDAYOPR = "https://attendanceapi.company.example/api/WorkflowMobile/";//填表用人操作
        public static final String HOLIDAYOPRCB = "https://attendanceapi.company.example/api/HolidayTypeLeaveApply/WfCallBack";
        public static final String HOLIDAYPICDOWN = "https://attendanceapi.company.example/api/WorkflowMobile/Download?fullPath=";//下载附件
        public static final String HOLIDAYPICUPLOAD = "https://attendanceapi.company.example/api/WorkflowMobile/Upload";//上传附件
        public static final String HOLIDAYPOST = "https://attendanceapi.company.example/api/HolidayTypeLeaveApply/LeaveApply";//填表1
        /**
         * Ends with "?", so only bare name=value pairs should be appended.
         */
        public static final String HOLIDAYPOSTSTART = "https://attendanceapi.company.example/api/WorkflowMobile/Start?";//填表2
        public static final String HOLIDAYPOSTSTARTNOSTEP = "https://attendanceapi.company.example/api/WorkflowMobile/CompleteNoApprover?";//填表3
        public static final String HOLIDAYTREE = "https://attendanceapi.company.example/api/WorkflowMobile/GetOrganization";//获取组织树
        public static final String HOLIDAYTREEPERSONSEARCH = "https://attendanceapi.company.example/api/WorkflowMobile/GetOrganizationList?searchKey=";//获取组织树人员搜索
        public static final String HOLIDAYTYPE = "https://attendanceapi.company.example/api/HolidayType/GetHolidayType?companyID=";//请假类型
        public static final String HOMEAD = "https://pm.company.example/api/component/yd_advertise?";//首页轮播
        public static final String HOMEEIGHTTOP = "https://pm.company.example/api/component/yd_products_top?";//首页上方卡列表
        public static final String HOMEFLOOR = "https://pm.company.example/api/component/yd_products_bottom?";//首页楼层
        /**
         * Holds only a scheme, not a host name.
         */
        public static final String HOST = "https";
        public static final String ISRESETPAYPASSWORD = "https://pm.company.example/api/UnionPay/IsResetPayPassword";//判断是否要重置支付密码
        /**
         * The code is concatenated straight into the query string, so it must already be URL-safe.
         */
        public static final String ISVERIFICATIONCODE = "https://pm.company.example/api/UnionPay/IsVerificationCode?verificationCode=";//支付密码是否正确
        public static final String LOGINBYCODE = "https://api.company.example/api/Login/MobileVerifyLogin";
        public static final String LOGINBYPWD = "https://api.company.example/api/Login/MobilePwdLogin";
        public static final String LOGINBYPWDPHONE = "https://api.company.example/api/Login/MobilePhonePwdLogin";
        public static final String LOGIN_FINISH = "login_finish";
        public static final String MODIFYALARM = "https://attendanceapi.company.example/api/App/AlarmSetting?alarmSettingID=";
        public static final String MODIFYORDER = "https://pm.company.example/api/order/wx/modify_address/";//修改订单地址
        public static final String MULTIGOOD = "https://fg.company.example/wx/index.html#/groupList?source=app&packageId=";
        public static final String NEIQINCLOCK = "https://attendanceapi.company.example/api/App/InsideClock?IDCard=";
        public static final String ORDERDETAIL = "https://pm.company.example/api/order/wx/order_detail/";//订单详情
        public static final String ORDERDETAILV2 = "https://pm.company.example/api/order/wx/submit_detail/";//订单详情
        public static final String ORDERLIST = "https://pm.company.example/api/order/wx/order_list?orderState=";//订单列表
        public static final String ORDERSTATISTIC = "https://pm.company.example/api/order/wx/statistic";
        public static final String OUTCLOCK = "https://attendanceapi.company.example/api/App/OutsideClock";
        public static final String PATH = "";
        /**
         * Bare host names without scheme or path, matching the hosts used in the full addresses.
         */
        public static final String PATHAPI = "api.company.example";
        public static final String PATHCLOCK = "attendanceapi.company.example";
        public static final String PATHDOMAIN = "company.example";
        public static final String PATHER = "er.company.example";
        public static final String PATHFESTIVAL = "fg.company.example";
        public static final String PATHHEALTH = "health-check-management.company.example";
        public static final String PATHHEALTHBUSINESS = "ss.company.example";
        public static final String PATHMSG = "msg.company.example";
        public static final String PATHNOTIFY = "mp.company.example";
        public static final String PATHSALARY = "salarynewapi.company.example";
        public static final String PATHSCORE = "pm.company.example";
        public static final String PATHSOCIAL = "social.company.example";
        public static final String PATHUPDATE = "api.bme.company.example";
        public static final String PERSONAL = "https://er.company.example/api/Mobile/EmployeeInfo";
        public static final String POSTALARM = "https://attendanceapi.company.example/api/App/AlarmNoticeCallback";
        public static final String PRODUCTDETAIL = "https://pm.company.example/api/product/wx_bycode_detail/";
        public static final String PRODUCTLIST = "https://pm.company.example/api/product/wx_products?keyWord=";//产品列表
        public static final String PROVINCE = "PROVINCE";
        public static final String PROVINCEFINISHED = "PROVINCEFINISHED";
        public static final String RECHARGEGO = "https://pm.company.example/api/PropertyCredit/create_order";
        public static final String RECHARGEHISTORY = "https://pm.company.example/api/PropertyCredit/charge_record?";
        public static final String RECHARGELIST = "https://pm.company.example/api/PropertyCredit/productDetails";//充值列表
        public static final String RECHARGERESULT = "https://pm.company.example/api/PropertyCredit/order_state/";
        public static final String REFRESHDETAIL = "REFRESHDETAIL";
        public static final String SALARCONTENT = "https://salarynewapi.company.example/api/SalaryCommon/GetSalaryContentNew";//工资内容
        public static final String SALARHEAD = "https://salarynewapi.company.example/api/SalaryCommon/GetSalarySheetHeadNew";//工资头
        public static final String SALARY = "https://salarynewapi.company.example/api/SalaryCommon/GetSalaryDataListNew";//工资列表
        public static final String SALARYCONFIRM = "https://salarynewapi.company.example/api/SalaryCommon/ConfirmPayroll"; //工资确认
        public static final String SALARYCONFIRMCHANGE = "SALARYCONFIRMCHANGE";
        public static final String SAVE = "SAVE";
        public static final String SCOREDETAIL = "https://pm.company.example/api/Purse/wx";
        public static final String SECONDCLASSIFY = "https://pm.company.example/api/category/wx_child/";//子分类2
        public static final String SETLOGINPWD = "https://api.company.example/api/Login/SetNewPassword?userId=";
        public static final String SETPAYPASSWORD = "https://pm.company.example/api/UnionPay/SetPayPassword";//设置支付密码
        public static final String SHOPHOST = "https://pm.company.example";
        public static final String SHOPWEB = "https://www.company.example/NewMessage/publicity";
        public static final String SINGLEGOOD = "https://fg.company.example/wx/index.html#/goodsList?source=app&packageId=";
        public static final String SOCIALCOMMITHOSITORY = "https://social.company.example/InsuredApply/ConfirmApplyType/";//历史提交
        /**
         * Ends with "/", so a path segment is appended to finish the address.
         */
        public static final String SOCIALDATE = "https://social.company.example/Ledger/GetLedgerMonths/";
        public static final String SOCIALDETAIL = "https://social.company.example/api/SocialSecurity/GetSocialApplysByIDnumber/";
        public static final String SOCIALHISTORY = "https://social.company.example/Ledger/GetLedgerDetailByMonth";//历史详
        public static final String TEMPSAVEMATERIALS = "https://social.company.example/ApplyingMaterials/EmployeeMaterial/TemporarySave/";  //暂存审批材料  PUT方法
        public static final String TIJIANWEB = "https://health-check-management.company.example/wx/views/reservation/reservation.html";
        public static final String TODAYCLOCK = "https://attendanceapi.company.example/api/App/TodayClock?IDCard=";
        public static final String UNBINDTOKEN = "https://api.company.example/api/Login/unbindDeviceInfo?employeeId=";
        public static final String UNIONPAYCANCEL = "https://pm.company.example/api/UnionPay/UnionPayCancel?";//订单取消
        public static final String UNIONPAYCANCELV2 = "https://pm.company.example/api/order/wx/cancel_payment/";//订单取消
        public static final String UNREADCOUNT = "https://msg.company.example/api/AppMsg/getCount/";
        public static final String UPLOAD = "upload";
        public static final String UPLOADAVATAR = "https://api.company.example/SysAPI/EmployeeInfo/EditEmployeeAvatarData";
        public static final String UPLOADFILE = "https://social.company.example/api/UploadImg";
        public static final String UPLOADOSS = "https://api.company.example/api/HT/Commend/UploadImg/";//上传OSS
        public static final String WEB_FINISH = "web_finish";
        /**
         * Declared after the String constants, which are compile-time values and already set by
         * then; the interface's Companion field reads this, so touching Companion forces ApiUrls
         * to initialize.
         */
        public static final ApiUrls INSTANCE = new ApiUrls();
    }
}
