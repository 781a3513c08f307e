/*
 * Gathers the helpers the chat uses for links, language and shared files. launch opens a URL with
 * Custom Tab extras and falls back to EChatUtils.openBrowser. The locale methods read the device
 * configuration, and getSystemLanguage caches its tag in a static field until reset. The check
 * methods return a PermissionCheckResult code for a path or URI, which getMessage and
 * getDenyMessage turn into text. File URIs and video paths are checked through checkPath, so the
 * private-storage rule lives in one place.
 */
package com.landaria.echatsdk.utils.privacy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.Html;
import android.text.TextUtils;

import com.landaria.echatsdk.utils.ApplicationProvider;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Opens links in a Custom Tab, reads the device language, and checks that a file or URI handed to
 * the chat (picked, recorded or opened) is a readable file outside the app's private storage.
 */
public final class CustomTabLauncher {

    private static final String TAG = "EChat_CustomTab";
    /**
     * The session extra must be present, even with a null binder, for a browser to treat the view
     * intent as a Custom Tab request.
     */
    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    private static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    private static final String EXTRA_SECONDARY_TOOLBAR_COLOR = "android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR";

    /** File extension → MIME type. */
    public static final String[][] mimeTypes = {
            {".3gp", "video/3gpp"}, {".apk", "application/vnd.android.package-archive"},
            {".asf", "video/x-ms-asf"}, {".avi", "video/x-msvideo"}, {".bin", "application/octet-stream"},
            {".bmp", "image/bmp"}, {".c", "text/plain"}, {".class", "application/octet-stream"},
            {".conf", "text/plain"}, {".cpp", "text/plain"}, {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".exe", "application/octet-stream"}, {".gif", "image/gif"}, {".gtar", "application/x-gtar"},
            {".gz", "application/x-gzip"}, {".h", "text/plain"}, {".htm", "text/html"}, {".html", "text/html"},
            {".jar", "application/java-archive"}, {".java", "text/plain"}, {".jpeg", "image/jpeg"},
            {".jpg", "image/jpeg"}, {".js", "application/x-javascript"}, {".log", "text/plain"},
            {".m3u", "audio/x-mpegurl"}, {".m4a", "audio/mp4a-latm"}, {".m4b", "audio/mp4a-latm"},
            {".m4p", "audio/mp4a-latm"}, {".m4u", "video/vnd.mpegurl"}, {".m4v", "video/x-m4v"},
            {".mov", "video/quicktime"}, {".mp2", "audio/x-mpeg"}, {".mp3", "audio/x-mpeg"},
            {".mp4", "video/mp4"}, {".mpc", "application/vnd.mpohun.certificate"}, {".mpe", "video/mpeg"},
            {".mpeg", "video/mpeg"}, {".mpg", "video/mpeg"}, {".mpg4", "video/mp4"}, {".mpga", "audio/mpeg"},
            {".msg", "application/vnd.ms-outlook"}, {".ogg", "audio/ogg"}, {".pdf", "application/pdf"},
            {".png", "image/png"}, {".pps", "application/vnd.ms-powerpoint"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".prop", "text/plain"}, {".rc", "text/plain"}, {".rmvb", "audio/x-pn-realaudio"},
            {".rtf", "application/rtf"}, {".sh", "text/plain"}, {".tar", "application/x-tar"},
            {".tgz", "application/x-compressed"}, {".txt", "text/plain"}, {".wav", "audio/x-wav"},
            {".wma", "audio/x-ms-wma"}, {".wmv", "audio/x-ms-wmv"}, {".wps", "application/vnd.ms-works"},
            {".xml", "text/plain"}, {".z", "application/x-compress"}, {".zip", "application/x-zip-compressed"},
            {"", "*/*"}
    };

    /**
     * Cached tag from getSystemLanguage; null means it has not been read yet. It is guarded by the
     * class lock through the two synchronized methods.
     */
    private static String systemLanguage;

    private CustomTabLauncher() {
    }

