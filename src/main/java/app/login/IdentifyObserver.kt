/*
 * Turns LiveData updates for LoginIdIdentifyActivity into screen actions, and the constructor's
 * type decides how each payload is read. For type 0, a successful identity lookup shows a toast
 * and launches identifySuccessCoroutine in the activity's coroutine scope, which moves on to
 * LoginActivity. A failed lookup only stops the button animation.
 */
package app.login

import androidx.lifecycle.Observer
import com.hrm.fyw.R
import com.hrm.fyw.ui.login.LoginIdIdentifyActivity
import com.hrm.fyw.ui.login.LoginViewModel
import com.hrm.fyw.ui.view.AnimationButton
import kotlinx.coroutines.launch

// LoginIdIdentifyActivity 的观察者：type 为 0 时处理身份验证结果，其它值时按需关闭页面
class IdentifyObserver(val activity: LoginIdIdentifyActivity, val type: Int) : Observer<Any?> {
    /**
     * Type 0 expects a LoginViewModel.UiIdentifyId. Other types expect a Boolean and finish the
     * activity only when it is true.
     */
    override fun onChanged(it: Any?) {
        when (type) {
            0 -> with(activity) {
                (it as LoginViewModel.UiIdentifyId).let {
                    // Success needs both the response wrapper and its inner data. A null at either
                    // level is treated as a failed match.
                    if (it.mData != null && it.mData?.data != null) {
                        showToast("验证成功")
                        launch {
                            identifySuccessCoroutine(this@with, it)
                        }
                    } else {
                        showToast("员工不存在或姓名与身份证号不匹配")
                        findViewById<AnimationButton>(R.id.anim).end()
                    }
                }
            }
            else -> with(activity) {
                if (it as Boolean) {
                    finish()
                }
            }
        }
    }
}
