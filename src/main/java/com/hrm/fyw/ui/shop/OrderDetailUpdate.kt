/*
 * Publishes an order-detail fetch to mOrderDetail, setting the bean on success and null on error.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.OrderDetailBean

class OrderDetailUpdate(
    private val viewModel: ScoreViewModel,
    private val result: FywResult<OrderDetailBean>
) {
    operator fun invoke() {
        if (this.result is FywResult.Success) {
            viewModel.mOrderDetail.value =
                (this.result as FywResult.Success).data as OrderDetailBean?
        } else if (this.result is FywResult.Error) {
            // Any result that is neither Success nor Error leaves the current value untouched.
            viewModel.mOrderDetail.value = null
        }
    }
}
