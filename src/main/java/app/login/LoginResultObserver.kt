/*
 * Handles the login response on LoginActivity and saves the user locally. When a token is present
 * it either inserts a new UserBean or updates the one getUserBean returns. It then stores "https"
 * under "httpurl" and launches loginFinishCoroutine, which opens MainActivity.
 */
package app.login

import android.widget.EditText
import androidx.lifecycle.Observer
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.UserBean
import com.hrm.fyw.ui.login.LoginActivity
import com.hrm.fyw.ui.login.LoginViewModel
import com.hrm.fyw.ui.view.AnimationButton
import com.hrm.fyw.util.UserSpUtil
import app.util.DaoUtilsKt.addUser
import app.util.DaoUtilsKt.getUserBean
import app.util.DaoUtilsKt.updateUser
import kotlinx.coroutines.launch

// LoginActivity 的观察者：type 为 0 时处理登录结果，其它值时显示提示信息
class LoginResultObserver(val activity: LoginActivity, val type: Int) : Observer<Any?> {
    /**
     * The payload depends on type. Type 0 expects a LoginViewModel.UiLoginUserBean. Any other value
     * expects a String, which is shown as a toast.
     */
    override fun onChanged(it: Any?) {
        when (type) {
            0 -> with(activity) {
                (it as LoginViewModel.UiLoginUserBean).let {
                    // A blank or missing access_token counts as failure even when mData is
                    // present; for example, a token of "" goes to the failure branch.
                    if (it.mData != null && !it.mData?.access_token.isNullOrBlank()) {
                        // 登录成功
                        if (getUserBean() == null) {
                            //没有已保存的用户，添加一条
                            val curUser = UserBean()
                            curUser.apply {
                                access_token = it.mData?.access_token
                                expires_in = it.mData?.expires_in
                                // name, customerId and idCard are the extras that
                                // identifySuccessCoroutine puts on the intent. If LoginActivity
                                // was opened without them, these fields are saved as null.
                                realName = intent.getStringExtra("name")
                                customerId = intent.getStringExtra("customerId")
                                idNumber = intent.getStringExtra("idCard")
                                // mobilePhone is the text currently in the phone field, not a
                                // value from the response.
                                mobilePhone = findViewById<EditText>(R.id.phone).text.toString()
                                employeeID = it.mData?.employeeID
                                city = it.mData?.city
                                avatarURL = it.mData?.avatarURL
                                customerName = it.mData?.customerName
                            }
                            addUser(curUser)
                        } else {
                            //有已保存的用户，更新
                            getUserBean()?.apply {
                                access_token = it.mData?.access_token
                                expires_in = it.mData?.expires_in
                                realName = intent.getStringExtra("name")
                                customerId = intent.getStringExtra("customerId")
                                idNumber = intent.getStringExtra("idCard")
                                mobilePhone = findViewById<EditText>(R.id.phone).text.toString()
                                employeeID = it.mData?.employeeID
                                city = it.mData?.city
                                avatarURL = it.mData?.avatarURL
                                customerName = it.mData?.customerName
                                // updateUser runs inside apply, so it stores the object only after
                                // every field has been set.
                                updateUser(this)
                            }
                        }
                        showToast("登录成功")
                        UserSpUtil.putSP(this, "httpurl", "https")
                        // Launched in the activity's scope, so the 300 ms delay in
                        // loginFinishCoroutine does not hold up onChanged.
                        launch {
                            loginFinishCoroutine(this@with)
                        }
                    } else {
                        // Ends the button animation before the failure toast, just as the identity
                        // check does on a mismatch.
                        findViewById<AnimationButton>(R.id.anim).end()
                        showToast(getString(R.string.login_fail_post))
                    }
                }
            }
            else -> activity.showToast(it as String)
        }
    }
}
