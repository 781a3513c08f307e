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

class DkViewModel : BaseViewModel() {
    private val repository by lazy { DkRepository.instance }
    val mTodayClockBean = MutableLiveData<CommonUiBean<List<TodayClockBean>>>()
    val mAlitime = MutableLiveData<Long>()
    val mLocation = MutableLiveData<LocationBean>()
    val mNeiQinModel = MutableLiveData<CommonUiBean<StatusDKBean>>()
    val mOutQinModel = MutableLiveData<CommonUiBean<StatusDKBean>>()
    val mCalendarModel = MutableLiveData<DKTjModel>()
    val mDayTjModel = MutableLiveData<DayTjModel>()//某天统计
    val mDkPbModel = MutableLiveData<DkPbModel>()//某天统计排班
    val mAlarmClockModel = MutableLiveData<CommonUiBean<List<ClockItemBean>>>() //闹钟列表
    /**
     * Shared by addAlarm, delAlarm, modifyAlarm and switchAlarm. The model carries no operation
     * type, so when calls overlap, observers cannot tell which one a value belongs to, and the
     * last to finish wins.
     */
    val mAlarmChangeModel =
        MutableLiveData<AlarmChangeModel>() //闹钟修改{删除、添加、修改、开启、关闭}（返回消息如果是null表示成功，否则是错误消息）
    val mHolidayTypeModel = MutableLiveData<CommonUiBean<List<HolidayBalanceBean>>>()//假期可用类型
    val mHolidayTypeDistance = MutableLiveData<CommonUiBean<String>>()//假期类型时长
    /**
     * Written by both postHoliday and postHolidayOp, so an observer on this field receives the
     * outcome of either call.
     */
    val mHolidayPostModel = MutableLiveData<CommonUiBean<StatusDKBean>>()//假期申请
    val mHolidayPostPicModel = MutableLiveData<CommonUiBean<StatusDKBean>>()//假期申请上传照片
    val mHolidayList = MutableLiveData<CommonUiBean<HolidayListBean>>()
    val mHolidayDetail = MutableLiveData<CommonUiBean<HolidayDetailBean>>()//调休详情
    /**
     * Filled by both getHolidayPersonSearch and getHolidayPersonTree. Whichever finishes last
     * replaces the other's list.
     */
    val mTreeGroupBean = MutableLiveData<CommonUiBean<List<NodeBean>>>()
    val mStepApproversData = MutableLiveData<CommonUiBean<StepApproversData>>()

    /**
     * A result that is neither Success nor Error still publishes the bean, with data and errorMsg
     * both null. The same pattern holds in every loader here.
     */
    fun getTodayBean() {
        var tempDKAllModel = CommonUiBean<List<TodayClockBean>>()
        launch {
            var todayRes = withContext(Dispatchers.IO) {
                repository.getTodayBean()
            }
            withContext(Dispatchers.Main) {
                if (todayRes is FywResult.Success) {
                    tempDKAllModel.data = todayRes.data.executeResult
                } else if (todayRes is FywResult.Error) {
                    tempDKAllModel.errorMsg = todayRes.exception.message
                }
                mTodayClockBean.value = tempDKAllModel
            }
        }
    }

    /**
     * Publishes 0L on failure, so observers must treat 0 as "no server time" rather than as a real
     * timestamp.
     */
    fun getAliTime() {
        launch {
            val aliTime = withContext(Dispatchers.IO) {
                repository.getAliTimeWrapper()
            }
            // Sets the LiveData value without switching to Main, so this relies on launch running
            // on the main thread, since setValue throws off it. The same holds for the methods
            // below that lack withContext(Dispatchers.Main).
            if (aliTime is FywResult.Success) {
                mAlitime.value = aliTime.data.executeResult.t
            } else if (aliTime is FywResult.Error) {
                mAlitime.value = 0L
            }
        }
    }

