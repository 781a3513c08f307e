/*
 * Observes the password-login screen's LiveData: branch 0 closes the screen when it receives true,
 * and every other branch treats the value as a login result. On a non-blank access token it copies
 * the token and the activity's companyBean fields into the locally stored user, creating that user
 * when getUserBean returns null and updating it otherwise. It then saves two preference values and
 * opens the main screen. A missing or blank token shows the server's error message instead.
 */
package app.login

import android.content.Intent
import androidx.lifecycle.Observer
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.LoginTokenBean
import com.hrm.fyw.model.bean.UserBean
import com.hrm.fyw.ui.home.MainActivity
import com.hrm.fyw.ui.login.LoginVerifyPwdActivity
import com.hrm.fyw.util.UserSpUtil
import app.util.DaoUtilsKt.addUser
import app.util.DaoUtilsKt.updateUser
import app.util.DaoUtilsKt.getUserBean

/**
 * One class serves every subscription; branch fixes, per instance, whether values are read as a
 * Boolean or as a CommonUiBean carrying a LoginTokenBean.
 */
class LoginVerifyPwdObserver(
    private val activity: LoginVerifyPwdActivity,
    private val branch: Int
) : Observer<Any> {
    override fun onChanged(result: Any) {
        when (branch) {
            0 -> if (result as Boolean) activity.finish()
            else -> {
                val commonUiBean = result as CommonUiBean<*>
                activity.dismissLoading()
                // A null data or a blank token sends control to the error toast.
                if (!(commonUiBean.data as LoginTokenBean?)?.access_token.isNullOrBlank()) {
                    val companyBean = activity.companyBean
                    val existing = getUserBean()
                    // Because the stored record is reused when present, addUser runs only when no
                    // user is stored yet.
                    if (existing == null) {
                        val u = UserBean()
                        u.access_token = (commonUiBean.data as LoginTokenBean).access_token
                        u.expires_in = (commonUiBean.data as LoginTokenBean).expires_in
                        // companyBean may be null, in which case each profile field is written as
                        // null.
                        u.realName = companyBean?.realName
                        u.customerId = companyBean?.customerID
                        u.idNumber = companyBean?.idNumber
                        u.mobilePhone = companyBean?.phone
                        u.employeeID = companyBean?.id
                        u.avatarURL = companyBean?.headImgUrl
                        u.customerName = companyBean?.value
                        addUser(u)
                    } else {
                        existing.access_token = (commonUiBean.data as LoginTokenBean).access_token
                        existing.expires_in = (commonUiBean.data as LoginTokenBean).expires_in
                        existing.realName = companyBean?.realName
                        existing.customerId = companyBean?.customerID
                        existing.idNumber = companyBean?.idNumber
                        existing.mobilePhone = companyBean?.phone
                        existing.employeeID = companyBean?.id
                        existing.avatarURL = companyBean?.headImgUrl
                        existing.customerName = companyBean?.value
                        updateUser(existing)
                    }
                    activity.showToast("登录成功")
                    // Both keys get the same value, "https", after each successful login.
                    UserSpUtil.putSP(activity, "httpurl", "https")
                    UserSpUtil.putSP(activity, "url", "https")
                    val intent = Intent(activity, MainActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    val errorMsg = commonUiBean.errorMsg
                    activity.showToast(errorMsg)
                }
            }
        }
    }
}
