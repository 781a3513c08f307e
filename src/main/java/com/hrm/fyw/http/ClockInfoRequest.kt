package com.hrm.fyw.http

import android.os.Build
import app.api.ApiClient
import app.util.CommonUtils
import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.DKCircleInfo

/**
 * Builds an attendance query from the stored user's ID number, Build.MODEL and
 * CommonUtils.aliToken, then returns the DKCircleInfo parsed by ApiClient.service.
 */
suspend fun clockInfoRequest(): DKCircleInfo {
    val url =
        "https://attendanceapi.example/api/App/ClockInfoNew?IDCard=${getUserBean()?.idNumber}&deviceModel=${Build.MODEL}&deviceId=${CommonUtils.aliToken}"
    return ApiClient.service.getDKCircleInfo(url)
}
