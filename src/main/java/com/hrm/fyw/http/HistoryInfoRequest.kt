package com.hrm.fyw.http

import app.api.ApiClient
import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.UpdateInfoBean

/**
 * Fetches one page of Android version history, wrapped in FywResponse.
 */
suspend fun historyInfoRequest(pageIndex: Int) : FywResponse<List<UpdateInfoBean>> {
    // Page size is fixed at 20, so only pageIndex changes between calls.
    val url = "https://api.example/api/AppVersion/history/Android?pageIndex=${pageIndex}&pageSize=20"
    return ApiClient.service.getHistoryInfo(url)
}
