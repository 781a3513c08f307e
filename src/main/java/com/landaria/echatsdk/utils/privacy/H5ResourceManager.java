/*
 * Keeps a local copy of the H5 chat page package under the app's internal files directory, seeds
 * it from a zip bundled in assets, and upgrades it from a remote release. A single instance owns
 * the work, backup, download and cache directories plus the version state, which is saved to and
 * loaded from shared preferences. An update runs as checkUpdate, then checkVersion reading the
 * remote release JSON, then updateIncremental (falling back to updateFull), then downloadFile,
 * then installPackage. A main-thread timeout handler can disable the whole chain and cancel
 * in-flight HTTP calls. Listener results are mostly posted to the main thread.
 */
package com.landaria.echatsdk.utils.privacy;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.utils.ConvertUtils;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.ExecutorProvider;
import com.landaria.echatsdk.utils.FileIOUtils;
import com.landaria.echatsdk.utils.FileUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.TimeUtils;
import com.landaria.echatsdk.utils.ZipUtils;
import com.landaria.echatsdk.utils.dns.TimedDns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class H5ResourceManager {
    private static final String LOG_TAG = "EChat_H5res";
    private static final String BASE_URL = "https://h5res.example/sdk/";
    private static final String STANDARD_PATH = "standard/";
    private static final String RELEASE_URL_DEFAULT = BASE_URL + STANDARD_PATH + "release.json";
    private static final String SDK_ZIP_PATH_FORMAT = "%s/sdk-static.zip";
    private static final String SDK_ZIP_NAME = "sdk-static.zip";
    private static final String UPDATE_ZIP_PATH_FORMAT = "%s/%s/update.zip";
    private static final String UPDATE_ZIP_NAME = "update.zip";

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance.
     */
    private static volatile H5ResourceManager instance;
    private final String fileScheme = "file://";
    private final String appDir;
    private final String workDir;
    private final String oldWorkDir;
    private final String downloadDir;
    private final String cacheDir;
    private final String staticDirName = "sdk-static" + File.separator;
    private final String chatPagePath = "visitor/sdk/chat.html";
    private final String bundledVersion;
    /**
     * Short timeouts (300 ms connect, 2800 ms read/write) keep each request inside the 3000 ms
     * window that checkVersion arms on the timeout handler.
     */
    private final OkHttpClient httpClient;
    private WeakReference<Context> contextRef;
    private boolean useLocal;
    private String currentVersion;
    /**
     * Minimum gap between checks, in the same unit as lastUpdateTime; defaults to 28800 when no
     * preference is saved.
     */
    private long updateInterval;
    private long lastUpdateTime;
    /**
     * Set by checkVersion and cleared by installPackage or the timeout handler; checkUpdate
     * reports busy while it is set.
     */
    private volatile boolean updating;
    private TimeoutHandler timeoutHandler;
    private final int timeoutWhat = 10001;
    /**
     * Set by the timeout handler; while true, the update and download methods fail immediately
     * instead of starting network work.
     */
    private volatile boolean disabled;
    private ExecutorProvider executors;
    /**
     * Calls are added before they run and removed when they finish, so this holds only requests
     * still in progress.
     */
    private ArrayList<Call> activeCalls;

    /**
     * Only the first caller's context is used, and it is held weakly; asset reads later go through
     * contextRef.get().
     */
    private H5ResourceManager(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.updateInterval = EChatUtils.getSPUtils().getLong("sp_h5_updateinterval", 28800L);
        this.lastUpdateTime = EChatUtils.getSPUtils().getLong("sp_h5_last_update_time", 0L);
        this.timeoutHandler = new TimeoutHandler(context.getMainLooper());
        this.executors = new ExecutorProvider();
        this.activeCalls = new ArrayList<>();
        this.httpClient = new OkHttpClient().newBuilder()
                .dns(new TimedDns(300L))
                .connectTimeout(300L, TimeUnit.MILLISECONDS)
                .readTimeout(2800L, TimeUnit.MILLISECONDS)
                .writeTimeout(2800L, TimeUnit.MILLISECONDS)
                .build();
        final String separator = File.separator;
        this.appDir = PathUtils.getInternalAppFilesPath() + separator + "EChat" + separator;
        this.downloadDir = appDir + "Downloads" + separator;
        this.workDir = appDir + "H5" + separator + "WORK_DIR" + separator;
        this.oldWorkDir = appDir + "H5" + separator + "OLD_WORK_DIR" + separator;
        this.cacheDir = appDir + "Cache" + separator;
        // Restores useLocal and currentVersion before any asset comparison, so updateFromAssets
        // sees the saved version.
        loadState();
        // The bundled package version comes from the currentVersion key of the echat_release.json
        // asset.
        this.bundledVersion = JsonUtil.fromJson(readAssetText("echat_release.json")).optString("currentVersion");
        // Creates the app, download, work and backup directories so later unzip, copy and download
        // steps have a parent to write into.
        FileUtils.createOrExistsDir(appDir);
        FileUtils.createOrExistsDir(downloadDir);
        FileUtils.createOrExistsDir(workDir);
        FileUtils.createOrExistsDir(oldWorkDir);
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check stops two threads from both constructing it.
     */
    public static H5ResourceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (H5ResourceManager.class) {
                if (instance == null) {
                    instance = new H5ResourceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Uses the host cached by EChatCore when present, with the fixed path
     * "/sdk/standard/release.json" appended; otherwise it uses the built-in default release URL.
     */
    private String getReleaseUrl() {
        return TextUtils.isEmpty(EChatCore.getInstance().getCachedH5ResUrl()) ? RELEASE_URL_DEFAULT : EChatCore.getInstance().getCachedH5ResUrl() + "/sdk/standard/release.json";
    }

    private String getBaseUrl() {
        return TextUtils.isEmpty(EChatCore.getInstance().getCachedH5ResUrl()) ? BASE_URL : EChatCore.getInstance().getCachedH5ResUrl() + "/sdk/";
    }

    /**
     * Persists the three fields that together describe the installed package, so a restart resumes
     * from the same version and check time.
     */
    private void saveState() {
        EChatUtils.getSPUtils().put("isUseLocal", useLocal, true);
        EChatUtils.getSPUtils().put("h5CurrentVersion", currentVersion, true);
        EChatUtils.getSPUtils().put("sp_h5_last_update_time", lastUpdateTime, true);

    }

    private void loadState() {
        useLocal = EChatUtils.getSPUtils().getBoolean("isUseLocal", false);
        currentVersion = EChatUtils.getSPUtils().getString("h5CurrentVersion", "1.0.0.0");
    }

    private boolean isDisabled() {
        return this.disabled;
    }

    public String getChatPageUrl() {
        return fileScheme + this.workDir + staticDirName + chatPagePath;
    }

    /**
     * Returns false when the work directory already holds extracted files, and true when it starts
     * a first install from assets. The true result means only that the copy was scheduled, because
     * extraction finishes later on the disk thread.
     */
    public boolean initFromAssets() {
        File old = new File(this.workDir);
        File dir = new File(old, staticDirName);
        if (dir.exists() && dir.isDirectory()) {
            String[] list = dir.list();
            // An existing, non-empty install is kept, and only replaced when the bundled version
            // is newer (see updateFromAssets).
            if (list != null && list.length != 0) {
                Log.i(LOG_TAG, "not init");
                updateFromAssets();
                return false;
            }
        }

        // Copies the bundled zip into cacheDir first, then extracts that copy into workDir on the
        // disk executor.
        this.executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = contextRef.get().getAssets().open(SDK_ZIP_NAME);
                    File file = new File(cacheDir + SDK_ZIP_NAME);
                    if (FileIOUtils.writeFileFromIS(file, is)) {
                        LogUtils.iTag(LOG_TAG, "from assets, copy successful");
                        ZipUtils.unzipFile(file, new File(workDir));
                        useLocal = true;
                        currentVersion = bundledVersion;
                    }
                } catch (IOException e) {
                    LogUtils.eTag(LOG_TAG, e);
                    // A failed asset read or unzip leaves currentVersion unchanged and marks the
                    // local copy as not in use.
                    useLocal = false;
                }
                // Saved on every path, including when writeFileFromIS returns false, in which case
                // the saved state is unchanged.
                saveState();
            }
        });

        return true;
    }

    /**
     * Does nothing when there is no extracted package; otherwise it deletes it and returns state
     * to the defaults that loadState uses. It returns this so a call can be chained, for example
     * with initFromAssets.
     */
    public H5ResourceManager reset() {
        File old = new File(this.workDir);
        File dir = new File(old, staticDirName);
        if (dir.exists() && dir.isDirectory()) {
            FileUtils.delete(dir);
            this.useLocal = false;
            this.currentVersion = "1.0.0.0";
            this.lastUpdateTime = 0L;
            saveState();
        }

        return this;
    }

    private void updateFromAssets() {
        if (compareVersions(this.bundledVersion, this.currentVersion) > 0) {
            Log.i(LOG_TAG, "need update sdk zip from sdk package");
            this.executors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream is = contextRef.get().getAssets().open(SDK_ZIP_NAME);
                        File file = new File(cacheDir + SDK_ZIP_NAME);
                        if (FileIOUtils.writeFileFromIS(file, is)) {
                            Log.i(LOG_TAG, "from assets, copy successful");
                            ZipUtils.unzipFile(file, new File(workDir));
                            useLocal = true;
                            currentVersion = bundledVersion;
                            Log.i(LOG_TAG, "update sdk new local init version");
                        }
                    } catch (IOException e) {
                        LogUtils.eTag(LOG_TAG, e);
                        useLocal = false;
                    }
                    saveState();
                }
            });
        } else {
            Log.i(LOG_TAG, "not update");
        }
    }

    /**
     * Fixed request headers describing the platform, device model, OS release and SDK version;
     * only checkVersion uses this builder.
     */
    private Request.Builder newRequestBuilder() {
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("platform", "2")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("sdkVersion", "3.2.0");
    }

    /**
     * Used before a full install: the old backup is deleted and the current work directory is
     * renamed to OLD_WORK_DIR, so the full package is extracted without the previous files.
     */
    public void moveWorkDirToOld() {
        File workDirFile = new File(this.workDir);
        File oldWorkDirFile = new File(this.oldWorkDir);
        FileUtils.delete(oldWorkDirFile);
        FileUtils.rename(workDirFile, "OLD_WORK_DIR");
    }

    /**
     * Used before an incremental install: the work directory stays in place so the patch extracts
     * over it, and a copy becomes the restore point.
     */
    public void copyWorkDirToOld() {
        File workDirFile = new File(this.workDir);
        File oldWorkDirFile = new File(this.oldWorkDir);
        FileUtils.delete(oldWorkDirFile);
        FileUtils.copyDir(workDirFile, oldWorkDirFile);
    }

    /**
     * Rolls back after a failed extraction by replacing the work directory with the backup made by
     * one of the two methods above.
     */
    public void restoreWorkDirFromOld() {
        File oldWorkDirFile = new File(this.oldWorkDir);
        File workDirFile = new File(this.workDir);
        FileUtils.delete(workDirFile);
        FileUtils.copyDir(oldWorkDirFile, workDirFile);
    }

    public boolean isUpdating() {
        return updating;
    }

    public void cancelAllCalls() {
        this.httpClient.dispatcher().cancelAll();
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Reads an asset as text line by line, joining lines with the platform line separator and
     * dropping the separator after the last line. It returns "" when the asset cannot be opened or
     * read.
     */
    private String readAssetText(String name) {
        try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(this.contextRef.get().getAssets().open(name)))) {

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line).append(LINE_SEPARATOR);
            }
            int sepLen = LINE_SEPARATOR.length();
            // readLine strips line endings, so the loop adds one separator per line; this removes
            // the one after the last line.
            sb.delete(sb.length() - sepLen, sb.length());
            return sb.toString();
        } catch (IOException e) {
            LogUtils.eTag(LOG_TAG, e);
        }
        return "";
    }

    /**
     * 全量更新
     */
    public void updateFull(final String version, final UpdateListener listener) {
        // Fails through the listener at once when the timeout handler has disabled updates.
        if (isDisabled()) {
            notifyFailure(listener);
            return;
        }
        final String url = getBaseUrl() + STANDARD_PATH + String.format(SDK_ZIP_PATH_FORMAT, version);
        LogUtils.iTag(LOG_TAG, "update url：" + url);
        this.executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String file = downloadDir + SDK_ZIP_NAME;
                downloadFile(url, file, new DownloadCallback() {
                    @Override
                    public void onFile(File file) {
                        // The file is already fully downloaded at this point, so the current
                        // install is only moved aside once a replacement exists.
                        moveWorkDirToOld();
                        // installPackage reports only success or failure, so the cancel and busy
                        // callbacks of this inner listener are left empty.
                        installPackage(file, new UpdateListener() {
                            @Override
                            public void onSuccess() {
                                LogUtils.iTag(LOG_TAG, "update successful");
                                // Version and check time are recorded only after extraction
                                // succeeds, so a failed install keeps the previous version for the
                                // next check.
                                currentVersion = version;
                                lastUpdateTime = ConvertUtils.millis2TimeSpan(TimeUtils.getNowMills(), 1000);
                                saveState();
                                notifySuccess(listener);
                            }

                            @Override
                            public void onFailure() {
                                notifyFailure(listener);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onBusy() {
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.iTag(LOG_TAG, "download increment fail：" + error);
                        notifyFailure(listener);
                    }
                });
            }
        });
    }

    /**
     * Compares dotted numeric versions part by part, so "1.10" is newer than "1.9". Missing
     * trailing parts count as zero: "1.2" and "1.2.0" compare as 0. A non-numeric part throws
     * NumberFormatException.
     */
    public static int compareVersions(String ver1, String ver2) {
        if (ver1.equals(ver2)) {
            return 0;
        }

        String[] parts1 = ver1.split("\\.");
        String[] parts2 = ver2.split("\\.");
        int minLength = Math.min(parts1.length, parts2.length);
        int diff = 0;

        for (int i = 0; i < minLength; i++) {
            diff = Integer.parseInt(parts1[i]) - Integer.parseInt(parts2[i]);
            if (diff != 0) {
                break;
            }
        }

        // A common prefix is equal, so the longer version wins only if one of its extra parts is
        // non-zero.
        if (diff == 0) {
            int i;
            for (i = minLength; i < parts1.length; i++) {
                if (Integer.parseInt(parts1[i]) > 0) {
                    return 1;
                }
            }
            for (i = minLength; i < parts2.length; i++) {
                if (Integer.parseInt(parts2[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        }

        // A positive result is the raw part difference and not always 1: "1.9" against "1.2"
        // returns 7. Any negative result becomes -1.
        return diff > 0 ? diff : -1;
    }

    /**
     * Uses the singleton's currentVersion, so getInstance must have run first. Empty or null input
     * counts as not newer.
     */
    public static boolean isNewerThanCurrent(String ver) {
        if (TextUtils.isEmpty(ver)) {
            return false;
        }
        return compareVersions(ver, instance.currentVersion) > 0;
    }

    /**
     * Posts the failure to the main thread; a null listener is allowed and ignored.
     */
    private void notifyFailure(final UpdateListener listener) {
        this.executors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Due only when the current time is strictly past lastUpdateTime + updateInterval. Example:
     * last 1000 with interval 28800 is due at 29801 but not at 29800.
     */
    public boolean isUpdateDue() {
        long now = ConvertUtils.millis2TimeSpan(TimeUtils.getNowMills(), 1000);
        return now - (this.lastUpdateTime + this.updateInterval) > 0;
    }

    /**
     * Forces the next isUpdateDue to return true.
     */
    public void resetLastUpdateTime() {
        this.lastUpdateTime = 0;
        EChatUtils.getSPUtils().put("sp_h5_last_update_time", 0L);
    }

    /**
     * Zero or negative intervals are ignored, keeping the previous value.
     */
    public void setUpdateInterval(long interval) {
        if (interval > 0) {
            updateInterval = interval;
            EChatUtils.getSPUtils().put("sp_h5_updateinterval", updateInterval);
        }
    }

    /**
     * 增量更新
     */
    public void updateIncremental(final String version, final UpdateListener listener) {
        // Same fail-fast check as updateFull.
        if (isDisabled()) {
            notifyFailure(listener);
            return;
        }
        final String url = getBaseUrl() + STANDARD_PATH + String.format(UPDATE_ZIP_PATH_FORMAT, currentVersion, version);
        LogUtils.iTag(LOG_TAG, "update url：" + url);
        this.executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String file = downloadDir + UPDATE_ZIP_NAME;
                downloadFile(url, file, new DownloadCallback() {
                    @Override
                    public void onFile(File file) {
                        // Backing up before extraction lets installPackage restore the previous
                        // files if the patch fails to unzip.
                        copyWorkDirToOld(); // 备份
                        installPackage(file, new UpdateListener() {
                            @Override
                            public void onSuccess() {
                                LogUtils.iTag(LOG_TAG, "update successful");
                                currentVersion = version;
                                lastUpdateTime = ConvertUtils.millis2TimeSpan(TimeUtils.getNowMills(), 1000);
                                saveState();
                                notifySuccess(listener);
                            }

                            @Override
                            public void onFailure() {
                                notifyFailure(listener);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onBusy() {
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.iTag(LOG_TAG, "download increment fail：" + error);
                         // When the patch cannot be downloaded for this version pair, the full
                         // package for the same target version is tried instead.
                         updateFull(version, listener);
                    }
                });
            }
        });
    }

    /**
     * Extracts the zip over workDir and, on any exception, restores the backup taken beforehand.
     * This is the step that clears the updating flag on both success and failure. Listener results
     * are posted to the main thread, while this method itself runs on the HTTP callback thread
     * that delivered the file.
     */
    public void installPackage(File zipFile, UpdateListener listener) {
        try {
            ZipUtils.unzipFile(zipFile, new File(workDir));
            notifySuccess(listener);
        } catch (Exception e) {
            this.restoreWorkDirFromOld();
            LogUtils.eTag(LOG_TAG, e);
            notifyFailure(listener);
        }
        this.updating = false;
    }

    /**
     * Posts the success to the main thread; a null listener is ignored.
     */
    private void notifySuccess(final UpdateListener listener) {
        this.executors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * Refuses to start a second check while one is marked in progress, answering onBusy on the
     * main thread.
     */
    public void checkUpdate(final UpdateListener listener) {
        if (this.updating) {
            this.executors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBusy();
                    }
                }
            });
            return;
        }
        String url = getReleaseUrl();
        checkVersion(url, listener);
    }

    /**
     * Starts a check. It clears any earlier timeout lockout, marks the update as in progress and
     * arms a 3000 ms timeout on the main looper. If the timeout fires first, remaining network
     * work is cancelled and later steps fail fast. When the server is not newer, updating is
     * cleared only by that timeout.
     */
    public void checkVersion(final String url, final UpdateListener listener) {
        LogUtils.iTag(LOG_TAG, "H5 Check Url:" + url);
        // Re-enables updates that a previous timeout turned off, so each check gets a fresh 3000
        // ms window.
        this.disabled = false;
        this.updating = true;
        this.timeoutHandler.sendEmptyMessageDelayed(this.timeoutWhat, 3000L);
        if (isDisabled()) {
            notifyFailure(listener);
            return;
        }
        this.executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = newRequestBuilder()
                            .url(url)
                            .build();
                    Call call = httpClient.newCall(request);
                    activeCalls.add(call);
                    Response response = call.execute();
                    activeCalls.remove(call);
                    // Expects a JSON body with a currentVersion string. A missing key yields null,
                    // which is reported as a failure below, and unparsable JSON falls into the
                    // catch.
                    JSONObject data = new JSONObject(response.body().string());
                    String version = data.optString("currentVersion", null);
                    LogUtils.iTag(LOG_TAG, "Server version：" + version + ", local version:" + currentVersion);
                    if (TextUtils.isEmpty(version)) {
                        notifyFailure(listener);
                        return;
                    }

                    int diff = compareVersions(version, currentVersion);
                    LogUtils.iTag(LOG_TAG, "Server version：" + version + ", local version:" + currentVersion + ", diff: " + diff);
                    // Same as diff <= 0: the server version is equal or older.
                    if (diff - 1 < 0) {
                        lastUpdateTime = ConvertUtils.millis2TimeSpan(TimeUtils.getNowMills(), 1000);
                        saveState();
                        // Records the check time so isUpdateDue waits a full interval. onCancel is
                        // called directly on the network thread, not posted to the main thread.
                        listener.onCancel();
                    } else {
                        LogUtils.iTag(LOG_TAG, String.format("ready update h5 res %s -> %s", currentVersion, version));
                        // An upgrade always tries the incremental patch first.
                        updateIncremental(version, listener);
                    }
                } catch (Exception e) {
                    notifyFailure(listener);
                    LogUtils.eTag(LOG_TAG, e);
                }
            }
        });
    }

    /**
     * Downloads url into dst asynchronously and reports through callback on OkHttp's callback
     * thread. When updates are disabled it reports an error synchronously instead. The request is
     * built without the headers from newRequestBuilder.
     */
    public void downloadFile(final String url, final String dst, final DownloadCallback callback) {
        if (isDisabled()) {
            dispatchMessage("超时", callback);
            return;
        }

        // 储存下载文件的目录
        File file = new File(dst);
        // Creates the download directory if it is missing, so the file stream can be opened.
        if (!file.getParentFile().exists()) {
            file.getParentFile ().mkdirs();
        }

        // Removes a leftover file from an earlier attempt so the download starts from an empty
        // file.
        if (file.exists()) {
            file.delete();
        }

        Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = httpClient.newCall(request);
        activeCalls.add(call);
        // enqueue returns at once; only one of onFailure and onResponse runs later, on OkHttp's
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.eTag(LOG_TAG, e);
                activeCalls.remove(call);
                dispatchMessage("下载失败", callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                activeCalls.remove(call);
                // Only 2xx responses are written to disk; other status codes close the response
                // and report a download failure.
                if (response.isSuccessful()) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        response.body().contentLength();
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        // The file is complete and flushed before the callback, though the stream
                        // is still open until the finally block.
                        fos.flush();
                        // 下载完成
                        dispatchFile(file, callback);
                    } catch (IOException e) {
                        LogUtils.eTag(LOG_TAG, e);
                        dispatchMessage("下载失败", callback);
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            LogUtils.eTag(LOG_TAG, e);
                        }
                    }
                } else {
                    // Closes the unused response so its connection is released.
                    response.close();
                    dispatchMessage("下载失败", callback);
                }
            }
        });

    }

    /**
     * Runs the callback on the caller's thread; a null callback is ignored.
     */
    private void dispatchFile(File file, DownloadCallback callback) {
        if (callback != null) {
            callback.onFile(file);
        }
    }

    private void dispatchMessage(String message, DownloadCallback callback) {
        if (callback != null) {
            callback.onError(message);
        }
    }

    /**
     * Download outcome: onFile receives the completed file, and onError receives a short message.
     */
    public interface DownloadCallback {
        void onFile(File file);

        void onError(String error);
    }

    /**
     * Update outcome: success or failure of an install, cancel when the server has nothing newer,
     * and busy when a check is already in progress.
     */
    public interface UpdateListener {
        void onSuccess();

        void onFailure();

        void onCancel();

        void onBusy();
    }

    /**
     * Inner, non-static class so it can change the outer instance's disabled and updating flags
     * from the main looper.
     */
    public class TimeoutHandler extends Handler {
        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reacts only to the message that checkVersion schedules; other messages pass through
            // unchanged.
            if (msg.what == timeoutWhat) {
                removeMessages(timeoutWhat);
                // Makes later update and download calls fail fast until the next checkVersion
                // clears the flag.
                disabled = true;
                // Cancels both queued and running calls on the shared client, so pending callbacks
                // report failures.
                cancelAllCalls();
                updating = false;
            }
        }
    }

}
