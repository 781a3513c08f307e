/*
 * Static helpers used across the SDK: encrypting a map as XML metadata, grabbing an early video
 * frame as a cached JPEG thumbnail, round-tripping Parcelables through byte arrays, posting work
 * to the main thread, launching browser and file-viewer intents, querying content URIs, creating
 * MediaStore rows and writing bitmaps or files into them, resolving the current process name, and
 * choosing storage with enough free space. Storage writers build paths from PathUtils and compare
 * free space with a fixed 50 MiB threshold before writing. saveBitmapFashion chains several
 * helpers: either makeImageFileUri then savetBitmapToUri, or getStorageSpaceEnoughPath,
 * mkdirsByForce and a direct file write. The only mutable shared state is the lazily created
 * main-thread Handler.
 */
package com.landaria.echatsdk.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.Process;
import android.os.StatFs;
import android.provider.Browser;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import com.landaria.echatsdk.utils.aes2.AesUtils;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

@Keep
public class EChatUtils {

    private static final String TAG = "EChat_Utils";

    /**
     * Created on the first runInUiThread call, bound to the main looper and reused for every later
     * post.
     */
    private static Handler mHandler;

    /**
     * 创建元数据字符串
     */
    @Keep
    public static String create2MetaData(Map<String, Object> hashMap, String aeskey, String aesiv) {
        // Converts the map into an XML document rooted at "xml", pretty-prints it, and encrypts
        // that text with AES under the given key and IV. Any exception from conversion or
        // encryption is printed and becomes a null return, so callers must handle null.
        try {
            String value = XMLUtils.formatXml(XMLUtils.map2xml(hashMap, "xml"));
            AesUtils aesUtils = new AesUtils(aeskey, aesiv);
            return aesUtils.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the path of a JPEG built from an early frame of the video behind the URI. It returns
     * null when the retriever rejects the source or the image save fails. Other runtime exceptions
     * still propagate, but only after the retriever is released.
     */
    public static String createThumbnailFromVideo(Context context, Uri uri) {
        String cachePath = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(context, uri);
            // Time 0 with OPTION_CLOSEST_SYNC selects the sync frame nearest the start, which can
            // be decoded without earlier frames.
            Bitmap bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // The millisecond timestamp keeps successive thumbnails in the Upload cache folder
            // from overwriting each other, giving names like video_thumbnail_<millis>.jpg.
            cachePath = PathUtils.getInternalAppCachePath() + File.separator + "Upload" + File.separator + "video_thumbnail_" + System.currentTimeMillis() + ".jpg";
            boolean save = ImageUtils.save(bitmap, cachePath, Bitmap.CompressFormat.JPEG, true);
            cachePath = save ? cachePath : null;
            if (save) {
                LogUtils.iTag(TAG, "Generate thumbnail:" + cachePath);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.eTag(TAG, e);
            cachePath = null;
        } finally {
            // Releasing in finally frees the retriever's native resources on success and failure
            // alike. A failure inside release is only logged, so it cannot replace the result.
            releaseRetriever(media);
        }
        return cachePath;
    }

    private static void releaseRetriever(MediaMetadataRetriever media) {
        try {
            media.release();
        } catch (Exception e) {
            LogUtils.eTag(TAG, e);
        }
    }

    /**
     * Same steps as the Uri overload, but the retriever reads a plain file path.
     */
    public static String createThumbnailFromVideo(String path) {
        String cachePath = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            cachePath = PathUtils.getInternalAppCachePath() + File.separator + "Upload" + File.separator + "video_thumbnail_" + System.currentTimeMillis() + ".jpg";
            boolean save = ImageUtils.save(bitmap, cachePath, Bitmap.CompressFormat.JPEG, true);
            cachePath = save ? cachePath : null;
            if (save) {
                LogUtils.iTag(TAG, "Generate thumbnail:" + cachePath);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.eTag(TAG, e);
            cachePath = null;
        } finally {
            releaseRetriever(media);
        }
        return cachePath;
    }

    /**
     * Rebuilds an object from bytes made by parcelable2Bytes, using the matching creator.
     * unmarshall leaves the read position at the end of the data, so the rewind to 0 is needed
     * before createFromParcel reads anything. A null buffer yields null, and the Parcel returns to
     * the pool afterwards.
     */
    public static <T> T bytes2Parcelable(byte[] buffer,
                                         Parcelable.Creator<T> creator) {
        if (buffer == null) return null;
        Parcel p = Parcel.obtain();
        p.unmarshall(buffer, 0, buffer.length);
        p.setDataPosition(0);
        T result = creator.createFromParcel(p);
        p.recycle();
        return result;
    }

    /**
     * Writes the object into a pooled Parcel with flags 0 and copies out its raw bytes.
     * Parcel.marshall output is meant for in-process or IPC round trips through bytes2Parcelable,
     * not for persistent storage. A null target yields null.
     */
    public static byte[] parcelable2Bytes(Parcelable target) {
        if (target == null) return null;
        Parcel p = Parcel.obtain();
        target.writeToParcel(p, 0);
        byte[] result = p.marshall();
        p.recycle();
        return result;
    }

    /**
     * Always queues the runnable on the main looper, even when the caller is already on the main
     * thread, so it runs after the current message finishes.
     */
    public static void runInUiThread(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(runnable);
    }

    /**
     * Uses the external app data directory when the SD card is enabled, else the internal one. It
     * appends dirName and a trailing separator, so "logs" gives "<appData>/logs/". It returns null
     * when that directory neither exists nor can be created.
     */
    public static String getDir(String dirName) {
        StringBuilder sb = new StringBuilder();
        sb.append(SDCardUtils.isSDCardEnableByEnvironment() ? PathUtils.getExternalAppDataPath() : PathUtils.getInternalAppDataPath())
                .append(File.separator).append(dirName).append(File.separator);
        String path = sb.toString();
        if (FileUtils.createOrExistsDir(path)) {
            return path;
        }
        return null;
    }

    /**
     * Parsing with URI_INTENT_SCHEME accepts both plain URLs and "intent:" URIs. The intent is
     * then forced to ACTION_VIEW with the BROWSABLE category, and its component and any selector
     * component are cleared, so it can only reach browsable activities chosen by the system. A
     * chooser opens when something resolves; otherwise a localized toast asks the user to install
     * a browser.
     */
    public static void openBrowser(Context context, String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setComponent(null);
            Intent selector = intent.getSelector();
            if (selector != null) {
                selector.addCategory(Intent.CATEGORY_BROWSABLE);
                selector.setComponent(null);
            }
            // EXTRA_APPLICATION_ID tags the request with this package, which lets a browser reuse
            // the tab it opened for this app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(intent, I18nUtils.getInstance(context).getString("choose_browser")));
            } else {
                ToastUtils.showShort(I18nUtils.getInstance(context).getString("please_install_browser"));
                LogUtils.e("not install browser");
            }
        } catch (Exception e) {
            Log.e(TAG, "Open Browser url: " + url, e);
        }
    }

