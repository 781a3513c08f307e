/*
 * Drives a screen where a code is typed one character at a time into six edit fields, et1 to et6,
 * each with an underline view, view1 to view6, whose accent colour marks the active field. The
 * activity itself is the text watcher, focus listener and key listener for all six fields.
 * afterTextChanged moves focus forward and, once every field holds text, sends the joined code to
 * the view model's isCorrectCode. onKey handles delete by clearing the field or stepping back, and
 * onFocusChange repaints the underlines. View-model results arrive through PayIdentifySendObserver
 * instances registered in initData. The guarded click handlers share lastClickTime, so a tap
 * within 300 ms of any earlier accepted tap is dropped.
 */
package com.hrm.fyw.ui.shop.pay

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import app.pay.dialog.ColorUtils
import app.pay.dialog.PayIdentifySendObserver
import util.ViewIds
import app.util.DaoUtilsKt.getUserBean
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.setTitle
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.edittext.WiseEditText
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.shop.ScoreViewModel
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.Utils

/**
 * One instance listens to all six fields, so each callback works out which field is meant by
 * comparing view ids, or the current focus, with each field's id in turn.
 */
class PayIdentifySendActivity : BaseVMActivity<ScoreViewModel>(), TextWatcher, View.OnFocusChangeListener,
    View.OnKeyListener {
    companion object {
        /**
         * Tag passed with the observer of mSendPhoneCode in initData; the observer of
         * mIsPayCodeCorrect gets 1 instead.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * The Editable does not say which field it belongs to, so the branch below is chosen from
     * currentFocus, read before any focus moves. Steps run in this order: grey every underline and
     * disable confirm, submit if the code is complete, trim the edited field to one character,
     * then advance focus and light one underline.
     */
    override fun afterTextChanged(s: Editable?) {
        val focusView = currentFocus
        // Confirm is disabled on every edit and enabled again only by the submit branch below, so
        // a partial code always leaves it off.
        findViewById<Button>(ViewIds.btn_confirm).isEnabled = false
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view1))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view2))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view3))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view4))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view5))
        // view6 is greyed directly through resources rather than through ColorUtils, using the
        // same colour resource as the other five.
        findViewById<View>(ViewIds.view6).setBackgroundColor(resources.getColor(R.color.color_808080))
        // The length check skips submitting while the edited field briefly holds two characters.
        // For example, typing 7 into a filled et6 gives length 2 and no submit. The s.delete below
        // then edits the Editable again, which calls this method again with length 1, and that
        // nested call submits if all six fields are filled.
        if (isInputFinished() && s?.length != 2) {
            findViewById<Button>(ViewIds.btn_confirm).isEnabled = true
            showLoading()
            // The code is et1 to et6 joined in field order, so fields holding 1, 2, 3, 4, 5, 6
            // send "123456". The leading "" turns the concatenation into a String.
            mViewModel.isCorrectCode(
                "" + findViewById<WiseEditText>(ViewIds.et1)
                    .text + findViewById<WiseEditText>(ViewIds.et2).text + findViewById<WiseEditText>(
                    ViewIds.et3
                ).text + findViewById<WiseEditText>(ViewIds.et4).text + findViewById<WiseEditText>(ViewIds.et5).text + findViewById<WiseEditText>(
                    ViewIds.et6
                ).text
            )
        }
        // With no focused view, neither trimming nor focus advance happens; only the greying and
        // the possible submit above take effect.
        if (null != focusView) {
            // Keeps each field to one character by removing index 0. With the cursor at the end, 3
            // followed by 7 leaves 7. This delete fires the watcher again, as described above.
            if (null != s && s.toString().length == 2) {
                s.delete(0, 1)
            }
            // In each branch a field that now has text passes focus to the next field and lights
            // that field's underline. A field left blank, for example after a delete, keeps its
            // own underline lit.
            when (focusView.id) {
                findViewById<WiseEditText>(ViewIds.et1).id -> {
                    val text = findViewById<WiseEditText>(ViewIds.et1).text
                    if (null != text && !text.isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et1).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et3).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et4).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et5).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).clearFocus()
                        // Requesting focus fires onFocusChange, which repaints the underlines. The
                        // explicit paint on the next line runs after it, so view2 ends up lit.
                        findViewById<WiseEditText>(ViewIds.et2).requestFocus()
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view2))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view1))
                    }
                }

                findViewById<WiseEditText>(ViewIds.et2).id -> {
                    val text = findViewById<WiseEditText>(ViewIds.et2).text
                    if (null != text && !text.isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et1).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et4).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et5).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et2).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et3).requestFocus()
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view3))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view2))
                    }
                }

                findViewById<WiseEditText>(ViewIds.et3).id -> {
                    val text = findViewById<WiseEditText>(ViewIds.et3).text
                    if (null != text && !text.isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et1).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et3).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et5).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et2).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et4).requestFocus()
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view4))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view3))
                    }
                }

                findViewById<WiseEditText>(ViewIds.et4).id -> {
                    val text = findViewById<WiseEditText>(ViewIds.et4).text
                    if (null != text && !text.isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et1).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et3).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et4).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et2).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et5).requestFocus()
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view5))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view4))
                    }
                }

                findViewById<WiseEditText>(ViewIds.et5).id -> {
                    val text = findViewById<WiseEditText>(ViewIds.et5).text
                    if (null != text && !text.isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et1).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et3).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et4).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et5).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et2).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).requestFocus()
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view6))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view5))
                    }
                }

                // et6 has no successor, so focus stays on it and view6 is lit whether or not it
                // holds text.
                findViewById<WiseEditText>(ViewIds.et6).id -> {
                    val text = findViewById<WiseEditText>(ViewIds.et6).text
                    if (null != text && !text.isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et1).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et3).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et4).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et5).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).requestFocus()
                        findViewById<WiseEditText>(ViewIds.et2).clearFocus()
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view6))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view6))
                    }
                }
            }
        }
    }

    /**
     * Left empty because all handling happens in afterTextChanged, once the edit has been applied.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun getLayoutResId(): Int = R.layout.activity_pay_identify

    /**
     * The view-model class this activity is parameterised with; the code here uses it as
     * mViewModel.
     */
    override fun providerVMClass(): Class<ScoreViewModel> = ScoreViewModel::class.java

    override fun initData() {
        super.initData()

        // Both observers are bound to this activity's lifecycle through observe(this, ...). The
        // send-code result gets tag DEFAULT_CODE and the code-check result gets tag 1.
        mViewModel.mSendPhoneCode.observe(this, PayIdentifySendObserver(this, DEFAULT_CODE))
        mViewModel.mIsPayCodeCorrect.observe(this, PayIdentifySendObserver(this, 1))
    }

    /**
     * 计时器
     */
    @JvmField var resendTimer: ResendTimer? = null

    /**
     * An inner class so that the callbacks can reach the activity's findViewById and resources to
     * restyle btn_code.
     */
    inner class ResendTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * At the end of the countdown btn_code gets the accent colour back, becomes clickable
         * again and shows its plain resend label.
         */
        override fun onFinish() {
            findViewById<TextView>(ViewIds.btn_code).setTextColor(resources.getColor(R.color.colorAccent))
            findViewById<TextView>(ViewIds.btn_code).setClickable(true)
            findViewById<TextView>(ViewIds.btn_code).text = "重新发送"
        }

        /**
         * Each tick greys btn_code, blocks clicks and shows the whole seconds left, found by
         * integer division. For example, 59,500 ms remaining shows 59.
         */
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(ViewIds.btn_code).setClickable(false)
            findViewById<TextView>(ViewIds.btn_code).setTextColor(resources.getColor(R.color.color_999999))
            findViewById<TextView>(ViewIds.btn_code).text = "重新发送（" + millisUntilFinished / 1000 + "s）"
        }
    }


    /**
     * Counts delete-key callbacks in onKey. Only odd counts are acted on.
     */
    var current: Int = 0
    var token: String = ""
    override fun initView() {
        super.initView()
        val tv_title = findViewById<FywTextView>(ViewIds.tv_title)
        tv_title.setTitle("身份验证")
        findViewById<WiseEditText>(ViewIds.et1).addTextChangedListener(this)
        findViewById<WiseEditText>(ViewIds.et2).addTextChangedListener(this)
        findViewById<WiseEditText>(ViewIds.et3).addTextChangedListener(this)
        findViewById<WiseEditText>(ViewIds.et4).addTextChangedListener(this)
        findViewById<WiseEditText>(ViewIds.et5).addTextChangedListener(this)
        findViewById<WiseEditText>(ViewIds.et6).addTextChangedListener(this)
        // The countdown lasts 60,000 ms and ticks every 1,000 ms.
        resendTimer = ResendTimer(60000, 1000)
        val back = findViewById<FrameLayout>(ViewIds.back)
        back.setOnClickListener {
            // ignore clicks within 300 ms of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is shared through CommonUtils by every guarded handler here. For
            // example, an accepted tap at 1,000 ms blocks any guarded tap until after 1,300 ms. A
            // view that is Checkable skips the check.
            if (currentTimeMillis - lastClickTime > 300L || back is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }

        // All six fields share this focus listener; onFocusChange tells them apart by id.
        findViewById<WiseEditText>(ViewIds.et1).onFocusChangeListener = this
        findViewById<WiseEditText>(ViewIds.et3).onFocusChangeListener = this
        findViewById<WiseEditText>(ViewIds.et2).onFocusChangeListener = this
        findViewById<WiseEditText>(ViewIds.et4).onFocusChangeListener = this
        findViewById<WiseEditText>(ViewIds.et5).onFocusChangeListener = this
        findViewById<WiseEditText>(ViewIds.et6).onFocusChangeListener = this
        // Passes this activity, as a View.OnKeyListener, to each field. onKey expects delete keys
        // coming from these six fields.
        findViewById<WiseEditText>(ViewIds.et1).setSoftKeyListener(this)
        findViewById<WiseEditText>(ViewIds.et2).setSoftKeyListener(this)
        findViewById<WiseEditText>(ViewIds.et3).setSoftKeyListener(this)
        findViewById<WiseEditText>(ViewIds.et4).setSoftKeyListener(this)
        findViewById<WiseEditText>(ViewIds.et5).setSoftKeyListener(this)
        findViewById<WiseEditText>(ViewIds.et6).setSoftKeyListener(this)
        val btn_confirm = findViewById<Button>(ViewIds.btn_confirm)
        btn_confirm.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Confirm checks completeness again itself. A tap with any field blank shows a toast
            // and does not call the view model.
            if (currentTimeMillis - lastClickTime > 300L || btn_confirm is Checkable) {
                lastClickTime = currentTimeMillis
                if (isInputFinished()) {
                    showLoading()
                    mViewModel.isCorrectCode(
                        "" + findViewById<WiseEditText>(ViewIds.et1)
                            .text + findViewById<WiseEditText>(ViewIds.et2).text + findViewById<WiseEditText>(
                            ViewIds.et3
                        ).text + findViewById<WiseEditText>(ViewIds.et4).text + findViewById<WiseEditText>(ViewIds.et5).text + findViewById<WiseEditText>(
                            ViewIds.et6
                        ).text
                    )
                } else {
                    showToast("请输入验证码")
                }
            }
        }
        // The phone label is filled only when a user bean is present; otherwise the layout's own
        // text stays.
        val userBean = getUserBean()
        if (null != userBean) {
            findViewById<FywTextView>(ViewIds.tv_phone).text = "发送至手机号：" + userBean.mobilePhone
        }
        val tv_not_get = findViewById<FywTextView>(ViewIds.tv_not_get)
        tv_not_get.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || tv_not_get is Checkable) {
                lastClickTime = currentTimeMillis
                // A new dialog view is inflated on every accepted tap. Its width is the screen
                // width minus Utils.dp2px(this, 60).
                val dialogView = View.inflate(this, R.layout.layout_pay_phone_code_tip, null)
                val dialog = BaseDialog.with(this).setView(dialogView)
                    .setWidth(Utils.getScreenWidth(this) - Utils.dp2px(this, 60)).create().show()
                val tv_know = dialogView.findViewById<View>(R.id.tv_know)
                tv_know.setOnClickListener {
                    val knowClickTime = System.currentTimeMillis()
                    // This button shares the same lastClickTime, so a tap on it within 300 ms of
                    // the tap that opened the dialog is ignored.
                    if (knowClickTime - lastClickTime > 300L || tv_know is Checkable) {
                        lastClickTime = knowClickTime
                        dialog.dismiss()
                    }
                }
            }
        }
        val btn_code = findViewById<TextView>(ViewIds.btn_code)
        btn_code.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || btn_code is Checkable) {
                lastClickTime = currentTimeMillis
                // The fields are emptied and focus goes back to et1 before a new code is
                // requested, so digits left from an earlier attempt are not joined to the new one.
                clearCode()
                mViewModel.payCodeSend()
            }
        }
    }

    /**
     * True only when all six fields hold non-blank text. A field holding only whitespace counts as
     * empty.
     */
    fun isInputFinished(): Boolean {
        return !(findViewById<WiseEditText>(ViewIds.et1).text.isNullOrBlank() ||
                findViewById<WiseEditText>(ViewIds.et2).text.isNullOrBlank() ||
                findViewById<WiseEditText>(ViewIds.et3).text.isNullOrBlank() ||
                findViewById<WiseEditText>(ViewIds.et4).text.isNullOrBlank() ||
                findViewById<WiseEditText>(ViewIds.et5).text.isNullOrBlank() ||
                findViewById<WiseEditText>(ViewIds.et6).text.isNullOrBlank())
    }

    /**
     * Returns the fields to their starting state. view1 is lit and the rest are greyed. Each
     * setText("") fires afterTextChanged, which repaints the underlines depending on the field
     * that has focus. Focus finally moves to et1 so that typing starts again at the first field.
     */
    fun clearCode() {
        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view1))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view2))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view3))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view4))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view5))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view6))
        findViewById<WiseEditText>(ViewIds.et6).setText("")
        findViewById<WiseEditText>(ViewIds.et5).setText("")
        findViewById<WiseEditText>(ViewIds.et4).setText("")
        findViewById<WiseEditText>(ViewIds.et3).setText("")
        findViewById<WiseEditText>(ViewIds.et2).setText("")
        findViewById<WiseEditText>(ViewIds.et1).setText("")
        findViewById<WiseEditText>(ViewIds.et2).clearFocus()
        findViewById<WiseEditText>(ViewIds.et3).clearFocus()
        findViewById<WiseEditText>(ViewIds.et4).clearFocus()
        findViewById<WiseEditText>(ViewIds.et5).clearFocus()
        findViewById<WiseEditText>(ViewIds.et6).clearFocus()
        findViewById<WiseEditText>(ViewIds.et1).requestFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from touching btn_code once the activity is gone.
        resendTimer?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Greys every underline and enables confirm only for a complete code, then lights the underline of v whether it gained
     * or lost focus. When several focus changes happen in a row, the last call decides which
     * underline stays lit.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Unlike afterTextChanged, which first disables confirm, this sets its enabled state
        // straight from isInputFinished on every focus change.
        findViewById<Button>(ViewIds.btn_confirm).isEnabled = isInputFinished()
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view1))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view2))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view3))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view4))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view5))
        ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view6))
        if (v != null) {
            // A view that is none of the six fields leaves all underlines grey.
            when (v.id) {
                findViewById<WiseEditText>(ViewIds.et1).id -> {
                    if (hasFocus) {
                        findViewById<WiseEditText>(ViewIds.et1).requestFocus()
                    }
                    ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view1))
                }

                findViewById<WiseEditText>(ViewIds.et2).id -> {
                    if (hasFocus) {
                        findViewById<WiseEditText>(ViewIds.et2).requestFocus()
                    }
                    ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view2))
                }

                findViewById<WiseEditText>(ViewIds.et3).id -> {
                    if (hasFocus) {
                        findViewById<WiseEditText>(ViewIds.et3).requestFocus()
                    }
                    ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view3))
                }

                findViewById<WiseEditText>(ViewIds.et4).id -> {
                    if (hasFocus) {
                        findViewById<WiseEditText>(ViewIds.et4).requestFocus()
                    }
                    ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view4))
                }

                findViewById<WiseEditText>(ViewIds.et5).id -> {
                    if (hasFocus) {
                        findViewById<WiseEditText>(ViewIds.et5).requestFocus()
                    }
                    ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view5))
                }

                findViewById<WiseEditText>(ViewIds.et6).id -> {
                    if (hasFocus) {
                        findViewById<WiseEditText>(ViewIds.et6).requestFocus()
                    }
                    ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view6))
                }
            }
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Keys other than delete return false, so the field's default handling takes them.
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false
        }
        // The counter goes up on every delete callback, even when v is null. The 1st, 3rd, 5th and
        // later odd callbacks are handled and the even ones return false. If each press delivers a
        // down and an up callback, exactly one per press is handled.
        current++
        if (v != null) {
            if (current % 2 == 0) {
                return false
            }
            ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view1))
            ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view2))
            ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view3))
            ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view4))
            ColorUtils.setBackgroundColorRes(this, R.color.color_808080, findViewById(ViewIds.view5))
            findViewById<View>(ViewIds.view6).setBackgroundColor(resources.getColor(R.color.color_808080))
            // For the field holding the key, the outcome depends on the selection end. If it is 1
            // (cursor after the single character), the field is emptied and stays active. If the
            // field is already blank, focus moves to the previous field, which is emptied and lit.
            // Otherwise (cursor before a character) the field's own underline is lit.
            when (v.id) {
                findViewById<WiseEditText>(ViewIds.et1).id -> {
                    // et1 has no previous field. When it is blank or the cursor sits before its
                    // character, it only gets its underline lit.
                    if (findViewById<WiseEditText>(ViewIds.et1).selectionEnd == 1) {
                        findViewById<WiseEditText>(ViewIds.et1).setText("")
                    }
                    ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view1))
                }

                findViewById<WiseEditText>(ViewIds.et2).id -> {
                    if (findViewById<WiseEditText>(ViewIds.et2).selectionEnd == 1) {
                        findViewById<WiseEditText>(ViewIds.et2).setText("")
                    } else if (findViewById<WiseEditText>(ViewIds.et2).text.toString().isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et2).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et3).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et4).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et5).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).clearFocus()
                        // Focus moves before the previous field is emptied. The setText("") then
                        // fires afterTextChanged with et1 as currentFocus, whose blank branch also
                        // lights view1.
                        findViewById<WiseEditText>(ViewIds.et1).requestFocus()
                        findViewById<WiseEditText>(ViewIds.et1).setText("")
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view1))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view2))
                    }
                }

                findViewById<WiseEditText>(ViewIds.et3).id -> {
                    if (findViewById<WiseEditText>(ViewIds.et3).selectionEnd == 1) {
                        findViewById<WiseEditText>(ViewIds.et3).setText("")
                    } else if (findViewById<WiseEditText>(ViewIds.et3).text.toString().isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et3).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et1).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et4).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et5).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et2).requestFocus()
                        findViewById<WiseEditText>(ViewIds.et2).setText("")
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view2))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view3))
                    }
                }

                findViewById<WiseEditText>(ViewIds.et4).id -> {
                    if (findViewById<WiseEditText>(ViewIds.et4).selectionEnd == 1) {
                        findViewById<WiseEditText>(ViewIds.et4).setText("")
                    } else if (findViewById<WiseEditText>(ViewIds.et4).text.toString().isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et4).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et1).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et2).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et5).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et3).requestFocus()
                        findViewById<WiseEditText>(ViewIds.et3).setText("")
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view3))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view4))
                    }
                }

                findViewById<WiseEditText>(ViewIds.et5).id -> {
                    if (findViewById<WiseEditText>(ViewIds.et5).selectionEnd == 1) {
                        findViewById<WiseEditText>(ViewIds.et5).setText("")
                    } else if (findViewById<WiseEditText>(ViewIds.et5).text.toString().isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et5).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et1).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et2).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et3).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et4).requestFocus()
                        findViewById<WiseEditText>(ViewIds.et4).setText("")
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view4))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view5))
                    }
                }

                findViewById<WiseEditText>(ViewIds.et6).id -> {
                    if (findViewById<WiseEditText>(ViewIds.et6).selectionEnd == 1) {
                        findViewById<WiseEditText>(ViewIds.et6).setText("")
                    } else if (findViewById<WiseEditText>(ViewIds.et6).text.toString().isBlank()) {
                        findViewById<WiseEditText>(ViewIds.et4).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et1).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et2).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et3).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et6).clearFocus()
                        findViewById<WiseEditText>(ViewIds.et5).requestFocus()
                        findViewById<WiseEditText>(ViewIds.et5).setText("")
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view5))
                    } else {
                        ColorUtils.setBackgroundColorRes(this, R.color.colorAccent, findViewById(ViewIds.view6))
                    }
                }
            }
        }
        // Returning true consumes the delete, so the field's own deletion does not also run on
        // callbacks that were handled here.
        return true
    }
}
