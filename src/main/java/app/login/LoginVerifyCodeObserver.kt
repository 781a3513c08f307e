/*
 * Routes LiveData results from the verification-code login screen back into that activity, with
 * the branch fixed at construction deciding how each value is cast and handled. Both result
 * branches first hide the loading indicator, then either open the password-set screen or show the
 * server's error message as a toast.
 */
package app.login

import android.content.Intent
import androidx.lifecycle.Observer
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.LoginTokenBean
import com.hrm.fyw.ui.login.LoginPwdSetActivity
import com.hrm.fyw.ui.login.LoginVerifyCodeOnlyActivity
import com.hrm.fyw.util.GsonUtils

/**
 * 验证码登录页各入口 LiveData 订阅的统一观察者
 * 通过构造参数 branch 区分不同分支
 * @param branch 0=关闭页面 1=提示消息 2=校验验证码结果 其它=登录结果
 */
class LoginVerifyCodeObserver(
    private val activity: LoginVerifyCodeOnlyActivity,
    private val branch: Int
) : Observer<Any> {
    override fun onChanged(result: Any) {
        when (branch) {
            // The value must be a Boolean; false is ignored and the page stays open.
            0 -> if (result as Boolean) activity.finish()
            1 -> { val string = result as String; activity.showToast(string) }
            2 -> {
                val commonUiBean = result as CommonUiBean<*>
                activity.dismissLoading()
                // data must be a CharSequence or null; any non-empty text counts as a passed
                // check, while null or empty text falls through to the error toast.
                if (!(commonUiBean.data as CharSequence?).isNullOrEmpty()) {
                    val intent = Intent(activity, LoginPwdSetActivity::class.java)
                    intent.putExtra("name", GsonUtils.parseToJson(activity.companyBean))
                    // The password-set screen's result comes back to the activity under request
                    // code 100.
                    activity.startActivityForResult(intent, 100)
                } else {
                    val errorMsg = commonUiBean.errorMsg
                    activity.showToast(errorMsg)
                }
            }
            else -> {
                val commonUiBean = result as CommonUiBean<*>
                activity.dismissLoading()
                // Success needs a LoginTokenBean whose access_token is not null, empty or
                // whitespace; a null data also takes the error path.
                if (!(commonUiBean.data as LoginTokenBean?)?.access_token.isNullOrBlank()) {
                    val intent = Intent(activity, LoginPwdSetActivity::class.java)
                    intent.putExtra("name", GsonUtils.parseToJson(activity.companyBean))
                    intent.putExtra("isSet", true)
                    // This non-null cast cannot fail, because the check above already proved that
                    // data is a non-null LoginTokenBean.
                    intent.putExtra("token", (commonUiBean.data as LoginTokenBean).access_token)
                    intent.putExtra("expires", (commonUiBean.data as LoginTokenBean).expires_in)
                    intent.putExtra("customerName", activity.companyBean?.value)
                    activity.startActivity(intent)
                } else {
                    val errorMsg = commonUiBean.errorMsg
                    activity.showToast(errorMsg)
                }
            }
        }
    }
}
