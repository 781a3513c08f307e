/*
 * Publishes a finished top-product fetch to the view model's mHomeEightTop, setting the list on
 * success and an empty list on error.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ShopHomeComponentBean

class HomeEightTopUpdate(
    private val viewModel: ScoreViewModel,
    private val result: FywResult<List<ShopHomeComponentBean>>
) {
    operator fun invoke() {
        if (this.result is FywResult.Success) {
            viewModel.mHomeEightTop.value =
                (this.result as FywResult.Success).data as List<ShopHomeComponentBean>?
        } else if (this.result is FywResult.Error) {
            // A failure clears the list instead of keeping the previous value; any result that is
            // neither Success nor Error leaves it untouched.
            viewModel.mHomeEightTop.value = emptyList()
        }
    }
}
