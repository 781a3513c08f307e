/*
 * Deletes an alarm by ID on the IO dispatcher and stores the status or error in a shared change
 * holder. It then hides the holder's dialog and publishes the holder to the view model.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DelAlarmCoroutine(
    alarmChangeModel: Ref.ObjectRef<DkViewModel.AlarmChangeModel>, model: DkViewModel, id: Int
) {
    val res = withContext(Dispatchers.IO) { com.hrm.fyw.ui.dk.DelAlarmRequestCoroutine(id) }
    when (res) {
        is FywResult.Success -> alarmChangeModel.element.apply {
            mData = res.data as StatusDKBean
        }
        is FywResult.Error -> alarmChangeModel.element.apply {
            errorMsg = res.exception.httpErrorMsg
        }
    }
    // The dialog flag is cleared after either outcome, so a failed delete also hides it.
    alarmChangeModel.element.apply {
        showDialog = false
    }
    model.mAlarmChangeModel.value = alarmChangeModel.element
}

/**
 * 删除闹钟请求
 */
suspend fun DelAlarmRequestCoroutine(id: Int): FywResult<StatusDKBean> {
    // A new RepositoryProvider is created for each call instead of using the view model's
    // repository.
    return RepositoryProvider().delAlarm("https://attendance.example/api/App/AlarmSetting?alarmSettingID=$id")
}
