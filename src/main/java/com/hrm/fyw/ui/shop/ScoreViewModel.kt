package com.hrm.fyw.ui.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ResponseUtils
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.GoodAddressBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import app.repository.ScoreRepository

class ScoreViewModel: ViewModel() {
    private val repository by lazy { ScoreRepository() }

    /**
     * Carries either the returned data or the error message, both as plain strings.
     */
    val mSendPhoneCode = MutableLiveData<String>()

    /**
     * True only for a successful request with an empty body. Every other outcome posts false.
     */
    val msetPayPassword = MutableLiveData<Boolean>()

    /**
     * Shared by commitCard and delAddress, so observers get success data, error text or the
     * deletion marker "" without knowing which call produced it.
     */
    val mCommitString = MutableLiveData<Any>()

    val mUiAddressList = MutableLiveData<CommonUiBean<List<GoodAddressBean?>?>>()

    fun payCodeSend() {
        viewModelScope.launch {
            val result = Ref.ObjectRef<FywResult<String>>()
            result.element = withContext(Dispatchers.IO) {
                payCodeSendRequest()
            }
            // The request runs on IO, and the result is applied on Main because LiveData.value
            // must be set there.
            withContext(Dispatchers.Main) {
                payCodeSendUpdate(result)
            }
        }
    }

    fun commitCard(json: String?, url: String?) {
        viewModelScope.launch {
          commitCardCoroutine(json, url)
        }
    }

    private suspend fun commitCardCoroutine(json: String?, url: String?) {
        val result: Ref.ObjectRef<FywResult<String>> = ResponseUtils.wrapResponse(Unit)
        result.element = withContext(Dispatchers.IO) {
            commitCardRequest(json, url)
        }

        withContext(Dispatchers.Main) {
            // A result that is neither Success nor Error leaves mCommitString unchanged.
            if (result.element is FywResult.Success<*>) {
                // Request successfully
                mCommitString.value = (result.element as FywResult.Success<String>).data
            } else if (result.element is FywResult.Error) {
                // Request failed
                mCommitString.value = (result.element as FywResult.Error).exception.httpErrorMsg
            }
        }
    }

    private suspend fun commitCardRequest(json: String?, url: String?): FywResult<String> {
        // json must be non-null, otherwise this throws before any request is sent.
        val requestBody: RequestBody = json!!.toRequestBody("application/json".toMediaType())
        return repository.commitCard(requestBody, url)
    }

    private fun payCodeSendUpdate(result: Ref.ObjectRef<FywResult<String>>) {
        if (result.element is FywResult.Success<*>) {
            // Request successfully
            val success: FywResult.Success<String> =
                result.element as FywResult.Success<String>
            mSendPhoneCode.value = success.data
        } else if (result.element is FywResult.Error) {
            // Request failed
            val error: FywResult.Error = result.element as FywResult.Error
            mSendPhoneCode.value = error.exception.httpErrorMsg
        }
    }

    private suspend fun payCodeSendRequest(): FywResult<String> =
        repository.isShouldPwd("https://pm.shop.example/api/UnionPay/GetVerificationCode")


    fun delAddress(addressId: Int) {
        viewModelScope.launch {
            val result = Ref.ObjectRef<FywResult<ResponseBody>>()
            result.element = withContext(Dispatchers.IO) {
                delAddressRequest(addressId)
            }
            withContext(Dispatchers.Main) {
                delAddressUpdate(result)
            }
        }
    }

    private fun delAddressUpdate(result: Ref.ObjectRef<FywResult<ResponseBody>>) {
        if (result.element is FywResult.Success<*>) {
            // Request successfully
            val success: FywResult.Success<ResponseBody> =
                result.element as FywResult.Success<ResponseBody>
            // An empty response body means success
            if (success.data.contentLength().toInt() == 0) {
                // An empty string tells observers the address was deleted. Any non-empty value is
                // a message to show.
                mCommitString.value = ""
            } else {
                mCommitString.value = "删除地址失败"
            }
        } else if (result.element is FywResult.Error) {
            // Request failed
            val error: FywResult.Error =
                result.element as FywResult.Error
            mCommitString.value = error.exception.httpErrorMsg
        }
    }

    private suspend fun delAddressRequest(addressId: Int): FywResult<ResponseBody> =
        repository.delAddress("https://fg.shop.example/api/address/delete/${addressId}")

    /**
     * Get Address List.
     */
    fun getAddressList() {
        val uiAddressList: Ref.ObjectRef<CommonUiBean<List<GoodAddressBean?>?>> =
            Ref.ObjectRef()
        // Starts with showDialog true. The coroutine fills data or errorMsg on this same object
        // and clears showDialog before posting it once.
        uiAddressList.element = CommonUiBean(true, null, null)
        viewModelScope.launch {
            getAddressListCoroutine(uiAddressList)
        }
    }

    private suspend fun getAddressListCoroutine(uiAddressList: Ref.ObjectRef<CommonUiBean<List<GoodAddressBean?>?>>) {
        val result =
            withContext(Dispatchers.IO) {
                getAddressListRequest()
            }
        if (result is FywResult.Success<*>) {
            // Request successfully
            val success = result as FywResult.Success<List<GoodAddressBean>>
            uiAddressList.element.data = success.data
        } else if (result is FywResult.Error) {
            // Request failed
            val error: FywResult.Error = result
            uiAddressList.element.errorMsg = error.exception.httpErrorMsg
        }
        uiAddressList.element.showDialog = false

        // Setting value needs the main thread. viewModelScope resumes on Main after the IO block.
        mUiAddressList.value = uiAddressList.element
    }

    private suspend fun getAddressListRequest(): FywResult<List<GoodAddressBean>?> =
        repository.getAddressList("https://fg.shop.example/api/address/list")

    fun setPayPwd(pwd: String?, url: String?) {
        viewModelScope.launch {
            val result = Ref.ObjectRef<FywResult<ResponseBody>>()
            result.element = withContext(Dispatchers.IO) {
                // pwd and url must be non-null, otherwise this throws before the repository is
                // called.
                doSetPayPwdRequest(pwd!!, url!!)
            }
            withContext(Dispatchers.Main) {
                setPayPwdUpdate(result)
            }
        }
    }

    private fun setPayPwdUpdate(result: Ref.ObjectRef<FywResult<ResponseBody>>) {
        if (result.element is FywResult.Success<*>) {
            // Request successfully
            val success: FywResult.Success<ResponseBody> =
                result.element as FywResult.Success<ResponseBody>
            // An empty response body means success
            if (success.data.contentLength().toInt() == 0) {
                msetPayPassword.value = true
            } else {
                msetPayPassword.value = false
            }
        } else if (result.element is FywResult.Error) {
            // Request failed
            msetPayPassword.value = false
        }
    }

    private suspend fun doSetPayPwdRequest(pwd: String, url: String): FywResult<ResponseBody> =
        repository.doSetPayPwd(pwd, url)
}
