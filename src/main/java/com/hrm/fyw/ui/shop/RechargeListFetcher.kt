/*
 * Requests the recharge product list from a fixed endpoint through the repository.
 */
package com.hrm.fyw.ui.shop

internal class RechargeListFetcher(
    private val viewModel: ScoreViewModel,
) {

    suspend operator fun invoke() =
        viewModel.repository.getRechargeList("https://api.example/api/PropertyCredit/productDetails")
}
