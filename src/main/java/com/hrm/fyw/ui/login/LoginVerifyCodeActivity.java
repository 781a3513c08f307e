/*
 * Logs in with a code the user types: it reads a CompanyBean passed as JSON in the "name" extra,
 * shows its phone, and sends the phone, the typed code and the bean's identity fields as a JSON
 * body to LoginViewModel.loginByCode. initView wires the back button and a watcher that enables
 * the enter button only for non-blank code. It also routes the time_btn click through ClickRouter
 * and adds a switch to LoginVerifyPwdActivity that hands over the same bean and account. initData
 * attaches three VerifyCodeObserver instances, indexed 0 to 2, to mLoginData, the login_finish bus
 * event and mLoginByCode. companyBean may be null, and every read of it here is null-checked.
 */
package com.hrm.fyw.ui.login;

import app.attendance.ClickRouter;
import app.login.VerifyCodeObserver;
import app.util.CommonUtils;
import util.ViewIds;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ck.baseresoure.view.TimeCountButton;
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

public final class LoginVerifyCodeActivity extends BaseVMActivity<LoginViewModel> {
    /**
     * Parsed in initView from the "name" extra. Every reader here allows for it being null.
     */
    private CompanyBean companyBean;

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

    public void initData() {
        super.initData();
        getMViewModel().getMLoginData().observe(this, new VerifyCodeObserver(this, 0));
        LiveEventBus.get("login_finish").observe(this, new VerifyCodeObserver(this, 1));
        getMViewModel().getMLoginByCode().observe(this, new VerifyCodeObserver(this, 2));
    }

    public void initView() {
        super.initView();
        // Must run before anything reads companyBean, because the tv_name text and all click
        // handlers below depend on it.
        this.companyBean = GsonUtils.parseJsonWithGson(getIntent().getStringExtra("name"), CompanyBean.class);
        FywTextView fywTextView = (FywTextView) _$_findCachedViewById(ViewIds.tv_title);
        fywTextView.setText("验证码登录");
        final FrameLayout fl_back = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        fl_back.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // ignore repeated clicks within 300 ms
                long currentTimeMillis = System.currentTimeMillis();
                // Same 300 ms debounce as the other listeners, sharing the CommonUtils timestamp,
                // and Checkable views bypass it.
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (fl_back instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    LoginVerifyCodeActivity.this.finish();
                }
            }
        });
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).getPaint().setFakeBoldText(true);
        FywTextView fywTextView2 = (FywTextView) _$_findCachedViewById(ViewIds.tv_name);
        CompanyBean companyBean2 = this.companyBean;
        // With no bean, the name view gets null text.
        fywTextView2.setText(companyBean2 == null ? null : companyBean2.getPhone());
        ((EditText) _$_findCachedViewById(ViewIds.et_code)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                CharSequence charSequence = editable == null ? null : editable.toString();
                // Enabled exactly when the code is non-blank: "  " disables, "0" enables. No
                // length check is made, so any non-blank code can be submitted.
                if (charSequence == null || StringsKt.isBlank(charSequence)) {
                    ((SuperTextView) LoginVerifyCodeActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setEnabled(false);
                    ((SuperTextView) LoginVerifyCodeActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setSolid(LoginVerifyCodeActivity.this.getResources().getColor(R.color.color_FFD6AE));
                    return;
                }
                ((SuperTextView) LoginVerifyCodeActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setEnabled(true);
                ((SuperTextView) LoginVerifyCodeActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setSolid(LoginVerifyCodeActivity.this.getResources().getColor(R.color.colorAccent));
            }
        });
        TimeCountButton time_btn = (TimeCountButton) _$_findCachedViewById(ViewIds.time_btn);
        // The countdown button's click is handled by ClickRouter, which receives this activity.
        time_btn.setOnClickListener(new ClickRouter(this));
        SuperTextView tv_enter = (SuperTextView) _$_findCachedViewById(ViewIds.tv_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (tv_enter instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    LoginVerifyCodeActivity.this.showLoading();
                    // LinkedHashMap keeps keys in insertion order, so the JSON lists phone,
                    // captcha, idNumber, realName and customerId in that order.
                    Map linkedHashMap = new LinkedHashMap();
                    CompanyBean companyBean = LoginVerifyCodeActivity.this.getCompanyBean();
                    String str = null;
                    // A missing bean leaves null values. Gson by default leaves null map values
                    // out, so with no bean and a typed code of 1234 the body is
                    // {"captcha":"1234"}.
                    linkedHashMap.put("phone", companyBean == null ? null : companyBean.getPhone());
                    linkedHashMap.put("captcha", ((EditText) LoginVerifyCodeActivity.this._$_findCachedViewById(ViewIds.et_code)).getText().toString());
                    CompanyBean companyBean2 = LoginVerifyCodeActivity.this.getCompanyBean();
                    linkedHashMap.put("idNumber", companyBean2 == null ? null : companyBean2.getIdNumber());
                    CompanyBean companyBean3 = LoginVerifyCodeActivity.this.getCompanyBean();
                    linkedHashMap.put("realName", companyBean3 == null ? null : companyBean3.getRealName());
                    CompanyBean companyBean4 = LoginVerifyCodeActivity.this.getCompanyBean();
                    if (companyBean4 != null) {
                        str = companyBean4.getCustomerID();
                    }
                    linkedHashMap.put("customerId", str);
                    LoginViewModel loginViewModel = LoginVerifyCodeActivity.this.getMViewModel();
                    // The body is built on each tap, so it always carries the code as typed at
                    // that moment.
                    String json = new Gson().toJson(linkedHashMap);
                    Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(map)");
                    // The body goes to loginByCode with the endpoint. showLoading was already
                    // called before the map was built.
                    loginViewModel.loginByCode("https://api.service.example/api/Login/MobileVerifyLogin", json);
                }
            }
        });
        ImageView iv_pwd_login = (ImageView) _$_findCachedViewById(ViewIds.iv_pwd_login);
        iv_pwd_login.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (iv_pwd_login instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    LoginVerifyCodeActivity loginVerifyCodeActivity = LoginVerifyCodeActivity.this;
                    Intent intent = new Intent(LoginVerifyCodeActivity.this, LoginVerifyPwdActivity.class);
                    // The bean is serialized again instead of reusing the original extra string,
                    // and the account extra is forwarded unchanged.
                    intent.putExtra("name", GsonUtils.parseToJson(LoginVerifyCodeActivity.this.getCompanyBean()));
                    intent.putExtra("account", LoginVerifyCodeActivity.this.getIntent().getStringExtra("account"));
                    loginVerifyCodeActivity.startActivity(intent);
                    // This screen is finished, so pressing back on the password screen does not
                    // return here.
                    LoginVerifyCodeActivity.this.finish();
                }
            }
        });
    }

    /**
     * cancel on time_btn runs after the base teardown, reaching the view through the same cache.
     */
    public void onDestroy() {
        super.onDestroy();
        ((TimeCountButton) _$_findCachedViewById(ViewIds.time_btn)).cancel();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Same caching as the account screen: only non-null lookups are stored, so a missing id is
        // searched again on every call.
        Map<Integer, View> cache = this.findViewCache;
        View view = cache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                cache.put(i, view);
            }
        }
        return view;
    }

    public int getLayoutResId() {
        return R.layout.activity_login_verify_code;
    }
}
