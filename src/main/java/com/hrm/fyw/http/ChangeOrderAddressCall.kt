/*
 * Sends the new order address as a JSON body, with orderCode passed separately and possibly null,
 * and returns the parsed response wrapper.
 */
package com.hrm.fyw.http

import okhttp3.RequestBody
import com.hrm.fyw.model.bean.FywResponse
import kotlin.jvm.internal.Ref
import app.api.ApiClient

suspend fun changeOrderAddressCall(orderCode: String?, jsonReq: Ref.ObjectRef<RequestBody>): FywResponse<Any> {
    return ApiClient.getService().changeOrderAddress(orderCode, jsonReq.element)
}
