/*
 * Requests score detail from a fixed wallet endpoint through the view model's score repository.
 */
package com.hrm.fyw.ui.social

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ScoreDetailBean

class ScoreDetailRequest(private val viewModel: SocialDocViewModel) {
    suspend operator fun invoke(): FywResult<ScoreDetailBean> {
        return viewModel.scoreRepository.getScoreDetail("https://wallet.company.example/api/Purse/wx")
    }

}
