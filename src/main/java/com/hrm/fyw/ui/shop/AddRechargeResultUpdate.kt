/*
 * Maps a recharge FywResult onto viewModel.mRechargeData. Success publishes the returned bean,
 * while an error becomes a RechargeResultBean holding the HTTP error code and message, so
 * observers see one type in both cases.
 */
package com.hrm.fyw.ui.shop

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.RechargeResultBean

internal class AddRechargeResultUpdate(
    private val result: FywResult<RechargeResultBean>,
    private val viewModel: ScoreViewModel,
) {
    //充值结果
    fun run() {
        when (result) {
            is FywResult.Success -> viewModel.mRechargeData.value = result.data
            is FywResult.Error -> viewModel.mRechargeData.value =
                RechargeResultBean(result.exception.httpErrorCode, "", result.exception.httpErrorMsg)
        }
    }
}
