/*
 * Backs a screen that confirms an application type, loads, submits or temporarily saves employee
 * materials, and reads a message and a score detail. Each public method starts a coroutine and
 * does its network work through the repositories or small request objects on Dispatchers.IO. It
 * then publishes the result into a MutableLiveData field that the UI observes. Some results are
 * wrapped in Ref.ObjectRef holders and passed, with the view model itself, to update objects. The
 * three submit and save methods share mCommitMaterials, where the text "false" marks a failed
 * request.
 */
package com.hrm.fyw.ui.social

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.ScoreRepository
import app.repository.SocialDocRepository
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.CommitApplyBean
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.MaterialBean
import com.hrm.fyw.model.bean.MsgBean
import com.hrm.fyw.model.bean.ScoreDetailBean
import com.hrm.fyw.model.bean.SelfDocTotalBean
import com.hrm.fyw.model.bean.SocialHistoryArrayBean
import com.hrm.fyw.model.bean.SocialInfoBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.util.DaoUtilsKt.getUserBean

class SocialDocViewModel : BaseViewModel() {

    /**
     * Filled once per confirmApplyTypeAndGetMaterials call, on failure as well as on success.
     */
    val mMaterialAdd = MutableLiveData<CommitApplyBean>()
    val mCity = MutableLiveData<SocialInfoBean>()

    // 提交、暂存材料的结果，界面观察
    val mCommitMaterials = MutableLiveData<CommonUiBean<String>>()
    val mMaterialList = MutableLiveData<List<MaterialBean>>()
    val mShouldShowDialog = MutableLiveData<SelfDocTotalBean>()
    val mMsgSingle = MutableLiveData<CommonUiBean<MsgBean>>()
    val mScoreDetailBean = MutableLiveData<ScoreDetailBean>()

    /**
     * Both repositories are created lazily on first access, so constructing the view model makes
     * no repository.
     */
    val repository: SocialDocRepository by lazy(RepositoryInitializer)
    val scoreRepository: ScoreRepository by lazy(ScoreRepositoryInitializer)

    /**
     * 员工最终确认，并获取所需材料
     */
    fun confirmApplyTypeAndGetMaterials(urlCommit: String, urlGet: String) {
        launch({
            // The material list is only requested after the commit check has finished
            val deferredCommit = async { repository.confirmApplyType(urlCommit) }
            val resultCommit = deferredCommit.await()
            val deferredGet = async { ApplyMaterialFetch(this@SocialDocViewModel, urlGet)() }
            val resultGet = deferredGet.await()
            // The defaults stand unless the commit succeeded, so a successful material list is
            // dropped when the commit fails. Example: commit Success("true") with a failed fetch
            // gives commitHistory true and an empty list.
            val obj = CommitApplyBean(false, emptyList(), "false")
            if (resultCommit is FywResult.Success) {
                if ("true" == resultCommit.data) obj.commitHistory = true
                if (resultGet is FywResult.Success) obj.data = resultGet.data
            }
            mMaterialAdd.value = obj
        })
    }

    /**
     * Moves the shouldWriteInfo request onto the IO dispatcher.
     */
    private suspend fun shouldWriteInfoOnIo(urlShould: String) = withContext(Dispatchers.IO) {
        repository.shouldWriteInfo(urlShould)
    }

    /**
     * The materials the user needs, and the payment records the user should fill in.
     */
    fun shouldShowDialog(urlGet: String, urlShould: String) {
        launch({
            // Unlike the confirm method, both requests start before either is awaited, so they run
            // concurrently.
            val deferredGet = async { ApplyMaterialFetch(this@SocialDocViewModel, urlGet)() }
            val deferredShould = async { shouldWriteInfoOnIo(urlShould) }
            val aa = Ref.ObjectRef<FywResult<List<MaterialBean>>>()
            aa.element = deferredGet.await()
            val bb = Ref.ObjectRef<FywResult<List<SocialHistoryArrayBean>>>()
            bb.element = deferredShould.await()
            val simpleBean = Ref.ObjectRef<SelfDocTotalBean>()
            // A fresh holder with two empty mutable lists is handed to ShouldShowDialogUpdate,
            // together with both results and this view model.
            simpleBean.element = SelfDocTotalBean(mutableListOf(), mutableListOf())
            ShouldShowDialogUpdate(aa, simpleBean, bb, this@SocialDocViewModel).update()
        })
    }

