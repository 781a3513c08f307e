/*
 * Serves the home screen: each public method starts a coroutine with `launch`, runs one repository
 * call on `Dispatchers.IO`, and hands the outcome to a `MutableLiveData` that the UI observes.
 * Most methods wrap the result in a new `CommonUiBean`, which carries either the data or an error
 * message or code. A few emit plain lists instead, and some ignore errors. The two background
 * clock methods publish no model. They post the local record id on the `"changeclockdb"`
 * `LiveEventBus` channel when the server reports success. Four repositories are created lazily and
 * split the calls between them.
 */
package com.hrm.fyw.ui.home

import androidx.lifecycle.MutableLiveData
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.DkTjCalendarBean
import com.hrm.fyw.model.bean.FestivalHeaderBean
import com.hrm.fyw.model.bean.FestivalListBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MsgBean
import com.hrm.fyw.model.bean.OrderStatisticItemBean
import com.hrm.fyw.model.bean.ScoreDetailBean
import com.hrm.fyw.model.bean.ShopHomeComponentBean
import com.hrm.fyw.model.bean.StatusDKBean
import com.hrm.fyw.model.bean.TodayClockBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import app.repository.DkRepository
import app.repository.HomeRepository
import app.repository.ScoreRepository
import app.repository.SelfRepository
import com.hrm.fyw.SampleApplicationLike
import com.hrm.fyw.util.UserSpUtil
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Description: 首页
 */
class HomeViewModel : BaseViewModel() {

    /**
     * Lazy, so it is built on first use. It serves the banner, calendar, festival, component,
     * message, order-statistic and unread-count loads.
     */
    private val repository by lazy {
        HomeRepository()
    }

    /**
     * Used only by `getScoreDetail`.
     */
    private val scoreRepository by lazy {
        ScoreRepository()
    }

    /**
     * Used by `getTodayBean` and by the three clock-submission methods.
     */
    private val dkRepository by lazy {
        DkRepository()
    }

    /**
     * Used only by `bindPushToken`.
     */
    private val selfRepository by lazy {
        SelfRepository()
    }

    /**
     * Written only on success, so a failed load leaves the banners already shown.
     */
    val mBannerList = MutableLiveData<List<BannerBean>>()

    /**
     * Each `getMsgList` call emits a fresh bean that holds either the page data or the error
     * message.
     */
    val mMsgList = MutableLiveData<CommonUiBean<List<MsgBean>>>()

    val mHomeComponent = MutableLiveData<List<ShopHomeComponentBean>>()

    /**
     * On failure the bean carries `errorCode`, not `errorMsg`, so observers must branch on the
     * code.
     */
    val mScoreDetailBean = MutableLiveData<CommonUiBean<ScoreDetailBean>>()

    val mCalendarModel = MutableLiveData<CommonUiBean<List<DkTjCalendarBean>>>()

    val mDkAllModel = MutableLiveData<CommonUiBean<List<TodayClockBean>>>()

    /**
     * Only `neiQinClock` writes this, and only for `clockType` 0.
     */
    val mNeiQinModel = MutableLiveData<CommonUiBean<StatusDKBean>>()
    /**
     * 订单统计
     */
    val mOrderStatisticList = MutableLiveData<List<OrderStatisticItemBean>>()
    /** 消息未读数 */
    val mUnReadCount = MutableLiveData<Int>()

    /**
     * 节日模块头部信息
     */
    val mFestivalHeader = MutableLiveData<CommonUiBean<FestivalHeaderBean>>()

    /**
     * 节日列表
     */
    val mFestivalList = MutableLiveData<CommonUiBean<List<FestivalListBean>>>()

    /**
     * 保存 id，并将推送 token 与该 id 绑定
     */
    fun bindPushToken(id: String?, token: String?) {
        // The two `IO` blocks run one after the other, so the bind request starts only once
        // `saveBindId` has returned. If saving throws, no bind request is sent.
        launch {
            //保存id
            withContext(Dispatchers.IO) {
                saveBindId(id)
            }
            withContext(Dispatchers.IO) {
                selfRepository.bindPushToken(id, token)
            }
        }
    }

