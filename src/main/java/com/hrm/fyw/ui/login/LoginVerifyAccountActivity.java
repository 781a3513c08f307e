/*
 * Checks an account name against an on-screen image captcha, then passes the name to
 * LoginViewModel.checkLogin, but only once the typed captcha matches and the agreement box is
 * ticked. initView wires the views: two text watchers keep the enter button enabled only while
 * both fields hold text, the checkbox frame flips hasSelect, and two links open the protocol and
 * privacy screens. initData registers three VerifyAccountObserver instances, indexed 0 to 2. They
 * listen to the login_finish bus event and to the view model's mLoginCheck and mLoginCheckPwd
 * data. Every view lookup goes through _$_findCachedViewById, which fills findViewCache the first
 * time each view is found.
 */
package com.hrm.fyw.ui.login;

import app.login.VerifyAccountObserver;
import app.util.CommonUtils;
import util.ViewIds;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ck.baseresoure.view.VerificationCodeView;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.person.ProtocolActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.ui.web.WebActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Registered under this route path with ARouter, so other screens can open it by path instead of
 * by class.
 */
@Route(path = "/fyw/app/login")
public final class LoginVerifyAccountActivity extends BaseVMActivity<LoginViewModel> {
    /**
     * Whether the agreement box is ticked. It starts false, so the user must tap fl_cb once before
     * the enter button will start a login check.
     */
    private boolean hasSelect;

    /**
     * Never null: it starts empty and setJsonCompany refuses null through checkNotNullParameter.
     */
    private String jsonCompany = "";

    /**
     * View lookups keyed by resource id. Only views that were found are stored here; see
     * _$_findCachedViewById.
     */
    private Map<Integer, View> findViewCache = new LinkedHashMap<>();

    public final boolean getHasSelect() {
        return this.hasSelect;
    }

    public final void setHasSelect(boolean z) {
        this.hasSelect = z;
    }

    public final String getJsonCompany() {
        return this.jsonCompany;
    }

    public final void setJsonCompany(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.jsonCompany = str;
    }

    @Override
    public Class<LoginViewModel> providerVMClass() {
        return LoginViewModel.class;
    }

    public void initData() {
        super.initData();
        // Each observer gets a distinct index (0, 1, 2) as its second argument, one per source it
        // is attached to, and all three are bound to this activity's lifecycle.
        LiveEventBus.get("login_finish").observe(this, new VerifyAccountObserver(this, 0));
        getMViewModel().getMLoginCheck().observe(this, new VerifyAccountObserver(this, 1));
        getMViewModel().getMLoginCheckPwd().observe(this, new VerifyAccountObserver(this, 2));
    }

