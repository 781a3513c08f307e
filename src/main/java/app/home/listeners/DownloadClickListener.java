/*
 * Handles a tap on the update dialog's download button by debouncing it and refusing to start
 * while a download is marked pending. Otherwise it asks the activity for storage write permission
 * and passes two actions: DownloadStartAction runs if the permission is granted, and
 * PermissionDeniedAction runs if it is refused. The file and name holders are shared references,
 * so the start action reads whatever values they hold when it runs. The activity's hasAlarmPending
 * flag is the shared state that links this listener to both actions.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Checkable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hrm.fyw.model.bean.UpdateInfoBean;
import com.hrm.fyw.ui.home.MainActivity;

import app.util.CommonUtils;

import kotlin.jvm.internal.Ref;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {

    // minimum time between two accepted clicks
    public final long interval;

    public final View view;

    public final MainActivity activity;

    public final UpdateInfoBean updateInfo;

    /**
     * Mutable holder for the download target file, read again later by the start action.
     */
    public final Ref.ObjectRef<File> file;

    public final Ref.ObjectRef<String> name;

    public final ProgressBar progressBar;

    public final TextView progressText;

    public DownloadClickListener(long j, View view, MainActivity mainActivity, UpdateInfoBean updateInfoBean, Ref.ObjectRef<File> objectRef, Ref.ObjectRef<String> objectRef2, ProgressBar progressBar, TextView textView) {
        this.interval = j;
        this.view = view;
        this.activity = mainActivity;
        this.updateInfo = updateInfoBean;
        this.file = objectRef;
        this.name = objectRef2;
        this.progressBar = progressBar;
        this.progressText = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        long currentTimeMillis = System.currentTimeMillis();
        // The last click time is a value shared through CommonUtils, so a tap on any listener
        // using it counts. For example, with an interval of 500, a last click at 1000 and a tap at
        // 1300, the gap is 300, which is not above 500, so the tap is ignored. Checkable views
        // skip this debounce.
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.interval || (this.view instanceof Checkable)) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            TextView textView = (TextView) this.view;
            // hasAlarmPending is set while a download runs and cleared on failure, completion or
            // permission denial, so it blocks a second concurrent download.
            if (this.activity.hasAlarmPending) {
                this.activity.showToast("正在下载文件");
            } else {
                this.activity.requestPermissionWithTip(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, "为了能正常下载文件需要访问本地存储权限", (kotlin.jvm.functions.Function0) new DownloadStartAction(this.activity, this.updateInfo, this.file, this.name, this.progressBar, this.progressText), new PermissionDeniedAction(this.activity));
            }
        }
    }
}
