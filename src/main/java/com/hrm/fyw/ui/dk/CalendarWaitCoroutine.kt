/*
 * Fetches a list of calendar entries for the current user's ID card and given time on the IO
 * dispatcher, returning the repository result for the caller to unwrap.
 */
package com.hrm.fyw.ui.dk

import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.DkTjCalendarBean
import com.hrm.fyw.model.bean.FywResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CalendarWaitCoroutine(model: DkViewModel, time: String): FywResult<List<DkTjCalendarBean>> {
    return withContext(Dispatchers.IO) {
        val url = "https://attendance.example/api/App/AppMonthStatics?IDCard=${getUserBean()?.idNumber}&time=$time"
        model.repository.getCalendar(url)
    }
}
