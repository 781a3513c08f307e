/*
 * Sends the prepared JSON body to the device-binding endpoint through the shared API service and
 * returns the raw response body.
 */
package com.hrm.fyw.http

import okhttp3.RequestBody
import okhttp3.ResponseBody
import kotlin.jvm.internal.Ref
import app.api.ApiClient

suspend fun bindDeviceCall(jsonReq: Ref.ObjectRef<RequestBody>): ResponseBody {
    return ApiClient.getService().bindDevice("https://attendanceapi.vendor.example/api/App/UpdateBindingDevice", jsonReq.element)
}
