/*
 * Drives the attendance clock-in, alarm and leave screens. Each public request method starts a
 * coroutine and runs the repository or helper call on the IO dispatcher. It then turns the
 * FywResult into a per-call UI wrapper and posts it to one MutableLiveData that the screen
 * observes. In most flows a Success fills the wrapper's data field and an Error copies the
 * exception message into errorMsg, so observers check those fields and never receive an exception.
 * Several flows hand the work to helper callables that are given this view model. The alarm flows
 * build a fresh AlarmChangeModel and pass it to an overload that publishes it.
 */
package com.hrm.fyw.ui.dk

import androidx.lifecycle.MutableLiveData
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.ClockItemBean
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.DKPbBean
import com.hrm.fyw.model.bean.DayRecordBean
import com.hrm.fyw.model.bean.DkTjCalendarBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.HolidayBalanceBean
import com.hrm.fyw.model.bean.HolidayDetailBean
import com.hrm.fyw.model.bean.HolidayListBean
import com.hrm.fyw.model.bean.LocationBean
import com.hrm.fyw.model.bean.MonthTjBean
import com.hrm.fyw.model.bean.NodeBean
import com.hrm.fyw.model.bean.StatusDKBean
import com.hrm.fyw.model.bean.StepApproversData
import com.hrm.fyw.model.bean.TodayClockBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import app.repository.DkRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.util.DaoUtilsKt.getUserBean
import java.io.File
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import app.api.FywApiService

/**
 * Methods that call launch use the scope BaseViewModel provides. The alarm overloads and
 * uploadHolidayPic use viewModelScope, which is cancelled when the view model is cleared, so a
 * result that arrives after that is never posted.
 */
class DkViewModel : BaseViewModel() {
    /**
     * One repository instance per view model, shared by every request method below.
     */
    val repository = DkRepository()
    val mTodayClockBean = MutableLiveData<CommonUiBean<List<TodayClockBean>>>()
    /**
     * Receives 0 when the time request fails, so observers must treat 0 as "no time available"
     * rather than as a real timestamp.
     */
    val mAlitime = MutableLiveData<Long>()
    val mLocation = MutableLiveData<LocationBean>()
    val mNeiQinModel = MutableLiveData<CommonUiBean<StatusDKBean>>()
    val mOutQinModel = MutableLiveData<CommonUiBean<StatusDKBean>>()
    /**
     * getCalendar posts exactly one DKTjModel per call, whichever branch ends it.
     */
    val mCalendarModel = MutableLiveData<DKTjModel>()
    val mDayTjModel = MutableLiveData<DayTjModel>()//某天统计
    val mDkPbModel = MutableLiveData<DkPbModel>()//某天统计排班
    val mAlarmClockModel = MutableLiveData<CommonUiBean<List<ClockItemBean>>>() //闹钟列表
    /**
     * Shared by addAlarm, delAlarm, modifyAlarm and switchAlarm. The model carries no operation
     * type, so when calls overlap, observers cannot tell which one a value belongs to, and the
     * last to finish wins.
     * All three alarm calls post to this one stream, so only the latest update is kept.
     */
    val mAlarmChangeModel =
        MutableLiveData<AlarmChangeModel>() //闹钟修改{删除、添加、修改、开启、关闭}（返回消息如果是null表示成功，否则是错误消息）
    val mHolidayTypeModel = MutableLiveData<CommonUiBean<List<HolidayBalanceBean>>>()//假期可用类型
    /**
     * Holds the response body read as text, not a parsed bean.
     */
    val mHolidayTypeDistance = MutableLiveData<CommonUiBean<String>>()//假期类型时长
    val mHolidayPostModel = MutableLiveData<CommonUiBean<StatusDKBean>>()//假期申请
    val mHolidayPostPicModel = MutableLiveData<CommonUiBean<StatusDKBean>>()//假期申请上传照片
    val mHolidayList = MutableLiveData<CommonUiBean<HolidayListBean>>()
    val mHolidayDetail = MutableLiveData<CommonUiBean<HolidayDetailBean>>()//调休详情
    val mTreeGroupBean = MutableLiveData<CommonUiBean<List<NodeBean>>>()
    val mStepApproversData = MutableLiveData<CommonUiBean<StepApproversData>>()

