/*
 * Positive-button handler that, when the user confirms, asks the owner's getRxPermissions object
 * to request the stored permissions. It routes each result to a PermissionResultConsumer. kind is
 * 0 for an activity owner and 1 for a fragment owner; it picks the cast in positive and is passed
 * on as the consumer's kind. agree and deny are handed through unchanged, so the consumer, not
 * this class, decides which one runs.
 */
package app.listener;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.ui.base.BaseVMActivity;

import java.util.Arrays;

import app.clockin.calendar.BaseFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Requests the permissions once the user agreed in the dialog.
 */
public final class PermissionRequestClick implements Builder.PositiveClickListener {

    public final int kind;
    public final Object owner;
    /**
     * Permission names to request. Only a reference is kept; the array is copied when positive
     * runs.
     */
    public final String[] options;
    public final Function0 agree;
    public final Function0 deny;

    public PermissionRequestClick(BaseVMActivity activity, String[] options, Function0 agree, Function0 deny) {
        kind = 0;
        this.owner = activity;
        this.options = options;
        this.agree = agree;
        this.deny = deny;
    }

    public PermissionRequestClick(BaseFragment fragment, String[] options, Function0 agree, Function0 deny) {
        kind = 1;
        this.owner = fragment;
        this.options = options;
        this.agree = agree;
        this.deny = deny;
    }

    @Override
    public final void positive() {
        switch (kind) {
            case 0: {
                BaseVMActivity activity = (BaseVMActivity) this.owner;
                String[] options = this.options;
                Function0 agree = this.agree;
                Function0 deny = this.deny;
                // All four captured values are checked first, so a null callback fails here on the
                // click rather than later inside the subscription.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(options, "$array");
                Intrinsics.checkNotNullParameter(agree, "$agree");
                Intrinsics.checkNotNullParameter(deny, "$deny");
                // Arrays.copyOf with the full length passes a new array with the same entries. For
                // example, two names give a fresh two-element array, so options itself is not
                // handed to request.
                activity.getRxPermissions().request(Arrays.copyOf(options, options.length)).subscribe(new PermissionResultConsumer(agree, deny, 0));
                return;
            }
            default: {
                BaseFragment fragment = (BaseFragment) this.owner;
                String[] options = this.options;
                Function0 agree = this.agree;
                Function0 deny = this.deny;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(options, "$array");
                Intrinsics.checkNotNullParameter(agree, "$agree");
                Intrinsics.checkNotNullParameter(deny, "$deny");
                fragment.getRxPermissions().request(Arrays.copyOf(options, options.length)).subscribe(new PermissionResultConsumer(agree, deny, 1));
                return;
            }
        }
    }
}
