/*
 * Fetches the day record for the current user and given time; there is no IO dispatcher switch, so
 * it runs wherever the caller's coroutine runs.
 */
package com.hrm.fyw.ui.dk

import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.DayRecordBean
import com.hrm.fyw.model.bean.FywResult

suspend fun DayTjFetcher(model: DkViewModel, time: String): FywResult<DayRecordBean> {
    val url =
        "https://attendance.example/api/App/AnyClock?IDCard=${getUserBean()?.idNumber}&time=$time"
    val res = model.repository.getDayTj(url)
    return res
}
