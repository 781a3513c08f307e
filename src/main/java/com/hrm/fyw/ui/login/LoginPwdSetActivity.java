/*
 * Lets the user set or reset the login password for one company. The boolean "isSet" extra picks
 * the title, and when it is true the token, expires and customerName extras are copied into
 * fields. The "name" extra must hold the company as JSON; it is parsed into companyBean, whose id
 * is sent with the new password to the view model's setLoginPwd. Two text watchers keep the
 * confirm button enabled only while both fields hold text. Two eye buttons show or hide each
 * field's text, and the confirm click checks length and equality before sending. All click
 * handlers share the CommonUtils last-click time, so for views that are not Checkable a tap on one
 * blocks taps on the others for 300 ms.
 */
package com.hrm.fyw.ui.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CompanyBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.util.GsonUtils;

import app.listener.ActivityObserver;
import app.util.CommonUtils;
import util.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

public final class LoginPwdSetActivity extends BaseVMActivity<LoginViewModel> {
    public static final int DEFAULT_MODE = 0;
    /**
     * Maps view ids to views already found, so each id that resolves to a view is looked up with
     * findViewById only once until the cache is cleared.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();
    public boolean setPwd;
    /**
     * pwdVisible1 and pwdVisible2 track whether et_name and et_pwd currently show plain text; both
     * start false and flip on each accepted eye click.
     */
    public boolean pwdVisible1;
    public boolean pwdVisible2;
    /**
     * token, expires and customerName are filled only when isSet is true and otherwise stay null.
     */
    public String token;
    public String expires;
    public String customerName;
    /**
     * Starts as an empty string so it is never null, matching the null check in setJsonCompany.
     */
    public String jsonCompany = "";
    public CompanyBean companyBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_pwd_set;
    }

    @Override
    public Class<LoginViewModel> providerVMClass() {
        return LoginViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        // The result of the password request arrives through getMLoginPwdSet and is handed to an
        // ActivityObserver bound to this activity.
        getMViewModel().getMLoginPwdSet().observe(this, new ActivityObserver(this));
    }

    @Override
    public void initView() {
        super.initView();
        String name = getIntent().getStringExtra("name");
        // Throws NullPointerException when the "name" extra is missing, so this screen cannot
        // start without company JSON.
        Intrinsics.checkNotNull(name);
        jsonCompany = name;
        // The parsed company supplies the id that is sent with the new password on confirm.
        companyBean = GsonUtils.parseJsonWithGson(jsonCompany,CompanyBean.class);

        // Defaults to false, so a missing extra opens the reset variant with the reset title.
        setPwd = (getIntent().getBooleanExtra("isSet",false));
        if (setPwd) {
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("设置密码");
            token = getIntent().getStringExtra("token");
            expires = getIntent().getStringExtra("expires");
            customerName = getIntent().getStringExtra("customerName");
        }else {
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("重置密码");
        }
        final FrameLayout back = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore clicks that follow the previous one within 300 ms
                long currentTimeMillis = System.currentTimeMillis();
                // The 300 ms gap is measured against a click time shared through CommonUtils, so
                // it also counts taps on the other buttons here; a Checkable view skips the wait.
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || back instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    finish();
                }
            }
        });
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).getPaint().setFakeBoldText(true);
        ((EditText) _$_findCachedViewById(ViewIds.et_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher runs only for edits to et_name, so it also reads et_pwd to decide
                // the button state.
                String text = s == null ? null : s.toString();
                // Blank here means empty or whitespace only, while et_pwd is checked only for zero
                // length, so three spaces in et_pwd count as filled from this side.
                if (text == null || StringsKt.isBlank(text)
                        || ((EditText) _$_findCachedViewById(ViewIds.et_pwd)).getText().toString().length() == 0) {
                    ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setEnabled(false);
                    ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setSolid(getResources().getColor(R.color.color_FFD6AE));
                } else {
                    ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setEnabled(true);
                    ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setSolid(getResources().getColor(R.color.colorAccent));
                }
            }
        });
        ((EditText) _$_findCachedViewById(ViewIds.et_pwd)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s == null ? null : s.toString();
                // Mirrors the et_name watcher: both this field and et_name must be non-blank. For
                // example, "abc" here with et_name empty keeps the button disabled and in the
                // disabled colour.
                if (text == null || StringsKt.isBlank(text)
                        || StringsKt.isBlank(((EditText) _$_findCachedViewById(ViewIds.et_name)).getText().toString())) {
                    ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setEnabled(false);
                    ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setSolid(getResources().getColor(R.color.color_FFD6AE));
                } else {
                    ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setEnabled(true);
                    ((SuperTextView) _$_findCachedViewById(ViewIds.tv_enter)).setSolid(getResources().getColor(R.color.colorAccent));
                }
            }
        });

        final FrameLayout rl_eye1 = (FrameLayout) _$_findCachedViewById(ViewIds.rl_eye1);
        rl_eye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || rl_eye1 instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    // Toggles et_name between hidden and plain text; the icon, input type and flag
                    // change together so the next click takes the other branch.
                    if (isVisiable()) {
                        ((ImageView) _$_findCachedViewById(ViewIds.iv_eye1)).setImageResource(R.mipmap.icon_score_close);
                        ((EditText) _$_findCachedViewById(ViewIds.et_name)).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        setVisiable(false);
                    } else {
                        ((ImageView) _$_findCachedViewById(ViewIds.iv_eye1)).setImageResource(R.mipmap.icon_score_open);
                        setVisiable(true);
                        ((EditText) _$_findCachedViewById(ViewIds.et_name)).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                    ((EditText) _$_findCachedViewById(ViewIds.et_name)).setSelection(((EditText) _$_findCachedViewById(ViewIds.et_name)).getText().toString().length());
                }
            }
        });
        final FrameLayout rl_eye2 = (FrameLayout) _$_findCachedViewById(ViewIds.rl_eye2);
        rl_eye2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || rl_eye2 instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    // Same toggle as the first eye button, applied to et_pwd with its own flag
                    // pwdVisible2.
                    if (isVisiable2()) {
                        ((ImageView) _$_findCachedViewById(ViewIds.iv_eye2)).setImageResource(R.mipmap.icon_score_close);
                        ((EditText) _$_findCachedViewById(ViewIds.et_pwd)).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        setVisiable2(false);
                    } else {
                        ((ImageView) _$_findCachedViewById(ViewIds.iv_eye2)).setImageResource(R.mipmap.icon_score_open);
                        setVisiable2(true);
                        ((EditText) _$_findCachedViewById(ViewIds.et_pwd)).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                    ((EditText) _$_findCachedViewById(ViewIds.et_pwd)).setSelection(((EditText) _$_findCachedViewById(ViewIds.et_pwd)).getText().toString().length());
                }
            }
        });
        final SuperTextView tv_enter = (SuperTextView) _$_findCachedViewById(ViewIds.tv_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || tv_enter instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    // et_name holds the new password and et_pwd holds the confirmation.
                    String newPwd = ((EditText) _$_findCachedViewById(ViewIds.et_name)).getText().toString();
                    String confirmNewPwd = ((EditText) _$_findCachedViewById(ViewIds.et_pwd)).getText().toString();
                    // Both entries must be 6 to 18 characters long, inclusive. A 5-character or
                    // 19-character entry in either field shows the length toast and sends nothing.
                    if (newPwd.length() < 6 || newPwd.length() > 18 || confirmNewPwd.length() < 6 || confirmNewPwd.length() > 18) {
                        showToast("密码为6到18位");
                    } else {
                        // Length is checked first, so only a pair of valid lengths reaches this
                        // check. For example, "abcdef" and "abcdeg" get the mismatch toast.
                        if (!newPwd.equals(confirmNewPwd)) {
                            showToast("两次输入的新密码不一致，请重新输入");
                        }else {
                            // Loading is shown before the request goes out; nothing in this
                            // handler hides it again.
                            showLoading();
                            // A null companyBean sends a null company id rather than throwing.
                            getMViewModel().setLoginPwd(getCompanyBean()==null?null:getCompanyBean().getId(),newPwd);
                        }
                    }
                }
            }
        });
    }


    public final CompanyBean getCompanyBean() {
        return this.companyBean;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final String getExpires() {
        return this.expires;
    }

    public final String getJsonCompany() {
        return this.jsonCompany;
    }

    public final String getToken() {
        return this.token;
    }

    public final boolean isSetPwd() {
        return this.setPwd;
    }

    public final boolean isVisiable() {
        return this.pwdVisible1;
    }

    public final boolean isVisiable2() {
        return this.pwdVisible2;
    }

    public final void setCompanyBean(CompanyBean companyBean) {
        this.companyBean = companyBean;
    }

    public final void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public final void setExpires(String expires) {
        this.expires = expires;
    }

    public final void setJsonCompany(String jsonCompany) {
        // Throws on null, keeping jsonCompany non-null.
        Intrinsics.checkNotNullParameter(jsonCompany, "<set-?>");
        this.jsonCompany = jsonCompany;
    }

    public final void setSetPwd(boolean setPwd) {
        this.setPwd = setPwd;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setVisiable(boolean visible) {
        this.pwdVisible1 = visible;
    }

    public final void setVisiable2(boolean visible) {
        this.pwdVisible2 = visible;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // After clearing, the next lookup for each id goes back to findViewById.
        _$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                cache.put(i, view);
            }
        }
        return view;
    }
}
