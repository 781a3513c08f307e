/*
 * Runs the identity step of login. It collects a name and an ID number, shows the login button
 * only while both are non-blank, and after the button animation calls LoginViewModel.identifyId.
 * Results come back through mUiIdentifyId, handled by IdentifyObserver with 0, and through the
 * "login_finish" LiveEventBus key, handled by IdentifyObserver with 1. mFinished goes to the
 * shared ResultObserver.oneInstance. Button clicks are routed through ClickRouter.
 */
package com.hrm.fyw.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.attendance.ClickRouter
import app.clockin.calendar.ResultObserver
import app.login.IdentifyObserver
import app.util.CommonUtils
import app.util.CommonUtils.hideKeyBoard
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_login_id_identify.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginIdIdentifyActivity : BaseVMActivity<LoginViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutResId() = R.layout.activity_login_id_identify

    override fun providerVMClass() = LoginViewModel::class.java

    override fun initData() {
        super.initData()
        mViewModel.mUiIdentifyId.observe(this, IdentifyObserver(this, DEFAULT_VALUE))
        mViewModel.mFinished.observe(this, ResultObserver.oneInstance)
    }

    override fun initView() {
        super.initView()
        anim.setText("登录")
        anim.visibility = View.INVISIBLE
        anim.setOnClickListener(ClickRouter(this))
        // Mirrors the watcher on id. Each watcher checks its own new text plus the other field, so
        // the button state is right whichever field changed last.
        name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotBlank() && id.text.toString().isNotBlank()) {
                    anim.visibility = View.VISIBLE
                    view.visibility = View.INVISIBLE
                } else {
                    anim.visibility = View.INVISIBLE
                    view.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        id.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotBlank() && name.text.toString().isNotBlank()) {
                    anim.visibility = View.VISIBLE
                    view.visibility = View.INVISIBLE
                } else {
                    anim.visibility = View.INVISIBLE
                    view.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The Done key on the ID field submits like the button and consumes the action. Any other
        // action returns false.
        id.setOnEditorActionListener(TextView.OnEditorActionListener { textView, i, keyEvent ->
            when (i) {
                EditorInfo.IME_ACTION_DONE -> {
                    identify(); return@OnEditorActionListener true
                }
            }
            false })
        // The subscription is tied to this activity's lifecycle as owner, like the view-model
        // observers in initData.
        LiveEventBus.get("login_finish").observe(this, IdentifyObserver(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that it applies before the base class
        // inflates the layout.
        setTheme(R.style.AppTheme_O)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        anim.release()
    }

    override fun canSwipe() = false

    /**
     * Name is checked before ID, and each blank field stops the call with a toast. The values pass
     * the blank check but are sent untrimmed, read after the animation callback and a 1000 ms
     * delay.
     */
    fun identify() {
        if (name.text.isNullOrBlank()) {
            showToast("请输入姓名")
            return
        }
        if (id.text.isNullOrBlank()) {
            showToast("请输入证件号")
            return
        }
        id.hideKeyBoard()
        anim.start()
        anim.setAnimationButtonListener { launch {
            delay(1000)
            mViewModel.identifyId(name.text.toString(), id.text.toString())
        } }
    }
}