    /**
     * The wrapper is created fresh for each call, so two overlapping calls never write into the
     * same object.
     */
    fun getTodayBean() {
        var tempDKAllModel = CommonUiBean<List<TodayClockBean>>()
        launch {
            var todayRes = withContext(Dispatchers.IO) {
                requestTodayClock()
            }
            // LiveData.value may only be assigned on the main thread, so the update step switches
            // back to Main after the IO request.
            withContext(Dispatchers.Main) {
                updateTodayBean(todayRes, tempDKAllModel)
            }
        }
    }

    fun getAliTime() {
        launch {
            val aliTime = withContext(Dispatchers.IO) {
                AliTimeFetcher(this@DkViewModel)
            }
            if (aliTime is FywResult.Success) {
                // Assigned through value with no explicit Main switch; this relies on launch's
                // scope resuming on the main thread once withContext returns.
                mAlitime.value = aliTime.data.executeResult.t
            } else if (aliTime is FywResult.Error) {
                // Only Success and Error are handled; any other FywResult posts nothing.
                mAlitime.value = 0L
            }
        }
    }

    fun getLocation(latitude: Double, longitude: Double) {
        launch {
            var result = withContext(Dispatchers.IO) { requestLocation(latitude, longitude) }
            withContext(Dispatchers.Main) {
                // Failures are dropped, so mLocation keeps its last value and an observer waiting
                // for a fresh location sees nothing.
                if (result is FywResult.Success) {
                    updateLocation(result)
                }
            }
        }
    }

    fun neiQinClock(
        location: String?,
        IsAnomaly: Boolean,
        latitude: Double,
        longitude: Double,
        time: String,
        deviceName: String,
        clockType: Int = 0
    ) {
        // errorCode on this wrapper is set on Main just before the update helper runs, and then
        // carries clockType.
        var neiQinClockModel = CommonUiBean<StatusDKBean>()
        launch {
            var result = withContext(Dispatchers.IO) {
                // The helper is constructed and invoked at once by the trailing call, so result is
                // its FywResult. A null location is passed on as the text "null" because of
                // toString().
                NeiQinClockResultCoroutine(
                    this@DkViewModel,
                    latitude,
                    longitude,
                    location.toString(),
                    IsAnomaly,
                    time,
                    clockType,
                    deviceName
                )()
            }
            withContext(Dispatchers.Main) {
                // errorCode carries the clock type the answer is for; the local record stores it.
                neiQinClockModel.errorCode = clockType
                updateNeiQinClock(result, neiQinClockModel)
            }
        }
    }

    /**
     * The caller builds the whole request body; this method only sends it and routes the answer.
     */
    fun outClock(body: RequestBody) {
        launch {
            var data = CommonUiBean<StatusDKBean>()
            var outClock = withContext(Dispatchers.IO) {
                OutClockRequestCoroutine(this@DkViewModel, body)()
            }
            withContext(Dispatchers.Main) {
                // The result and a fresh wrapper are boxed in Ref.ObjectRef so the update helper
                // gets both by reference together with this view model.
                OutClockUpdateCoroutine(Ref.ObjectRef<FywResult<StatusDKBean>>().apply { element = outClock },
                    Ref.ObjectRef<CommonUiBean<StatusDKBean>>().apply { element = data }, this@DkViewModel)()
            }
        }
    }

    /**
     * Runs two requests in sequence. The schedule comes first, and the monthly statistics are
     * requested only when the schedule is non-empty. For example, an empty schedule posts a model
     * with an empty list, null statistics and no error.
     */
    fun getCalendar(time: String) {
        launch {
            val model = DKTjModel(null, emptyList(), null)
            // async is awaited immediately, so the two requests never run in parallel. The second
            // one depends on the first returning a non-empty list.
            val calendarDeferred =
                async { CalendarWaitCoroutine(this@DkViewModel, time) }
            val calendarBeanRepo = calendarDeferred.await()
            // On a non-success the model keeps its empty list and null statistics, and errorMsg is
            // set only for an Error.
            if (calendarBeanRepo !is FywResult.Success) {
                if (calendarBeanRepo is FywResult.Error) model.errorMsg =
                    calendarBeanRepo.exception.message
                mCalendarModel.value = model
                return@launch
            }
            if (calendarBeanRepo.data.isEmpty()) {//没有排班不用请求了
                model.mCalendarBean = calendarBeanRepo.data
                mCalendarModel.value = model
                return@launch
            }

            val monthDeferred =
                async { CalendarMonthCoroutine(this@DkViewModel, time) }
            val monthTjBeanRepo = monthDeferred.await()
            // A statistics failure still posts the calendar list with errorMsg set, so an observer
            // can get both data and an error in one model.
            if (monthTjBeanRepo is FywResult.Success) {
                model.mMonthTjBean = monthTjBeanRepo.data
            } else if (monthTjBeanRepo is FywResult.Error) {
                model.errorMsg = monthTjBeanRepo.exception.message
            }
            model.mCalendarBean = calendarBeanRepo.data
            mCalendarModel.value = model
        }
    }

