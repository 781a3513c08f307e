/*
 * Handles LoginVerifyCodeActivity updates. Type 0 shows a message, type 1 closes the page on true,
 * and any other type carries the login result. A non-blank token saves the user, either by
 * inserting a new UserBean or by updating the one getUserBean returns. It then stores "https"
 * under both "httpurl" and "url" and opens MainActivity.
 */
package app.login

import android.content.Intent
import androidx.lifecycle.Observer
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.LoginTokenBean
import com.hrm.fyw.model.bean.UserBean
import com.hrm.fyw.ui.home.MainActivity
import com.hrm.fyw.ui.login.LoginVerifyCodeActivity
import com.hrm.fyw.util.UserSpUtil
import app.util.DaoUtilsKt.addUser
import app.util.DaoUtilsKt.getUserBean
import app.util.DaoUtilsKt.updateUser

// LoginVerifyCodeActivity 的观察者：type 0 显示提示信息，1 按需关闭页面，其它值处理登录结果
class VerifyCodeObserver(val activity: LoginVerifyCodeActivity, val type: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (type) {
            0 -> with(activity) {
                showToast(it as String)
            }
            1 -> with(activity) {
                if (it as Boolean) {
                    finish()
                }
            }
            else -> with(activity) {
                (it as CommonUiBean<*>).let {
                    // Loading is hidden before the result is checked, so it is dismissed on both
                    // success and failure.
                    dismissLoading()
                    // The nullable cast makes null data count as failure. A null or blank token,
                    // such as "", goes to the error toast.
                    if (!(it.data as LoginTokenBean?)?.access_token.isNullOrBlank()) {
                        // 登录成功
                        if (getUserBean() == null) {
                            //没有已保存的用户，添加一条
                            val curUser = UserBean()
                            curUser.apply {
                                // The token fields come from the response, while the identity
                                // fields come from the activity's companyBean. If companyBean is
                                // null, those identity fields are saved as null.
                                access_token = (it.data as LoginTokenBean).access_token
                                expires_in = (it.data as LoginTokenBean).expires_in
                                realName = companyBean?.realName
                                customerId = companyBean?.customerID
                                idNumber = companyBean?.idNumber
                                mobilePhone = companyBean?.phone
                                // employeeID takes companyBean.id and customerName takes
                                // companyBean.value, whereas LoginResultObserver takes both from
                                // the response.
                                employeeID = companyBean?.id
                                avatarURL = companyBean?.headImgUrl
                                customerName = companyBean?.value
                            }
                            addUser(curUser)
                        } else {
                            //有已保存的用户，更新
                            getUserBean()?.apply {
                                access_token = (it.data as LoginTokenBean).access_token
                                expires_in = (it.data as LoginTokenBean).expires_in
                                realName = companyBean?.realName
                                customerId = companyBean?.customerID
                                idNumber = companyBean?.idNumber
                                mobilePhone = companyBean?.phone
                                employeeID = companyBean?.id
                                avatarURL = companyBean?.headImgUrl
                                customerName = companyBean?.value
                                // updateUser is called after all fields are set, so the stored
                                // record holds the new token and the identity fields together.
                                updateUser(this)
                            }
                        }
                        showToast("登录成功")
                        UserSpUtil.putSP(this, "httpurl", "https")
                        UserSpUtil.putSP(this, "url", "https")
                        startActivity(Intent(this, MainActivity::class.java))
                    } else {
                        showToast(it.errorMsg)
                    }
                }
            }
        }
    }
}
