/*
 * Updates a download progress dialog on the UI thread and, once a report says finished, dismisses
 * it, shows a success toast and asks the media scanner to index the saved file. One class serves
 * three adapters: each constructor fixes a type code and stores its adapter as an untyped owner,
 * and run switches on that code to cast the owner back and read its progressDialog field. The
 * DocUploadAdapter and MaterialAdapter3 paths also open the file with a view intent; the
 * MaterialAdapter2 path does not.
 */
package app.ui.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.ck.baseresoure.view.toast.CustomToast;
import com.hrm.fyw.SampleApplicationLike;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DownloadProgressRunnable implements Runnable {
    /** 0: DocUploadAdapter, 1: MaterialAdapter3, 2: MaterialAdapter2 */
    public final int type;
    /**
     * run casts this to the class that matches type, so the two must always be set together by the
     * same constructor.
     */
    public final Object owner;
    public final long downloaded;
    public final long total;
    public final boolean finished;
    public final String fileName;
    public final FragmentActivity activity;
    public final File file;

    public DownloadProgressRunnable(DocUploadAdapter docUploadAdapter, long downloaded, long total, boolean finished, String fileName, FragmentActivity activity, File file) {
        this.type = 0;
        this.owner = docUploadAdapter;
        this.downloaded = downloaded;
        this.total = total;
        this.finished = finished;
        this.fileName = fileName;
        this.activity = activity;
        this.file = file;
    }

    /**
     * Takes activity before fileName, unlike the other two constructors, so callers must pass
     * arguments in this order.
     */
    public DownloadProgressRunnable(MaterialAdapter2 materialAdapter, long downloaded, long total, boolean finished, FragmentActivity activity, String fileName, File file) {
        this.type = 2;
        this.owner = materialAdapter;
        this.downloaded = downloaded;
        this.total = total;
        this.finished = finished;
        this.activity = activity;
        this.fileName = fileName;
        this.file = file;
    }

    public DownloadProgressRunnable(MaterialAdapter3 fileDownloadAdapter, long downloaded, long total, boolean finished, String fileName, FragmentActivity activity, File file) {
        this.type = 1;
        this.owner = fileDownloadAdapter;
        this.downloaded = downloaded;
        this.total = total;
        this.finished = finished;
        this.fileName = fileName;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void run() {
        // Any type other than 0 or 1 falls to the default branch, which treats owner as a
        // MaterialAdapter2.
        switch (this.type) {
            case 0: {
                DocUploadAdapter docUploadAdapter = (DocUploadAdapter) this.owner;
                ProgressDialog progressDialog = null;
                ProgressDialog dialog = docUploadAdapter.progressDialog;
                // throwUninitializedPropertyAccessException always throws, so the null
                // progressDialog is never dereferenced; a missing dialog ends run with that
                // exception.
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pd");
                } else {
                    progressDialog = dialog;
                }
                // Percentage done in float math: 512 of 2048 bytes gives 0.25 × 100 = 25. With
                // total 0 the division yields NaN or infinity, which the int cast turns into 0 or
                // Integer.MAX_VALUE.
                progressDialog.setProgress((int) ((((float) this.downloaded) / ((float) this.total)) * ((float) 100)));
                if (this.finished) {
                    ProgressDialog shownDialog = docUploadAdapter.progressDialog;
                    if (shownDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pd");
                    }
                    shownDialog.dismiss();
                    SampleApplicationLike.Companion companion = SampleApplicationLike.Companion;
                    // The toast takes the application instance from SampleApplicationLike as its
                    // context, and its text is the file name followed by a fixed success suffix.
                    CustomToast.showToast(companion.getInstance(), Intrinsics.stringPlus(this.fileName, "下载成功"));
                    Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this.activity, this.activity.getPackageName(), this.file) : Uri.fromFile(this.file);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(268435457);
                    // The wildcard MIME type leaves the choice of viewer to any app that matches a
                    // VIEW intent for any type.
                    intent.setDataAndType(uri, "*/*");
                    this.activity.startActivity(intent);
                    // Scan errors are caught and only printed, so they never undo the dismiss,
                    // toast and view intent already done.
                    try {
                        String absolutePath = this.file.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                        // With null MIME types the scanner works the type out from the file
                        // extension; each branch passes a different named ScanCompletedListener
                        // constant.
                        MediaScannerConnection.scanFile(companion.getInstance(), new String[]{absolutePath}, (String[]) null, ScanCompletedListener.ZERO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // Same steps as case 0, but for MaterialAdapter3; only the scan listener constant
            // differs.
            case 1: {
                MaterialAdapter3 fileDownloadAdapter = (MaterialAdapter3) this.owner;
                ProgressDialog progressDialog = null;
                ProgressDialog dialog = fileDownloadAdapter.progressDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pd");
                } else {
                    progressDialog = dialog;
                }
                progressDialog.setProgress((int) ((((float) this.downloaded) / ((float) this.total)) * ((float) 100)));
                if (this.finished) {
                    ProgressDialog shownDialog = fileDownloadAdapter.progressDialog;
                    if (shownDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pd");
                    }
                    shownDialog.dismiss();
                    SampleApplicationLike.Companion companion = SampleApplicationLike.Companion;
                    CustomToast.showToast(companion.getInstance(), Intrinsics.stringPlus(this.fileName, "下载成功"));
                    Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this.activity, this.activity.getPackageName(), this.file) : Uri.fromFile(this.file);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(268435457);
                    intent.setDataAndType(uri, "*/*");
                    this.activity.startActivity(intent);
                    try {
                        String absolutePath = this.file.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                        MediaScannerConnection.scanFile(companion.getInstance(), new String[]{absolutePath}, (String[]) null, ScanCompletedListener.ONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // MaterialAdapter2 path: the toast uses the activity as context, no view intent is
            // started, and the scan uses the application instance.
            default: {
                MaterialAdapter2 materialAdapter = (MaterialAdapter2) this.owner;
                ProgressDialog progressDialog = null;
                ProgressDialog dialog = materialAdapter.progressDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pd");
                } else {
                    progressDialog = dialog;
                }
                progressDialog.setProgress((int) ((((float) this.downloaded) / ((float) this.total)) * ((float) 100)));
                if (this.finished) {
                    ProgressDialog shownDialog = materialAdapter.progressDialog;
                    if (shownDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pd");
                    }
                    shownDialog.dismiss();
                    CustomToast.showToast(this.activity, Intrinsics.stringPlus(this.fileName, "下载成功"));
                    try {
                        String absolutePath = this.file.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "filePath.absolutePath");
                        MediaScannerConnection.scanFile(SampleApplicationLike.Companion.getInstance(), new String[]{absolutePath}, (String[]) null, ScanCompletedListener.TWO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
