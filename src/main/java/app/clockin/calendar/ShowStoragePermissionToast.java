/*
 * Zero-argument callback that shows a toast on DocPicFragment saying that read/write storage
 * permission must be granted.
 */
package app.clockin.calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowStoragePermissionToast extends Lambda<Unit> implements Function0<Unit> {
    public final DocPicFragment fragment;

    public ShowStoragePermissionToast(DocPicFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        fragment.showToast("需要授予读写存储卡权限");
        return Unit.INSTANCE;
    }
}