    /**
     * Only success is published. A failed lookup leaves mLocation unchanged, and observers get no
     * callback at all.
     */
    fun getLocation(latitude: Double, longitude: Double) {
        launch {
            var result = withContext(Dispatchers.IO) { repository.getLocation(latitude, longitude) }
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    mLocation.value = result.data
                }
            }
        }
    }

    /**
     * clockType comes before deviceName in the repository call, not in this signature's order.
     * Keep the two in step if either one changes.
     */
    fun neiQinClock(
        location: String?,
        IsAnomaly: Boolean,
        latitude: Double,
        longitude: Double,
        time: String,
        deviceName: String,
        clockType: Int = 0
    ) {
        var neiQinClockModel = CommonUiBean<StatusDKBean>()
        launch {
            var result = withContext(Dispatchers.IO) {
                repository.doNeiQinClock(
                    latitude,
                    longitude,
                    location,
                    IsAnomaly,
                    time,
                    clockType,
                    deviceName
                )
            }
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    neiQinClockModel.data = result.data.executeResult
                } else if (result is FywResult.Error) {
                    neiQinClockModel.errorMsg = result.exception.message
                }
                mNeiQinModel.value = neiQinClockModel
            }
        }
    }

    fun outClock(body: RequestBody) {
        launch {
            var data = CommonUiBean<StatusDKBean>()
            var outClock = withContext(Dispatchers.IO) {
                repository.doClockRequest(body)
            }
            withContext(Dispatchers.Main) {
                if (outClock is FywResult.Success) {
                    data.data = outClock.data.executeResult
                } else if (outClock is FywResult.Error) {
                    data.errorMsg = outClock.exception.message
                }
                mOutQinModel.value = data
            }
        }
    }

    /**
     * Loads a month's calendar first and then its statistics, and always publishes exactly one
     * DKTjModel per call, failure included.
     */
    fun getCalendar(time: String) {
        launch {
            val model = DKTjModel(null, emptyList(), null)
            // async with no dispatcher inherits the launch context, and each result is awaited
            // before the next request starts, so the two requests run one after the other, never
            // in parallel.
            val calendarDeferred =
                async { repository.getCalendarRequest(time) }
            val calendarBeanRepo = calendarDeferred.await()
            // On calendar failure the month request is skipped, and the model keeps its empty
            // calendar list and a null mMonthTjBean.
            if (calendarBeanRepo !is FywResult.Success) {
                if (calendarBeanRepo is FywResult.Error) model.errorMsg =
                    calendarBeanRepo.exception.message
                mCalendarModel.value = model
                return@launch
            }
            // An empty calendar list publishes with mMonthTjBean still null and errorMsg null, so
            // observers must not read null statistics as an error.
            if (calendarBeanRepo.data.isEmpty()) {//没有排班不用请求了
                model.mCalendarBean = calendarBeanRepo.data
                mCalendarModel.value = model
                return@launch
            }

            val monthDeferred =
                async { repository.getMonthRequest(time) }
            val monthTjBeanRepo = monthDeferred.await()
            // A failed month request still publishes the calendar list, with errorMsg set
            // alongside non-empty data.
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
        // showDialog is always true here. The flag is never cleared in this class.
        var model = DayTjModel(true, null, null)
        launch {
            val dayTjBeanRepo = withContext(Dispatchers.IO) {
                repository.getDayRecordData(time)
            }
            if (dayTjBeanRepo is FywResult.Success) {
                model.mDayRecordBean = dayTjBeanRepo.data.executeResult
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
                repository.getDkPbList(time)
            }
            if (dkPb is FywResult.Success) {
                model.mDkPbBean = dkPb.data.executeResult
            } else if (dkPb is FywResult.Error) {
                model.errorMsg = dkPb.exception.message
            }
            mDkPbModel.value = model
        }
    }

    fun getAlarmList() {
        var commonUiBean = CommonUiBean<List<ClockItemBean>>()
        launch {
            val data = withContext(Dispatchers.IO) {
                repository.getAlarmClockList()
            }
            if (data is FywResult.Success) {
                commonUiBean.data = data.data.executeResult
            } else if (data is FywResult.Error) {
                commonUiBean.errorMsg = data.exception.message
            }
            mAlarmClockModel.value = commonUiBean
        }
    }

    fun addAlarm(hour: Int, min: Int, week: String) {
        // A fresh model is built per call, so each emission is a distinct object even when its
        // contents match the previous one.
        var model = AlarmChangeModel(true, null, null)
        launch {
            val data = withContext(Dispatchers.IO) {
                repository.addAlarmClock(hour, min, week)
            }
            if (data is FywResult.Success) {
                model.mData = data.data.executeResult
            } else if (data is FywResult.Error) {
                model.errorMsg = data.exception.message
            }
            mAlarmChangeModel.value = model
        }
    }

    fun delAlarm(id: Int) {
        var model = AlarmChangeModel(true, null, null)
        launch {
            val data = withContext(Dispatchers.IO) {
                repository.delAlarmClock(id)
            }
            if (data is FywResult.Success) {
                model.mData = data.data.executeResult
            } else if (data is FywResult.Error) {
                model.errorMsg = data.exception.message
            }
            mAlarmChangeModel.value = model
        }
    }

    fun modifyAlarm(id: Int, hour: Int, min: Int, week: String?) {
        var model = AlarmChangeModel(true, null, null)
        launch {
            val data = withContext(Dispatchers.IO) {
                repository.modifyAlarmClock(id, hour, min, week)
            }
            if (data is FywResult.Success) {
                model.mData = data.data.executeResult
            } else if (data is FywResult.Error) {
                model.errorMsg = data.exception.message
            }
            mAlarmChangeModel.value = model
        }
    }

    fun switchAlarm(id: Int) {
        var model = AlarmChangeModel(true, null, null)
        launch {
            val data = withContext(Dispatchers.IO) {
                repository.switchAlarmClock(id)
            }
            if (data is FywResult.Success) {
                model.mData = data.data.executeResult
            } else if (data is FywResult.Error) {
                model.errorMsg = data.exception.message
            }
            mAlarmChangeModel.value = model
        }
    }

    fun getHolidayBalanceList(type: String?) {
        var commonUiBean = CommonUiBean<List<HolidayBalanceBean>>()
        launch {
            val data = withContext(Dispatchers.IO) {
                repository.getHolidayBalanceList(type)
            }
            if (data is FywResult.Success) {
                commonUiBean.data = data.data.executeResult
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
                repository.getHolidayBalanceDistance(
                    id,
                    hType,
                    holidayTypeId,
                    startTime,
                    endTime
                )
            }
            if (data is FywResult.Success) {
                commonUiBean.data = data.data.executeResult
            } else if (data is FywResult.Error) {
                commonUiBean.errorMsg = data.exception.message
            }
            mHolidayTypeDistance.value = commonUiBean
        }
    }

    /**
     * isAnnualLeave is passed through unchanged. Success and failure both land in
     * mHolidayPostModel.
     */
    fun postHoliday(json: String, isAnnualLeave: Boolean) {
        launch {
            val commonUiBean = CommonUiBean<StatusDKBean>()
            val data = withContext(Dispatchers.IO) {
                repository.postHolidayRequest(json, isAnnualLeave)
            }
            if (data is FywResult.Success) {
                commonUiBean.data = data.data.executeResult
            } else if (data is FywResult.Error) {
                commonUiBean.errorMsg = data.exception.message
            }
            mHolidayPostModel.value = commonUiBean
        }
    }

    fun uploadHolidayPic(picData: String) {
        launch {
            val commonUiBean = CommonUiBean<StatusDKBean>()
            val data = withContext(Dispatchers.IO) {
                repository.uploadHolidayPicRequest(picData)
            }
            if (data is FywResult.Success) {
                commonUiBean.data = data.data.executeResult
            } else if (data is FywResult.Error) {
                commonUiBean.errorMsg = data.exception.message
            }
            mHolidayPostPicModel.value = commonUiBean
        }
    }

    /**
     * Each page result replaces the previous value, so any appending of pages has to happen in the
     * observer.
     */
    fun getHolidayList(url: String, page: Int) {
        launch {
            var commonUiBean = CommonUiBean<HolidayListBean>()
            var data = withContext(Dispatchers.IO) {
                repository.getHolidayList(url, page)
            }
            withContext(Dispatchers.Main) {
                if (data is FywResult.Success) {
                    commonUiBean.data = data.data.executeResult
                } else if (data is FywResult.Error) {
                    commonUiBean.errorMsg = data.exception.message
                }
                mHolidayList.value = commonUiBean
            }
        }
    }

    fun getHolidayDetail(taskId: String?) {
        launch {
            var commonUiBean = CommonUiBean<HolidayDetailBean>()
            var data = withContext(Dispatchers.IO) {
                repository.getHolidayDetail(taskId)
            }
            withContext(Dispatchers.Main) {
                if (data is FywResult.Success) {
                    commonUiBean.data = data.data.executeResult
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
                repository.getHolidayPersonSearch(key)
            }
            withContext(Dispatchers.Main) {
                if (data is FywResult.Success) {
                    commonUiBean.data = data.data.executeResult
                } else if (data is FywResult.Error) {
                    commonUiBean.errorMsg = data.exception.message
                }
                mTreeGroupBean.value = commonUiBean
            }
        }
    }

    fun getHolidayPersonTree() {
        launch {
            var commonUiBean = CommonUiBean<List<NodeBean>>()
            var data = withContext(Dispatchers.IO) {
                repository.getHolidayPersonTree()
            }
            withContext(Dispatchers.Main) {
                if (data is FywResult.Success) {
                    commonUiBean.data = data.data.executeResult
                } else if (data is FywResult.Error) {
                    commonUiBean.errorMsg = data.exception.message
                }
                mTreeGroupBean.value = commonUiBean
            }
        }
    }

    fun getHolidayHrStep(leaveTypeId: String) {
        launch {
            var commonUiBean = CommonUiBean<StepApproversData>()
            var data = withContext(Dispatchers.IO) {
                repository.getHolidayHrStep(leaveTypeId)
            }
            withContext(Dispatchers.Main) {
                if (data is FywResult.Success) {
                    commonUiBean.data = data.data.executeResult
                } else if (data is FywResult.Error) {
                    commonUiBean.errorMsg = data.exception.message
                }
                mStepApproversData.value = commonUiBean
            }
        }
    }

    fun postHolidayOp(op: String, id: String, idCard: String?, rejectReason: String) {
        launch {
            var commonUiBean = CommonUiBean<StatusDKBean>()
            var data = withContext(Dispatchers.IO) {
                repository.postHolidayOp(op, id, idCard, rejectReason)
            }
            withContext(Dispatchers.Main) {
                if (data is FywResult.Success) {
                    commonUiBean.data = data.data.executeResult
                } else if (data is FywResult.Error) {
                    commonUiBean.errorMsg = data.exception.message
                }
                mHolidayPostModel.value = commonUiBean
            }
        }
    }

    /**
     * errorMsg may come from either request. mCalendarBean is never null, only empty, and
     * mMonthTjBean stays null unless both requests succeed.
     */
    data class DKTjModel(
        var errorMsg: String?,
        var mCalendarBean: List<DkTjCalendarBean>,
        var mMonthTjBean: MonthTjBean?
    )

    /**
     * mDayRecordBean stays null on failure, and errorMsg stays null on success.
     */
    data class DayTjModel(
        var showDialog: Boolean,
        var errorMsg: String?,
        var mDayRecordBean: DayRecordBean?
    )

    /**
     * mDkPbBean is null, not empty, when the request fails.
     */
    data class DkPbModel(
        var showDialog: Boolean,
        var errorMsg: String?,
        var mDkPbBean: List<DKPbBean>?
    )

    /**
     * mData stays null on failure. errorMsg is null on success, which matches the success
     * convention noted on mAlarmChangeModel.
     */
    data class AlarmChangeModel(
        var showDialog: Boolean,
        var errorMsg: String?,
        var mData: StatusDKBean?
    )
}
