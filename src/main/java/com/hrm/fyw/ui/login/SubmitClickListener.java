/*
 * Submit handler for the verification-code screen: after a debounce check, it shows the loading
 * indicator and sends the typed code to the activity's view model. In reset-password mode it calls
 * checkPwdSetCode with phone, user name, code and customer ID; otherwise it builds a JSON body and
 * calls loginByCode. Results come back through the observers the activity registers in initData.
 */
package com.hrm.fyw.ui.login;

import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import com.ck.baseresoure.view.shape.SuperTextView;
import com.google.gson.Gson;
import com.hrm.fyw.model.bean.CompanyBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.CommonUtils;
import util.ViewIds;

public final class SubmitClickListener implements View.OnClickListener {
    public final long delayMillis;
    public final View view;
    public final LoginVerifyCodeOnlyActivity acitvity;

    @Override
    public final void onClick(View mView) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = CommonUtils.getLastClickTime();
        // Both listeners read and write the same CommonUtils last-click time, so a back tap and a
        // submit tap within 300 ms of each other suppress one another.
        if (currentTime - lastClickTime > this.delayMillis || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTime);
            SuperTextView btn = (SuperTextView) this.view;
            acitvity.showLoading();
            // find comes from the isFind Intent extra read in initView.
            if (acitvity.isFind()) {
                acitvity.getMViewModel().checkPwdSetCode(acitvity.getCompanyBean()==null ? null : acitvity.getCompanyBean().getPhone(), acitvity.getCompanyBean()==null ? null : acitvity.getCompanyBean().getUserName(),
                        ((EditText) acitvity._$_findCachedViewById(ViewIds.et_code)).getText().toString(), acitvity.getCompanyBean()==null ? null : acitvity.getCompanyBean().getCustomerID());
            } else {
                // LinkedHashMap keeps insertion order, so Gson writes the keys as phone, captcha,
                // idNumber, realName, customerId; values left null by a missing companyBean are
                // omitted under Gson's default settings.
                Map map = new LinkedHashMap();
                map.put("phone", acitvity.getCompanyBean() == null ? null : acitvity.getCompanyBean().getPhone());
                map.put("captcha", ((EditText) acitvity._$_findCachedViewById(ViewIds.et_code)).getText().toString());
                map.put("idNumber", acitvity.getCompanyBean() == null ? null : acitvity.getCompanyBean().getIdNumber());
                map.put("realName", acitvity.getCompanyBean()==null ? null : acitvity.getCompanyBean().getRealName());
                map.put("customerId", acitvity.getCompanyBean()==null ? null : acitvity.getCompanyBean().getCustomerID());

                String json = (new Gson()).toJson(map);
                // This throws if the serialized body is null, before any request is made.
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(map)");
                acitvity.getMViewModel().loginByCode("https://api.example/api/Login/MobileVerifyLogin", json);
            }

        }
    }

    public SubmitClickListener(long delayMillis, View view, LoginVerifyCodeOnlyActivity mActivity) {
        this.delayMillis = delayMillis;
        this.view = view;
        this.acitvity = mActivity;
    }
}
