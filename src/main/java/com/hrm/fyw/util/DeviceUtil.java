/*
 * Detects the phone brand from Build.BRAND and opens vendor security or autostart screens. Each
 * go…Setting method passes a package, and sometimes an activity, to showActivity. showActivity
 * starts it if the device can resolve it, or else opens this app's system details page.
 * launchAppDetail opens the app-store listing only when some app can handle it.
 */
package com.hrm.fyw.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * 机型判断与各厂商的后台/自启动设置页
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    private static boolean brand(String... names) {
        // A null brand becomes empty, and the rest is lower-cased, e.g. "HONOR" becomes "honor"
        // and matches isHuawei.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        for (String name : names) {
            // Exact match only, so a brand merely containing a name does not count.
            if (brand.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return brand("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return brand("xiaomi", "redmi");
    }

    public static boolean isOPPO() {
        return brand("oppo");
    }

    public static boolean isVIVO() {
        return brand("vivo");
    }

    public static boolean isMeizu() {
        return brand("meizu");
    }

    public static boolean isSamsung() {
        return brand("samsung");
    }

    public static boolean isLeTV() {
        return brand("letv");
    }

    public static boolean isSmartisan() {
        return brand("smartisan");
    }

    /** Starts the first component that exists, else this app's details page. */
    private static void showActivity(Activity activity, String packageName, String activityName) {
        Intent intent = new Intent();
        // With an activity name the intent targets that component. Without one it uses the
        // package's launch intent, which is null when the package has no launcher entry.
        if (activityName != null) {
            intent.setComponent(new ComponentName(packageName, activityName));
        } else {
            intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        // Resolving first avoids ActivityNotFoundException when the component or package is
        // absent.
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Intent details = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Points the details page at this app's own package, not the vendor package.
            details.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(details);
        }
    }

    public static void goXiaomiSetting(Activity activity) {
        showActivity(activity, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    public static void goOPPOSetting(Activity activity) {
        // With no activity name, this opens the vendor security app's launcher screen.
        showActivity(activity, "com.coloros.phonemanager", null);
    }

    public static void goVIVOSetting(Activity activity) {
        showActivity(activity, "com.iqoo.secure", null);
    }

    public static void goMeizuSetting(Activity activity) {
        showActivity(activity, "com.meizu.safe", null);
    }

    public static void goSamsungSetting(Activity activity) {
        showActivity(activity, "com.samsung.android.sm_cn", null);
    }

    public static void goLetvSetting(Activity activity) {
        showActivity(activity, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
    }

    public static void goSmartisanSetting(Activity activity) {
        showActivity(activity, "com.smartisanos.security", null);
    }

    /** Opens this app's page in the app store. */
    public static void launchAppDetail(Context context) {
        // The new-task flag is needed because the context may not be an Activity. If no store
        // handles the URI, nothing happens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
