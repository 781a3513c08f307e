/*
 * Fetches one page of recharge history with a fixed page size, so pageIndex 2 gives
 * "...pageIndex=2&pageSize=10".
 */
package com.hrm.fyw.ui.shop

internal class RechargeHistoryFetcher(
    private val viewModel: ScoreViewModel,
    private val pageIndex: Int,
) {

    suspend operator fun invoke() =
        viewModel.repository.getRechargeHistory(
            "https://api.example/api/PropertyCredit/charge_record?pageIndex=" + pageIndex + "&pageSize=10"
        )
}
