package com.hrm.fyw.ui.social

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import repository.SocialRepository

class SocialDocViewModel : BaseViewModel() {

    private val repository = SocialRepository()

    // 暂存材料的结果，界面观察
    val mCommitMaterials = MutableLiveData<CommonUiBean<String>>()

    private suspend fun shouldWriteInfoOnIo(urlShould: String) = withContext(Dispatchers.IO) {
        repository.shouldWriteInfo(urlShould)
    }

    /**
     * 暂存材料，结果通过 mCommitMaterials 通知界面
     */
    fun tempSaveMaterials(json: String) {
        viewModelScope.launch {
            val part = json.toRequestBody("application/json".toMediaType())
            val result = withContext(Dispatchers.IO) {
                val urlTemp =
                    "https://social.example/ApplyingMaterials/EmployeeMaterial/TemporarySave/" + getUserBean()?.employeeID
                repository.tempSaveMaterials(urlTemp, part)
            }
            var commonUiBean: CommonUiBean<String> = CommonUiBean()
            withContext(Dispatchers.Main) {
                when (result) {
                    is FywResult.Success -> {
                        commonUiBean.data = result.data
                    }

                    is FywResult.Error -> {
                        // Failures are reported as the string "false" rather than a separate
                        // state, so observers tell failure apart by this value.
                        commonUiBean.data = "false"
                    }
                }
                // LiveData.value may only be set on the main thread, which is why this runs inside
                // the Main context.
                mCommitMaterials.value = commonUiBean
            }
        }
    }

}
