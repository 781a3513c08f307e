package com.hrm.fyw.ui.home

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ScoreDetailBean

suspend fun HomeViewModel.getScoreSuspend(): FywResult<ScoreDetailBean> {
    // The repository result is returned unchanged; callers handle Success and Error.
    val url = "https://points.example/api/Purse/wx"
    return scoreRepository.getScoreDetail(url)
}
