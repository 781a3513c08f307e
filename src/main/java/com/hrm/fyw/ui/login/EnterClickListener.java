/*
 * Handles the enter button on the company-selection screen. If the chosen company has more than
 * one account for the same phone, it warns the user. Otherwise it shows a loading state and asks
 * the view model to check the login password. LoginCompanyActivity observes the result.
 */
package com.hrm.fyw.ui.login;

import android.view.View;
import android.widget.Checkable;

import com.ck.baseresoure.view.shape.SuperTextView;

import app.util.CommonUtils;

public final class EnterClickListener implements View.OnClickListener {

    private final long clickInterval;

    private final View targetView;

    private final LoginCompanyActivity companyActivity;

    public EnterClickListener(long interval, View view, LoginCompanyActivity activity) {
        this.clickInterval = interval;
        this.targetView = view;
        companyActivity = activity;
    }

    public final void onClick(View v) {
        long current = System.currentTimeMillis();
        // The same 300 ms shared debounce as the other listeners applies here.
        if (current - CommonUtils.getLastClickTime() <= this.clickInterval && !(this.targetView instanceof Checkable)) {
            return;
        }
        CommonUtils.setLastClickTime(current);

        SuperTextView superTextView = (SuperTextView) this.targetView;

        // Precondition: getSelected must index into getDatas. The list starts with index 0, and
        // the activity finishes instead when the list is empty.
        if (companyActivity.getDatas().get(companyActivity.getSelected()).getSamePhoneCount() > 1) {
            companyActivity.showToast("该公司下存在重复的账号，请重新选择或与贵司的HR进行联系");
        } else {
            companyActivity.showLoading();
            // The reply arrives through getMLoginCheckPwd, which LoginCompanyActivity.initData
            // observes with mode 1.
            companyActivity.getMViewModel().checkLoginPwd(companyActivity.getDatas().get(companyActivity.getSelected()).getId());
        }
    }
}
