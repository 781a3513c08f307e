package com.hrm.fyw.ui.dk

import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean

/**
 * 删除闹钟请求
 */
suspend fun DelAlarmRequestCoroutine(id: Int): FywResult<StatusDKBean> {
    return RepositoryProvider().delAlarm("https://attendance.example/api/App/AlarmSetting?alarmSettingID=$id")
}
