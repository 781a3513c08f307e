package login

import android.view.View
import android.widget.EditText
import com.ck.baseresoure.view.TimeCountButton
import com.hrm.fyw.R
import com.hrm.fyw.ui.login.LoginActivity
import app.util.CommonUtils

/**
 * Buttons of LoginActivity: kind 0 is the login button (loginBegin), kind 1 the "send code"
 * countdown button. Taps within 300 ms of the last accepted one are ignored.
 */
class LoginClickListener(private val activity: LoginActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - CommonUtils.lastClickTime <= 300L) {
            return
        }
        CommonUtils.lastClickTime = currentTime
        when (kind) {
            0 -> activity.loginBegin()
            else -> {
                val phone = activity.findViewById<EditText>(R.id.phone).text.toString()
                if (phone.isBlank()) {
                    activity.showToast("请输入手机号")
                    return
                }
                // The countdown starts before the request, as on the other code screens; the
                // reply's message is toasted by LoginResultObserver(1).
                activity.findViewById<TimeCountButton>(R.id.time_btn).start()
                activity.mViewModel.getPhoneCode(phone, activity.intent.getStringExtra("name"))
            }
        }
    }
}
