package com.hrm.fyw.ui.home

import android.os.Build
import app.util.CommonUtils
import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean

suspend fun HomeViewModel.neiQinDKSuspend(
    latitude: Double, longitude: Double, location: String?,
    isAnomaly: Boolean,
    time: String, clockType: Int, deviceName: String
): FywResult<StatusDKBean> {
    val userBean = getUserBean()
    // Build.MODEL and CommonUtils.aliToken are read at call time; location, time and deviceName go
    // in as given, and a null location becomes "null".
    val url = "https://checkin.example/api/App/InsideClock?" +
            "IDCard=${userBean?.idNumber}&latitude=$latitude&longitude=$longitude&" +
            "location=$location&IsAnomaly=$isAnomaly&time=$time&deviceModel=${Build.MODEL}&" +
            "deviceId=${CommonUtils.aliToken}&clockType=$clockType&deviceName=$deviceName"
    return dkRepository.neiQinClock(url)
}
