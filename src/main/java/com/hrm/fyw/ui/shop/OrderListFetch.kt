/*
 * Requests one page of orders filtered by the given order state, ten per page; the state string
 * goes into the query exactly as passed.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.OrderListItemBean

class OrderListFetch(
    private val viewModel: ScoreViewModel,
    private val state: String,
    private val pageIndex: Int
) {
    suspend operator fun invoke(): FywResult<List<OrderListItemBean>> {
        return viewModel.repository.getOrderList(
            "https://api.shop.example/api/order/wx/order_list?orderState=" + this.state + "&pageIndex=" + pageIndex + "&pageSize=10"
        )
    }
}
