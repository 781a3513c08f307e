/*
 * Adds a shipping address by wrapping the JSON string as an application/json body and sending it
 * through AddAddressRequest on the IO dispatcher. The outcome is written into the caller's
 * CommonUiBean, which is then published on viewModel.mUiAddAddress.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.GoodAddressBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class AddAddressListAction(
    private val json: String,
    private val uiAddAddress: CommonUiBean<GoodAddressBean>,
    private val viewModel: ScoreViewModel,
) {
    //地址
    suspend fun run() {
        val toRequestBody = json.toRequestBody("application/json".toMediaType())
        // withContext resumes on the caller's dispatcher, so the assignments below do not run on
        // IO.
        val mAddAddressResult = withContext(Dispatchers.IO) {
            AddAddressRequest(viewModel, toRequestBody).invoke()
        }
        when (mAddAddressResult) {
            is FywResult.Success -> {
                uiAddAddress.data = mAddAddressResult.data
            }

            is FywResult.Error -> {
                uiAddAddress.errorMsg = mAddAddressResult.exception.httpErrorMsg
            }
        }
        // Cleared after either branch so the loading dialog closes on success and on error alike.
        uiAddAddress.showDialog = false
        viewModel.mUiAddAddress.value = uiAddAddress
    }
}
