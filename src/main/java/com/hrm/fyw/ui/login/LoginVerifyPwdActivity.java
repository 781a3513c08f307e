/*
 * Password-login screen. It parses the company record from the "name" extra and shows the account.
 * It then posts the phone, password, ID number, real name and customer id as JSON through
 * loginByPwd with LOGINBYPWDPHONE. initData registers LoginVerifyPwdObserver on the "login_finish"
 * bus and on mLoginByPwd, so the replies are handled there. The submit button is enabled only
 * while the password is not blank, the eye toggles visibility, and forgot-password opens
 * LoginVerifyCodeOnlyActivity in find mode. Every click is throttled to 300 ms through the shared
 * CommonUtils.getLastClickTime, and views are looked up once and kept in findViewCache.
 */
package com.hrm.fyw.ui.login;

import app.api.FywApiService;
import app.login.LoginVerifyPwdObserver;
import app.util.CommonUtils;
import util.ViewIds;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ck.baseresoure.view.shape.SuperTextView;
import com.google.gson.Gson;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CompanyBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Password login for the company record passed in the "name" extra as JSON ("account" is what the
 * user typed on the first screen). A good login is stored by LoginVerifyPwdObserver, which opens
 * MainActivity; "forgot password" starts the SMS reset on LoginVerifyCodeOnlyActivity.
 */
public final class LoginVerifyPwdActivity extends BaseVMActivity<LoginViewModel> {
    /**
     * May be null if the extra is missing or cannot be parsed, so every read below checks for
     * null.
     */
    private CompanyBean companyBean;

    /**
     * False means the password is hidden, so the first eye tap shows it.
     */
    private boolean pwdVisible;

    /**
     * Maps view ids to views already found. Only lookups that return a view are stored.
     */
    private Map<Integer, View> findViewCache = new LinkedHashMap<>();

    public final CompanyBean getCompanyBean() {
        return this.companyBean;
    }

    public final void setCompanyBean(CompanyBean companyBean) {
        this.companyBean = companyBean;
    }

    @Override
    public Class<LoginViewModel> providerVMClass() {
        return LoginViewModel.class;
    }

    /**
     * Index 0 is the "login_finish" bus event, 1 the password-login result.
     */
    @Override
    public void initData() {
        super.initData();
        LiveEventBus.get("login_finish").observe(this, new LoginVerifyPwdObserver(this, 0));
        getMViewModel().getMLoginByPwd().observe(this, new LoginVerifyPwdObserver(this, 1));
    }

