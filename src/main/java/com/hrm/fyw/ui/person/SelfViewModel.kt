/*
 * Fetches user data from several services and posts each result to its own LiveData. Most methods
 * launch a coroutine, run the request on Dispatchers.IO and assign the outcome back on the
 * launch's thread. shouldShowDialog runs its two requests side by side, and getUseDeviceBean calls
 * ApiClient through the base class's safeApiCall instead of the repository. On failure the methods
 * differ: they post a CommonUiBean with errorMsg or errorCode, an empty list or bean, or no new
 * value at all.
 */
package com.hrm.fyw.ui.person

import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.repository.SelfRepository
import app.util.DaoUtilsKt
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MaterialBean
import com.hrm.fyw.model.bean.OrderStatisticItemBean
import com.hrm.fyw.model.bean.PersonalDataBean
import com.hrm.fyw.model.bean.ScoreDetailBean
import com.hrm.fyw.model.bean.SelfDocTotalBean
import com.hrm.fyw.model.bean.SocialHistoryArrayBean
import com.hrm.fyw.model.bean.UseDeviceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Description: 个人中心（SelfFragment）和设备管理（DeviceActivity）
 */
class SelfViewModel : BaseViewModel() {

    /**
     * Created on first use and shared by every method except getUseDeviceBean.
     */
    private val repository by lazy { SelfRepository() }

    /** Score of the user; on failure only errorCode is set (5000 = timed out). */
    val mScoreDetailBean = MutableLiveData<CommonUiBean<ScoreDetailBean>>()

    /** 订单统计 */
    val mOrderStatisticList = MutableLiveData<List<OrderStatisticItemBean>>()

    /** Materials still needed and payment records to confirm; a value is always posted. */
    val mShouldShowDialog = MutableLiveData<SelfDocTotalBean>()

    /** 个人信息 */
    val mPersonalDataBean = MutableLiveData<CommonUiBean<PersonalDataBean>>()

    /** 消息未读数 */
    val mUnReadCount = MutableLiveData<Int>()

    /** The device bound for clock-in. */
    val mDeviceUse = MutableLiveData<CommonUiBean<UseDeviceBean>>()

    fun getScoreDetail() {
        launch {
            val commonUiBean = CommonUiBean<ScoreDetailBean>()
            val result = withContext(Dispatchers.IO) {
                repository.getScoreDetail("https://points.example/api/Purse/wx")
            }
            if (result is FywResult.Success) {
                commonUiBean.data = result.data
            } else if (result is FywResult.Error) {
                commonUiBean.errorCode = result.exception.httpErrorCode
            }
            mScoreDetailBean.value = commonUiBean
        }
    }

    fun getOrderStatistic() {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.getOrderStatistic("https://points.example/api/order/wx/statistic")
            }
            when (result) {
                is FywResult.Success -> mOrderStatisticList.value = result.data
                // On error observers get an empty list, replacing any statistics shown before.
                is FywResult.Error -> mOrderStatisticList.value = emptyList()
            }
        }
    }

    fun getPersonalData() {
        launch {
            val commonUiBean = CommonUiBean<PersonalDataBean>()
            val result = withContext(Dispatchers.IO) {
                repository.getPersonalData("https://er.company.example/api/Mobile/EmployeeInfo")
            }
            when (result) {
                is FywResult.Success -> commonUiBean.data = result.data
                is FywResult.Error -> commonUiBean.errorMsg = result.exception.httpErrorMsg
            }
            mPersonalDataBean.value = commonUiBean
        }
    }

    fun getUnReadCount() {
        launch {
            val result = withContext(Dispatchers.IO) {
                // When no user is stored, getUserBean()?.idNumber is null and string concatenation
                // appends the text "null" to the path.
                repository.getUnReadCount("https://messages.example/api/AppMsg/getCount/" + DaoUtilsKt.getUserBean()?.idNumber)
            }
            // A body such as "7" posts 7; a body that is not a plain integer, even one with a
            // trailing newline, makes toInt throw NumberFormatException.
            if (result is FywResult.Success) {
                // The body is the count as text; an Error leaves the last count in place.
                mUnReadCount.value = result.data.string().toInt()
            }
        }
    }

    /**
     * The materials the user needs (urlGet) and the payment records to confirm (urlShould), asked
     * together; each list stays empty when its own request fails.
     */
    fun shouldShowDialog(urlGet: String, urlShould: String) {
        launch {
            // Both requests start before either is awaited, so they run at the same time and the
            // total wait is about that of the slower one.
            val deferredGet = async(Dispatchers.IO) { repository.getApplyMaterial(urlGet) }
            val deferredShould = async(Dispatchers.IO) { repository.shouldWriteInfo(urlShould) }
            val resultGet = deferredGet.await()
            val resultShould = deferredShould.await()
            val history = mutableListOf<SocialHistoryArrayBean>()
            val docData = mutableListOf<MaterialBean>()
            if (resultShould is FywResult.Success) history.addAll(resultShould.data)
            if (resultGet is FywResult.Success) docData.addAll(resultGet.data)
            // Argument order matters: the urlShould records go first and the urlGet materials
            // second, the reverse of the parameter order.
            mShouldShowDialog.value = SelfDocTotalBean(history, docData)
        }
    }

    /** 获取常用打卡设备 */
    fun getUseDeviceBean() {
        launch {
            val commonUiBean = CommonUiBean<UseDeviceBean>()
            // There is no withContext here: which thread runs the call is left to safeApiCall,
            // which also gets the fixed failure text as its second argument.
            val result = safeApiCall(api = {
                ApiClient.service.getUseDeviceBean(
                    "https://attendanceapi.company.example/api/App/GetNormalDevice?idCard=" + DaoUtilsKt.getUserBean()?.idNumber
                )
            }, "获取设备信息失败")
            when (result) {
                is FywResult.Success -> commonUiBean.data = result.data
                is FywResult.Error -> commonUiBean.errorMsg = result.exception.httpErrorMsg
            }
            // As with the other wrapped results, one value is posted per call, with data on
            // success and errorMsg on failure.
            mDeviceUse.value = commonUiBean
        }
    }
}
