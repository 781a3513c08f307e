/*
 * Keeps the confirm button of RechargeListFragment in step with the account field. After each
 * edit, the button is always disabled for product code 10002. For any other product it is enabled
 * only while the text is non-empty. The fragment attaches one of these to et_name during its
 * first-visible setup.
 */
package app.clockin.calendar;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.hrm.fyw.model.bean.RechargeDataBean;

import java.util.Objects;

import util.ViewIds;

public final class ConfirmEnableWatcher implements TextWatcher {
    public final RechargeDataBean bean;
    public final RechargeListFragment fragment;

    public ConfirmEnableWatcher(RechargeDataBean bean, RechargeListFragment fragment) {
        this.bean = bean;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (Objects.equals("10002", bean.getProductCode())) {
            ((Button) fragment._$_findCachedViewById(ViewIds.btn_confirm)).setEnabled(false);
        } else {
            Button button = (Button) fragment._$_findCachedViewById(ViewIds.btn_confirm);
            // Only the Editable itself is null-checked. Empty text still reaches the length test
            // and disables the button.
            Objects.requireNonNull(s);
            button.setEnabled(s.toString().length() > 0);
        }
    }
}
