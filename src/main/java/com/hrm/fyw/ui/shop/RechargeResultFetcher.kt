/*
 * Queries the state of one recharge order by appending the order string to the path.
 */
package com.hrm.fyw.ui.shop

internal class RechargeResultFetcher(
    private val viewModel: ScoreViewModel,
    private val order: String,
) {

    suspend operator fun invoke() =
        viewModel.repository.getRechargeResult("https://api.example/api/PropertyCredit/order_state/" + order)
}
