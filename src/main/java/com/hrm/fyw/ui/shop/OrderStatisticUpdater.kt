/*
 * Copies a held order-statistics result into the view model's list, using the data on success and
 * an empty list on error.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.OrderStatisticItemBean
import kotlin.jvm.internal.Ref

internal class OrderStatisticUpdater(
    private val result: Ref.ObjectRef<FywResult<List<OrderStatisticItemBean>>>,
    private val viewModel: ScoreViewModel,
) {

    suspend operator fun invoke() {
        // The held element is a mutable field, so each branch casts it explicitly, and a result of
        // neither kind leaves the list untouched.
        when (result.element) {
            is FywResult.Success -> {
                viewModel.mOrderStatisticList.value =
                    (result.element as FywResult.Success<List<OrderStatisticItemBean>>).data
            }
            is FywResult.Error -> {
                viewModel.mOrderStatisticList.value = listOf()
            }
        }
    }
}
