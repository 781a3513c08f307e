/*
 * Loads one page of the credit-score list: GetScoreListRequest runs on the IO dispatcher, its
 * result fills the caller's CommonUiBean, and that bean is published on viewModel.mUiScoreList.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.ScoreListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetScoreListAction(
    private val uiScoreList: CommonUiBean<ScoreListBean>,
    private val viewModel: ScoreViewModel,
    private val pageIndex: Int,
) {
    //信用分
    suspend fun run() {
        val mScoreListResult = withContext(Dispatchers.IO) {
            GetScoreListRequest(viewModel, pageIndex).invoke()
        }
        when (mScoreListResult) {
            is FywResult.Success -> {
                uiScoreList.data = mScoreListResult.data
            }

            is FywResult.Error -> {
                // Unlike the address flow, the error text here comes from exception.message rather
                // than httpErrorMsg.
                uiScoreList.errorMsg = mScoreListResult.exception.message
            }
        }
        // Reset after either branch so the loading dialog closes.
        uiScoreList.showDialog = false
        viewModel.mUiScoreList.value = uiScoreList
    }
}
