/*
 * A Kotlin no-argument function, returning Unit, that shows a toast on OutClockActivity asking the
 * user to grant the required permissions.
 */
package app.attendance;

import com.hrm.fyw.ui.dk.OutClockActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowPermissionToastAction extends Lambda implements Function0 {
    public final OutClockActivity activity;

    public ShowPermissionToastAction(OutClockActivity outClockActivity) {
        super(0);
        this.activity = outClockActivity;
    }

    @Override
    public Object invoke() {
        showPermissionToast();
        return Unit.INSTANCE;
    }

    public final void showPermissionToast() {
        this.activity.showToast("需要授予相关权限");
    }
}
