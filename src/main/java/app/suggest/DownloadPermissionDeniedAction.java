/*
 * A no-argument function object for SettingActivity: invoking it clears autoCheckUpdate and shows
 * a toast that files cannot be browsed because permission was refused.
 */
package app.suggest;

import com.hrm.fyw.ui.person.SettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownloadPermissionDeniedAction extends Lambda<Unit> implements Function0<Unit> {

    public final SettingActivity activity;

    public DownloadPermissionDeniedAction(SettingActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        invokeDenied();
        return Unit.INSTANCE;
    }

    public final void invokeDenied() {
        // Clearing the flag matches what StartDownloadAction does when a download fails or
        // completes.
        this.activity.autoCheckUpdate = false;
        this.activity.showToast("权限被拒绝，无法浏览文件");
    }
}