    /** Opens url in a Custom Tab of the default browser, or in any browser. */
    public static void launch(Activity activity, String url, int toolbarColor, int secondaryToolbarColor) {
        // The extras ride on a plain ACTION_VIEW intent, so a browser without Custom Tab support
        // still opens the page normally.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_SESSION, null);
        intent.putExtras(extras);
        intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
        intent.putExtra(EXTRA_SECONDARY_TOOLBAR_COLOR, secondaryToolbarColor);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no activity handles the view intent at all; the error is logged and
            // EChatUtils.openBrowser gets the url.
            LogUtils.eTag(TAG, "no browser for " + url, e);
            EChatUtils.openBrowser(activity, url);
        }
    }

    private static Locale locale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // API 24 added the locale list, whose first entry is the user's top choice; older releases
        // expose a single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    public static String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    public static String getCountry(Context context) {
        return locale(context).getCountry();
    }

    /** The device language as a tag such as "zh-CN". */
    public static synchronized String getSystemLanguage(Context context) {
        // Read once and then reused, so a language change in settings is not seen until reset
        // clears the cache. Language zh with country CN gives zh-CN; a locale with no country
        // gives just zh.
        if (systemLanguage == null) {
            Locale locale = locale(context);
            systemLanguage = TextUtils.isEmpty(locale.getCountry())
                    ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
        }
        return systemLanguage;
    }

    /** Forgets the language read by getSystemLanguage, so the next call reads it again. */
    public static synchronized void reset() {
        systemLanguage = null;
    }

    /** The text of an HTML fragment. */
    public static String toPlainText(String html) {
        // A null fragment yields null, not an empty string.
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html).toString();
    }

    /** A file name without path separators or characters file systems refuse. */
    public static String sanitizeFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Replaces backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
        // pipe and control characters 0x00 to 0x1F with underscores, then trims.
        String name = fileName.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", "_").trim();
        // Leading dots are stripped after trimming: ../a:b.txt becomes .._a_b.txt and then
        // _a_b.txt, and a name made only of dots ends empty and becomes _.
        while (name.startsWith(".")) {
            name = name.substring(1);
        }
        return name.isEmpty() ? "_" : name;
    }

    public static String formatFileName(String fileName) {
        return sanitizeFileName(fileName);
    }

    /** Checks a picked file: it exists, is readable and is not inside the app's private data. */
    public static int checkPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return PermissionCheckResult.NOT_FOUND;
        }
        return checkPath(new File(path));
    }

    public static int checkPath(File file) {
        // Directories and missing paths both count as NOT_FOUND; only regular files go on to the
        // next checks.
        if (file == null || !file.isFile()) {
            return PermissionCheckResult.NOT_FOUND;
        }
        try {
            // The canonical form resolves .. and symbolic links, so the check applies to where the
            // file really is.
            String canonical = file.getCanonicalPath();
            Context app = ApplicationProvider.getApplication();
            // The trailing separator stops a neighbouring folder whose name merely starts with the
            // data folder's name from matching.
            String dataDir = new File(app.getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
            // A path under the data folder but outside its cache and files folders is private.
            // <dataDir>/shared_prefs/x.xml gives PRIVATE_FILE, while <dataDir>/cache/pic.jpg moves
            // on to the readability test.
            if (canonical.startsWith(dataDir) && !isInside(canonical, app.getCacheDir())
                    && !isInside(canonical, app.getFilesDir())) {
                return PermissionCheckResult.PRIVATE_FILE;
            }
        } catch (IOException e) {
            // A path that cannot be canonicalised is treated as missing.
            return PermissionCheckResult.NOT_FOUND;
        }
        return file.canRead() ? PermissionCheckResult.OK : PermissionCheckResult.UNREADABLE;
    }

    private static boolean isInside(String canonical, File dir) throws IOException {
        // The separator after the folder keeps cache2 from counting as inside cache; a null folder
        // contains nothing.
        return dir != null && canonical.startsWith(dir.getCanonicalPath() + File.separator);
    }

    /** Checks a picked URI: a file URI as a path, any other URI must open for reading. */
    public static int checkUri(Context context, Uri uri) {
        if (uri == null) {
            return PermissionCheckResult.NOT_FOUND;
        }
        // File URIs get the full path checks; content and other URIs are only opened for reading.
        if ("file".equals(uri.getScheme())) {
            return checkPath(uri.getPath());
        }
        // try-with-resources skips closing when the descriptor is null; opening read-only shows
        // access without reading any data.
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            return fd == null ? PermissionCheckResult.NOT_FOUND : PermissionCheckResult.OK;
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            // A missing target raised as FileNotFoundException is an IOException, so it reports
            // UNREADABLE rather than NOT_FOUND; only a null descriptor gives NOT_FOUND.
            return PermissionCheckResult.UNREADABLE;
        }
    }

    /** Same as checkUri, for a file the page asks to open. */
    public static int checkUriPermission(Context context, Uri uri) {
        return checkUri(context, uri);
    }

    /** Same as checkPath, for a file the page asks to open. */
    public static int checkFilePermission(String path) {
        return checkPath(path);
    }

    public static int checkVideoUri(Context context, Uri uri) {
        int result = checkUri(context, uri);
        if (result != PermissionCheckResult.OK) {
            return result;
        }
        // The resolver supplies the type; when it gives none for a file URI, the extension decides
        // through EChatUtils.getMIMEType.
        String type = context.getContentResolver().getType(uri);
        if (type == null && "file".equals(uri.getScheme())) {
            type = EChatUtils.getMIMEType(uri.getPath());
        }
        // A content URI with no type is NOT_VIDEO, even though the readability check already
        // passed.
        return type != null && type.startsWith("video/") ? PermissionCheckResult.OK : PermissionCheckResult.NOT_VIDEO;
    }

    public static int checkVideoFile(String path) {
        int result = checkPath(path);
        if (result != PermissionCheckResult.OK) {
            return result;
        }
        // Decided by the MIME type that EChatUtils.getMIMEType gives for the path.
        return EChatUtils.getMIMEType(path).startsWith("video/") ? PermissionCheckResult.OK : PermissionCheckResult.NOT_VIDEO;
    }

    /** Results of the checks above and the message shown for each. */
    public static final class PermissionCheckResult {
        /**
         * The codes are plain ints, so other numbers can arrive; getMessage treats any unknown one
         * like UNREADABLE.
         */
        public static final int OK = 0;
        public static final int NOT_FOUND = 1;
        public static final int PRIVATE_FILE = 2;
        public static final int UNREADABLE = 3;
        public static final int NOT_VIDEO = 4;

        private PermissionCheckResult() {
        }

        /**
         * isPassed, isAllowed and isSuccess all make the same test: the code equals OK.
         */
        public static boolean isPassed(int result) {
            return result == OK;
        }

        public static boolean isAllowed(int result) {
            return result == OK;
        }

        public static boolean isSuccess(int result) {
            return result == OK;
        }

        public static String getMessage(int result) {
            switch (result) {
                case OK:
                    // OK has no message, only an empty string.
                    return "";
                case NOT_FOUND:
                    return "文件不存在";
                case PRIVATE_FILE:
                    return "不能发送应用私有目录中的文件";
                case NOT_VIDEO:
                    return "不是视频文件";
                default:
                    return "无法读取该文件";
            }
        }

        public static String getDenyMessage(int result) {
            // Only PRIVATE_FILE gets its own text here; every other code falls back to getMessage.
            return result == PRIVATE_FILE ? "不能打开应用私有目录中的文件" : getMessage(result);
        }
    }
}
