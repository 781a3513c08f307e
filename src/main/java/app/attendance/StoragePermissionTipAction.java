/*
 * No-argument action that shows a fixed toast message through HolidayGoActivity and returns Unit,
 * so it fits any place that takes a Kotlin Function0.
 */
package app.attendance;

import com.hrm.fyw.ui.dk.HolidayGoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoragePermissionTipAction extends Lambda<Unit> implements Function0<Unit> {
    public final HolidayGoActivity activity;

    public StoragePermissionTipAction(HolidayGoActivity holidayGoActivity) {
        super(0);
        this.activity = holidayGoActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        this.activity.showToast("需要授予读写存储卡权限");
        return Unit.INSTANCE;
    }
}
