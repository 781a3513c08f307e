/*
 * Drives the login screens. Each public method launches a coroutine, calls LoginRepository, turns
 * the FywResult into a state object and sets it on one MutableLiveData that the view observes. On
 * success the state gets data or mData; on Error it gets errorMsg from the exception's
 * httpErrorMsg or message. loginByName instead runs three requests at once and merges them into
 * one user bean. Values placed in query strings pass through encodeQueryValue, and every call
 * builds a fresh state object, so a later result replaces an earlier one in its LiveData.
 */
package com.hrm.fyw.ui.login

import androidx.lifecycle.MutableLiveData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.repository.LoginRepository
import app.util.CommonUtils
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.CompanyBean
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.IdentifyPhoneBean
import com.hrm.fyw.model.bean.LoginTokenBean
import com.hrm.fyw.model.bean.LoginUserBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.net.URLEncoder

class LoginViewModel : BaseViewModel() {
    /**
     * Built on first use, so a view model whose methods are never called creates no repository.
     */
    private val repository by lazy { LoginRepository() }
    /**
     * Gets the text result of getPhoneCode; the server message on success and the HTTP error
     * message on failure both arrive here as a plain string.
     */
    val mLoginData = MutableLiveData<String?>()
    val mUiIdentifyId = MutableLiveData<UiIdentifyId>()
    val mUiLoginUserBean = MutableLiveData<UiLoginUserBean>()
    /**
     * After a successful call this holds either the company list or an empty list, never null
     * data.
     */
    val mLoginCheck = MutableLiveData<CommonUiBean<List<CompanyBean>>>()
    val mLoginCheckPwd = MutableLiveData<CommonUiBean<CompanyBean>>()
    val mLoginByPwd = MutableLiveData<CommonUiBean<LoginTokenBean>>()
    val mLoginByCode = MutableLiveData<CommonUiBean<LoginTokenBean>>()
    val mCheckPwdSetCode = MutableLiveData<CommonUiBean<String>>()
    val mLoginPwdSet = MutableLiveData<CommonUiBean<Boolean>>()

    /**
     * 验证当前手机号是否存在所在公司信息
     */
    fun checkLogin(phone: String) {
        launch {
            val uiState = CommonUiBean<List<CompanyBean>>()
            val url =
                "https://api.service.example/api/Login/NewMobileLogin/${phone}"
            val checkResponse =
                withContext(Dispatchers.IO) { repository.checkLogin(url) }
            when (checkResponse) {
                is FywResult.Success -> {
                    val data = checkResponse.data
                    val items = data.executeResult
                    // Counts as found only when the list is non-empty and code is 0; for example,
                    // code 0 with an empty list still takes the else branch and shows data.msg.
                    if (items != null && items.isNotEmpty() && data.code == 0) {
                        uiState.data = items
                    } else {
                        uiState.data = listOf()
                        uiState.errorMsg = data.msg
                    }
                }
                is FywResult.Error -> {
                    uiState.errorMsg = checkResponse.exception.httpErrorMsg
                }
                else -> {}
            }
            // Setting value needs the main thread; only the repository call is moved to
            // Dispatchers.IO, so this runs back on launch's dispatcher.
            mLoginCheck.value = uiState
        }
    }

    /**
     * 验证当前Id是否设置过登录密码
     * @param id 当前账号Id
     */
    fun checkLoginPwd(id: String) {
        launch {
            val uiState = CommonUiBean<CompanyBean>()
            val url =
                "https://api.service.example/api/Login/CheckHasPassword?employeeId=${encodeQueryValue(id)}"
            val checkResponse =
                withContext(Dispatchers.IO) { repository.checkLoginPwd(url) }
            when (checkResponse) {
                is FywResult.Success -> {
                    // Passes the server's CompanyBean through as it is, without the code check
                    // that checkLogin applies.
                    uiState.data = checkResponse.data
                }
                is FywResult.Error -> {
                    uiState.errorMsg =
                        checkResponse.exception.httpErrorMsg
                }
                else -> {}
            }
            mLoginCheckPwd.value = uiState
        }
    }

