/*
 * Wraps attendance, alarm and leave endpoints of ApiClient.service, each method passing a lambda
 * and a failure text to the inherited safeApiCall. The lambda hands the service call's result to
 * executeResponseNoData, so every call goes through the same two steps and differs only in the
 * endpoint and the message. Most methods take a ready-made URL from the caller and pass it through
 * unchanged. The methods at the end build those URLs themselves from the stored user, the device
 * and fixed addresses, then reuse the plain wrappers.
 */
package app.repository

import android.os.Build
import app.api.ApiClient
import app.util.CommonUtils
import app.util.DaoUtilsKt.getUserBean
import okhttp3.RequestBody
import java.net.URLEncoder

/**
 * 打卡、闹钟与请假相关接口的仓库
 */
class DkRepository : BaseRepository() {

    /**
     * The URL is passed through untouched; within this class, loadTodayClock is the one caller and
     * adds the IDCard query from the stored user.
     */
    suspend fun getTodayClock(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getTodayClock(url)) }, "获取打卡信息失败")

    suspend fun getLocation(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getLocation(url)) }, "内外勤校验失败")

    /**
     * This is one of four calls that also send a RequestBody body, along with postAlarm, postHoliday and
     * uploadHolidayFile.
     */
    suspend fun outClock(url: String, req: RequestBody) =
        safeApiCall({ executeResponseNoData(ApiClient.service.outClock(url, req)) }, "外勤打卡失败")

    /**
     * Takes no body, so every detail of an inside clock-in must already be in the URL's query
     * string, as saveNeiQinClock builds it.
     */
    suspend fun neiQinClock(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.neiQinClock(url)) }, "内勤打卡失败")

    /**
     * getDayTj, getMonthTj and getCalendar pass the same failure text, so that text alone cannot
     * tell which of the three calls failed.
     */
    suspend fun getDayTj(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getDayTj(url)) }, "获取统计数据失败")

    suspend fun getMonthTj(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getMonthTj(url)) }, "获取统计数据失败")

    suspend fun getCalendar(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getCalendar(url)) }, "获取统计数据失败")

    suspend fun getDkPb(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getDkPb(url)) }, "获取排班数据失败")

    suspend fun getAliTime(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getAliTime(url)) }, "获取打卡信息失败")

    suspend fun getAlarmList(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getAlarmList(url)) }, "获取闹钟数据失败")

    /**
     * Unlike addAlarm, modifyAlarm, delAlarm and switchAlarm, which carry everything in the URL,
     * this call sends its data as a request body.
     */
    suspend fun postAlarm(url: String, value: RequestBody) =
        safeApiCall({ executeResponseNoData(ApiClient.service.postAlarm(url, value)) }, "回传闹钟失败")

    suspend fun addAlarm(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.addAlarm(url)) }, "保存闹钟失败")

    suspend fun modifyAlarm(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.modifyAlarm(url)) }, "保存闹钟失败")

    suspend fun delAlarm(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.delAlarm(url)) }, "保存删除失败")

    suspend fun switchAlarm(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.switchAlarm(url)) }, "切换失败")

    suspend fun checkDKBean(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.checkDKBean(url)) }, "校验人员失败")

    suspend fun getHolidayBalanceList(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getHolidayBalanceList(url)) }, "获取假期失败")

    suspend fun getHolidayList(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getHolidayList(url)) }, "获取数据失败")

    suspend fun getHolidayDetail(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getHolidayDetail(url)) }, "获取数据失败")

    suspend fun getHolidayBalanceDistance(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getHolidayBalanceDistance(url)) }, "计算假期时长失败")

    suspend fun getHolidayPersonTree(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getHolidayPersonTree(url)) }, "获取数据失败")

    suspend fun getHolidayPersonSearch(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getHolidayPersonSearch(url)) }, "获取数据失败")

    suspend fun getHolidayHrStep(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.getHolidayHrStep(url)) }, "获取数据失败")

    /**
     * postHoliday, uploadHolidayFile and postHolidayStart all use the same failure text, so a
     * caller sees one message for any of these steps.
     */
    suspend fun postHoliday(url: String, query: RequestBody) =
        safeApiCall({ executeResponseNoData(ApiClient.service.postHoliday(url, query)) }, "请假失败")

    suspend fun uploadHolidayFile(url: String, value: RequestBody) =
        safeApiCall({ executeResponseNoData(ApiClient.service.uploadHolidayFile(url, value)) }, "请假失败")

    suspend fun postHolidayOp(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.postHolidayOp(url)) }, "操作失败")

    suspend fun postHolidayStart(url: String) =
        safeApiCall({ executeResponseNoData(ApiClient.service.postHolidayStart(url)) }, "请假失败")

    /**
     * The forms HomeViewModel calls: the URL is built here from the stored user and the device.
     */
    suspend fun loadTodayClock() = getTodayClock("https://checkin.example/api/App/TodayClock?IDCard=" + getUserBean()?.idNumber)

    /**
     * Builds the query from the arguments. Location and deviceName are URL-encoded as UTF-8, so
     * "Main Gate" becomes "Main+Gate", while time goes in as given. A null location or a missing
     * stored user is written by the string template as the text null. The Doubles appear in their
     * toString form, so 30.5 becomes "30.5".
     */
    suspend fun saveNeiQinClock(
        latitude: Double, longitude: Double, location: String?, isAnomaly: Boolean, time: String, clockType: Int, deviceName: String
    ) = neiQinClock(
        "https://attendance.example/api/App/InsideClock?IDCard=${getUserBean()?.idNumber}&latitude=$latitude&longitude=$longitude&location=${location?.let { URLEncoder.encode(it, "UTF-8") }}" +
                "&IsAnomaly=$isAnomaly&time=$time&deviceModel=${Build.MODEL}&deviceId=${CommonUtils.aliToken}&clockType=$clockType&deviceName=${URLEncoder.encode(deviceName, "UTF-8")}"
    )

    /**
     * Same request as saveNeiQinClock; the caller shows nothing for it.
     */
    suspend fun saveNeiQinClockNoUi(
        latitude: Double, longitude: Double, location: String?, isAnomaly: Boolean, time: String, clockType: Int, deviceName: String
    ) = saveNeiQinClock(latitude, longitude, location, isAnomaly, time, clockType, deviceName)

    /**
     * Unlike saveNeiQinClock, the URL is fixed and carries no query; all data goes in the body,
     * which is passed on unchanged.
     */
    suspend fun saveOutClock(body: RequestBody) = outClock("https://attendance.example/api/App/OutsideClock", body)

}
