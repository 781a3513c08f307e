package app.repository

import app.api.ApiClient
import network.BannerRequest
import network.MsgStatusBean
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.FestivalHeaderBean
import com.hrm.fyw.model.bean.FestivalListBean
import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MsgBean

/**
 * Every request goes through safeApiCall with its own message string; the repository passes each
 * argument to ApiClient.service unchanged.
 */
class HomeRepository : BaseRepository() {
    /**
     * Only this request uses executeResponse; every other method here uses executeResponseNoData.
     */
    suspend fun requestBannerList(banner: BannerRequest): FywResult<List<BannerBean>> = safeApiCall({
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

    suspend fun changeMsgStatus(url: String): FywResult<MsgStatusBean> = safeApiCall({
        executeResponseNoData(ApiClient.service.changeMsgStatus(url))
    }, "请求数据出错")

    /**
     * Binding and unbinding yield the FywResponse<Any> wrapper itself rather than a data bean.
     */
    suspend fun bindPushToken(url: String): FywResult<FywResponse<Any>> = safeApiCall({
        executeResponseNoData(ApiClient.service.bindPushToken(url))
    }, "绑定失败")

    suspend fun unbindPushToken(url: String): FywResult<FywResponse<Any>> = safeApiCall({
        executeResponseNoData(ApiClient.service.unbindPushToken(url))
    }, "解绑失败")

}
