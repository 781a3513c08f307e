/*
 * Fetches monthly statistics for the current user's ID card and given time on the IO dispatcher,
 * returning the repository result for the caller to unwrap.
 */
package com.hrm.fyw.ui.dk

import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MonthTjBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CalendarMonthCoroutine(model: DkViewModel, time: String): FywResult<MonthTjBean> {
    return withContext(Dispatchers.IO) {
        val url = "https://attendance.example/api/App/AppStatics?IDCard=${getUserBean()?.idNumber}&time=$time"
        model.repository.getMonthTj(url)
    }
}
