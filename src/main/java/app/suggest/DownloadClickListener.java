/*
 * Throttled click handler for the update download in the settings screen. If the activity's
 * autoCheckUpdate flag is set, the click only shows a toast that a download is in progress.
 * Otherwise it requests write access to external storage with a rationale message. On grant,
 * StartDownloadAction runs with the update info, both callback holders, the progress bar and the
 * status view. On denial, DownloadPermissionDeniedAction runs instead.
 */
package app.suggest;

import android.view.View;
import android.widget.Checkable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hrm.fyw.model.bean.UpdateInfoBean;
import com.hrm.fyw.ui.person.SettingActivity;

import app.util.CommonUtils;

import kotlin.jvm.internal.Ref;

public final class DownloadClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final View view;
    public final SettingActivity activity;
    public final UpdateInfoBean updateInfo;
    /**
     * Kotlin reference holders passed on unchanged to StartDownloadAction, so a value placed in
     * them later is seen there.
     */
    public final Ref.ObjectRef successCallback;
    public final Ref.ObjectRef failureCallback;
    public final ProgressBar progressBar;
    public final TextView statusView;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // ignore repeated clicks within the interval
        if (currentTimeMillis - CommonUtils.getLastClickTime() > intervalMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            // The stored view must be a TextView, or this cast throws before any toast or
            // permission request.
            TextView newVersionTv = (TextView) view;
            if (activity.autoCheckUpdate) {
                activity.showToast("正在下载文件");
            } else {
                // The grant action is cast to Function0, so it runs with no arguments once the
                // permission is granted.
                activity.requestPermissionWithTip(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, "为了能正常下载文件需要访问本地存储权限", (kotlin.jvm.functions.Function0) new StartDownloadAction(activity, updateInfo, successCallback, failureCallback, progressBar, statusView), new DownloadPermissionDeniedAction(activity));
            }
        }
    }

    public DownloadClickListener(long intervalMillis, View view, SettingActivity activity, UpdateInfoBean updateInfo, Ref.ObjectRef successCallback, Ref.ObjectRef failureCallback, ProgressBar progressBar, TextView statusView) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        this.progressBar = progressBar;
        this.statusView = statusView;
    }
}
