/*
 * Copies today's clock-in records into the given UI model, clears its dialog flag and publishes it
 * through mTodayClockBean.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.TodayClockBean

/**
 * 更新今日打卡记录
 */
suspend fun DkViewModel.updateTodayBean(
    todayRes: FywResult<List<TodayClockBean>>,
    tempDKAllModel: CommonUiBean<List<TodayClockBean>>
) {
    when (todayRes) {
        is FywResult.Success -> {
            tempDKAllModel.data = todayRes.data
        }
        is FywResult.Error -> {
            // On failure any earlier data is replaced by an empty list, so the model carries a
            // list next to the error message.
            tempDKAllModel.data = emptyList()
            tempDKAllModel.errorMsg = todayRes.exception.message
        }
    }
    tempDKAllModel.showDialog = false
    mTodayClockBean.value = tempDKAllModel
}
