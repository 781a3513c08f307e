/*
 * Hands a verified identity on to LoginActivity. It stops the button animation, waits 300 ms, then
 * starts LoginActivity with the typed name and ID number and the returned customerId, under the
 * "name", "idCard" and "customerId" extras.
 */
package app.login

import android.content.Intent
import android.widget.EditText
import com.hrm.fyw.R
import com.hrm.fyw.ui.login.LoginActivity
import com.hrm.fyw.ui.login.LoginIdIdentifyActivity
import com.hrm.fyw.ui.login.LoginViewModel
import com.hrm.fyw.ui.view.AnimationButton
import kotlinx.coroutines.delay

suspend fun identifySuccessCoroutine(curActivity: LoginIdIdentifyActivity,
                                     data: LoginViewModel.UiIdentifyId) {
    with(curActivity) {

        findViewById<AnimationButton>(R.id.anim).end()
        delay(300)
        val nextIntent = Intent(this, LoginActivity::class.java)
        nextIntent.putExtra("name", findViewById<EditText>(R.id.name).text.toString())
        nextIntent.putExtra("idCard", findViewById<EditText>(R.id.id).text.toString())
        // If either safe call meets null, the customerId extra is put as null.
        nextIntent.putExtra("customerId", data.mData?.data?.customerId)
        startActivity(nextIntent)
    }
}
