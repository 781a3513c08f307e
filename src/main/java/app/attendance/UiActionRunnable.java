/*
 * Packs four unrelated UI follow-ups into one Runnable chosen by kind; each stores a target and an
 * argument that run() casts back. Kind 0 binds shift data to the arrange screen with a null second
 * argument and then stops its refresh. Kind 1 re-enables a view and opens the message list from
 * the home fragment. Kind 2 moves a scroll view's topBoundary to the bottom of a wheel view, and
 * kind 3 passes the trimmed text of a pay input to the dialog parent's listener.
 */
package app.attendance;

import android.content.Intent;
import android.view.View;

import com.hrm.fyw.model.bean.DKPbBean;
import com.hrm.fyw.ui.dk.ClockArrangeActivity;
import com.hrm.fyw.ui.home.MsgActivity;
import com.hrm.fyw.ui.view.AlarmSeetingScrollView;
import com.hrm.fyw.ui.view.CustomPayView;
import com.hrm.fyw.ui.view.PayPasswordDialog;

import app.clockin.calendar.HomeFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class UiActionRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Kind 1. The view is the target and the fragment the argument, the reverse of how kind 0
     * stores its screen and data.
     */
    public UiActionRunnable(View view, HomeFragment homeFragment) {
        this.kind = 1;
        this.target = view;
        this.argument = homeFragment;
    }

    public UiActionRunnable(ClockArrangeActivity clockArrangeActivity, DKPbBean dKPbBean) {
        this.kind = 0;
        this.target = clockArrangeActivity;
        this.argument = dKPbBean;
    }

    /**
     * Kind 2. The wheel view is reached through the ref when run() executes, not when this object
     * is built.
     */
    public UiActionRunnable(AlarmSeetingScrollView alarmSeetingScrollView, Ref.ObjectRef objectRef) {
        this.kind = 2;
        this.target = alarmSeetingScrollView;
        this.argument = objectRef;
    }

    /**
     * Kind 3, reached through the default branch of run().
     */
    public UiActionRunnable(PayPasswordDialog payPasswordDialog, CustomPayView customPayView) {
        this.kind = 3;
        this.target = payPasswordDialog;
        this.argument = customPayView;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = this.argument;
        switch (i) {
            case 0:
                ClockArrangeActivity clockArrangeActivity = (ClockArrangeActivity) obj;
                DKPbBean dKPbBean = (DKPbBean) obj2;
                Intrinsics.checkNotNullParameter(clockArrangeActivity, "this$0");
                // Binding comes before stopRefreshing, so the refresh indicator stops only after
                // bindShiftInfo has returned.
                clockArrangeActivity.bindShiftInfo(dKPbBean, null);
                clockArrangeActivity.stopRefreshing();
                return;
            case 1:
                View view = (View) obj;
                HomeFragment homeFragment = (HomeFragment) obj2;
                HomeFragment.Companion companion = HomeFragment.Companion;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                view.setEnabled(true);
                homeFragment.startActivity(new Intent(homeFragment.getMContext(), MsgActivity.class));
                return;
            case 2:
                AlarmSeetingScrollView alarmSeetingScrollView = (AlarmSeetingScrollView) obj;
                Ref.ObjectRef objectRef = (Ref.ObjectRef) obj2;
                Intrinsics.checkNotNullParameter(alarmSeetingScrollView, "this$0");
                Intrinsics.checkNotNullParameter(objectRef, "$wheelView");
                ((View) objectRef.element).getTop();
                // The bottom edge is read at run time, so the boundary takes the wheel view's
                // position as it stands when this task executes.
                alarmSeetingScrollView.topBoundary = ((View) objectRef.element).getBottom();
                return;
            default:
                PayPasswordDialog payPasswordDialog = (PayPasswordDialog) obj;
                CustomPayView customPayView = (CustomPayView) obj2;
                // Whitespace is trimmed from both ends before the entered text reaches the
                // listener.
                payPasswordDialog.parent.pwdListener.getPwd(customPayView.getText().toString().trim());
                return;
        }
    }
}
