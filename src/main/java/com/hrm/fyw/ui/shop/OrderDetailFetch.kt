/*
 * Fetches an order's details through the view model's repository, appending the id straight onto
 * the given url with no separator.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.OrderDetailBean

class OrderDetailFetch(
    private val viewModel: ScoreViewModel,
    private val url: String,
    private val id: String
) {
    suspend operator fun invoke(): FywResult<OrderDetailBean> {
        return viewModel.repository.getOrderDetail(this.url + this.id)
    }
}
