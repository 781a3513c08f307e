/*
 * Stateless static helpers for an Android app: converting units, reading the screen size and app
 * version, checking running processes and location providers, opening settings screens, and
 * handling images. The image helpers can be chained. getSmallBitmap decodes a downsampled copy of
 * a file, rotateBitmapInNeeded turns it by that same file's EXIF orientation, and
 * saveBitmapToImgFile writes the result as JPEG. cartesianProduct works on its own and builds
 * string combinations round by round. Each method reads what it needs from the Context or path it
 * is given and keeps nothing between calls.
 */
package com.hrm.fyw.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Utils {
    /**
     * Private so the class cannot be instantiated, since every member is static.
     */
    private Utils() {
    }

    public static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5, and 10 dp at 2.625
        // gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display's width in pixels through the deprecated Display.getWidth.
        return wm.getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details; the checked exception still has to be
            // caught even for the app's own package name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure gives an empty string instead of an exception.
            return "";
        }
    }

    /** True when a process of packageName is running. */
    public static boolean isAppRunning(String packageName, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null, hence the check below. Since Android 5.0 it reports only the
        // caller's own processes.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The process name must match exactly, so a process named "pkg:remote" does not
                // count as running for "pkg".
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on counts as enabled; a missing
        // LocationManager gives false.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Opens the system settings. */
    public static void toSystemConfig(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /** Opens this app's details page, where its permissions are set. */
    public static void toPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:<name>" URI selects whose details screen opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static Bitmap getSmallBitmap(String path) {
        // Targets a size of 480 x 800 pixels.
        return getSmallBitmap(path, 480, 800);
    }

    /** Decodes the image at path scaled down to about reqWidth x reqHeight. */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size as long as halving once more still leaves both sides at or above
        // the target. For a 4000x3000 file and 480x800: at 1 the halves are 2000 and 1500, so it
        // becomes 2; at 2 the next halves are 1000 and 750 < 800, so it stops and decodes about
        // 2000x1500. An unreadable file has no positive bounds, so the loop stays at 1.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Must be cleared, or the second decode would again return bounds only and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Turns bitmap upright by the EXIF orientation of the file at path. */
    public static Bitmap rotateBitmapInNeeded(String path, Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap passes straight through, so this can follow a failed decode without a
            // check.
            return null;
        }
        int degree = 0;
        try {
            // A missing tag reads as normal. Any orientation other than the three rotations below,
            // such as a mirrored one, also leaves degree at 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            // If the EXIF data cannot be read, the bitmap comes back unchanged.
            return bitmap;
        }
        if (degree == 0) {
            // Returns the same instance when no turn is needed, so callers cannot assume they got
            // a new bitmap.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new bitmap through the rotation matrix; width and height swap for 90 and 270.
        // filter=true smooths the resampling, and the input bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes bitmap as JPEG to file and returns it, or null on failure. */
    public static File saveBitmapToImgFile(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Encodes as JPEG at quality 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            // try-with-resources closes the stream after this return value is computed.
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // Failing to open or write the file is printed and reported as null.
            return null;
        }
    }

    /** Every combination taking one value from each list, in order. */
    public static List<List<String>> cartesianProduct(List<? extends List<String>> lists) {
        List<List<String>> result = new ArrayList<>();
        // Starts with one empty row so the first list's values become one-element rows. With no
        // lists at all, the result is that single empty row.
        result.add(new ArrayList<>());
        for (List<String> values : lists) {
            List<List<String>> next = new ArrayList<>();
            // Each round extends every existing prefix by every value of the next list. For
            // [[a,b],[1,2]] the rounds give [a],[b] and then [a,1],[a,2],[b,1],[b,2]. An empty
            // inner list empties the whole result.
            for (List<String> prefix : result) {
                for (String value : values) {
                    List<String> row = new ArrayList<>(prefix);
                    row.add(value);
                    next.add(row);
                }
            }
            result = next;
        }
        return result;
    }
}
