/*
 * Requests score detail data from a fixed endpoint through the repository.
 */
package com.hrm.fyw.ui.shop

internal class ScoreDetailFetcher(
    private val viewModel: ScoreViewModel,
) {

    suspend operator fun invoke() =
        viewModel.repository.getScoreDetail("https://api.example/api/Purse/wx")
}
