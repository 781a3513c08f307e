/*
 * Every method here passes a lambda to safeApiCall that calls one endpoint on ApiClient.service,
 * hands the response to executeResponseNoData, and supplies its own error message. All methods
 * except bindPushToken take the full request URL from the caller and forward it unchanged, so the
 * endpoint choice lives outside this class.
 */
package app.repository

import app.api.ApiClient
import okhttp3.ResponseBody
import com.hrm.fyw.model.bean.DKPbBean
import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MaterialBean
import com.hrm.fyw.model.bean.MonthTjBean
import com.hrm.fyw.model.bean.OrderStatisticItemBean
import com.hrm.fyw.model.bean.PersonalDataBean
import com.hrm.fyw.model.bean.ScoreDetailBean
import com.hrm.fyw.model.bean.SocialHistoryArrayBean

class SelfRepository : BaseRepository() {
    /**
     * The url argument goes straight to the service method with no changes here, so the caller
     * must supply the complete address, query string included.
     */
    suspend fun shouldWriteInfo(url: String): FywResult<List<SocialHistoryArrayBean>> {
        return safeApiCall(
            call = { executeResponseNoData(ApiClient.service.shouldWriteInfo(url)) },
            errorMessage = "请求失败")
    }


    /**
     * 获取统计数据
     */
    suspend fun getMonthTj(url: String): FywResult<MonthTjBean> {
        return safeApiCall(
            call = { executeResponseNoData(ApiClient.service.getMonthTj(url)) },
            errorMessage = "获取统计数据失败")
    }



    /**
     * 获取个人资料
     */
    suspend fun getPersonalData(url: String): FywResult<PersonalDataBean> {
        return safeApiCall(
            call = { executeResponseNoData(ApiClient.service.getPersonalData(url)) },
            errorMessage = "获取个人信息失败")
    }


    /**
     *  获取未读信息
     */
    suspend fun getUnReadCount(url: String): FywResult<ResponseBody> {
        // Unlike the other methods, this one yields a raw ResponseBody rather than a bean, so the
        // caller must read and parse the unread count itself.
        return safeApiCall(
            call = { executeResponseNoData(ApiClient.service.getUnReadCount(url)) },
            errorMessage = "获取未读信息失败")
    }


    /**
     * 获取排班数据
     */
    suspend fun getDkPb(url: String): FywResult<List<DKPbBean>> {
        return safeApiCall(
            call = { executeResponseNoData(ApiClient.service.getDkPb(url)) },
            errorMessage = "获取排班数据失败")
    }


    /**
     * 获取申报资料
     */
    suspend fun getApplyMaterial(url: String): FywResult<List<MaterialBean>> {
        return safeApiCall(
            call = { executeResponseNoData(ApiClient.service.getApplyMaterial(url)) },
            errorMessage = "获取申报资料失败")
    }


    /**
     * 获取订单统计
     */
    suspend fun getOrderStatistic(url: String): FywResult<List<OrderStatisticItemBean>> {
        return safeApiCall(
            call = { executeResponseNoData(ApiClient.service.getOrderStatistic(url)) },
            errorMessage = "获取订单统计失败")
    }

    /**
     * 获取积分明细
     */
    suspend fun getScoreDetail(url: String): FywResult<ScoreDetailBean> {
        // This error message describes missing data rather than a failed request, though it is
        // passed to safeApiCall the same way as the others.
        return safeApiCall(
            call = { executeResponseNoData(ApiClient.service.getScoreDetail(url)) },
            errorMessage = "未查询到积分明细")
    }

    /**
     * 绑定推送 token 到员工 id
     */
    suspend fun bindPushToken(id: String?, token: String?): FywResult<FywResponse<Any>> {
        // This method builds its own URL from a fixed host, the employeeId and deviceToken query
        // parameters, and a fixed deviceType of 1, so changing the endpoint means editing this
        // string.
        return safeApiCall(
            call = { executeResponseNoData(ApiClient.service.bindPushToken("https://api.hrapp.example/api/Login/AddDeviceInfo?employeeId=" + id + "&deviceToken=" + token + "&deviceType=1")) },
            errorMessage = "绑定失败")
    }
}
