/*
 * Lets the user choose a six-digit payment password in two fields and submits it. setPwd is the
 * single validation path and is reached from both the confirm button and the keyboard's done
 * action on the second field. It stops at the first failing check with a toast; otherwise it shows
 * loading and passes the token extra and the password to ScoreViewModel.setPayPwd. initData
 * attaches ActivityObserver to msetPayPassword so the response is handled there. Two TextWatchers
 * keep the mismatch tip in step with whichever field changes.
 */
package com.hrm.fyw.ui.shop.pay

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import app.listener.ActivityObserver
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.setTitle

import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.shop.ScoreViewModel
import com.hrm.fyw.ui.view.FywTextView

class PayPwdSetActivity : BaseVMActivity<ScoreViewModel>() {
    override fun providerVMClass(): Class<ScoreViewModel> {
        return ScoreViewModel::class.java
    }

    /**
     * Checks run in order: first field blank, second field blank, either field shorter than 6,
     * then mismatch. For example, "12345" and "123456" fail the length check before the comparison
     * is reached. Only lengths below 6 are rejected here, and the content is not checked for
     * digits.
     */
    private fun setPwd() {
        var findViewById1 = findViewById<EditText>(R.id.et_pwd)
        var str1 = findViewById1.text
        if(str1.isBlank()){
            showToast("请输入6位数字密码")
            return
        }

        var findViewById2 = findViewById<EditText>(R.id.et_pwd_second)
        var str2 = findViewById2.text
        if(str2.isBlank()){
            showToast("请确认6位数字密码")
            return
        }

        if(findViewById1.text.toString().length < 6 || findViewById2.text.toString().length < 6){
            showToast("密码为6位数字")
            return
        }

        if(findViewById1.text.toString() != findViewById2.text.toString()){
            showToast("2次密码输入不一致")
            return
        }

        // Loading is shown only after every check has passed, so rejected input never reaches this
        // state or the request.
        showLoading()
        mViewModel.setPayPwd("https://pm.payments.example/api/UnionPay/SetPayPassword", intent.getStringExtra("token"),findViewById1.text.toString())
    }

    override fun initData() {
        super.initData()
        // Observing with the activity as lifecycle owner means results are delivered only while
        // the activity is at least started, and the observer is removed when it is destroyed.
        mViewModel.msetPayPassword.observe(this, ActivityObserver(this))
    }

    override fun initView() {
        super.initView()
        val back: View = findViewById<FrameLayout>(R.id.back)
        back.setOnClickListener {
            // ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || back is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }
        findViewById<FywTextView>(R.id.tv_title).setTitle("设置支付密码")
        // Returning true for IME_ACTION_DONE consumes the action so the keyboard's default
        // handling does not run. Any other action returns false and keeps its default behaviour.
        findViewById<EditText>(R.id.et_pwd_second).setOnEditorActionListener { textView: TextView?, i: Int, keyEvent: KeyEvent? ->
            if(i == EditorInfo.IME_ACTION_DONE){
                setPwd()
                return@setOnEditorActionListener true
            }
            false
        }
        findViewById<EditText>(R.id.et_pwd_second).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The tip is hidden when either field is blank or both match. Otherwise it shows
                // only once this field holds exactly 6 characters. For example, a first field of
                // "123456" with a second field of "123457" shows it, while a second field of
                // "1234" hides it, so a partial entry is not yet flagged.
                if(s.toString().isBlank() || findViewById<EditText>(R.id.et_pwd).text.isNullOrBlank() || s.toString() == findViewById<EditText>(
                        R.id.et_pwd
                    ).text.toString()
                ){
                    findViewById<FywTextView>(R.id.tv_pwd_tip).visibility=View.GONE
                    return
                }

                if(s.toString().length == 6) findViewById<FywTextView>(R.id.tv_pwd_tip).visibility=View.VISIBLE
                else findViewById<FywTextView>(R.id.tv_pwd_tip).visibility=View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<EditText>(R.id.et_pwd).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This mirrors the watcher on the second field with the fields swapped, so the
                // length test applies to the field just edited. For example, changing the first
                // field to "12345" against a second field of "123457" hides the tip.
                if(s.toString().isBlank() || findViewById<EditText>(R.id.et_pwd_second).text.isNullOrBlank() || s.toString() == findViewById<EditText>(
                        R.id.et_pwd_second
                    ).text.toString()
                ) {
                    findViewById<FywTextView>(R.id.tv_pwd_tip).visibility=View.GONE
                    return
                }
                if(s.toString().length == 6) findViewById<FywTextView>(R.id.tv_pwd_tip).visibility=View.VISIBLE
                else findViewById<FywTextView>(R.id.tv_pwd_tip).visibility=View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        val confirm: View = findViewById<Button>(R.id.btn_confirm)
        confirm.setOnClickListener {
            // ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || confirm is Checkable) {
                lastClickTime = currentTimeMillis
                // The button and the done action both run the same setPwd, so validation and
                // submission stay identical whichever one the user triggers.
                setPwd()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pay_pwd_set
    }

    companion object {
        const val defaultFlag2 = 0
    }
}
