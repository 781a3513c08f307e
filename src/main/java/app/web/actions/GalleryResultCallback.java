/*
 * Handles the result of the gallery pick started through go2Gallery. The chosen item is turned
 * into a Uri and handed to whichever of the WebActivity's pending ValueCallback slots are set, one
 * for a single Uri and one for a Uri array. PathUtils.getPath resolves the returned data Uri to a
 * file path, which is rewrapped as a FileProvider or file Uri depending on the Android version. A
 * result that is not RESULT_OK, or whose path resolves to null, ends with resetCallbacks instead.
 */
package app.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.core.content.FileProvider;

import com.ck.baseresoure.PathUtils;
import com.hrm.fyw.ui.web.WebActivity;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GalleryResultCallback extends Lambda<Unit>
        implements Function1<ActivityResult, Unit> {
    public final WebActivity activity;

    public GalleryResultCallback(WebActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String path =
                    PathUtils.getPath(activity, data == null ? null : data.getData());
            if (path == null) {
                activity.resetCallbacks();
                return Unit.INSTANCE;
            }

            Uri uriForFile;
            // From Android N (API 24) a FileProvider Uri is built with the package name as its
            // authority; older versions use a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uriForFile = FileProvider.getUriForFile(
                        activity, activity.getPackageName(), new File(path)
                );
            } else {
                uriForFile = Uri.fromFile(new File(path));
            }

            // Both callback slots are served when set, and each is nulled after use so it receives
            // only one value.
            if (activity.getCallBack() != null) {
                ValueCallback<Uri> callBack = activity.getCallBack();
                if (callBack != null) {
                    callBack.onReceiveValue(uriForFile);
                }
                activity.setCallBack(null);
            }

            if (activity.getCallBacks() != null) {
                ValueCallback<Uri[]> callBacks = activity.getCallBacks();
                if (callBacks != null) {
                    callBacks.onReceiveValue(new Uri[]{uriForFile});
                }
                activity.setCallBacks(null);
            }
        } else {
            activity.resetCallbacks();
        }
        return Unit.INSTANCE;
    }
}
