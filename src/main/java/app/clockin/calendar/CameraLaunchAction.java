/*
 * A Kotlin no-argument function that, when invoked, makes a file with the given name in the app's
 * external picture directory. It then launches the fragment's take-picture launcher with a URI
 * built from that file.
 */
package app.clockin.calendar;

import androidx.fragment.app.FragmentActivity;

import app.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

//拍照
public final class CameraLaunchAction extends Lambda<Unit> implements Function0<Unit> {
    public final DocPicFragment fragment;
    public final String fileName;

    public CameraLaunchAction(DocPicFragment fragment, String fileName) {
        // Arity 0 matches the Function0 interface this lambda implements.
        super(0);
        this.fragment = fragment;
        this.fileName = fileName;
    }

    public final void takePicture() {
        FragmentActivity activity = fragment.requireActivity();
        File picFile = new File(CommonUtils.getExternalPicDir(activity), fileName);
        // The launcher receives the URI the camera should write to, so the file must be resolved
        // before launching.
        fragment.takePictureLauncher.launch(fragment.createImageUriAdapter10(picFile));
    }

    @Override
    public Unit invoke() {
        takePicture();
        return Unit.INSTANCE;
    }
}
