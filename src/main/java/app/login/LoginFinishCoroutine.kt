/*
 * Completes a password login. After stopping the button animation and pausing 300 ms, it stores
 * "https" under "url", posts true on the "login_finish" bus event, opens MainActivity and closes
 * LoginActivity.
 */
package app.login

import android.content.Intent
import com.hrm.fyw.R
import com.hrm.fyw.ui.home.MainActivity
import com.hrm.fyw.ui.login.LoginActivity
import com.hrm.fyw.ui.view.AnimationButton
import com.hrm.fyw.util.UserSpUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay

suspend fun loginFinishCoroutine(curActivity: LoginActivity) {
    with(curActivity) {

        findViewById<AnimationButton>(R.id.anim).end()
        delay(300)
        UserSpUtil.putSP(this, "url", "https")
        LiveEventBus.get<Boolean>("login_finish").post(true)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
