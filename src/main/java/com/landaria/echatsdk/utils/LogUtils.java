/*
 * Writes the SDK's log lines to logcat and, through file, to one log file per day. The level
 * methods join their arguments with spaces, turn throwables into stack traces, and drop lines
 * whose priority is below Config.logMode. file also appends a timestamped line to
 * echat_yyyy-MM-dd.log in Config.logDir, skipping the file when no directory is set. CONFIG is a
 * single shared instance, so settings made through getConfig affect every later call.
 */
package com.landaria.echatsdk.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log: tagged lines to logcat while logging is enabled, and file() lines appended to a
 * log file in the configured directory.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "EChatSDK";
    /**
     * Shared by every caller; changes through getConfig take effect on the next log call.
     */
    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void iTag(String tag, Object... contents) {
        log(Log.INFO, tag, contents);
    }

    public static void dTag(String tag, Object... contents) {
        log(Log.DEBUG, tag, contents);
    }

    public static void wTag(String tag, Object... contents) {
        log(Log.WARN, tag, contents);
    }

    public static void eTag(String tag, Object... contents) {
        log(Log.ERROR, tag, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, DEFAULT_TAG, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, DEFAULT_TAG, contents);
    }

    /** Appends one line to the log file (logDir/echat_yyyy-MM-dd.log) and to logcat. */
    public static void file(String tag, Object... contents) {
        // Joined once so logcat and the file get the same text.
        String body = join(contents);
        // logMode can drop the logcat line, but the file line below is written regardless.
        log(Log.INFO, tag, body);
        String dir = CONFIG.logDir;
        // Without a log directory only logcat is written.
        if (dir == null) {
            return;
        }
        Date now = new Date();
        // The date uses the default time zone, so lines roll into a new file at local midnight.
        File file = new File(dir, "echat_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        File parent = file.getParentFile();
        // Missing directories are created; if that fails the line is silently lost.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return;
        }
        // Opened in append mode, so earlier lines of the day stay; write errors are ignored.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + tag + ": " + body + "\n");
        } catch (IOException ignored) {
        }
    }

    private static void log(int priority, String tag, Object... contents) {
        // 0 lets everything through; otherwise lower priorities are dropped, e.g. logMode Log.WARN
        // (5) drops INFO (4) and DEBUG (3) but keeps ERROR (6).
        if (CONFIG.logMode > 0 && priority < CONFIG.logMode) {
            return;
        }
        // A null tag falls back to EChatSDK.
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, join(contents));
    }

    private static String join(Object... contents) {
        // A null varargs array is logged as the word null.
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Throwables are written as their full stack trace rather than their toString.
            if (content instanceof Throwable) {
                StringWriter sw = new StringWriter();
                ((Throwable) content).printStackTrace(new PrintWriter(sw));
                sb.append(sw);
            } else {
                sb.append(content);
            }
        }
        return sb.toString();
    }

    public static final class Config {
        /**
         * Null turns off writing to files in file.
         */
        private String logDir;
        /** Lowest android.util.Log priority written; 0 writes all. */
        private int logMode;

        public Config setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Config setLogMode(int logMode) {
            this.logMode = logMode;
            return this;
        }
    }
}