    fun getDayTj(time: String) {
        // showDialog starts true and is not changed anywhere in this flow.
        var model = DayTjModel(true, null, null)
        launch {
            val dayTjBeanRepo = withContext(Dispatchers.IO) {
                DayTjFetcher(this@DkViewModel, time)
            }
            if (dayTjBeanRepo is FywResult.Success) {
                model.mDayRecordBean = dayTjBeanRepo.data
            } else if (dayTjBeanRepo is FywResult.Error) {
                model.errorMsg = dayTjBeanRepo.exception.message
            }
            mDayTjModel.value = model
        }
    }

    fun getDkPb(time: String) {
        var model = DkPbModel(true, null, null)
        launch {
            val dkPb = withContext(Dispatchers.IO) {
                // When there is no user, the concatenation puts the text "null" where the id
                // number goes.
                repository.getDkPb(FywApiService.ApiUrls.GETDKPB + getUserBean()?.idNumber + "&time=" + time)
            }
            if (dkPb is FywResult.Success) {
                model.mDkPbBean = dkPb.data
            } else if (dkPb is FywResult.Error) {
                model.errorMsg = dkPb.exception.message
            }
            mDkPbModel.value = model
        }
    }

    fun getAlarmList() {
        var commonUiBean = CommonUiBean<List<ClockItemBean>>()
        launch {
            AlarmListCoroutine(Ref.ObjectRef<CommonUiBean<List<ClockItemBean>>>().apply { element = commonUiBean }, this@DkViewModel)
        }
    }

    /**
     * Delegates to the four-argument overload below, which launches the request itself.
     */
    fun addAlarm(hour: Int, min: Int, week: String) {
        var model = AlarmChangeModel(true, null, null)
        addAlarm(hour, min, week, model)
    }

    /**
     * Goes through DelAlarmCoroutine, not through the two-argument delAlarm overload further down.
     */
    fun delAlarm(id: Int) {
        var model = AlarmChangeModel(true, null, null)
        launch {
            DelAlarmCoroutine(Ref.ObjectRef<AlarmChangeModel>().apply { element = model }, this@DkViewModel, id)
        }
    }

    fun modifyAlarm(id: Int, hour: Int, min: Int, week: String?) {
        var model = AlarmChangeModel(true, null, null)
        launch {
            // A null week reaches the helper as the text "null" because of toString().
            modifyAlarm(model, id, hour, min, week.toString())
        }
    }

    fun switchAlarm(id: Int) {
        var model = AlarmChangeModel(true, null, null)
        switchAlarm(id, model)
    }

    /**
     * A null type is appended to the URL as the text "null".
     */
    fun getHolidayBalanceList(type: String?) {
        var commonUiBean = CommonUiBean<List<HolidayBalanceBean>>()
        launch {
            val data = withContext(Dispatchers.IO) {
                repository.getHolidayBalanceList(FywApiService.ApiUrls.HOLIDAYBALANCE + type)
            }
            if (data is FywResult.Success) {
                commonUiBean.data = data.data
            } else if (data is FywResult.Error) {
                commonUiBean.errorMsg = data.exception.message
            }
            mHolidayTypeModel.value = commonUiBean
        }
    }

