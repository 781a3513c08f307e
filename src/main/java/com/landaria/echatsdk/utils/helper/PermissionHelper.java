/*
 * Shows the two permission dialogs. The rationale dialog reports the user's yes or no back to a
 * pending request. The refusal notice opens this app's page in system settings when OK is tapped.
 * Both rationale listener types funnel into the ShouldRequest form of showRationaleDialog, and the
 * several denial methods all end in showOpenAppSettingDialog, so each dialog has one
 * implementation.
 */
package com.landaria.echatsdk.utils.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.landaria.echatsdk.utils.PermissionUtils;

/** The dialogs around a permission request: why it is needed, and where to grant it when refused. */
public final class PermissionHelper {

    private static final String RATIONALE = "需要相应权限才能继续使用此功能，是否授予？";
    private static final String DENIED = "权限被拒绝，请在系统设置中为本应用开启相应权限。";

    private PermissionHelper() {
    }

    public static void showRationale(final PermissionUtils.OnRationaleListener.ShouldRequest request, Activity activity) {
        showRationaleDialog(request, activity);
    }

    public static void showRationale(final PermissionUtils.RationaleListener.RationaleRequest request, Activity activity) {
        showRationaleDialog(request, activity);
    }

    public static void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest request, Activity activity) {
        // With no usable activity the request is still answered, with false, so it never waits on
        // a dialog that cannot appear.
        if (activity == null || activity.isFinishing()) {
            request.again(false);
            return;
        }
        // Not cancelable: back or an outside tap cannot close it, so the request always gets its
        // answer from one of the two buttons.
        new AlertDialog.Builder(activity)
                .setMessage(RATIONALE)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.again(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.again(false);
                    }
                })
                .show();
    }

    public static void showRationaleDialog(final PermissionUtils.RationaleListener.RationaleRequest request, Activity activity) {
        // Wraps the RationaleRequest in a ShouldRequest that forwards the answer unchanged.
        showRationaleDialog(new PermissionUtils.OnRationaleListener.ShouldRequest() {
            @Override
            public void again(boolean again) {
                request.again(again);
            }
        }, activity);
    }

    /** Opens this app's page in the system settings. */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        // The package: URI selects this app's details page rather than the list of all apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If nothing handles the details screen, the main settings page is opened instead.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    public static void openSettings(Activity activity) {
        openAppSettings(activity);
    }

    /** Says the permission was refused and offers the settings page. */
    public static void showOpenAppSettingDialog(final Activity activity) {
        // Skips the dialog when the activity is missing or finishing, since a dialog cannot be
        // shown on it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The cancel button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(DENIED)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * showDeniedDialog, showDenied and onPermissionDenied all show the same refusal dialog.
     */
    public static void showDeniedDialog(Activity activity) {
        showOpenAppSettingDialog(activity);
    }

    public static void showDenied(Activity activity) {
        showOpenAppSettingDialog(activity);
    }

    public static void onPermissionDenied(Activity activity) {
        showOpenAppSettingDialog(activity);
    }
}
