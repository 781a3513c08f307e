/*
 * Fetches today's clock-in records for the current user's ID number; with no user bean, the IDCard
 * parameter reads null.
 */
package com.hrm.fyw.ui.dk

import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.TodayClockBean

/**
 * 今日打卡信息
 */
suspend fun DkViewModel.requestTodayClock(): FywResult<List<TodayClockBean>> {
    return repository.getTodayClock("https://attendanceapi.hr-service.example/api/App/TodayClock?IDCard=${getUserBean()?.idNumber}")
}
