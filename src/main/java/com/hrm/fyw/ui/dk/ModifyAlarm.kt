/*
 * Runs the alarm-change request on the IO dispatcher, fills the given model with the returned data
 * or error message, then publishes it.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DkViewModel.modifyAlarm(
    alarmChangeModel: DkViewModel.AlarmChangeModel,
    id: Int,
    hour: Int,
    minutes: Int,
    week: String
) {
    val alarm = withContext(Dispatchers.IO) {
        requestModifyAlarm(id, hour, minutes, week)
    }
    withContext(Dispatchers.Main) {}
    withContext(Dispatchers.IO) {}
    when (alarm) {
        is FywResult.Success -> {
            alarmChangeModel.mData = alarm.data
        }
        is FywResult.Error -> {
            alarmChangeModel.errorMsg = alarm.exception.message
        }
    }
    // Cleared on both success and failure, before the model is published.
    alarmChangeModel.showDialog = false
    mAlarmChangeModel.value = alarmChangeModel
}
