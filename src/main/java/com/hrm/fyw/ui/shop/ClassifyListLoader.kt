/*
 * Fetches a page of products on the IO dispatcher, records either the list or the HTTP error
 * message in the caller's shared UI bean, then hides the loading dialog and publishes that same
 * bean.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ProductItemBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScoreViewModel.loadClassifyList(
    uiClassifyList: Ref.ObjectRef<CommonUiBean<List<ProductItemBean>>>,
    keyWord: String,
    catgoryGuid: String,
    pageIndex: Int,
    sort: String
) {
    val result = withContext(Dispatchers.IO) {
        productListRequestCoroutine(
            this@loadClassifyList,
            keyWord,
            catgoryGuid,
            pageIndex,
            sort
        )
    }
    // Each branch sets only its own field, so the other field keeps whatever the bean already
    // held.
    when (result) {
        is FywResult.Success -> {
            uiClassifyList.element.data = result.data
        }
        is FywResult.Error -> {
            uiClassifyList.element.errorMsg = result.exception.httpErrorMsg
        }
    }
    uiClassifyList.element.showDialog = false
    mUiProductList.value = uiClassifyList.element
}
