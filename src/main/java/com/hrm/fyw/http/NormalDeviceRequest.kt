package com.hrm.fyw.http

import android.net.Uri
import android.os.Build
import app.api.ApiClient
import app.util.CommonUtils
import app.util.DaoUtilsKt.getUserBean
import okhttp3.ResponseBody

/**
 * Sends the same ID number, model and token query as clockInfoRequest plus a device name,
 * returning the body unparsed.
 */
suspend fun normalDeviceRequest(deviceName: String): ResponseBody {
    // Only deviceName goes through Uri.encode, so spaces or '&' in it stay inside its parameter.
    val url = "https://attendanceapi.example/api/App/ValidateIsNormalDevice?IDCard=${getUserBean()?.idNumber}&deviceModel=${Build.MODEL}&deviceId=${CommonUtils.aliToken}&deviceName=${Uri.encode(deviceName)}"

    return ApiClient.service.getIsNormalDevice(url)
}