    @Override
    public void initView() {
        super.initView();
        // Parsed before any of the handlers below are set, since they all read companyBean.
        this.companyBean = GsonUtils.parseJsonWithGson(getIntent().getStringExtra("name"), CompanyBean.class);
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("密码登录");
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).getPaint().setFakeBoldText(true);
        // Uses the shared 300 ms throttle. With the last click at 5,000 ms, a tap at 5,200 is
        // ignored and one at 5,301 finishes the screen, because 301 is greater than 300.
        final FrameLayout fl_back = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        fl_back.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (fl_back instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    LoginVerifyPwdActivity.this.finish();
                }
            }
        });
        // The "account" extra takes priority. Without it and without a company record, the name
        // view gets null.
        String account = getIntent().getStringExtra("account");
        // The typed account is shown; without it the company record's phone is used.
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_name)).setText(account != null ? account : (companyBean == null ? null : companyBean.getPhone()));

        ((EditText) _$_findCachedViewById(ViewIds.et_pwd)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                // A null Editable counts as a blank password.
                CharSequence charSequence = editable == null ? null : editable.toString();
                // A blank password, including whitespace only, disables the button.
                if (charSequence == null || StringsKt.isBlank(charSequence)) {
                    ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setEnabled(false);
                    ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setSolid(getResources().getColor(R.color.color_FFD6AE));
                    // Returning here keeps the enabling branch below from running.
                    return;
                }
                ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setEnabled(true);
                ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setSolid(getResources().getColor(R.color.colorAccent));
            }
        });

        // Until a password is typed the button is off and the password is hidden.
        ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setEnabled(false);
        ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setSolid(getResources().getColor(R.color.color_FFD6AE));
        ((ImageView) _$_findCachedViewById(ViewIds.iv_eye)).setImageResource(R.mipmap.icon_score_close);

        // The eye handler shares the same last-click time as the other buttons. So a tap within
        // 300 ms of any of them, for example the back view, is ignored.
        final FrameLayout rl_eye = (FrameLayout) _$_findCachedViewById(ViewIds.rl_eye);
        rl_eye.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || rl_eye instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    EditText et_pwd = (EditText) _$_findCachedViewById(ViewIds.et_pwd);
                    // Same toggle as on the password-set screen; the cursor stays at the end.
                    if (pwdVisible) {
                        ((ImageView) _$_findCachedViewById(ViewIds.iv_eye)).setImageResource(R.mipmap.icon_score_close);
                        // PasswordTransformationMethod masks the text, and
                        // HideReturnsTransformationMethod shows it unmasked.
                        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        ((ImageView) _$_findCachedViewById(ViewIds.iv_eye)).setImageResource(R.mipmap.icon_score_open);
                        et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    // The flag is flipped after the view changes, so the next tap takes the other
                    // branch and the icon and the flag stay in step.
                    pwdVisible = !pwdVisible;
                    // The cursor is set to the text length, for example 8 for an eight-character
                    // password.
                    et_pwd.setSelection(et_pwd.getText().length());
                }
            }
        });

        final FywTextView tv_forgot = (FywTextView) _$_findCachedViewById(ViewIds.tv_forgot);
        tv_forgot.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // Forgot-password and enter use the same 300 ms window, shared with the back view
                // and the eye.
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (tv_forgot instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    // The reset runs on the code screen in find mode, for the same company record.
                    Intent intent = new Intent(LoginVerifyPwdActivity.this, LoginVerifyCodeOnlyActivity.class);
                    // The company record goes on as JSON under "name", the same key and form this
                    // screen read it from.
                    intent.putExtra("name", GsonUtils.parseToJson(LoginVerifyPwdActivity.this.getCompanyBean()));
                    // isFind tells LoginVerifyCodeOnlyActivity to run the password reset.
                    intent.putExtra("isFind", true);
                    LoginVerifyPwdActivity.this.startActivity(intent);
                }
            }
        });

        final SuperTextView tv_enter = (SuperTextView) _$_findCachedViewById(ViewIds.tv_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (tv_enter instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    LoginVerifyPwdActivity.this.showLoading();
                    // Same fields as the SMS login, with the password in place of the captcha.
                    Map map = new LinkedHashMap();
                    CompanyBean company = LoginVerifyPwdActivity.this.getCompanyBean();
                    // With no company record, every field except the password is null. By default
                    // Gson leaves null map values out, so only {"password":...} is sent.
                    map.put("phone", company == null ? null : company.getPhone());
                    map.put("password", ((EditText) _$_findCachedViewById(ViewIds.et_pwd)).getText().toString());
                    map.put("idNumber", company == null ? null : company.getIdNumber());
                    map.put("realName", company == null ? null : company.getRealName());
                    map.put("customerId", company == null ? null : company.getCustomerID());
                    String json = new Gson().toJson(map);
                    // Throws if json were null. Gson's toJson on a map returns text, so this check
                    // passes.
                    Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(map)");
                    // The reply is expected through mLoginByPwd, which initData observes with
                    // index 1.
                    LoginVerifyPwdActivity.this.getMViewModel().loginByPwd(FywApiService.LOGINBYPWDPHONE, json);
                }
            }
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // After clearing, the next lookups go through findViewById again.
        findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> cache = this.findViewCache;
        View view = cache.get(i);
        // A view that is not found is not cached, so a later call tries findViewById again.
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                cache.put(i, view);
            }
        }
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_verify_pwd;
    }

    /**
     * Swipe-back is turned off for this screen, as on the other login screens.
     */
    @Override
    public boolean canSwipe() {
        return false;
    }
}