    /**
     * 验证验证码是否有效的接口
     * @param phone 登录账号
     * @param verifyCode 校验码
     * @param customerId 公司Id
     */
    fun checkPwdSetCode(phone: String?, userName: String?, verifyCode: String, customerId: String?) {
        launch {
            val uiState = CommonUiBean<String>()
            val checkResponse = withContext(Dispatchers.IO) {
                // A null or empty userName selects the URL without a userName parameter; otherwise
                // the same URL is built with userName inserted.
                if (userName.isNullOrEmpty()) {
                    // Any null argument is encoded as the text null, because encodeQueryValue
                    // calls toString first.
                    val url =
                        "https://api.service.example/api/Login/ForgetPassword?phone=" + encodeQueryValue(phone) + "&verifyCode=" + encodeQueryValue(verifyCode) + "&customerId=" + encodeQueryValue(customerId)
                    repository.checkPwdSetCode(url)
                } else {
                    val url =
                        "https://api.service.example/api/Login/ForgetPassword?phone=" + encodeQueryValue(phone) + "&userName=" + encodeQueryValue(userName) + "&verifyCode=" + encodeQueryValue(verifyCode) + "&customerId=" + encodeQueryValue(customerId)
                    repository.checkPwdSetCode(url)
                }
            }
            when (checkResponse) {
                is FywResult.Success -> {
                    uiState.data = checkResponse.data
                }
                is FywResult.Error -> {
                    uiState.errorMsg = checkResponse.exception.httpErrorMsg
                }
                else -> {}
            }
            mCheckPwdSetCode.value = uiState
        }
    }


    /**
     * 请求获取验证码
     * @param phone 手机号码
     */
    fun getPhoneCode(phone: String?, name: String?) {
        launch {
            val checkResponse =
                withContext(Dispatchers.IO) { repository.getPhoneCode(phone, name) }
            when (checkResponse) {
                is FywResult.Success -> {
                    // On success the view gets the server's msg, not a boolean, so it must read
                    // the text to learn the outcome.
                    mLoginData.value = checkResponse.data.msg
                }
                is FywResult.Error -> {
                    mLoginData.value = checkResponse.exception.httpErrorMsg
                }
                else -> {}
            }
        }
    }

    /**
     * 校验身份证号
     * @param name 当前姓名
     * @param id 当前身份证号
     */
    fun identifyId(name: String, id: String) {
        // Created before launch with showDialog true; it becomes false only after the response is
        // handled.
        val uiState = UiIdentifyId(true, null, null)
        launch {
            val checkResponse =
                withContext(Dispatchers.IO) { repository.identifyIdCard(name, id) }
            when (checkResponse) {
                is FywResult.Success -> {
                    uiState.mData = checkResponse.data
                }
                is FywResult.Error -> {
                    // Uses the exception's message, where most other methods use httpErrorMsg.
                    uiState.errorMsg =
                        checkResponse.exception.message
                }
                else -> {}
            }
            uiState.showDialog = false
            mUiIdentifyId.value = uiState
        }
    }

    /**
     * 根据手机验证码登录
     */
    fun loginByCode(url: String, json: String) {
        launch {
            val uiState = CommonUiBean<LoginTokenBean>()
            // The JSON string is sent as the request body with a UTF-8 JSON media type.
            val body = json.toRequestBody("application/json;charset=UTF-8".toMediaType())
            // Called without withContext(Dispatchers.IO), so the request runs on whatever
            // dispatcher launch uses.
            val checkResponse = repository.loginByCode(url, body)
            // Only the handling and the LiveData assignment are inside try; an exception there is
            // logged through CommonUtils.MyLog and nothing is set on mLoginByCode.
            try {
                when (checkResponse) {
                    is FywResult.Success -> {
                        // A code of 0 means success; any other code leaves data unset and shows
                        // the server's msg instead.
                        if (checkResponse.data.code == 0) {
                            uiState.data = checkResponse.data.executeResult
                        } else {
                            uiState.errorMsg = checkResponse.data.msg
                        }
                    }
                    is FywResult.Error -> {
                        uiState.errorMsg = checkResponse.exception.httpErrorMsg
                    }
                }
                mLoginByCode.value = uiState
            } catch (e: Exception) {
                CommonUtils.MyLog(e)
            }
        }
    }

    /**
     * 手机号+密码登录，结果发给 mLoginByPwd
     * @param url 登录接口地址
     * @param json 登录参数
     */
    fun loginByPwd(url: String, json: String) {
        launch {
            val uiState = CommonUiBean<LoginTokenBean>()
            val body = json.toRequestBody("application/json;charset=UTF-8".toMediaType())
            // Makes the same repository.loginByCode request as loginByCode; the two differ only in
            // the target LiveData and in the try/catch.
            val checkResponse = repository.loginByCode(url, body)
            when (checkResponse) {
                is FywResult.Success -> {
                    if (checkResponse.data.code == 0) {
                        uiState.data = checkResponse.data.executeResult
                    } else {
                        uiState.errorMsg = checkResponse.data.msg
                    }
                }
                is FywResult.Error -> {
                    uiState.errorMsg = checkResponse.exception.httpErrorMsg
                }
            }
            mLoginByPwd.value = uiState
        }
    }

