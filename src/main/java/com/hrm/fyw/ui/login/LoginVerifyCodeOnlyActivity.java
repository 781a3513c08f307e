/*
 * Verification-code screen used for SMS-code login and, when the launching Intent sets isFind, for
 * the code-check step of a password reset. initView reads the company record from the Intent's
 * JSON extra and labels the screen for the chosen mode. It then starts the resend countdown, asks
 * the view model to send a code and attaches the submit listener only after companyBean and find
 * are set. The listeners, the text watcher and the observers registered in initData all reach
 * views through the cached lookup below.
 */
package com.hrm.fyw.ui.login;

import app.attendance.ClickRouter;
import app.login.LoginVerifyCodeObserver;
import util.ViewIds;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ck.baseresoure.view.TimeCountButton;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CompanyBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

public final class LoginVerifyCodeOnlyActivity extends BaseVMActivity<LoginViewModel> {
    public static final int DEFAULT_STATE = 0;
    public CompanyBean companyBean;
    public boolean find;

    /**
     * Cache for _$_findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> viewCache28 = new LinkedHashMap();
    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_verify_code_only;
    }

    @Override
    public void initData() {
        super.initData();
        // Each observer gets this activity and an index for its source: 0 for the login_finish bus
        // event, 1 to 3 for the view model's login data, password-code check and code-login
        // results.
        LiveEventBus.get("login_finish").observe(this, new LoginVerifyCodeObserver(this, 0));
        getMViewModel().getMLoginData().observe(this, new LoginVerifyCodeObserver(this, 1));
        getMViewModel().getMCheckPwdSetCode().observe(this, new LoginVerifyCodeObserver(this, 2));
        getMViewModel().getMLoginByCode().observe(this, new LoginVerifyCodeObserver(this, 3));
    }

    @Override
    public void initView() {
        super.initView();
        // companyBean may be null here, so later reads of it check for null first.
        companyBean = GsonUtils.parseJsonWithGson(getIntent().getStringExtra("name"), CompanyBean.class);
        find = getIntent().getBooleanExtra("isFind", false);
        // find picks the reset-password labels or the login labels, and defaults to login when the
        // extra is absent.
        if (find) {
            ((SuperTextView)_$_findCachedViewById(ViewIds.tv_enter)).setText("下一步");
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("重置密码");
        } else {
            ((SuperTextView)_$_findCachedViewById(ViewIds.tv_enter)).setText("登录");
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("手机验证码登录");
        }
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).getPaint().setFakeBoldText(true);
        FrameLayout mImageButton = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        // 300 ms debounce; an accepted tap finishes the activity.
        mImageButton.setOnClickListener(new DebounceClickListener(300, mImageButton, this));
        // With a null companyBean, string concatenation inserts the text null where the number
        // goes.
        String s = "请输入发送至+86 " + (companyBean == null ? null : companyBean.getPhone()) + "的6位验证码，有效期2分钟。如未收到，请尝试重新获取验证码";
        SpannableString spannableString = new SpannableString(s);
        // The span starts at index 6, past the six-character lead-in, and stops 29 characters from
        // the end, the length of the fixed tail, so it colours "+86 " and the phone; for an
        // 11-digit phone, s is 50 long and the span covers 6 to 21.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 6, s.length()-29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((FywTextView)_$_findCachedViewById(ViewIds.tv_phone)).setText(spannableString);

        ((EditText) _$_findCachedViewById(ViewIds.et_code)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String text = s == null ? null : s.toString();
                // Whitespace-only input counts as empty and leaves the button disabled and pale;
                // any other text, even one character, enables it.
                boolean check = text == null || StringsKt.isBlank(text);
                if (check) {
                    ((SuperTextView)_$_findCachedViewById(ViewIds.tv_enter)).setEnabled(false);
                    ((SuperTextView)_$_findCachedViewById(ViewIds.tv_enter)).setSolid(getResources().getColor(R.color.color_FFD6AE));
                } else {
                    ((SuperTextView)_$_findCachedViewById(ViewIds.tv_enter)).setEnabled(true);
                    ((SuperTextView)_$_findCachedViewById(ViewIds.tv_enter)).setSolid(getResources().getColor(R.color.colorAccent));
                }
            }
        });

        ((TimeCountButton)_$_findCachedViewById(ViewIds.time_btn)).start();
        // A code is requested as soon as the screen opens, with no tap needed; later resend taps
        // go through ClickRouter.
        getMViewModel().getPhoneCode(companyBean == null ? null : companyBean.getPhone(), companyBean == null ? null : companyBean.getRealName());
        ((TimeCountButton)_$_findCachedViewById(ViewIds.time_btn)).setOnClickListener(new ClickRouter(this));

        SuperTextView mSuperTextView = (SuperTextView) _$_findCachedViewById(ViewIds.tv_enter);
        mSuperTextView.setOnClickListener(new SubmitClickListener(300, mSuperTextView, this));
    }

    @Override
    public void onDestroy() {
        // Cancelling the countdown keeps it from running on after the screen is destroyed.
        super.onDestroy();
        ((TimeCountButton)_$_findCachedViewById(ViewIds.time_btn)).cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 100 closes this screen as well.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    public final boolean isFind() {
        return this.find;
    }

    public final void setFind(boolean find) {
        this.find = find;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache28.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache28;
        View view = map.get(Integer.valueOf(i));
        // Only found views are cached; a missing id returns null and is looked up again on the
        // next call.
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }


    public final CompanyBean getCompanyBean() {
        return this.companyBean;
    }

    public final void setCompanyBean(CompanyBean companyBean) {
        this.companyBean = companyBean;
    }


    @Override // com.hrm.fyw.ui.base.BaseVMActivity
    public Class<LoginViewModel> providerVMClass() {
        return LoginViewModel.class;
    }

}
