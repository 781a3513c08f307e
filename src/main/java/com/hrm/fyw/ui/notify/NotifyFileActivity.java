/*
 * Shows a detail screen for one notification file, identified by a path and a name passed as
 * intent extras, and lets the user view or save it. initView reads the extras into ObjectRef
 * holders that it shares with the click listeners. The view and download actions both end in
 * downloadFile, which looks for a saved copy and otherwise calls startDownload. startDownload
 * drives the progress bar from FileDownloader callbacks and, when done, calls downloadFile again
 * so the new copy is opened or reported. The downloading flag and the file field are the mutable
 * state these steps share.
 */
package com.hrm.fyw.ui.notify;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ck.baseresoure.PathUtils;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;

import app.api.FileDownloader;
import app.task2.DispatchTask;
import app.util.CommonUtils;
import util.ViewIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import kotlin.Unit;

public final class NotifyFileActivity extends BaseVMActivity<NotifyViewModel> {

    /**
     * Holds start(), which builds the intent carrying the "path" and "name" extras that initView
     * reads back.
     */
    public static final Launcher Companion = new Launcher();

    /**
     * Lazily filled by _$_findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();

    /**
     * Target of the last downloadFile call. It is read through getFile, which throws until setFile
     * has run.
     */
    public File file;
    /**
     * True while progress callbacks report an unfinished download; both permission-granted
     * callbacks check it to refuse a second download.
     */
    public boolean downloading;

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Opens the detail screen of the given file.
         */
        public final void start(String path, String name, Context ctx) {
            Intrinsics.checkNotNullParameter(path, "path");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            // These extra keys must match the ones read in initView.
            Intent intent = new Intent(ctx, NotifyFileActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("name", name);
            ctx.startActivity(intent);
        }
    }

    public final File getFile() {
        File file = this.file;
        if (file != null) {
            return file;
        } else {
            // This helper always throws, as Kotlin does for an unset lateinit property, so the
            // null return is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("file");
            return null;
        }
    }

