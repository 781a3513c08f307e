/*
 * Wraps each login-related ApiClient.service call in safeApiCall from BaseRepository, so every
 * method returns a FywResult typed by the bean it expects. The methods are stateless suspend
 * functions that pass their arguments unchanged to the service method of the same name, except
 * identifyIdCard, which calls identifyIDCard. Each call chain ends in executeResponse or
 * executeResponseNoData, and each method hands safeApiCall a fixed error message alongside the
 * call.
 */
package app.repository

import app.api.ApiClient
import okhttp3.RequestBody
import com.hrm.fyw.model.bean.CompanyBean
import com.hrm.fyw.model.bean.CustomerNameBean
import com.hrm.fyw.model.bean.FywResponse
import com.hrm.fyw.model.bean.FywResult
import com.hrm.fyw.model.bean.IdentifyPhoneBean
import com.hrm.fyw.model.bean.LoginTokenBean
import com.hrm.fyw.model.bean.LoginUserBean

/**
 * Declares no fields of its own, and all network access goes through ApiClient.service.
 */
class LoginRepository : BaseRepository() {

    /**
     * The result keeps the FywResponse envelope around the company list, whereas checkLoginPwd
     * types its result as a bare CompanyBean.
     */
    suspend fun checkLogin(url: String): FywResult<FywResponse<List<CompanyBean>>> {
        return safeApiCall(
            call = { ApiClient.service.checkLogin(url).executeResponseNoData() },
            errorMessage = "获取用户信息失败"
        )
    }

    suspend fun checkLoginPwd(url: String): FywResult<CompanyBean> {
        return safeApiCall(
            call = { ApiClient.service.checkLoginPwd(url).executeResponseNoData() },
            errorMessage = "获取用户信息失败"
        )
    }

    /**
     * Ends in executeResponse rather than executeResponseNoData, as loginByName and setLoginPwd
     * also do.
     */
    suspend fun checkPwdSetCode(url: String): FywResult<String> {
        return safeApiCall(
            call = { ApiClient.service.checkPwdSetCode(url).executeResponse() },
            errorMessage = "请输入正确的验证码"
        )
    }

    /**
     * 获取公司、用户信息
     */
    suspend fun getCompanyName(url: String): FywResult<CustomerNameBean> {
        return safeApiCall(
            call = { ApiClient.service.getCompanyName(url).executeResponseNoData() },
            errorMessage = "获取用户信息失败"
        )
    }

    /**
     * Both arguments are nullable and are passed on as given, so a null phone or name reaches the
     * service call unchecked.
     */
    suspend fun getPhoneCode(phone: String?, name: String?): FywResult<FywResponse<String>> {
        return safeApiCall(
            call = { ApiClient.service.getPhoneCode(phone, name).executeResponseNoData() },
            errorMessage = "发送失败"
        )
    }

    suspend fun getUserBean(idNumber: String?): FywResult<LoginUserBean> {
        return safeApiCall(
            call = { ApiClient.service.getUserBean(idNumber).executeResponseNoData() },
            errorMessage = "获取用户信息失败"
        )
    }

    /**
     * The arguments go to identifyIDCard in the same order, body first and then id.
     */
    suspend fun identifyIdCard(body: String, id: String): FywResult<IdentifyPhoneBean> {
        return safeApiCall(
            call = { ApiClient.service.identifyIDCard(body, id).executeResponseNoData() },
            errorMessage = "员工不存在或姓名与身份证号不匹配"
        )
    }

    suspend fun loginByCode(url: String, body: RequestBody): FywResult<FywResponse<LoginTokenBean>> {
        return safeApiCall(
            call = { ApiClient.service.loginByCode(url, body).executeResponseNoData() },
            errorMessage = "登录失败"
        )
    }

    suspend fun loginByName(body: RequestBody): FywResult<LoginTokenBean> {
        return safeApiCall(
            call = { ApiClient.service.loginByName(body).executeResponse() },
            errorMessage = "验证码无效"
        )
    }

    suspend fun setLoginPwd(url: String): FywResult<Boolean> {
        return safeApiCall(
            call = { ApiClient.service.setLoginPwd(url).executeResponse() },
            errorMessage = "重置密码失败"
        )
    }
}
