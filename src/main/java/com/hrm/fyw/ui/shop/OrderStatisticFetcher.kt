/*
 * Asks the view model's repository for order statistics from a fixed endpoint.
 */
package com.hrm.fyw.ui.shop

internal class OrderStatisticFetcher(
    private val viewModel: ScoreViewModel,
) {

    suspend operator fun invoke() =
        viewModel.repository.getOrderStatistic("https://api.example/api/order/wx/statistic")
}