    /**
     * 账号密码登录
     * @param idNumber 当前身份证号码
     * @param id 当前账号Id
     */
    fun loginByName(json: String, idNumber: String?, id: String?) {
        // The preset error text stays if no branch below matches, for example when all three calls
        // succeed but the company list is null or empty.
        val uiState = UiLoginUserBean(true, "验证码无效", null)
        launch {
            // The three async blocks start the token, user and company requests at once, so the
            // total wait is about that of the slowest one, not their sum.
            val checkResponseToken = async {
                val body = json.toRequestBody("application/json;charset=UTF-8".toMediaType())
                repository.loginByName(body)
            }
            val checkResponseUser = async { repository.getUserBean(idNumber) }
            val checkResponseCompany =
                async { repository.getCompanyName("https://api.service.example/SysAPI/CustomerInfo/CusInfo?cusId=${encodeQueryValue(id)}") }
            // All three results are awaited before any is checked, so one failure does not cut the
            // other requests short.
            val loginTokenResponse = checkResponseToken.await()
            val loginUserResponse = checkResponseUser.await()
            val loginCompanyResponse = checkResponseCompany.await()
            withContext(Dispatchers.Main) {
                // Pulled out first so that the null and empty check can guard the companyData[0]
                // read below.
                val companyData = if (loginCompanyResponse is FywResult.Success)
                    loginCompanyResponse.data.data
                else null
                // The branch order sets the priority: full success, then token error, then user
                // error, then company error; for example, if user and company both fail, errorMsg
                // carries the user error.
                when {
                    loginTokenResponse is FywResult.Success &&
                            loginUserResponse is FywResult.Success &&
                            loginCompanyResponse is FywResult.Success &&
                            companyData != null &&
                            companyData.isNotEmpty() -> {
                        val userBean = loginUserResponse.data
                        // The user bean from getUserBean is updated in place with the token's
                        // fields before being published.
                        userBean.access_token = loginTokenResponse.data.access_token
                        // expires_in is stored as text, so a value of 7200 becomes "7200".
                        userBean.expires_in = loginTokenResponse.data.expires_in.toString()
                        // Only the first company's shortName is used; the isNotEmpty check above
                        // guarantees that it exists.
                        userBean.customerName = companyData[0].shortName
                        uiState.mData = userBean
                    }
                    loginTokenResponse is FywResult.Error -> {
                        uiState.errorMsg = loginTokenResponse.exception.message
                    }
                    loginUserResponse is FywResult.Error -> {
                        uiState.errorMsg = loginUserResponse.exception.message
                    }
                    loginCompanyResponse is FywResult.Error -> {
                        uiState.errorMsg = loginCompanyResponse.exception.message
                    }
                }
            }
            // Reset after the withContext block, so the dialog flag turns false on every path,
            // whether it ends in success or error.
            uiState.showDialog = false
            mUiLoginUserBean.value = uiState
        }
    }

    /**
     * 设置账号登录密码
     * @param userId 账号Id
     * @param newPassword 新密码
     */
    fun setLoginPwd(userId: String?, newPassword: String) {
        launch {
            val uiState = CommonUiBean<Boolean>()
            val url =
                "https://api.service.example/api/Login/SetNewPassword?userId=${encodeQueryValue(userId)}&newPassword=${encodeQueryValue(newPassword)}"
            val checkResponse =
                withContext(Dispatchers.IO) { repository.setLoginPwd(url) }
            when (checkResponse) {
                is FywResult.Success -> {
                    uiState.data = checkResponse.data
                }
                is FywResult.Error -> {
                    uiState.errorMsg = checkResponse.exception.httpErrorMsg
                }
                else -> {}
            }
            mLoginPwdSet.value = uiState
        }
    }

    /**
     * Uses form encoding in UTF-8: "a b&c" becomes "a+b%26c", and a null value becomes the text
     * "null".
     */
    private fun encodeQueryValue(value: String?): String =
        URLEncoder.encode(value.toString(), "UTF-8")

    /**
     * Its fields are var so identifyId can fill them in place before the object is published.
     */
    data class UiIdentifyId(
        var showDialog: Boolean,
        var errorMsg: String?,
        var mData: IdentifyPhoneBean?
    )

    /**
     * Filled in place by loginByName; mData carries the user bean with the token and company name
     * already added.
     */
    data class UiLoginUserBean(
        var showDialog: Boolean,
        var errorMsg: String?,
        var mData: LoginUserBean?
    )
}
