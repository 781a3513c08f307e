/*
 * When run, shows the given text as a toast, using the application instance from
 * SampleApplicationLike as the context. kind is stored, but both switch branches behave the same.
 */
package app.listener;

import com.ck.baseresoure.view.toast.CustomToast;
import com.hrm.fyw.SampleApplicationLike;

import kotlin.jvm.internal.Intrinsics;

public final class ToastTextRunnable implements Runnable {

    public final int kind;

    public final String text;


    public ToastTextRunnable(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0: {
                String text = this.text;
                // A null text fails this check in either branch before any toast is shown.
                Intrinsics.checkNotNullParameter(text, "$toast");
                CustomToast.showToast(SampleApplicationLike.Companion.getInstance(), text);
                return;
            }
            default: {
                String text = this.text;
                Intrinsics.checkNotNullParameter(text, "$toast");
                CustomToast.showToast(SampleApplicationLike.Companion.getInstance(), text);
            }
        }
    }
}
