/*
 * Downloads an update package for SettingActivity and then installs it. invokeDownload sets
 * autoCheckUpdate, hands the url and the file held in file to FileDownloader, and reacts to each
 * progress report. While the report's boolean is false, the percentage is drawn on the UI thread.
 * Once it is true, the flag is cleared and installation begins. On Android 8 and later the app
 * must be allowed to install unknown apps, or the user is sent to that settings page. On Android
 * 10 and above, the file is looked up again by the value in name.
 */
package app.suggest;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ck.baseresoure.PathUtils;
import com.hrm.fyw.model.bean.UpdateInfoBean;
import com.hrm.fyw.ui.person.SettingActivity;

import app.api.FileDownloader;
import app.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.io.File;

public final class StartDownloadAction extends Lambda<Object> implements Function0<Object> {

    public final SettingActivity activity;

    public final UpdateInfoBean updateInfo;

    /**
     * The file holder is the download target and is installed directly below Android 10; the name
     * holder is used only for the Android 10 lookup.
     */
    public final Ref.ObjectRef<File> file;

    public final Ref.ObjectRef<String> name;

    public final ProgressBar progressBar;

    public final TextView tvProgress;

    public StartDownloadAction(SettingActivity mainActivity, UpdateInfoBean updateInfoBean, Ref.ObjectRef<File> objectRef, Ref.ObjectRef<String> objectRef2, ProgressBar progressBar, TextView textView) {
        super(0);
        this.activity = mainActivity;
        this.updateInfo = updateInfoBean;
        this.file = objectRef;
        this.name = objectRef2;
        this.progressBar = progressBar;
        this.tvProgress = textView;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Returns Unit whatever the outcome; the rest of the work happens later in the listener
        // callbacks.
        invokeDownload();
        return Unit.INSTANCE;
    }

    public final void invokeDownload() {
        final SettingActivity mainActivity = this.activity;
        // The flag stays true through the download and progress reports, and is cleared on failure
        // and on completion.
        mainActivity.autoCheckUpdate = true;
        FileDownloader fileDownloader = new FileDownloader();
        ContentResolver contentResolver = mainActivity.getContentResolver();
        // Throws a NullPointerException naming contentResolver before any download starts if the
        // activity returns null.
        Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
        String appUrl = this.updateInfo.getAppUrl();
        final Ref.ObjectRef<File> objectRef = this.file;
        final ProgressBar progressBar = this.progressBar;
        final Ref.ObjectRef<String> objectRef2 = this.name;
        final TextView textView = this.tvProgress;
        fileDownloader.download(contentResolver, appUrl, objectRef.element, new FileDownloader.ProgressListener() {
            @Override
            public void failed(String str) {
                // The downloader's message is dropped; the user sees only a fixed download-failed
                // toast.
                mainActivity.autoCheckUpdate = false;
                mainActivity.showToast("下载失败");
            }

            @Override
            public void onProgress(final long j, final long j2, boolean z) {
                try {
                    if (!z) {
                        mainActivity.autoCheckUpdate = true;
                        // Views are touched only inside runOnUiThread, so drawing happens on the
                        // main thread whichever thread reports progress.
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override // java.lang.Runnable
                            public final void run() {
                                long j3 = j;
                                long j4 = j2;
                                ProgressBar progressBar2 = progressBar;
                                TextView textView2 = textView;
                                // Percent is bytes so far over total: 512 of 2048 gives 0.25 * 100
                                // = 25, shown as "25/100". A total of 0 gives NaN or Infinity,
                                // which the int cast turns into 0 or Integer.MAX_VALUE.
                                int i = (int) (((float) j3 / j4) * 100.0f);
                                progressBar2.setProgress(i);
                                textView2.setText(Intrinsics.stringPlus(String.valueOf(i), "/100"));
                            }
                        });
                        return;
                    }
                    mainActivity.autoCheckUpdate = false;
                    // SDK 26 is Android 8.0, from which installing another package needs the
                    // per-app unknown-sources permission that canRequestPackageInstalls reports.
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (mainActivity.getPackageManager().canRequestPackageInstalls()) {
                            if (CommonUtils.isAndroid10Above()) {
                                String str = objectRef2.element;
                                ContentResolver contentResolver2 = mainActivity.getContentResolver();
                                Intrinsics.checkNotNullExpressionValue(contentResolver2, "contentResolver");
                                // The finished download is found by name through the content
                                // resolver and turned into a file path by PathUtils before
                                // install.
                                Uri downloadUri = CommonUtils.getDownloadUri(str, contentResolver2);
                                if (downloadUri != null) {
                                    String path = PathUtils.getPath(mainActivity, downloadUri);
                                    mainActivity.install(new File(path));
                                    return;
                                }
                                // No matching entry means a file-failed toast and no install.
                                mainActivity.showToast("文件下载失败");
                                return;
                            }
                            mainActivity.install(objectRef.element);
                            return;
                        }
                        mainActivity.showToast("安装未知来源应用的权限未开启");
                        // The package uri opens the unknown-sources settings page for this app;
                        // nothing here installs after the user returns.
                        Uri parse = Uri.parse(Intrinsics.stringPlus("package:", mainActivity.getPackageName()));
                        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", parse);
                        mainActivity.startActivity(intent);
                        return;
                    }
                    // Below Android 8 no permission check applies, and the target file is
                    // installed as is.
                    mainActivity.install(objectRef.element);
                } catch (Throwable thrown) {
                    // Any throwable from the branches above, checked ones included, goes out
                    // unchanged through rethrow.
                    throw rethrow(thrown);
                }
            }
        });
    }

    // passes checked exceptions on without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
