/*
 * Observer reached through two shared static instances: mode 1 returns on every update. Mode 0
 * casts the value to CommonUiBean and compares its data field with the text "false".
 */
package app.clockin.calendar;

import androidx.lifecycle.Observer;

import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.ui.login.LoginIdIdentifyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ResultObserver implements Observer {
    /**
     * Both instances are stateless apart from mode, so one object can serve any number of
     * observations.
     */
    public static final ResultObserver oneInstance = new ResultObserver(1);
    public static final ResultObserver zeroInstance = new ResultObserver(0);
    public final int mode;

    public ResultObserver(int i) {
        this.mode = i;
    }

    @Override
    public final void onChanged(Object obj) {
        if (this.mode != 0) {
            return;
        }
        CommonUiBean commonUiBean = (CommonUiBean) obj;
        boolean areEqual = Intrinsics.areEqual("false", commonUiBean.data);
    }
}
