/*
 * Marks one message as read by placing its id in the request path.
 */
package com.hrm.fyw.http

import okhttp3.ResponseBody
import app.api.ApiClient

suspend fun changeMsgStatusCall(id: String): ResponseBody {
    val url = "https://mc.vendor.example/api/AppMsg/setRead/" + id + "/true"
    return ApiClient.getService().changeMsgStatus(url)
}
