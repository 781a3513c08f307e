/*
 * Returns absolute paths of standard device directories and of this app's internal and external
 * directories, asking Environment or the application context from ApplicationProvider on each
 * call. Most lookups go through path, which turns a missing directory into an empty string, so
 * callers test for "" rather than null.
 */
package com.landaria.echatsdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Well-known directories of the device and of this app; "" where there is none. */
public final class PathUtils {

    private PathUtils() {
    }

    private static Context app() {
        return ApplicationProvider.getApplication();
    }

    /**
     * A null File, for example when external storage is not mounted, maps to "".
     */
    private static String path(File file) {
        return file == null ? "" : file.getAbsolutePath();
    }

    public static String getDataPath() {
        return path(Environment.getDataDirectory());
    }

    public static String getExternalStoragePath() {
        return path(Environment.getExternalStorageDirectory());
    }

    public static String getExternalPicturesPath() {
        return path(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    public static String getExternalDownloadsPath() {
        return path(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }

    public static String getInternalAppDataPath() {
        // Read straight from ApplicationInfo without going through path, so there is no ""
        // substitution here.
        return app().getApplicationInfo().dataDir;
    }

    public static String getInternalAppCachePath() {
        return path(app().getCacheDir());
    }

    public static String getInternalAppFilesPath() {
        return path(app().getFilesDir());
    }

    public static String getExternalAppDataPath() {
        // The external app data directory is taken as the parent of the external cache directory
        // (…/Android/data/<package>/cache gives …/Android/data/<package>); with no cache directory
        // the result is "".
        File cache = app().getExternalCacheDir();
        return cache == null ? "" : path(cache.getParentFile());
    }

    public static String getExternalAppFilesPath() {
        // A null type asks for the root of the app's external files directory rather than a
        // subdirectory.
        return path(app().getExternalFilesDir(null));
    }

    public static String getExternalAppPicturesPath() {
        return path(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    public static String getExternalAppDownloadPath() {
        return path(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
    }
}