    fun getSocialCity(url: String) {
        launch({
            val result = Ref.ObjectRef<FywResult<SocialInfoBean>>()
            // Only the request runs on IO; SocialCityUpdate is called back in the launching scope.
            result.element = withContext(Dispatchers.IO) { SocialCityRequest(this@SocialDocViewModel, url)() }
            SocialCityUpdate(result, this@SocialDocViewModel).update()
        })
    }

    /**
     * 员工提交空材料
     */
    fun commitEmptyData() {
        viewModelScope.launch {
            // The literal empty JSON array goes through the same submit path and LiveData as
            // commitMaterials.
            val part = "[]".toRequestBody("application/json".toMediaType())
            val result = withContext(Dispatchers.IO) {
                commitEmployeeMaterial(part)
            }
            val commonUiBean = CommonUiBean<String>()
            // LiveData.value may only be set on the main thread, hence the switch after the IO
            // call. Error becomes "false", and Success passes the server string through.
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
        // If no user bean is found, the ?. call puts the text null into the path segment where the
        // employee id belongs.
        val userBean = getUserBean()
        val urlCommit = "https://api.hr-portal.example/ApplyingMaterials/EmployeeMaterial/" + userBean?.employeeID + "/By/员工"
        return repository.commitMaterial(urlCommit, part)
    }

    fun getCommitMaterial(urlCommited: String) {
        launch({
            val result = Ref.ObjectRef<FywResult<List<MaterialBean>>>()
            result.element = withContext(Dispatchers.IO) {
                // The helper receives this view model and the URL. Its typed result is stored in a
                // holder for CommitMaterialUpdate.
                CommitMaterialRequest(this@SocialDocViewModel, urlCommited)()
            }
            CommitMaterialUpdate(result, this@SocialDocViewModel).update()
        })
    }

    /**
     * 暂存材料，结果通过 mCommitMaterials 通知界面
     */
    fun tempSaveMaterials(json: String) {
        viewModelScope.launch {
            val part = json.toRequestBody("application/json".toMediaType())
            val result = withContext(Dispatchers.IO) {
                // The user lookup and URL building run inside the IO block together with the save
                // request.
                val urlTemp =
                    "https://social.example/ApplyingMaterials/EmployeeMaterial/TemporarySave/" + getUserBean()?.employeeID
                repository.tempSaveMaterials(urlTemp, part)
            }
            var commonUiBean: CommonUiBean<String> = CommonUiBean()
            withContext(Dispatchers.Main) {
                // The same mapping as the submit methods applies here. Because the result also
                // goes to mCommitMaterials, an observer cannot tell a temporary save from a submit
                // by the field alone.
                when (result) {
                    is FywResult.Success -> {
                        commonUiBean.data = result.data
                    }

                    is FywResult.Error -> {
                        commonUiBean.data = "false"
                    }
                }
                mCommitMaterials.value = commonUiBean
            }
        }
    }

    fun getMsgById(id: String) {
        launch({
            val result = withContext(Dispatchers.IO) { MsgByIdRequest(this@SocialDocViewModel, id)() }
            val obj = CommonUiBean<MsgBean>()
            // On failure, data stays unset and errorMsg carries the HTTP error text, so observers
            // check which of the two is filled.
            when (result) {
                is FywResult.Success -> obj.data = result.data
                is FywResult.Error -> obj.errorMsg = result.exception.httpErrorMsg
            }
            mMsgSingle.value = obj
        })
    }

    fun getScoreDetail() {
        launch({
            val result = withContext(Dispatchers.IO) { ScoreDetailRequest(this@SocialDocViewModel)() }
            // Failure posts null rather than leaving the last value, so observers are still
            // notified and must handle null.
            when (result) {
                is FywResult.Success -> mScoreDetailBean.value = result.data
                is FywResult.Error -> mScoreDetailBean.value = null
            }
        })
    }
}
