/*
 * Loads a product detail and publishes it through the view model. The fetch runs on the IO
 * dispatcher, then the shared UI bean receives the data or the HTTP error message, and that same
 * bean is assigned to the view model.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ProductDetailBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProductDetailLoader(
    private val uiProductDetail: Ref.ObjectRef<CommonUiBean<ProductDetailBean>>,
    private val viewModel: ScoreViewModel,
    private val guid: String,
) {

    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            ProductDetailFetcher(viewModel, guid).invoke()
        }
        when (result) {
            is FywResult.Success -> {
                uiProductDetail.element.data = result.data
            }
            is FywResult.Error -> {
                uiProductDetail.element.errorMsg = result.exception.httpErrorMsg
            }
        }
        // Cleared after either outcome, so the dialog closes whether the fetch succeeded or
        // failed.
        uiProductDetail.element.showDialog = false
        viewModel.mUiProductDetail.value = uiProductDetail.element
    }
}
