/*
 * Zero-argument callback that shows a toast on DocPicFragment asking the user to grant the
 * required permissions.
 */
package app.clockin.calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowPermissionToast extends Lambda<Unit> implements Function0<Unit> {
    public final DocPicFragment fragment;

    public ShowPermissionToast(DocPicFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        fragment.showToast("需要授予相关权限");
        return Unit.INSTANCE;
    }
}
