/*
 * Handles the Boolean result of a permission check. If it is true, agree runs at once; otherwise a
 * dialog shows tip with 取消 (cancel) and 同意 (agree) buttons. The agree button carries a
 * PermissionRequestClick built from the same options and callbacks. Pressing it starts a
 * permission request whose result a PermissionResultConsumer turns into agree or deny. kind, 0 for
 * an activity owner and 1 for a fragment owner, only changes where the dialog's context comes
 * from.
 */
package app.listener;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.hrm.fyw.ui.base.BaseVMActivity;

import app.clockin.calendar.BaseFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

/**
 * Runs {@code agree} when the permission check passed, otherwise shows {@code tip} and offers to request the permissions.
 */
public final class PrivacyConsentConsumer implements Consumer {

    public final int kind;
    public final Function0 agree;
    public final Object owner;
    public final String tip;
    /**
     * Unused when the check passes; only forwarded to the PermissionRequestClick for the later
     * request.
     */
    public final String[] options;
    /**
     * Never invoked directly here. It can only run after the user presses agree and the request
     * that follows yields false.
     */
    public final Function0 deny;

    public PrivacyConsentConsumer(Function0 agree, BaseVMActivity activity, String tip, String[] options, Function0 deny) {
        kind = 0;
        this.agree = agree;
        this.owner = activity;
        this.tip = tip;
        this.options = options;
        this.deny = deny;
    }

    public PrivacyConsentConsumer(Function0 agree, BaseFragment fragment, String tip, String[] options, Function0 deny) {
        kind = 1;
        this.agree = agree;
        this.owner = fragment;
        this.tip = tip;
        this.options = options;
        this.deny = deny;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Function0 agree = this.agree;
                BaseVMActivity activity = (BaseVMActivity) this.owner;
                String tip = this.tip;
                String[] options = this.options;
                Function0 deny = this.deny;
                Intrinsics.checkNotNullParameter(agree, "$agree");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(tip, "$tip");
                Intrinsics.checkNotNullParameter(options, "$array");
                Intrinsics.checkNotNullParameter(deny, "$deny");
                // All five captured fields and the result are checked before branching, so any
                // null fails even when agree would have run.
                Intrinsics.checkNotNullExpressionValue(obj, "it");
                if (((Boolean) obj).booleanValue()) {
                    agree.invoke();
                    return;
                }
                // No listener is given for the cancel button, so pressing it runs neither agree
                // nor deny. The activity itself is the dialog's context.
                BaseDialog.with(activity).setContentMsg(tip).setNegativeMsg("取消").setPositiveMsg("同意", new PermissionRequestClick(activity, options, agree, deny)).create().show();
                return;
            }
            default: {
                Function0 agree = this.agree;
                BaseFragment fragment = (BaseFragment) this.owner;
                String tip = this.tip;
                String[] options = this.options;
                Function0 deny = this.deny;
                Intrinsics.checkNotNullParameter(agree, "$agree");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(tip, "$tip");
                Intrinsics.checkNotNullParameter(options, "$array");
                Intrinsics.checkNotNullParameter(deny, "$deny");
                Intrinsics.checkNotNullExpressionValue(obj, "it");
                if (((Boolean) obj).booleanValue()) {
                    agree.invoke();
                    return;
                } else {
                    // The fragment branch takes the dialog's context from getMContext instead of
                    // from the owner itself.
                    BaseDialog.with(fragment.getMContext()).setContentMsg(tip).setNegativeMsg("取消").setPositiveMsg("同意", new PermissionRequestClick(fragment, options, agree, deny)).create().show();
                    return;
                }
            }
        }
    }
}
