package com.hrm.fyw.ui.social

import androidx.lifecycle.MutableLiveData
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
import com.hrm.fyw.model.bean.SocialInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SocialDocViewModel : BaseViewModel() {

    val mMaterialAdd = MutableLiveData<CommitApplyBean>()
    val mCity = MutableLiveData<SocialInfoBean>()
    val mCommitMaterials = MutableLiveData<CommonUiBean<String>>()
    val mMaterialList = MutableLiveData<List<MaterialBean>>()
    val mShouldShowDialog = MutableLiveData<SelfDocTotalBean>()
    val mMsgSingle = MutableLiveData<CommonUiBean<MsgBean>>()
    val mScoreDetailBean = MutableLiveData<ScoreDetailBean>()

    private val repository by lazy { SocialDocRepository() }
    private val scoreRepository by lazy { ScoreRepository() }

    fun confirmApplyTypeAndGetMaterials(urlCommit: String, urlGet: String) {
        launch({
            // The material list is only requested after the commit check has finished
            val deferredCommit = async { repository.confirmApplyCommitMaterials(urlCommit) }
            val resultCommit = deferredCommit.await()
            val deferredGet = async { repository.confirmApplyGetMaterials(urlGet) }
            val resultGet = deferredGet.await()
            // Defaults: no commit history and no materials. Materials are copied only when the
            // commit check also succeeded, so a failed check posts an empty list even if the
            // second request succeeded.
            val obj = CommitApplyBean(false, emptyList(), "false")
            if (resultCommit is FywResult.Success) {
                // Only the exact string "true" counts as history; any other payload leaves it
                // false.
                if ("true" == resultCommit.data) obj.commitHistory = true
                if (resultGet is FywResult.Success) obj.data = resultGet.data
            }
            mMaterialAdd.value = obj
        })
    }

    fun shouldShowDialog(urlGet: String, urlShould: String) {
        launch({
            // Both requests start before either is awaited, so they run concurrently.
            val deferredGet = async { repository.getApplyMaterial(urlGet) }
            val deferredShould = async { repository.shouldShowDialog(urlShould) }
            val resultGet = deferredGet.await()
            val resultShould = deferredShould.await()
            // Each field keeps its empty default when its own request fails, and a value is always
            // posted.
            val simpleBean = SelfDocTotalBean(emptyList(), emptyList())
            withContext(Dispatchers.Main) {
                if (resultGet is FywResult.Success) simpleBean.materialSimple = resultGet.data
                if (resultShould is FywResult.Success) simpleBean.showDialog = resultShould.data.isShouldShowDialog
                mShouldShowDialog.value = simpleBean
            }
        })
    }

    fun getSocialCity(url: String) {
        launch({
            val result = withContext(Dispatchers.IO) { repository.execGetSocialCity(url) }
            withContext(Dispatchers.Main) { mCity.value = result.data }
        })
    }

    fun commitEmptyData() {
        launch({
            // Commits an empty JSON array as the material list.
            val body: RequestBody =
                "[]".toRequestBody("application/json".toMediaType())
            val result = withContext(Dispatchers.IO) {
                repository.commitMaterial(body)
            }
            // On success the bean carries neither data nor an error message, so observers tell the
            // outcomes apart by errorMsg alone.
            val obj = CommonUiBean<String>()
            withContext(Dispatchers.Main) {
                when (result) {
                    is FywResult.Success -> {}
                    is FywResult.Error -> obj.errorMsg = result.exception.httpErrorMsg
                }
                // Commit, temp-save and empty commit all post to this one LiveData, so observers
                // cannot tell which call produced a value.
                mCommitMaterials.value = obj
            }
        })
    }

    fun commitMaterials(json: String) {
        launch({
            val result = repository.commitMaterial(
                json.toRequestBody("application/json".toMediaTypeOrNull())
            )
            when (result) {
                is FywResult.Success -> {
                    mCommitMaterials.value = CommonUiBean(result.data)
                }

                is FywResult.Error -> {
                    mCommitMaterials.value = CommonUiBean(errorMsg = result.exception.httpErrorMsg)
                }
            }
        })
    }

    fun getCommitMaterial(urlCommited: String) {
        launch({
            val result = withContext(Dispatchers.IO) {
                repository.getCommitMaterial(urlCommited)
            }

            withContext(Dispatchers.Main) {
                when (result) {
                    is FywResult.Success -> {
                        mMaterialList.value = result.data
                    }

                    is FywResult.Error -> {
                        // A failed request posts an empty list, the same as a successful empty
                        // result.
                        mMaterialList.value = listOf()
                    }
                }
            }
        })
    }

    fun tempSaveMaterials(json: String) {
        launch({
            val result = repository.tempSaveMaterial(
                json.toRequestBody("application/json".toMediaTypeOrNull())
            )
            when (result) {
                is FywResult.Success -> {
                    mCommitMaterials.value = CommonUiBean(result.data)
                }

                is FywResult.Error -> {
                    mCommitMaterials.value = CommonUiBean(errorMsg = result.exception.httpErrorMsg)
                }
            }
        })
    }

    fun getMsgById(id: String) {
        launch({
            val result = withContext(Dispatchers.IO) { repository.getMsgById(id) }
            val obj = CommonUiBean<MsgBean>()
            when (result) {
                is FywResult.Success -> obj.data = result.data
                is FywResult.Error -> obj.errorMsg = result.exception.httpErrorMsg
            }
            mMsgSingle.value = obj
        })
    }

    fun getScoreDetail() {
        launch({
            val result = withContext(Dispatchers.IO) { scoreRepository.getScoreDetail() }
            when (result) {
                is FywResult.Success -> mScoreDetailBean.value = result.data
                is FywResult.Error -> mScoreDetailBean.value = null
            }
        })
    }
}
