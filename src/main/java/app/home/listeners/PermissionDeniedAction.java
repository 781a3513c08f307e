/*
 * Called when storage permission is refused: it clears the activity's pending download flag so a
 * later tap can try again, and shows a toast.
 */
package app.home.listeners;

import com.hrm.fyw.ui.home.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionDeniedAction extends Lambda<Unit> implements Function0<Unit> {

    public final MainActivity activity;

    public PermissionDeniedAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        invokeDenied();
        return Unit.INSTANCE;
    }

    public final void invokeDenied() {
        // Without this reset, DownloadClickListener would keep refusing every later download tap.
        this.activity.hasAlarmPending = false;
        this.activity.showToast("权限被拒绝，无法浏览文件");
    }
}
