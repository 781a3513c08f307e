/*
 * Zero-argument callback that opens the gallery through the WebActivity's go2Gallery. It passes a
 * GalleryResultCallback bound to the same activity so the pick result is handled there.
 */
package app.web.actions;

import com.hrm.fyw.ui.web.WebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GalleryLaunchAction extends Lambda<Unit> implements Function0<Unit> {
    public final WebActivity activity;

    public GalleryLaunchAction(WebActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.go2Gallery(new GalleryResultCallback(activity));
        return Unit.INSTANCE;
    }
}
