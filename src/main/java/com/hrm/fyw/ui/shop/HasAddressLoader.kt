/*
 * Fetches the address on the IO dispatcher, stores the data or an error message in the caller's
 * shared UI bean, then hides the dialog and publishes that bean to mUiGoodAddressBean.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.GoodAddressBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScoreViewModel.loadHasAddress(uiHasAddress: Ref.ObjectRef<CommonUiBean<GoodAddressBean>>) {
    val result = withContext(Dispatchers.IO) {
        fetchHasAddress()
    }
    when (result) {
        is FywResult.Success -> {
            uiHasAddress.element.data = result.data
        }
        is FywResult.Error -> {
            // HTTP 204 and 205 leave the error message empty
            if (result.exception.httpErrorCode == 204 || result.exception.httpErrorCode == 205) {
                uiHasAddress.element.errorMsg = ""
            } else {
                uiHasAddress.element.errorMsg = result.exception.httpErrorMsg
            }
        }
    }
    // Runs after both branches, so the dialog closes on success and on every error.
    uiHasAddress.element.showDialog = false
    mUiGoodAddressBean.value = uiHasAddress.element
}
