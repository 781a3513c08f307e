/*
 * Prepares and shows the progress dialog held by an activity or a fragment when run. The
 * constructor used sets kind, 0 for a BaseVMActivity and 1 for a BaseFragment, and run casts owner
 * back on that basis. Each branch reads the owner's progressDialog and iosLoadView fields at run
 * time. It applies cancelable to the dialog builder, attaches a BlockingKeyListener with the same
 * flag, starts the loading animation and shows the dialog last; any step whose field or builder is
 * null is skipped.
 */
package app.listener;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.dialog.Builder;
import com.ck.baseresoure.view.loading.IosLoadView;
import com.hrm.fyw.ui.base.BaseVMActivity;

import app.clockin.calendar.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the owner's progress dialog with the loading animation.
 */
public final class DialogShowRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    /**
     * One flag serves twice: as the builder's touch-outside setting and as the key listener's
     * blocking value. So false both stops touch-outside cancelling and makes every key, back
     * included, be swallowed.
     */
    public final boolean cancelable;


    public DialogShowRunnable(BaseVMActivity vm, boolean cancelable) {
        kind=0;
        this.owner = vm;
        this.cancelable = cancelable;
    }

    public DialogShowRunnable(BaseFragment vm, boolean cancelable) {
        kind=1;
        this.owner = vm;
        this.cancelable = cancelable;
    }


    @Override
    public final void run() {
        switch (kind){
            case 0: {
                BaseVMActivity vm = (BaseVMActivity) this.owner;
                boolean cancelable = this.cancelable;
                // A null owner fails this check with an exception before any field is read.
                Intrinsics.checkNotNullParameter(vm, "this$0");
                BaseDialog progressDialog = vm.progressDialog;
                if (progressDialog != null) {
                    Builder builder = progressDialog.getBuilder();
                    if (builder != null) {
                        builder.setCanceledOnTouchOutside(cancelable);
                    }
                }
                // progressDialog is read afresh for each step and null-checked each time, so a
                // missing dialog only skips that step and never throws.
                final BaseDialog baseDialog = vm.progressDialog;
                if (baseDialog != null) {
                    Builder builder = baseDialog.getBuilder();
                    if (builder != null) {
                        builder.setListener(new BlockingKeyListener(cancelable, 0));
                    }
                }
                IosLoadView iosLoadView = vm.iosLoadView;
                if (iosLoadView != null) {
                    iosLoadView.startAnimation();
                }
                BaseDialog shownDialog = vm.progressDialog;
                if (shownDialog != null) {
                    shownDialog.show();
                    return;
                }
                return;
            }
                // Reached for kind 1 and any other value. Listener kind 2 differs from the
                // activity branch's 0, but BlockingKeyListener's result does not depend on kind.
                default: {
                    BaseFragment fragment = (BaseFragment) this.owner;
                    boolean cancelable = this.cancelable;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    BaseDialog progressDialog = fragment.progressDialog;
                    if (progressDialog != null) {
                        Builder builder = progressDialog.getBuilder();
                        if (builder != null) {
                            builder.setCanceledOnTouchOutside(cancelable);
                        }
                    }
                    final BaseDialog baseDialog = fragment.progressDialog;
                    if (baseDialog != null) {
                        Builder builder = baseDialog.getBuilder();
                        if (builder != null) {
                            builder.setListener(new BlockingKeyListener(cancelable, 2));
                        }
                    }
                    IosLoadView iosLoadView = fragment.iosLoadView;
                    if (iosLoadView != null) {
                        iosLoadView.startAnimation();
                    }
                    BaseDialog shownDialog = fragment.progressDialog;
                    if (shownDialog != null) {
                        shownDialog.show();
                    }
                }
        }

    }
}
