/*
 * A Kotlin no-argument function that starts image capture for OutClockActivity. It names a
 * temporary JPEG in the external pictures directory after the activity's current time. It then
 * turns that file into a URI through the activity and launches the activity's result launcher with
 * the URI.
 */
package app.attendance;

import com.hrm.fyw.ui.dk.OutClockActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.util.CommonUtils;

public final class LaunchCameraAction2 extends Lambda implements Function0 {
    public final OutClockActivity activity;

    public LaunchCameraAction2(OutClockActivity outClockActivity) {
        super(0);
        this.activity = outClockActivity;
    }

    @Override
    public Object invoke() {
        launchCamera();
        return Unit.INSTANCE;
    }

    public final void launchCamera() {
        File cameraImg = new File(CommonUtils.getExternalPicDir(this.activity), "Temp_Camera_Out_Clock_" + this.activity.getCurrentTime() + ".jpg");
        this.activity.activityResultLauncher.launch(this.activity.createImageUriAdapter10(cameraImg));
    }
}