    fun getHolidayBalanceDistance(
        id: Int?,
        hType: Double,
        holidayTypeId: Int,
        startTime: String,
        endTime: String
    ) {
        var commonUiBean = CommonUiBean<String>()
        launch {
            val data = withContext(Dispatchers.IO) {
                // Every value is appended in plain form. For example, id 5, hType 8.0 and
                // holidayTypeId 2 give HOLIDAYDIS +
                // "5&workDayHour=8.0&calcType=2&startTime=…&endTime=…", and a null id becomes
                // "null".
                repository.getHolidayBalanceDistance(
                    FywApiService.ApiUrls.HOLIDAYDIS + id + "&workDayHour=" + hType + "&calcType=" + holidayTypeId +
                            "&startTime=" + startTime + "&endTime=" + endTime
                )
            }
            if (data is FywResult.Success) {
                // The body text is read inside withContext(IO) as well, because that read may
                // still block on the connection.
                commonUiBean.data = withContext(Dispatchers.IO) { data.data.string() }
            } else if (data is FywResult.Error) {
                commonUiBean.errorMsg = data.exception.message
            }
            mHolidayTypeDistance.value = commonUiBean
        }
    }

    fun postHoliday(json: String, isAnnualLeave: Boolean) {
        launch {
            // The helper receives the JSON as given and posts its own result; this method adds
            // nothing but the coroutine.
            PostHolidayTaskCoroutine(json, this@DkViewModel, isAnnualLeave)()
        }
    }


    fun getHolidayList(url: String, page: Int) {
        launch {
            var commonUiBean = CommonUiBean<HolidayListBean>()
            var data = withContext(Dispatchers.IO) {
                // Fetch and update are separate helpers, so the request runs on IO and the
                // LiveData write happens only in the Main step.
                HolidayListFetch(this@DkViewModel, url, page).fetch()
            }
            withContext(Dispatchers.Main) {
                HolidayListUpdate(data, commonUiBean, this@DkViewModel).update()
            }
        }
    }

    fun getHolidayDetail(taskId: String?) {
        launch {
            var commonUiBean = CommonUiBean<HolidayDetailBean>()
            var data = withContext(Dispatchers.IO) {
                // A null taskId is sent as the text "null".
                HolidayDetailFetch(this@DkViewModel, taskId.toString()).fetch()
            }
            withContext(Dispatchers.Main) {
                if (data is FywResult.Success) {
                    commonUiBean.data = data.data
                } else if (data is FywResult.Error) {
                    commonUiBean.errorMsg = data.exception.message
                }
                mHolidayDetail.value = commonUiBean
            }
        }
    }

    fun getHolidayPersonSearch(key: String) {
        launch {
            var commonUiBean = CommonUiBean<List<NodeBean>>()
            var data = withContext(Dispatchers.IO) {
                HolidayPersonSearchFetch(this@DkViewModel, key).fetch()
            }
            withContext(Dispatchers.Main) {
                HolidayPersonSearchUpdate(data, commonUiBean, this@DkViewModel).update()
            }
        }
    }

    fun getHolidayPersonTree() {
        launch {
            var commonUiBean = CommonUiBean<List<NodeBean>>()
            var data = withContext(Dispatchers.IO) {
                HolidayPersonTreeFetch(this@DkViewModel).fetch()
            }
            withContext(Dispatchers.Main) {
                HolidayPersonTreeUpdate(data, commonUiBean, this@DkViewModel).update()
            }
        }
    }

    fun getHolidayHrStep(leaveTypeId: String) {
        launch {
            var commonUiBean = CommonUiBean<StepApproversData>()
            var data = withContext(Dispatchers.IO) {
                HolidayHrStepFetch(this@DkViewModel, leaveTypeId).fetch()
            }
            withContext(Dispatchers.Main) {
                HolidayHrStepUpdate(data, commonUiBean, this@DkViewModel).update()
            }
        }
    }

    fun postHolidayOp(op: String, id: String, idCard: String?, rejectReason: String) {
        launch {
            var commonUiBean = CommonUiBean<StatusDKBean>()
            var data = withContext(Dispatchers.IO) {
                postHolidayOpCall(op, id, idCard, rejectReason)
            }
            withContext(Dispatchers.Main) {
                if (data is FywResult.Success) {
                    commonUiBean.data = data.data
                } else if (data is FywResult.Error) {
                    commonUiBean.errorMsg = data.exception.message
                }
                // Posts to the same stream as leave applications, and nothing in the wrapper marks
                // which operation produced the value.
                mHolidayPostModel.value = commonUiBean
            }
        }
    }

