/*
 * Builds a JSON request body from the string and runs the address change through safeApiCall.
 * Either the response wrapper or the error message goes into a fresh UI bean, which is then posted
 * to the optional live data.
 */
package com.hrm.fyw.http

import androidx.lifecycle.MutableLiveData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref

suspend fun changeOrderAddressTask(
    json: String,
    viewModel: BaseViewModel,
    liveData: MutableLiveData<CommonUiBean<FywResponse<Any>>>?,
    orderCode: String?
) {
    val jsonReq = Ref.ObjectRef<RequestBody>()
    jsonReq.element = json.toRequestBody("application/json".toMediaType())
    // A new bean is made on each call, so no earlier result carries over into this one.
    var commonUiBean : CommonUiBean<FywResponse<Any>>? = CommonUiBean()
    val result = viewModel.safeApiCall({
        changeOrderAddressCall(orderCode, jsonReq)
    })
    when (result) {
        is FywResult.Success ->
            commonUiBean?.data = result.data
        is FywResult.Error ->
            commonUiBean?.errorMsg = result.exception.httpErrorMsg
    }
    // Assigning value must happen on the main thread, and when liveData is null the result is
    // dropped.
    liveData?.value = commonUiBean
}
