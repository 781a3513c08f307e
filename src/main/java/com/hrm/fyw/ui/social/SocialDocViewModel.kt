package com.hrm.fyw.ui.social

import androidx.lifecycle.viewModelScope
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MaterialBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.repository.SocialDocRepository
import app.util.DaoUtilsKt.getUserBean

class SocialDocViewModel : BaseViewModel() {

    private val repository: SocialDocRepository by lazy {
        SocialDocRepository()
    }

    /**
     * 员工最终确认，并获取所需材料
     */
    fun confirmApplyTypeAndGetMaterials(urlCommit: String, urlGet: String) {
        viewModelScope.launch {
            // Both requests start at once; neither waits for the other to finish.
            val resultCommit = async {
                withContext(Dispatchers.IO) {
                    repository.confirmApplyType(urlCommit)
                }
            }
            val resultGetApply = async {
                withContext(Dispatchers.IO) {
                    repository.getApplyMaterial(urlGet)
                }
            }
            val commitResult = resultCommit.await()
            val materials = resultGetApply.await()
            val commonUiBean = CommonUiBean<List<MaterialBean>>()
            // Materials are shown only if the confirmation also succeeded; otherwise the bean's
            // data stays null.
            if (commitResult is FywResult.Success && materials is FywResult.Success) {
                commonUiBean.data = materials.data
            }
            // A bean is posted on every outcome, so observers always get a reply, with null data
            // on failure.
            getApplyMaterialCommonUiBean.value = commonUiBean
        }
    }

    /**
     * 员工提交空材料
     */
    fun commitEmptyData() {
        viewModelScope.launch {
            // "[]" is an empty JSON array, sent through the same endpoint as a real submission.
            val part = "[]".toRequestBody("application/json".toMediaType())
            val result = withContext(Dispatchers.IO) {
                commitEmployeeMaterial(part)
            }
            val commonUiBean = CommonUiBean<String>()
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    commonUiBean.data = result.data
                } else if (result is FywResult.Error) {
                    // An Error is reported as the string "false"; any other non-Success result
                    // leaves data null.
                    commonUiBean.data = "false"
                }
                mCommitMaterials.value = commonUiBean
            }
        }
    }

    /**
     * 员工提交材料
     */
    fun commitMaterials(json: String) {
        viewModelScope.launch {
            val part = json.toRequestBody("application/json".toMediaType())
            val result = withContext(Dispatchers.IO) {
                commitEmployeeMaterial(part)
            }
            val commonUiBean = CommonUiBean<String>()
            withContext(Dispatchers.Main) {
                if (result is FywResult.Success) {
                    commonUiBean.data = result.data
                } else if (result is FywResult.Error) {
                    commonUiBean.data = "false"
                }
                mCommitMaterials.value = commonUiBean
            }
        }
    }

    private suspend fun commitEmployeeMaterial(
        part: RequestBody,
    ): FywResult<String> {
        val userBean = getUserBean()
        // The URL is rebuilt on each call from the current user's employeeID.
        val urlCommit = "https://api.hr-portal.example/ApplyingMaterials/EmployeeMaterial/" + userBean?.employeeID + "/By/员工"
        return repository.commitMaterial(urlCommit, part)
    }
}
