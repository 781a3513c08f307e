package com.hrm.fyw.ui.dk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.StatusDKBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.repository.DkRepository
import app.util.DaoUtilsKt.getUserBean
import java.io.File
import java.net.URLEncoder

class DkViewModel : BaseViewModel() {
    private val repository = DkRepository()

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
            // The dialog flag is cleared on both success and error, before the caller's own model
            // object is posted back.
            alarmChangeModel.showDialog = false
            // setValue needs the main thread; viewModelScope resumes here on main after the IO
            // block returns.
            mAlarmChangeModel.value = alarmChangeModel
        }
    }

    /**
     * All three alarm calls post to this one stream, so only the latest update is kept.
     */
    val mAlarmChangeModel = MutableLiveData<AlarmChangeModel>()
    fun addAlarm(hour: Int, minutes: Int, week: String, alarmChangeModel: AlarmChangeModel) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The query is plain concatenation: a null user bean puts the text "null" into it,
                // and week goes in unencoded.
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
                    // The alarm id overwrites statusCode, so any status code the server sent is
                    // lost here.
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

    val mHolidayPostPicModel = MutableLiveData<CommonUiBean<StatusDKBean>>()
    fun uploadHolidayPic(picData: String) {
        viewModelScope.launch {
            // A fresh bean for each upload, so an earlier data or error value never carries over.
            val commonUiBean = CommonUiBean<StatusDKBean>()
            val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            val file = File(picData)
            // Encoded for the multipart header; for example "a b.jpg" becomes "a+b.jpg".
            val formFileName = URLEncoder.encode(file.name, "UTF-8")
            // The file is read only when the body is written, inside the IO block below.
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
                        commonUiBean.errorMsg = result.exception.httpErrorMsg
                    }
                }
                mHolidayPostPicModel.value = commonUiBean
            }
        }
    }

}
