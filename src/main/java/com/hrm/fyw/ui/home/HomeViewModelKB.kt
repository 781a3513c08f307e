package com.hrm.fyw.ui.home

import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.TodayClockBean

suspend fun HomeViewModel.getTodayDKSuspend(): FywResult<List<TodayClockBean>> {
    // Without a stored user bean the query is sent as IDCard=null.
    val userId = getUserBean()?.idNumber
    val url = "https://checkin.example/api/App/TodayClock?IDCard=$userId"
    return dkRepository.getTodayClock(url)
}
