/*
 * Zero-argument callback that shows a toast on the given WebActivity saying the related
 * permissions must be granted, then returns Unit.
 */
package app.web.actions;

import com.hrm.fyw.ui.web.WebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraPermissionDeniedAction extends Lambda<Unit> implements Function0<Unit> {
    public final WebActivity activity;

    public CameraPermissionDeniedAction(WebActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.showToast("需要授予相关权限");
        return Unit.INSTANCE;
    }
}
