/*
 * Fetches the score page for pageIndex with the page size fixed at 10; for pageIndex 2 the query
 * reads pageIndex=2&pageSize=10.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ScoreListBean

internal class GetScoreListRequest(
    private val viewModel: ScoreViewModel,
    private val pageIndex: Int,
) {
    suspend operator fun invoke(): FywResult<ScoreListBean> {
        return viewModel.repository.getScoreList("https://pm.shop-service.example/api/Flow/wx/Page?pageIndex=" + pageIndex + "&pageSize=10")
    }


}