    /**
     * Finds where fileName is or would be saved, then either opens or reports an existing copy, or
     * starts a download. Below Android 10 (Q) it checks a file in the app's SD-card storage
     * directly. From Q on, it asks CommonUtils.getDownloadUri for a MediaStore download entry with
     * that name. open chooses between opening a viewer and toasting the absolute path.
     */
    public final void downloadFile(boolean open, String path, String fileName) {
        File file;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File appStorageInSDCard = CommonUtils.getAppStorageInSDCard(this);
            // If the storage directory is null, File(null, name) acts like File(name), which gives
            // a relative path.
            setFile(new File((appStorageInSDCard == null) ? null : appStorageInSDCard.getAbsolutePath(), fileName));
            if (getFile().exists()) {
                if (open) {
                    CommonUtils.openFileScanViewer(this, getFile());
                } else {
                    showToast(Intrinsics.stringPlus("文件已下载：", getFile().getAbsolutePath()));
                }
            } else {
                startDownload(open, path, getFile());
            }
        } else {
            File externalDownDir = CommonUtils.getExternalDownDir(this);
            // The file field is set on this branch too, so startDownload has a target when no
            // saved copy is found.
            setFile(new File((externalDownDir == null) ? null : externalDownDir.getAbsolutePath(), fileName));
            Intrinsics.checkNotNull(fileName);
            ContentResolver contentResolver = getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
            Uri downloadUri = CommonUtils.getDownloadUri(fileName, contentResolver);
            // unit stays null only while nothing has been done, and it serves as the flag that
            // decides whether to download.
            Unit unit = null;
            if (downloadUri != null) {
                // A null result means the MediaStore entry cannot be mapped to a file path.
                if (PathUtils.getPath(this, downloadUri) != null) {
                    String path2 = PathUtils.getPath(this, downloadUri);
                    file = new File(path2);
                    if (open) {
                        CommonUtils.openFileScanViewer(this, file);
                    } else {
                        showToast(Intrinsics.stringPlus("文件已下载：", file.getAbsolutePath()));
                    }
                    unit = Unit.INSTANCE;
                }
                // The entry exists but has no resolvable path, so the file is downloaded again.
                if (unit == null) {
                    startDownload(open, path, getFile());
                }
                // This is set after either outcome so the check below does not start a second
                // download.
                unit = Unit.INSTANCE;
            }
            if (unit == null) {  //通过MediaStore没有查询到文件，重新下载
                startDownload(open, path, getFile());
            }
        }
    }

    /**
     * Hides the bar and the counter that startDownload shows.
     */
    public final void hidePb() {
        ((ProgressBar) _$_findCachedViewById(ViewIds.pb)).setVisibility(View.INVISIBLE);
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_current)).setVisibility(View.INVISIBLE);
    }

    /**
     * Returns content URIs for every MediaStore download whose bucket_display_name equals dirName.
     * Each URI is built by appending the row's _ID to the Downloads collection URI. Any exception
     * is printed, and the URIs gathered so far are returned, which may be an empty list.
     */
    public final List<Uri> listFiles(Context context, String dirName) {
        Cursor cursor;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dirName, "dirName");
        List files = new ArrayList();
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(uri, "EXTERNAL_CONTENT_URI");
            String selection = "bucket_display_name=?";
            cursor = cr == null ? null : cr.query(uri, null, selection, (new String[]{dirName}), null);
            if (cursor != null) {
                long id;
                Uri mediaUri;
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                while (cursor.moveToNext()) {
                    id = cursor.getLong(idIndex);
                    // For example, _ID 42 gives the collection URI with "/42" appended.
                    mediaUri = uri.buildUpon().appendPath(String.valueOf(id)).build();
                    files.add(mediaUri);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Resets the bar and the counter to zero and shows them, then downloads path into file through
     * FileDownloader using this activity's content resolver.
     */
    public final void startDownload(boolean open, String path, File file) {
        ((ProgressBar) _$_findCachedViewById(ViewIds.pb)).setProgress(0);
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_current)).setText("0/100");
        ((ProgressBar) _$_findCachedViewById(ViewIds.pb)).setVisibility(View.VISIBLE);
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_current)).setVisibility(View.VISIBLE);
        new FileDownloader().download(getContentResolver(), path, file, new FileDownloader.ProgressListener() {
            @Override
            public void onProgress(long current, long max, boolean done) {
                // Progress arrives on OkHttp's thread; the views are updated on the UI thread.
                runOnUiThread(() -> {
                    // When the download is done, downloadFile runs again with the saved file's
                    // name. This time it should find the copy and open or report it, as open
                    // chooses.
                    if (done) {
                        downloading = false;
                        NotifyFileActivity activity = NotifyFileActivity.this;
                        String name = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "file.name");
                        activity.downloadFile(open, path, name);
                    } else {
                        // Each unfinished report sets downloading and shows current/max as a
                        // percent, using float division. For example, 512 of 2048 bytes shows 25
                        // and "25/100".
                        downloading = true;
                        ((ProgressBar) _$_findCachedViewById(ViewIds.pb)).setProgress((int) (current / (float) max * 100));
                        ((FywTextView) _$_findCachedViewById(ViewIds.tv_current)).setText((int) (current / (float) max * 100) + "/100");
                    }
                });
            }

            @Override
            public void failed(String cause) {
                // The failure is passed on to a DispatchTask that runs on the UI thread.
                runOnUiThread(new DispatchTask(NotifyFileActivity.this));
            }
        });
    }

    /**
     * Null is rejected, matching the non-null Kotlin property behind this setter.
     */
    public final void setFile(File file) {
        Intrinsics.checkNotNullParameter(file, "<set-?>");
        this.file = file;
    }

    @Override
    public void initView() {
        super.initView();

        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("文件详情");
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).getPaint().setFakeBoldText(true);
        ((FrameLayout) _$_findCachedViewById(ViewIds.back)).setOnClickListener(new BackClickListener(300, _$_findCachedViewById(ViewIds.back), this));

        // The scan and download listeners share these holders and read element only when clicked.
        final ObjectRef<String> path = new ObjectRef<>();
        path.element = getIntent().getStringExtra("path");
        final ObjectRef<String> name = new ObjectRef<>();
        name.element = getIntent().getStringExtra("name");

        ((FywTextView) _$_findCachedViewById(ViewIds.tv_doc_title)).setText(name.element);
        // Extensions are compared ignoring case, so "PDF" and "pdf" pick the same icon. Any
        // extension not listed gets the zip icon.
        String extension = CommonUtils.getExtensionName(name.element);
        if (StringsKt.equals("pdf", extension, true)) {
            ((ImageView) _$_findCachedViewById(ViewIds.iv_file)).setImageResource(R.mipmap.icon_pdf);
        } else if (StringsKt.equals("jpg", extension, true) || StringsKt.equals("jpeg", extension, true)) {
            ((ImageView) _$_findCachedViewById(ViewIds.iv_file)).setImageResource(R.mipmap.icon_jpg);
        } else if (StringsKt.equals("png", extension, true)) {
            ((ImageView) _$_findCachedViewById(ViewIds.iv_file)).setImageResource(R.mipmap.icon_png);
        } else if (StringsKt.equals("docx", extension, true) || StringsKt.equals("doc", extension, true)) {
            ((ImageView) _$_findCachedViewById(ViewIds.iv_file)).setImageResource(R.mipmap.icon_world);
        } else if (StringsKt.equals("xls", extension, true) || StringsKt.equals("xlsx", extension, true)) {
            ((ImageView) _$_findCachedViewById(ViewIds.iv_file)).setImageResource(R.mipmap.icon_exl);
        } else {
            ((ImageView) _$_findCachedViewById(ViewIds.iv_file)).setImageResource(R.mipmap.icon_zip);
        }

        ((Button) _$_findCachedViewById(ViewIds.btn_scan)).setOnClickListener(new ScanClickListener(300, _$_findCachedViewById(ViewIds.btn_scan), name, this, path));

        ((SuperTextView) _$_findCachedViewById(ViewIds.btn_down)).setOnClickListener(new DownloadClickListener(300, _$_findCachedViewById(ViewIds.btn_down), this, path, name));
    }

    /**
     * Empties the cache, so the next lookup calls findViewById again.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        cachedViews.clear();
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        // On a cache miss, findViewById is called. A null result is not cached, so a missing view
        // is looked up again on each call.
        View cachedView = cachedViews.get(viewId);
        if (cachedView == null) {
            View targetView = findViewById(viewId);
            if (targetView == null) {
                cachedView = null;
            } else {
                cachedViews.put(viewId, targetView);
                cachedView = targetView;
            }
        }
        return cachedView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notify_file;
    }

    @Override
    public Class<NotifyViewModel> providerVMClass() {
        return NotifyViewModel.class;
    }
}
