/*
 * Copies a clock-in status result into the given UI model, keeping the data on success or the HTTP
 * error message on failure.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean

/**
 * 更新内勤打卡返回结果
 */
suspend fun DkViewModel.updateNeiQinClock(
    result: FywResult<StatusDKBean>,
    neiQinClockModel: CommonUiBean<StatusDKBean>
) {
    when (result) {
        is FywResult.Success -> {
            neiQinClockModel.data = result.data
        }
        is FywResult.Error -> {
            neiQinClockModel.errorMsg = result.exception.httpErrorMsg
        }
    }
    // Published in both cases; showDialog is not touched here.
    mNeiQinModel.value = neiQinClockModel
}