    public void initView() {
        super.initView();
        // The code is refreshed once below so a captcha is visible before any tap, and tapping the
        // view draws a new one.
        VerificationCodeView code = (VerificationCodeView) _$_findCachedViewById(ViewIds.code);
        code.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // ignore repeated clicks within 300 ms
                long currentTimeMillis = System.currentTimeMillis();
                // Debounce: if the last accepted click was at 1000 ms, a tap at 1250 ms (250 ≤
                // 300) is dropped and one at 1301 ms is accepted. All listeners here read and
                // write the same CommonUtils timestamp, so a quick tap on a second view is dropped
                // too. A view that implements Checkable skips the check.
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (code instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    ((VerificationCodeView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.code)).refreshCode();
                }
            }
        });
        ((VerificationCodeView) _$_findCachedViewById(ViewIds.code)).refreshCode();
        FrameLayout fl_cb = (FrameLayout) _$_findCachedViewById(ViewIds.fl_cb);
        fl_cb.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (fl_cb instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    // Switches the tick image and hasSelect together, so the picture always
                    // matches the state the enter button reads.
                    if (LoginVerifyAccountActivity.this.getHasSelect()) {
                        ((ImageView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.iv_cb)).setImageResource(R.mipmap.icon_login_unselect);
                        LoginVerifyAccountActivity.this.setHasSelect(false);
                    } else {
                        ((ImageView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.iv_cb)).setImageResource(R.mipmap.icon_login_select);
                        LoginVerifyAccountActivity.this.setHasSelect(true);
                    }
                }
            }
        });
        FywTextView tv_protocol = (FywTextView) _$_findCachedViewById(ViewIds.tv_protocol);
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (tv_protocol instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    LoginVerifyAccountActivity.this.startActivity(new Intent(LoginVerifyAccountActivity.this, ProtocolActivity.class));
                }
            }
        });
        FywTextView tv_privacy = (FywTextView) _$_findCachedViewById(ViewIds.tv_privacy);
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (tv_privacy instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    WebActivity.Companion companion = WebActivity.Companion;
                    LoginVerifyAccountActivity loginVerifyAccountActivity = LoginVerifyAccountActivity.this;
                    // Title and page address passed to WebActivity.Companion.start to open the
                    // privacy page.
                    String str = "隐私协议";
                    String str2 = "https://m.portal.example/protocol/appreleaseNew";
                    companion.start(loginVerifyAccountActivity, str, str2);
                }
            }
        });
        ((EditText) _$_findCachedViewById(ViewIds.et_name)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                // A null Editable is treated like blank text.
                CharSequence charSequence = editable == null ? null : editable.toString();
                // The button is disabled when the name is blank (isBlank, so spaces alone count as
                // empty) or the code field has zero characters. Name "ab" with code "" disables
                // it; name "ab" with code "12" enables it.
                boolean z = (charSequence == null || StringsKt.isBlank(charSequence)) ? true : (((EditText) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.et_code)).getText().toString().length() == 0 ? true : false);
                // The disabled state also swaps the fill colour to color_FFD6AE, while the enabled
                // branch uses colorAccent.
                if (z) {
                    ((SuperTextView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setEnabled(false);
                    ((SuperTextView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setSolid(LoginVerifyAccountActivity.this.getResources().getColor(R.color.color_FFD6AE));
                    return;
                }
                ((SuperTextView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setEnabled(true);
                ((SuperTextView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setSolid(LoginVerifyAccountActivity.this.getResources().getColor(R.color.colorAccent));
            }
        });
        ((EditText) _$_findCachedViewById(ViewIds.et_code)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                CharSequence charSequence = editable == null ? null : editable.toString();
                // Same rule seen from the code field: both the code and the name must be non-blank
                // to enable the button, otherwise control falls through to the disabling calls.
                boolean z2 = (charSequence == null || StringsKt.isBlank(charSequence)) ? true : false;
                if (!z2) {
                    String obj2 = ((EditText) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.et_name)).getText().toString();
                    boolean z = obj2 == null || StringsKt.isBlank(obj2);
                    if (!z) {
                        ((SuperTextView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setEnabled(true);
                        ((SuperTextView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setSolid(LoginVerifyAccountActivity.this.getResources().getColor(R.color.colorAccent));
                        return;
                    }
                }
                ((SuperTextView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setEnabled(false);
                ((SuperTextView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.tv_enter)).setSolid(LoginVerifyAccountActivity.this.getResources().getColor(R.color.color_FFD6AE));
            }
        });
        SuperTextView tv_enter = (SuperTextView) _$_findCachedViewById(ViewIds.tv_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300 || (tv_enter instanceof Checkable)) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    // Exact, case-sensitive comparison of the captcha the view generated with the
                    // typed text, and areEqual also tolerates a null code. This check comes before
                    // the agreement check, so a wrong captcha shows its toast even when the box is
                    // unticked.
                    if (Intrinsics.areEqual((Object) ((VerificationCodeView) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.code)).getvCode(), (Object) ((EditText) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.et_code)).getText().toString())) {
                        // The captcha is right but the agreement is unticked: a toast asks the
                        // user to tick it and no request is sent.
                        if (!LoginVerifyAccountActivity.this.getHasSelect()) {
                            LoginVerifyAccountActivity.this.showToast("请先勾选同意用户协议和隐私政策！");
                            return;
                        }
                        // The loading indicator is shown before the trimmed-free raw name text is
                        // handed to checkLogin.
                        LoginVerifyAccountActivity.this.showLoading();
                        LoginVerifyAccountActivity.this.getMViewModel().checkLogin(((EditText) LoginVerifyAccountActivity.this._$_findCachedViewById(ViewIds.et_name)).getText().toString());
                        return;
                    }
                    // Reached only on a captcha mismatch. The typed code is kept and the image is
                    // not redrawn here.
                    LoginVerifyAccountActivity.this.showToast("图形验证码错误");
                }
            }
        });
    }

    /**
     * Only delegates to the base class.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // A cache hit returns at once. On a miss findViewById runs and only a non-null result is
        // stored, so an id absent from the layout is looked up again on every call.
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
        return R.layout.activity_login_verify_account;
    }

    public boolean canSwipe() {
        return false;
    }
}
