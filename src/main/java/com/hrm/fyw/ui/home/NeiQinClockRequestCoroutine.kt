package com.hrm.fyw.ui.home

import android.os.Build
import app.repository.DkRepository
import app.util.CommonUtils.getAliToken
import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean

suspend fun neiQinClockRequestCoroutine(
    dkRepository: DkRepository,
    latitude: Double,
    longitude: Double,
    location: String?,
    isAnomaly: Boolean,
    time: String,
    clockType: Int,
    deviceName: String
): FywResult<StatusDKBean> {
    // All values travel in the query string; a null userBean or location is written as the text
    // "null".
    return dkRepository.neiQinClock(
        "https://attendance.example/api/App/InsideClock?IDCard=${getUserBean()?.idNumber}&latitude=$latitude&longitude=$longitude&location=$location" +
                "&IsAnomaly=$isAnomaly&time=$time&deviceModel=${Build.MODEL}&deviceId=${getAliToken()}&clockType=$clockType&deviceName=$deviceName"
    )
}
