/*
 * No-argument action that starts the activity's camera launcher with a URI for a new .jpg file in
 * the app's external picture directory.
 */
package app.attendance;

import com.hrm.fyw.ui.dk.HolidayGoActivity;

import java.io.File;

import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LaunchCameraAction extends Lambda<Unit> implements Function0<Unit> {
    public final HolidayGoActivity activity;

    public LaunchCameraAction(HolidayGoActivity holidayGoActivity) {
        super(0);
        this.activity = holidayGoActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        HolidayGoActivity holidayGoActivity = this.activity;
        // The file name is a fixed prefix plus one more than the current picture count. For
        // example, 3 pictures give a name ending in "4.jpg".
        File imgFile = new File(CommonUtils.getExternalPicDir(holidayGoActivity), new StringBuilder("查看图片").append(holidayGoActivity.getAdapter().getData().size() + 1).append(".jpg").toString());
        holidayGoActivity.cameraLauncher.launch(holidayGoActivity.createImageUriAdapter10(imgFile));
        return Unit.INSTANCE;
    }
}