    /**
     * The caller owns the model, which is changed in place and then posted. Each outcome writes
     * only one field, so reusing a model from a failed call leaves its old errorMsg set even if
     * the next call succeeds.
     */
    fun delAlarm(id: Int, alarmChangeModel: AlarmChangeModel) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.delAlarm(
                    "https://attendance.example/api/App/AlarmSetting?alarmSettingID=" + id
                )
            }
            when (result) {
                is FywResult.Success -> {
                    alarmChangeModel.mData = result.data
                }
                is FywResult.Error -> {
                    alarmChangeModel.errorMsg = result.exception.message
                }
            }
            // Cleared on both outcomes before posting, so an observer can always hide its progress
            // dialog when the value arrives.
            alarmChangeModel.showDialog = false
            mAlarmChangeModel.value = alarmChangeModel
        }
    }

    fun addAlarm(hour: Int, minutes: Int, week: String, alarmChangeModel: AlarmChangeModel) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // getUserBean is read twice. With no user, both IDCard and companyId carry the
                // text "null".
                repository.addAlarm(
                    "https://attendance.example/api/App/AlarmSetting?IDCard=" + getUserBean()?.idNumber + "&hour=" + hour + "&minutes=" + minutes + "&week=" + week + "&companyId=" + getUserBean()?.customerId
                )
            }
            when (result) {
                is FywResult.Success -> {
                    alarmChangeModel.mData = result.data
                }
                is FywResult.Error -> {
                    alarmChangeModel.errorMsg = result.exception.message
                }
            }
            alarmChangeModel.showDialog = false
            mAlarmChangeModel.value = alarmChangeModel
        }
    }

    fun switchAlarm(id: Int, alarmChangeModel: AlarmChangeModel) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.switchAlarm(
                    "https://attendance.example/api/App/Enable?alarmSettingID=" + id
                )
            }
            when (result) {
                is FywResult.Success -> {
                    // After this, the posted statusCode is the alarm id rather than the server's
                    // value, which ties the answer to the alarm that was toggled.
                    result.data.statusCode = id
                    alarmChangeModel.mData = result.data
                }
                is FywResult.Error -> {
                    alarmChangeModel.errorMsg = result.exception.message
                }
            }
            alarmChangeModel.showDialog = false
            mAlarmChangeModel.value = alarmChangeModel
        }
    }

    fun uploadHolidayPic(picData: String) {
        viewModelScope.launch {
            val commonUiBean = CommonUiBean<StatusDKBean>()
            // The multipart form is built on the current dispatcher; only the upload itself moves
            // to IO.
            val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            val file = File(picData)
            // Encoded as a URL component with UTF-8, so a name such as "a b.jpg" is sent as
            // "a+b.jpg".
            val formFileName = URLEncoder.encode(file.name, "UTF-8")
            // The body is tied to the file path rather than to bytes read here, so a missing file
            // is not detected while the form is built.
            val requestBody = file.asRequestBody("image/*".toMediaType())
            builder.addFormDataPart(
                "file",
                formFileName,
                requestBody
            )
            val result = withContext(Dispatchers.IO) {
                repository.uploadHolidayFile(
                    "https://attendance.example/api/WorkflowMobile/Upload",
                    builder.build()
                )
            }
            withContext(Dispatchers.Main) {
                when (result) {
                    is FywResult.Success -> {
                        commonUiBean.data = result.data
                    }
                    is FywResult.Error -> {
                        // Unlike the other flows, the error text here comes from httpErrorMsg
                        // rather than from message.
                        commonUiBean.errorMsg = result.exception.httpErrorMsg
                    }
                }
                mHolidayPostPicModel.value = commonUiBean
            }
        }
    }

    /**
     * mCalendarBean is non-null and starts as an empty list. mMonthTjBean stays null unless the
     * second request succeeds.
     */
    data class DKTjModel(
        var errorMsg: String?,
        var mCalendarBean: List<DkTjCalendarBean>,
        var mMonthTjBean: MonthTjBean?
    )

    data class DayTjModel(
        var showDialog: Boolean,
        var errorMsg: String?,
        var mDayRecordBean: DayRecordBean?
    )

    /**
     * showDialog starts true and is not changed anywhere in getDkPb.
     */
    data class DkPbModel(
        var showDialog: Boolean,
        var errorMsg: String?,
        var mDkPbBean: List<DKPbBean>?
    )

    /**
     * The alarm overloads fill either mData or errorMsg, never both, and set showDialog to false
     * before posting.
     */
    data class AlarmChangeModel(
        var showDialog: Boolean,
        var errorMsg: String?,
        var mData: StatusDKBean?
    )
}
