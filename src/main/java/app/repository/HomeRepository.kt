/*
 * Wraps the home screen's network calls, each returning a FywResult. Every method hands a call on
 * ApiClient.service to safeApiCall, paired with a message string, and unwraps the response through
 * executeResponse or executeResponseNoData. The load* methods build the full URL or body
 * themselves and then delegate, so callers pass only plain values. loadCalendar and
 * loadUnReadCount also read the stored user's idNumber through getUserBean at call time.
 */
package app.repository

import app.api.ApiClient
import app.util.DaoUtilsKt.getUserBean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.DkTjCalendarBean
import com.hrm.fyw.model.bean.FestivalHeaderBean
import com.hrm.fyw.model.bean.FestivalListBean
import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MsgBean
import com.hrm.fyw.model.bean.OrderStatisticItemBean
import com.hrm.fyw.model.bean.ShopHomeComponentBean

/**
 * Carries no state of its own, so calls can be made in any order; each result depends only on the
 * arguments, the stored user and the server.
 */
class HomeRepository : BaseRepository() {
    /**
     * Takes a ready-made request body rather than a URL. It is the only method here that unwraps
     * through executeResponse instead of executeResponseNoData.
     */
    suspend fun requestBannerList(banner: RequestBody): FywResult<List<BannerBean>> = safeApiCall({
        executeResponse(ApiClient.service.getHomeBanner(banner))
    }, "请求数据出错")

    suspend fun getFestivalList(url: String): FywResult<List<FestivalListBean>> = safeApiCall({
        executeResponseNoData(ApiClient.service.getFestivalList(url))
    }, "获取节日数据失败")

    suspend fun getFestivalHeader(url: String): FywResult<FestivalHeaderBean> = safeApiCall({
        executeResponseNoData(ApiClient.service.getFestivalHeader(url))
    }, "获取节日数据失败")

    suspend fun getMsgList(url: String): FywResult<List<MsgBean>> = safeApiCall({
        executeResponseNoData(ApiClient.service.getMsgList(url))
    }, "请求数据出错")

    /**
     * Yields the raw ResponseBody rather than a parsed bean, so the caller must read the body
     * itself.
     */
    suspend fun changeMsgStatus(url: String): FywResult<ResponseBody> = safeApiCall({
        executeResponseNoData(ApiClient.service.changeMsgStatus(url))
    }, "请求数据出错")

    /**
     * Yields the FywResponse wrapper itself rather than its inner data, leaving any status checks
     * to the caller.
     */
    suspend fun bindPushToken(url: String): FywResult<FywResponse<Any>> = safeApiCall({
        executeResponseNoData(ApiClient.service.bindPushToken(url))
    }, "绑定失败")

    suspend fun unbindPushToken(url: String): FywResult<FywResponse<Any>> = safeApiCall({
        executeResponseNoData(ApiClient.service.unbindPushToken(url))
    }, "解绑失败")

    /**
     * The members below are the forms HomeViewModel calls: each builds its URL from its arguments
     * and the stored user, then runs like the url-taking methods above.
     */
    suspend fun loadBanner(): FywResult<List<BannerBean>> =
        requestBannerList("[1]".toRequestBody("application/json".toMediaType()))

    /**
     * The time string is appended to the query as given, without encoding, after the user's
     * idNumber.
     */
    suspend fun loadCalendar(time: String): FywResult<List<DkTjCalendarBean>> = safeApiCall({
        executeResponseNoData(ApiClient.service.getCalendar("https://attendanceapi.hrapp.example/api/App/AppMonthStatics?IDCard=" + getUserBean()?.idNumber + "&time=" + time))
    }, "获取统计数据失败")

    /**
     * The name becomes the last path segment, for example a name of abc yields
     * .../greetingcard/app/abc.
     */
    suspend fun loadFestivalHeader(name: String): FywResult<FestivalHeaderBean> =
        getFestivalHeader("https://fg.hrapp.example/api/greetingcard/app/" + name)

    suspend fun loadFestivalList(type: String): FywResult<List<FestivalListBean>> =
        getFestivalList("https://fg.hrapp.example/api/coupon/my_coupons?type=" + type)

    /**
     * The page size is fixed at 10, so a pageIndex of 2 requests pageIndex=2&pageSize=10.
     */
    suspend fun loadHomeComponent(pageIndex: Int): FywResult<List<ShopHomeComponentBean>> = safeApiCall({
        executeResponseNoData(ApiClient.service.getHomeComponent("https://pm.hrapp.example/api/component/yd_pic?pageIndex=${pageIndex}&pageSize=10"))
    }, "操作失败")

    /**
     * All six arguments are written into the query string in this order through string templates,
     * with no encoding applied.
     */
    suspend fun loadMsgList(
        isRead: Boolean, isPush: Boolean, employeeName: String?, manCard: String?, pageIndex: Int, pageSize: Int
    ): FywResult<List<MsgBean>> =
        getMsgList("https://messages.example/api/AppMsg/my_msgs?isRead=$isRead&isPush=$isPush&employeeName=$employeeName&manCard=$manCard&pageIndex=$pageIndex&pageSize=$pageSize")

    suspend fun loadOrderStatistic(): FywResult<List<OrderStatisticItemBean>> = safeApiCall({
        executeResponseNoData(ApiClient.service.getOrderStatistic("https://points.example/api/order/wx/statistic"))
    }, "获取订单统计失败")

    /**
     * The idNumber becomes a path segment rather than a query parameter, and the count comes back
     * as a raw body.
     */
    suspend fun loadUnReadCount(): FywResult<ResponseBody> = safeApiCall({
        executeResponseNoData(ApiClient.service.getUnReadCount("https://messages.example/api/AppMsg/getCount/" + getUserBean()?.idNumber))
    }, "获取未读信息失败")

}
