/*
 * Passes the alarm ID, time and week string unchanged as query parameters to the repository's
 * alarm update and returns its wrapped status.
 */
package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean

/**
 * 修改闹铃
 */
suspend fun DkViewModel.requestModifyAlarm(
    id: Int,
    hour: Int,
    minutes: Int,
    week: String
): FywResult<StatusDKBean> {
    return repository.modifyAlarm("https://attendanceapi.hr-service.example/api/App/AlarmSetting?alarmSettingID=$id&hour=$hour&minutes=$minutes&week=$week")
}
