/*
 * Runs the phone-and-SMS-code login screen. It shows the login button only while both fields hold
 * text, and it checks the phone, the code and the agreement toggle before it sends anything. After
 * the button animation fires its callback, it sends a JSON body with the phone, code and the
 * idCard, name and customerId intent extras to LoginViewModel.loginByName. Two view-model streams
 * and two buttons are wired to LoginResultObserver and LoginClickListener, told apart by the
 * values 0 and 1. The watch field is shared state: WatchClickListener writes it and loginBegin
 * reads it.
 */
package com.hrm.fyw.ui.login

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import login.LoginClickListener
import app.login.LoginResultObserver
import app.util.CommonUtils
import app.util.CommonUtils.hideKeyBoard
import com.google.gson.Gson
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.person.PrivacyActivity
import com.hrm.fyw.ui.person.ProtocolActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.Constants
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginActivity : BaseVMActivity<LoginViewModel>() {

    /**
     * Agreement toggle state. It starts true, so login is allowed without touching cb, and
     * loginBegin refuses to continue while it is false.
     */
    var watch = true

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var canShowAnim: Boolean = false

    override fun getLayoutResId() = R.layout.activity_login

    override fun providerVMClass() = LoginViewModel::class.java

    override fun initData() {
        super.initData()
         // The second argument tells the two streams apart: DEFAULT_VALUE (0) for mUiLoginUserBean
         // and 1 for mLoginData, matching the 0/1 given to the LoginClickListener instances in
         // initView.
         mViewModel.mUiLoginUserBean.observe(this, LoginResultObserver(this,DEFAULT_VALUE))
        mViewModel.mLoginData.observe(this, LoginResultObserver(this,1))

        // The 300 ms throttle compares against the single CommonUtils.lastClickTime. A tap on any
        // of these three views within 300 ms of an accepted tap on another is ignored.
        tv_protocol.setOnClickListener(ProtocolClickListener(300L, tv_protocol, this))
        tv_privacy.setOnClickListener(PrivacyClickListener(300L, tv_privacy, this))
        cb.setOnClickListener(WatchClickListener(300L, cb, this))
    }
    override fun initView() {
        super.initView()
        anim.setText("登录")
        // The button starts hidden with `view` shown in its place. The text watchers below swap
        // the two once both fields are non-blank.
        anim.visibility = View.INVISIBLE
        anim.setOnClickListener(LoginClickListener(this,DEFAULT_VALUE))
        time_btn.setOnClickListener(LoginClickListener(this,1))
        // This watcher and the one on code mirror each other. Each tests its own new text plus the
        // other field, so the result is right whichever field changed last. For example, phone "1"
        // with code "" hides anim and shows view.
        phone.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotBlank() && code.text.toString().isNotBlank()){
                    anim.visibility = View.VISIBLE
                    view.visibility = View.INVISIBLE
                }else{
                    anim.visibility = View.INVISIBLE
                    view.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        code.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotBlank() && phone.text.toString().isNotBlank()){
                    anim.visibility = View.VISIBLE
                    view.visibility = View.INVISIBLE
                }else{
                    anim.visibility = View.INVISIBLE
                    view.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Pressing the keyboard's Done key on the code field submits the form, and returning true
        // consumes the action. Other actions return false and keep their default handling.
        code.setOnEditorActionListener(TextView.OnEditorActionListener { textView, i, keyEvent ->
            when (i) {
                EditorInfo.IME_ACTION_DONE -> {
                    loginBegin()
                    return@OnEditorActionListener true
                }
            }
            false
        })
    }
     /**
      * Checks run in order: phone, then code, then agreement, and the first failure shows a toast
      * and stops. The code may be blank only when the idCard extra equals
      * Constants.TEST_PHONE.get(1).
      */
     fun loginBegin() {
        if (phone.text.isNullOrBlank()) {
            showToast( "请输入手机号")
            return
        }
        if ((code.text.isNullOrBlank() && Constants.TEST_PHONE.get(1) != intent.getStringExtra("idCard"))) {
            showToast( "请输入短信验证码")
            return
        }
        if (!watch){
            showToast( "请勾选同意用户协议以及隐私声明")
            return
        }
        code.hideKeyBoard()
        anim.start()
        // The request is built only inside the animation callback and then after a further 1000 ms
        // delay. The field values are therefore read at that moment, not when the button was
        // tapped.
        anim.setAnimationButtonListener { launch {
            delay(1000)
            // A LinkedHashMap keeps insertion order, so the JSON keys come out as phone, captcha,
            // idNumber, realName, customerId.
            val requestBody = LinkedHashMap<String, String?>()
            requestBody.put("phone", phone.text.toString())
            requestBody.put("captcha", code.text.toString())
            requestBody.put("idNumber", intent.getStringExtra("idCard"))
            requestBody.put("realName", intent.getStringExtra("name"))
            requestBody.put("customerId", intent.getStringExtra("customerId"))
            // idCard and customerId go both inside the JSON body and as separate arguments.
            mViewModel.loginByName(Gson().toJson(requestBody),intent.getStringExtra("idCard"),intent.getStringExtra("customerId"))
        } }
    }
      override fun onDestroy() {
        super.onDestroy()
        // The animation button is released and time_btn cancelled only after the base class
        // teardown.
        anim.release()
        time_btn.cancel()
    }
    /**
     * Opens ProtocolActivity when more than interval ms have passed since the last accepted click,
     * or always when target is Checkable. For example, last click at 1000 and now 1200 gives 200,
     * which is not over 300, so the tap is ignored.
     */
    class ProtocolClickListener(private val interval: Long, private val target: View?,private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.lastClickTime > interval || target is Checkable) {
                CommonUtils.lastClickTime = currentTime
                target as FywTextView
                activity.startActivity(Intent(activity, ProtocolActivity::class.java))
            }
        }
    }
    /**
     * Same throttle rule as ProtocolClickListener, but it opens PrivacyActivity.
     */
    class PrivacyClickListener(private val interval: Long, private val target: View?,private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.lastClickTime > interval || target is Checkable) {
                CommonUtils.lastClickTime = currentTime
                target as FywTextView
                activity.startActivity(Intent(activity, PrivacyActivity::class.java))
            }
        }
    }
    /**
     * Flips activity.watch on each accepted tap and sets cb's icon to match: true becomes false
     * with icon_unselected, and false becomes true with icon_selected.
     */
    class WatchClickListener(private val interval: Long, private val target: View?,private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - CommonUtils.lastClickTime > interval || target is Checkable) {
                CommonUtils.lastClickTime = currentTime
                target as ImageView
                if (activity.watch){
                    activity.watch = false
                    activity.cb.setImageResource(R.mipmap.icon_unselected)
                }else{
                    activity.watch = true
                    activity.cb.setImageResource(R.mipmap.icon_selected)
                }
            }
        }
    }
}
