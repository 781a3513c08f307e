/*
 * Publishes an order-list fetch to mOrderList, setting the list on success and an empty list on
 * error, in the same way as HomeEightTopUpdate.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.OrderListItemBean

class OrderListUpdate(
    private val viewModel: ScoreViewModel,
    private val result: FywResult<List<OrderListItemBean>>
) {
    operator fun invoke() {
        if (this.result is FywResult.Success) {
            viewModel.mOrderList.value =
                (this.result as FywResult.Success).data as List<OrderListItemBean>?
        } else if (this.result is FywResult.Error) {
            // A failure yields an empty list rather than null, and any other result leaves the
            // value unchanged.
            viewModel.mOrderList.value = emptyList()
        }
    }
}
