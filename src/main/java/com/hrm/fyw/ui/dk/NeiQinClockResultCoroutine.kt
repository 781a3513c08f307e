package com.hrm.fyw.ui.dk

import android.os.Build
import java.net.URLEncoder
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import app.util.CommonUtils
import app.util.DaoUtilsKt.getUserBean

class NeiQinClockResultCoroutine(
    private val viewModel: DkViewModel,
    private val latitude: Double,
    private val longitude: Double,
    private val location: String,
    private val isAnomaly: Boolean,
    private val time: String,
    private val clockType: Int,
    private val deviceName: String,
) {
    suspend operator fun invoke(): FywResult<StatusDKBean> {
        // The location and device name are URL-encoded; other values go into the query string as they stand;
        // a null user bean sends the text "null" as IDCard.
        return viewModel.repository.neiQinClock("https://attendance-api.example/api/App/InsideClock?IDCard=${getUserBean()?.idNumber}&latitude=$latitude&longitude=$longitude&location=${URLEncoder.encode(location, "UTF-8")}&IsAnomaly=$isAnomaly&time=$time&deviceModel=${Build.MODEL}&deviceId=${CommonUtils.getAliToken()}&clockType=$clockType&deviceName=${URLEncoder.encode(deviceName, "UTF-8")}")
    }
}
