package com.hrm.fyw.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import app.attendance.UiActionRunnable;

/**
 * The password field of a PayKeyBroadDialog: when the sixth digit is entered it hands the
 * password to the parent dialog's PwdListener, shortly after, so the last dot is drawn first.
 */
public final class PayPasswordDialog implements TextWatcher {
    public final PayKeyBroadDialog parent;
    public final CustomPayView payView;

    public PayPasswordDialog(PayKeyBroadDialog parent, CustomPayView payView) {
        this.parent = parent;
        this.payView = payView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == (int) payView.getPasswordCount() && parent.pwdListener != null) {
            payView.postDelayed(new UiActionRunnable(this, payView), 100L);
        }
    }
}