    fun getBanner() {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.loadBanner()
            }
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    // `orEmpty` turns a null payload into an empty list. An `Error` emits nothing
                    // at all.
                    mBannerList.value = result.data.orEmpty()
                }
            }
        }
    }

    fun getCalendar(time: String) {
        launch {
            // Starts with an empty list, so on `Error` observers get an empty list plus the
            // message. On `Success` the list is replaced by whatever the server returned.
            val commonUiBean = CommonUiBean<List<DkTjCalendarBean>>(emptyList())
            val result = withContext(Dispatchers.IO) {
                repository.loadCalendar(time)
            }

            when (result) {
                is FywResult.Success -> {
                    commonUiBean.data = result.data
                }

                is FywResult.Error -> {
                    commonUiBean.errorMsg = result.exception.httpErrorMsg
                }
            }
            // Uses `setValue` without switching to `Main`. `LiveData.setValue` must run on the
            // main thread, so this depends on `launch` resuming there, as do the other methods
            // that skip `Dispatchers.Main`.
            mCalendarModel.value = commonUiBean
        }
    }

    fun getFestivalHeader(name: String) {
        launch {
            val repositoryResult = withContext(Dispatchers.IO) {
                repository.loadFestivalHeader(name)
            }
            // Built with the no-argument constructor, so on `Error` the data is left at the bean's
            // default.
            val commonUiBean = CommonUiBean<FestivalHeaderBean>()
            when (repositoryResult) {
                is FywResult.Success -> {
                    commonUiBean.data = repositoryResult.data
                }
                is FywResult.Error -> {
                    // Only the message is copied from the exception; `errorCode` stays unset.
                    commonUiBean.apply {
                        this.errorMsg = repositoryResult.exception.httpErrorMsg
                    }
                }
            }
            mFestivalHeader.value = commonUiBean
        }
    }

    fun getFestivalList(type: String) {
        launch {
            val repositoryResult = withContext(Dispatchers.IO) {
                repository.loadFestivalList(type)
            }
            // Same shape as `getFestivalHeader`: data on success, message only on error.
            val commonUiBean = CommonUiBean<List<FestivalListBean>>()
            when (repositoryResult) {
                is FywResult.Success -> {
                    commonUiBean.data = repositoryResult.data
                }
                is FywResult.Error -> {
                    commonUiBean.apply {
                        this.errorMsg = repositoryResult.exception.httpErrorMsg
                    }
                }
            }
            mFestivalList.value = commonUiBean
        }
    }

    fun getHomeComponent(pageIndex: Int) {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.loadHomeComponent(pageIndex)
            }
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    // `orEmpty` makes a null page arrive as an empty list, the same as the `Error`
                    // branch.
                    mHomeComponent.value = result.data.orEmpty()
                } else if (result is FywResult.Error) {
                    // On Error observers get an empty list instead of an exception.
                    mHomeComponent.value = emptyList()
                }
            }
        }
    }

    fun getMsgList(
        isRead: Boolean,
        isPush: Boolean,
        employeeName: String?,
        manCard: String?,
        pageIndex: Int,
        pageSize: Int
    ) {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.loadMsgList(
                    isRead,
                    isPush,
                    employeeName,
                    manCard,
                    pageIndex,
                    pageSize
                )
            }
            // Fresh per call, so a previous page's error never leaks into the next emission.
            val commonUiBean = CommonUiBean<List<MsgBean>>()
            if (result is FywResult.Success) {
                commonUiBean.data = result.data
            } else if (result is FywResult.Error) {
                commonUiBean.errorMsg = result.exception.httpErrorMsg
            }
            mMsgList.value = commonUiBean
        }
    }

    fun getOrderStatistic() {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.loadOrderStatistic()
            }
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    // Assigned without `orEmpty`, unlike the banner and component loads, so a null
                    // payload reaches observers as null.
                    mOrderStatisticList.value = result.data
                } else if (result is FywResult.Error) {
                    mOrderStatisticList.value = emptyList()
                }
            }
        }
    }

    fun getScoreDetail() {
        launch {
            // Created before the request, so every call emits exactly one new bean, whichever
            // branch runs.
            val commonUiBean = CommonUiBean<ScoreDetailBean>()
            val result = withContext(Dispatchers.IO) {
                scoreRepository.loadScoreDetail()
            }
            if (result is FywResult.Success) {
                commonUiBean.data = result.data
            } else if (result is FywResult.Error) {
                commonUiBean.errorCode = result.exception.httpErrorCode
            }
            mScoreDetailBean.value = commonUiBean
        }
    }

    fun getTodayBean() {
        // Created per call, outside the coroutine, and filled in by whichever branch runs.
        val tempDKAllModel = CommonUiBean<List<TodayClockBean>>()
        launch {
            val todayRes = withContext(Dispatchers.IO) {
                dkRepository.loadTodayClock()
            }
            withContext(Dispatchers.Main) {
                when (todayRes) {
                    is FywResult.Success -> {
                        tempDKAllModel.data = todayRes.data
                        // Clearing `showDialog` lets the observer close any progress dialog once
                        // the today records arrive.
                        tempDKAllModel.showDialog = false
                        mDkAllModel.value = tempDKAllModel
                    }

                    is FywResult.Error -> {
                        // Sets data to an empty list alongside both error fields, so observers can
                        // render an empty day and still show the failure.
                        tempDKAllModel.apply {
                            this.data = emptyList()
                            this.errorCode = todayRes.exception.httpErrorCode
                            this.errorMsg = todayRes.exception.httpErrorMsg
                            // The dialog flag is cleared on both outcomes.
                            this.showDialog = false
                        }
                        mDkAllModel.value = tempDKAllModel
                    }
                }
            }
        }
    }

    fun getUnReadCount() {
        launch {
            // The request runs inside the `when` subject, so `result` is smart-cast per branch.
            when (val result = withContext(Dispatchers.IO) { repository.loadUnReadCount() }) {
                is FywResult.Success -> {
                    // The response body text is parsed as a whole number; for example, a body of
                    // `"3"` emits 3. The `Error` branch emits nothing, so the last count stays
                    // shown.
                    mUnReadCount.value = result.data.string().toInt()
                }
                is FywResult.Error -> {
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
        // One bean per call. It reaches `mNeiQinModel` only in the `clockType == 0` branches
        // below.
        val neiQinClockModel = CommonUiBean<StatusDKBean>()
        launch {
            val res = withContext(Dispatchers.IO) {
                dkRepository.saveNeiQinClock(
                    latitude, longitude, location, IsAnomaly, time, clockType, deviceName
                )
            }
            withContext(Dispatchers.Main) {
                when (res) {
                    is FywResult.Success -> {
                        // Any other `clockType` finishes silently. For example, a type-1 clock
                        // that succeeds emits nothing to `mNeiQinModel`.
                        if (clockType == 0) {
                            neiQinClockModel.data = res.data
                            // errorCode carries clockType, so observers know which clock action
                            // replied.
                            neiQinClockModel.errorCode = clockType
                            mNeiQinModel.value = neiQinClockModel
                        }
                    }

                    is FywResult.Error -> {
                        if (clockType == 0) {
                            neiQinClockModel.errorMsg = res.exception.httpErrorMsg
                            // As on success, `errorCode` holds `clockType` (always 0 here), not a
                            // server code.
                            neiQinClockModel.errorCode = clockType
                            mNeiQinModel.value = neiQinClockModel
                        }
                    }
                }
            }
        }
    }

    fun neiQinClockNoUi(
        location: String?,
        IsAnomaly: Boolean,
        latitude: Double,
        longitude: Double,
        time: String,
        dbId: Long,
        deviceName: String,
        clockType: Int = 0
    ) {
        val neiQinClockModel = CommonUiBean<StatusDKBean>()
        launch {
            // Sends the same fields as `neiQinClock`, in the same order, through the no-UI
            // repository call.
            val res = withContext(Dispatchers.IO) {
                dkRepository.saveNeiQinClockNoUi(
                    latitude, longitude, location, IsAnomaly, time, clockType, deviceName
                )
            }
            withContext(Dispatchers.Main) {
                when (res) {
                    is FywResult.Success -> {
                        val data = res.data
                        // Data is stored on any Success, even an unsuccessful one.
                        neiQinClockModel.data = data
                        // Only a non-null payload with `isSuccess` true posts `dbId`. This lets
                        // `"changeclockdb"` subscribers learn which locally stored clock record
                        // went through; a rejected clock posts nothing.
                        if (data != null && data.isSuccess) {
                            LiveEventBus.get<Long>("changeclockdb").post(dbId)
                        }
                    }

                    is FywResult.Error -> {
                        // The message stays on the local bean; nothing here publishes it.
                        neiQinClockModel.errorMsg = res.exception.httpErrorMsg
                    }
                }
            }
        }
    }

    /**
     * `dbId` identifies the local record; it is posted only after a successful upload of `body`.
     */
    fun outClock(body: RequestBody, dbId: Long) {
        launch {
            // The prepared request body is passed to the repository unchanged.
            val res = withContext(Dispatchers.IO) { dkRepository.saveOutClock(body) }
            withContext(Dispatchers.Main) {
                when (res) {
                    is FywResult.Success -> {
                        val data = res.data
                        // No model is updated; only a successful result posts dbId.
                        if (data != null && data.isSuccess) {
                            LiveEventBus.get<Long>("changeclockdb").post(dbId)
                        }
                    }

                    is FywResult.Error -> {
                    }
                }
            }
        }
    }

    /**
     * Keeps the employee id the push token is bound to.
     */
    private fun saveBindId(id: String?) {
        // Stored under the key `"bindid"` through `UserSpUtil`. A null `id` is passed through as
        // is.
        UserSpUtil.putSP(SampleApplicationLike.instance, "bindid", id)
    }
}
