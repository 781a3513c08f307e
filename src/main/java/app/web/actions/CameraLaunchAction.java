/*
 * Zero-argument callback for a WebActivity. It names a new timestamped JPEG file in the activity's
 * external picture directory and launches the activity's pickLauncher with a Uri built from that
 * file.
 */
package app.web.actions;

import app.util.CommonUtils;
import com.hrm.fyw.ui.web.WebActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraLaunchAction extends Lambda<Unit> implements Function0<Unit> {
    public final WebActivity activity;

    public CameraLaunchAction(WebActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // 创建存储图片的文件
        File photoFile = new File(CommonUtils.getExternalPicDir(activity),
                "CameraIMG_" + System.currentTimeMillis() + ".jpg");
        // new File only forms a path; the Uri for the launcher comes from createImageUriAdapter10.
        activity.pickLauncher.launch(activity.createImageUriAdapter10(photoFile));
        return Unit.INSTANCE;
    }
}
