/*
 * Shows the progress dialog of an activity or a fragment with a message from the caller, and also
 * writes that text into the owner's tvContent view. kind is 0 for a BaseVMActivity owner and 1 for
 * a BaseFragment owner, and run casts owner back accordingly. Each branch starts the loading
 * animation first, then sets the builder's touch-outside flag and a BlockingKeyListener from
 * cancelable. It then writes the message and shows the dialog last; steps whose field or builder
 * is null are skipped.
 */
package app.listener;

import android.widget.TextView;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.dialog.Builder;
import com.ck.baseresoure.view.loading.IosLoadView;
import com.hrm.fyw.ui.base.BaseVMActivity;

import app.clockin.calendar.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the owner's progress dialog with the given message.
 */
public final class MessageDialogRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final boolean cancelable;
    /**
     * Must be non-null by the time run executes. run checks it and fails even when tvContent is
     * null and the text would never be displayed.
     */
    public final String message;


    public MessageDialogRunnable(BaseVMActivity vm, boolean cancelable, String message) {
        kind = 0;
        this.owner = vm;
        this.cancelable = cancelable;
        this.message = message;
    }

    public MessageDialogRunnable(BaseFragment vm, boolean cancelable, String message) {
        kind = 1;
        this.owner = vm;
        this.cancelable = cancelable;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0: {
                BaseVMActivity vm = (BaseVMActivity) this.owner;
                boolean cancelable = this.cancelable;
                String message = this.message;
                // Both owner and message are checked before anything touches the UI, so a null
                // stops the whole run before the animation starts.
                Intrinsics.checkNotNullParameter(vm, "this$0");
                Intrinsics.checkNotNullParameter(message, "$message");
                IosLoadView iosLoadView = vm.iosLoadView;
                if (iosLoadView != null) {
                    iosLoadView.startAnimation();
                }
                BaseDialog progressDialog = vm.progressDialog;
                if (progressDialog != null) {
                    Builder builder = progressDialog.getBuilder();
                    if (builder != null) {
                        builder.setCanceledOnTouchOutside(cancelable);
                    }
                }
                final BaseDialog baseDialog = vm.progressDialog;
                if (baseDialog != null) {
                    Builder builder = baseDialog.getBuilder();
                    if (builder != null) {
                        // With cancelable false, this listener's onKey returns true for every key,
                        // so back never reaches the dialog; with true, all keys pass through.
                        builder.setListener(new BlockingKeyListener(cancelable, 1));
                    }
                }
                TextView textView = vm.tvContent;
                if (textView != null) {
                    // The text is written before show, so the dialog appears with the message in
                    // place. A null tvContent skips only the text, and the dialog is still shown.
                    textView.setText(message);
                }
                BaseDialog shownDialog = vm.progressDialog;
                if (shownDialog != null) {
                    shownDialog.show();
                    return;
                }
                return;
            }
                // Handles kind 1 and any other value like the activity branch, but reads the
                // fragment's fields. Listener kind 3 has no effect on the listener's result.
                default: {
                    BaseFragment fragment = (BaseFragment) this.owner;
                    boolean cancelable = this.cancelable;
                    String message = this.message;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(message, "$message");
                    IosLoadView iosLoadView = fragment.iosLoadView;
                    if (iosLoadView != null) {
                        iosLoadView.startAnimation();
                    }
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
                            builder.setListener(new BlockingKeyListener(cancelable, 3));
                        }
                    }
                    TextView textView = fragment.tvContent;
                    if (textView != null) {
                        textView.setText(message);
                    }
                    BaseDialog shownDialog = fragment.progressDialog;
                    if (shownDialog != null) {
                        shownDialog.show();
                    }
                }
        }
    }


}
