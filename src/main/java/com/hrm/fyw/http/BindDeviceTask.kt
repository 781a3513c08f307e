/*
 * Turns the JSON object into a JSON request body and runs the bind call through the view model's
 * safeApiCall with a failure message. It then stores the outcome in the caller's UI bean and posts
 * that bean to mBindDevice.
 */
package com.hrm.fyw.http

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref
import org.json.JSONObject

suspend fun bindDeviceTask(
    json: JSONObject,
    viewModel: BaseViewModel,
    commonUiBean: CommonUiBean<String>
) {
    val jsonReq = Ref.ObjectRef<RequestBody>()
    jsonReq.element = json.toString().toRequestBody("application/json".toMediaType())
    val result = viewModel.safeApiCall({
        bindDeviceCall(jsonReq)
    }, "绑定设备失败")
    // Only one of data or errorMsg is written per call, so the other keeps whatever the caller's
    // bean already held.
    when (result) {
        is FywResult.Success ->
            commonUiBean.data = result.data.string()

        is FywResult.Error ->
            commonUiBean.errorMsg = result.exception.httpErrorMsg
    }
    viewModel.mBindDevice.value = commonUiBean
}
