/*
 * Fetches social date lists, detail and history from a caller-supplied url through
 * ApiClient.service, each response passed to executeResponse inside safeApiCall and returned as a
 * FywResult.
 */
package app.repository

import app.api.ApiClient
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.SocialDateBean
import com.hrm.fyw.model.bean.SocialDetailBean
import com.hrm.fyw.model.bean.SocialHistoryBean

class SocialRepository : BaseRepository() {
    /**
     * All three methods pass url unchanged to the service and give safeApiCall the same Chinese
     * message string.
     */
    suspend fun getSocialDate(url: String): FywResult<List<SocialDateBean>> = safeApiCall(
        call = { executeResponse(ApiClient.service.getSocialDate(url)) },
        "未查询到参保数据,请联系客服"
    )

    suspend fun getSocialDetail(url: String): FywResult<SocialDetailBean> = safeApiCall(
        call = { executeResponse(ApiClient.service.getSocialDetail(url)) },
        "未查询到参保数据,请联系客服"
    )

    suspend fun getSocialHistory(url: String): FywResult<SocialHistoryBean> = safeApiCall(
        call = { executeResponse(ApiClient.service.getSocialHistory(url)) },
        "未查询到参保数据,请联系客服"
    )
}
