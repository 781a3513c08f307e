/*
 * Shows a toast for the resource id resId, using the application instance from
 * SampleApplicationLike as the context. kind 0 and every other kind take identical branches.
 */
package app.listener;

import com.ck.baseresoure.view.toast.CustomToast;
import com.hrm.fyw.SampleApplicationLike;

public final class ToastResRunnable implements Runnable {
    public final int kind;

    public final int resId;


    public ToastResRunnable(int resId, int kind) {
        this.kind = kind;
        this.resId = resId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CustomToast.showToast(SampleApplicationLike.Companion.getInstance(), this.resId);
                return;
            default:
                CustomToast.showToast(SampleApplicationLike.Companion.getInstance(), this.resId);
                return;
        }
    }
}
