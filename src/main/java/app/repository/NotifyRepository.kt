/*
 * Loads notice data: each method passes its URL to the ApiClient service and handles the response
 * inside safeApiCall, paired with one shared error message.
 */
package app.repository

import app.api.ApiClient

class NotifyRepository : BaseRepository() {
    /**
    获取公告类别数据
     */
    suspend fun getNotifyClassify(url: String) = safeApiCall(call = {
        executeResponseNoData(ApiClient.service.getNotifyClassify(url))
    }, errorMessage = "获取公告数据失败")

    /**
     *  获取公告数据
     */
    suspend fun getNotifyH5(url: String) = safeApiCall(call = {
        executeResponseNoData(ApiClient.service.getNotifyH5(url))
    }, errorMessage = "获取公告数据失败")

    /**
     * Unlike the two calls above, goes through executeResponse rather than executeResponseNoData.
     */
    suspend fun getNotifyList(url: String) = safeApiCall(call = {
        executeResponse(ApiClient.service.getNotifyList(url))
    }, "获取公告数据失败")
}