    /**
     * Despite its name, the argument is a filesystem path. NEW_TASK lets a non-Activity context
     * start the chooser. Any exception is logged and shown as a long toast with the localized
     * "openFail" text and the path.
     */
    public static void openFile(Context context, String uri) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(uri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".echatprovider", file);
                intent.setDataAndType(contentUri, getMIMEType(uri));
            } else {
                intent.setDataAndType(Uri.fromFile(file), getMIMEType(uri));
            }
            context.startActivity(Intent.createChooser(intent,
                    "\u8bf7\u9009\u62e9\u5bf9\u5e94\u7684\u8f6f\u4ef6\u6253\u5f00\u8be5\u9644\u4ef6\uff01"));
        } catch (Exception e) {
            LogUtils.eTag(TAG, e);
            ToastUtils.showLong(I18nUtils.getInstance(context).getString("openFail") + ": " + uri);
            return;
        }
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     */
    public static String getMIMEType(String file) {
        String type = "*/*";
        int dotIndex = file.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        /* 获取文件的后缀名 */
        String end = file.substring(dotIndex).toLowerCase();
        if (end == "") return type;
        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        for (int i = 0; i < CustomTabLauncher.mimeTypes.length; i++) {
            if (end.equals(CustomTabLauncher.mimeTypes[i][0]))
                type = CustomTabLauncher.mimeTypes[i][1];
        }
        return type;
    }

    /**
     * A null path throws inside startsWith and is caught, so null returns false. The "content:"
     * prefix match is case-sensitive.
     */
    public static boolean isContent(String path) {
        try {
            if (path.startsWith("content:")) {
                return true;
            }
        } catch (NullPointerException e) {
            return false;
        }
        return false;
    }

    /**
     * Same null handling as isContent, checking for a case-sensitive "file:" prefix.
     */
    public static boolean isFile(String path) {
        try {
            if (path.startsWith("file:")) {
                return true;
            }
        } catch (NullPointerException e) {
            return false;
        }
        return false;
    }

    /**
     * Reads DISPLAY_NAME from the first row the provider returns. It yields "" when the query
     * gives no cursor or no rows, and the cursor is closed either way.
     */
    public static String queryUriFileName(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String fileName = "";
        if (cursor != null && cursor.moveToFirst()) {
            fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
        }
        if (cursor != null) {
            cursor.close();
        }
        return fileName;
    }

    /**
     * The URI counts as existing when the provider returns a cursor with at least one row. Null or
     * empty cursors give false.
     */
    public static boolean queryUriFilexists(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        boolean exists = false;
        if (cursor != null && cursor.moveToFirst()) {
            exists = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    /**
     * Opens the content read-only and returns the size from the descriptor's stat. getStatSize
     * itself gives -1 when the target is not a regular file. A missing file also gives -1, and the
     * descriptor is closed in every path.
     */
    public static long queryUriFileSize(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();

        ParcelFileDescriptor pfd = null;
        try {
            pfd = resolver.openFileDescriptor(uri, "r");
            long rsize = pfd.getStatSize();
            return rsize;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * The ParcelFileDescriptor is left open, so the returned raw descriptor stays valid after this
     * returns. It returns null when the provider cannot open the URI.
     */
    public static FileDescriptor getUri2Fd(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        ParcelFileDescriptor pfd = null;
        try {
            pfd = resolver.openFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        FileDescriptor fileDescriptor = pfd.getFileDescriptor();
        return fileDescriptor;
    }

    /**
     * Inserts a new image row into external MediaStore and returns its URI, or null for an empty
     * name or a failed insert. DATE_ADDED and DATE_MODIFIED are stored in seconds and DATE_TAKEN
     * in milliseconds; for example, 5,123 ms is stored as 5 and 5,123.
     */
    public static Uri makeImageFileUri(Context context, String dir, String fileName) {
        if (TextUtils.isEmpty(fileName)) return null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.DownloadColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.DownloadColumns.MIME_TYPE, "image/*");

        long curTime = System.currentTimeMillis();
        values.put(MediaStore.DownloadColumns.DATE_ADDED, curTime / 1000);
        values.put(MediaStore.DownloadColumns.DATE_MODIFIED, curTime / 1000);
        values.put(MediaStore.DownloadColumns.DATE_TAKEN, curTime);

        // Before Android 10 the row points at an absolute path under the public Pictures
        // directory. That directory must exist, and a plain file with that name is deleted so a
        // directory can take its place. From Android 10, scoped storage places the file with
        // RELATIVE_PATH instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            File file = new File(PathUtils.getExternalPicturesPath() + File.separator + dir);
            if (!file.exists()) {
                file.mkdirs();
            } else if (file.isFile()) {
                FileUtils.deleteFile(file);
                file.mkdirs();
            }
            values.put(MediaStore.DownloadColumns.DATA, PathUtils.getExternalPicturesPath() + File.separator + dir + File.separator + fileName);
        } else {
            values.put(MediaStore.DownloadColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dir);
        }
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Builds a video row with the same fields and date units as makeImageFileUri. From Android 10
     * it is placed under Movies/<dir>.
     */
    public static Uri makeVideoFileUri(Context context, String dir, String fileName) {
        if (TextUtils.isEmpty(fileName)) return null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.DownloadColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.DownloadColumns.MIME_TYPE, "video/*");
        long curTime = System.currentTimeMillis();
        values.put(MediaStore.DownloadColumns.DATE_ADDED, curTime / 1000);
        values.put(MediaStore.DownloadColumns.DATE_MODIFIED, curTime / 1000);
        values.put(MediaStore.DownloadColumns.DATE_TAKEN, curTime);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            File file = new File(PathUtils.getExternalPicturesPath() + File.separator + dir);
            if (!file.exists()) {
                file.mkdirs();
            } else if (file.isFile()) {
                FileUtils.deleteFile(file);
                file.mkdirs();
            }
            values.put(MediaStore.DownloadColumns.DATA, PathUtils.getExternalPicturesPath() + File.separator + dir + File.separator + fileName);
        } else {
            values.put(MediaStore.DownloadColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + dir);
        }
        // After the insert, the new row is read back only to log all its columns, and the cursor
        // is closed before the URI is returned.
        Uri valuesUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        Cursor cursor = context.getContentResolver().query(valuesUri, null, null, null, null);
        LogUtils.i("dumpCursorToString", DatabaseUtils.dumpCursorToString(cursor));
        if (cursor != null) {
            cursor.close();
        }
        return valuesUri;
    }

    /**
     * These three checks delegate to the ProcessManager singleton, which decides which SDK process
     * the caller runs in.
     */
    public static boolean isMainProcess() {
        return ProcessManager.getInstance().isMainProcess();
    }

    public static boolean isChatProcess() {
        return ProcessManager.getInstance().isChatProcess();
    }

    public static boolean isEChatWebviewProcess() {
        return ProcessManager.getInstance().isWebviewProcess();
    }

    // 最多尝试 4 次获取当前进程名
    public static String getProcessName(Context context) {
        // The attempt counter goes 0, 1, 2, 3: each empty result below 3 loops again with no
        // delay, and the fourth empty result returns null.
        for (int attempt = 0; ; attempt++) {
            String processName = getProcessNameImpl(context);
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            if (attempt >= 3) {
                return null;
            }
        }
    }

    /**
     * First matches this pid in ActivityManager's running-process list. If that list is null or
     * has no name, it falls back to /proc, accepting that name only when it contains the app's
     * package name.
     */
    private static String getProcessNameImpl(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == myPid && !TextUtils.isEmpty(process.processName)) {
                    return process.processName;
                }
            }
        }

        String name = getProcessName(Process.myPid());
        if (!TextUtils.isEmpty(name) && name.contains(context.getPackageName())) {
            return name;
        }

        return null;
    }

    /**
     * cmdline holds NUL-separated arguments, so readLine gets the process name plus padding. trim
     * strips trailing NULs because they are below the space character. Any read failure is logged
     * and gives null, and the reader is closed in every path.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Exception throwable) {
            LogUtils.eTag(TAG, "getProcessName read is fail. exception=" + throwable);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException throwable) {
                    LogUtils.eTag(TAG, "getProcessName close is fail. exception=" + throwable);
                }
            }
        }
        return null;
    }

    /**
     * 获取剩余空间足够的存储位置
     *
     * @return 2 外部存储，1 内部存储，0 空间均不足
     */
    public static int getStorageSpaceEnoughPath(Context context) {
        // Threshold is 50 × 1024 × 1024 = 52,428,800 bytes. External storage wins only if it is
        // enabled, has at least that much free space and has an app files path. Otherwise the data
        // partition decides between internal (1) and none (0).
        long songsize = 50 * 1024 * 1024;
        if (SDCardUtils.isSDCardEnableByEnvironment()
                && FileUtils.getFsAvailableSize(SDCardUtils.getSDCardPathByEnvironment()) >= songsize
                && !TextUtils.isEmpty(PathUtils.getExternalAppFilesPath())) {
            return 2;
        } else if (FileUtils.getFsAvailableSize(PathUtils.getDataPath()) < songsize) {
            return 0;
        }
        return 1;
    }

    /**
     * Picks a pictures directory, creates it if needed, and saves a timestamp-named JPEG there. It
     * returns the file path, or null when free space is below 50 MiB or the save fails.
     */
    public static String saveImage2AppDir(Context context, Bitmap bitmap) {
        String dir = null;
        String picName = "picture_" + System.currentTimeMillis() + ".jpg";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = PathUtils.getExternalAppPicturesPath();
            if (TextUtils.isEmpty(dir)) {

                // When PathUtils has no external app pictures path, the same location is built by
                // hand as <external>/Android/data/<package>/files/Pictures.
                dir = PathUtils.getExternalStoragePath() + File.separator + "Android" + File.separator + "data"
                        + File.separator + context.getPackageName() + File.separator + "files" + File.separator
                        + Environment.DIRECTORY_PICTURES;
            }
        } else {
            // Above API 22 the internal app files path is tried first. If it is still empty, the
            // path is built as <internal data>/files/Pictures.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                dir = PathUtils.getInternalAppFilesPath() + File.separator + Environment.DIRECTORY_PICTURES;
            }
            if (TextUtils.isEmpty(dir)) {
                dir = PathUtils.getInternalAppDataPath() + File.separator + "files" + File.separator
                        + Environment.DIRECTORY_PICTURES;
            }
        }
        File mkDir = new File(dir);
        if (!mkDir.exists()) {
            mkDir.mkdirs();
        }
        StatFs statFs = new StatFs(dir);
        long blockSzie = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        // Free bytes equal block size times available blocks; for example, 4,096 × 12,800 =
        // 52,428,800 just meets the 50 MiB limit.
        long size = blockSzie * availableBlocks;
        if (size < 50 * 1024 * 1024) {
            return null;
        }

        String filePath = dir + File.separator + picName;
        boolean save = ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);
        return save ? filePath : null;
    }

    /**
     * Writes the bitmap as quality-100 JPEG into the stream the resolver opens for the URI.
     * isSuccess becomes true once opening and compressing throw nothing. A null bitmap returns
     * false, and the stream is closed in every path.
     */
    public static boolean savetBitmapToUri(Context context, Bitmap bitmap, Uri uri) {
        boolean isSuccess = false;
        if (bitmap != null) {
            OutputStream os = null;
            try {
                os = context.getContentResolver().openOutputStream(uri);
                // 保存图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                isSuccess = true;
            } catch (Exception throwable) {
                LogUtils.eTag(TAG, throwable);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * With tempPathOnly, the image goes into a new MediaStore row under the "EChat" folder,
     * returning that row's URI string or null. Otherwise the storage code picks the target: 0
     * returns null, 1 uses internal and 2 external app files, under DCIM or Pictures plus "EChat".
     * A write failure there returns "" rather than null, so callers must test both.
     */
    public static String saveBitmapFashion(Context context, Bitmap bitmap, boolean tempPathOnly, boolean isDcim) {
        String picName = "picture_" + System.currentTimeMillis() + ".jpg";
        if (tempPathOnly) {
            Uri uri = makeImageFileUri(context, "EChat", picName);
            boolean success = savetBitmapToUri(context, bitmap, uri);
            return success ? uri.toString() : null;
        }

        String dir = null;
        String filePath = null;
        int spaceEnoughPath = getStorageSpaceEnoughPath(context);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        boolean success = false;
        switch (spaceEnoughPath) {
            case 0:
                return null;
            case 1:
                dir = PathUtils.getInternalAppFilesPath() + File.separator + (isDcim ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES) + File.separator + "EChat";
                break;
            case 2:
                dir = PathUtils.getExternalAppFilesPath() + File.separator + (isDcim ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES) + File.separator + "EChat";
                break;
        }
        mkdirsByForce(dir);
        filePath = dir + File.separator + picName;
        try {
            fos = new FileOutputStream(filePath);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把数据写入文件
            bos.flush();
            bos.close();
            fos.close();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        return success ? filePath : "";
    }

    /**
     * Ensures a directory exists at the path. A regular file with that name is deleted first so
     * mkdirs can replace it. Results of delete and mkdirs are not checked.
     */
    public static void mkdirsByForce(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            file.delete();
            file.mkdirs();
        }
    }


    /**
     * Copies the file into the URI in 8 KiB chunks, opening the target in "rw" mode. It returns
     * true once the whole input is read, and false on an IOException. Both streams are closed in
     * finally, where close errors are only logged.
     */
    public static boolean saveFileToUri(Context context, String filePath, Uri uri) {
        BufferedInputStream is = null;
        BufferedOutputStream os = null;
        try {
            is = new BufferedInputStream(new FileInputStream(filePath));
            os = new BufferedOutputStream(context.getContentResolver().openOutputStream(uri, "rw"));
            byte[] data = new byte[1024 * 8];
            int len;
            while ((len = is.read(data, 0, data.length)) != -1) {
                os.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.e(e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LogUtils.e(e);
                }
            }
        }
        return false;
    }

    /**
     * All SDK preferences share the store named "EChatSP".
     */
    public static SPUtils getSPUtils() {
        return SPUtils.getInstance("EChatSP");
    }
}
