/*
 * Loads the current user's alarm settings on the IO dispatcher and records the result in a shared
 * holder. It then publishes that holder to the view model.
 */
package com.hrm.fyw.ui.dk

import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.ClockItemBean
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AlarmListCoroutine(
    mAlarmDataModel: Ref.ObjectRef<CommonUiBean<List<ClockItemBean>>>, model: DkViewModel
) {
    val res = withContext(Dispatchers.IO) {
        val url =
        "https://attendance.example/api/App/AlarmSetting?IDCard=${getUserBean()?.idNumber}"
        model.repository.getAlarmList(url)
    }
    // Both branches change the same holder object, so a success leaves any old errorMsg and an
    // error leaves the old data in place.
    when (res) {
        is FywResult.Success -> mAlarmDataModel.element.apply {
            data = res.data
        }
        is FywResult.Error -> mAlarmDataModel.element.apply {
            errorMsg = res.exception.httpErrorMsg
        }
    }
    // Runs back on the caller's dispatcher and publishes after either outcome.
    model.mAlarmClockModel.value = mAlarmDataModel.element
}
