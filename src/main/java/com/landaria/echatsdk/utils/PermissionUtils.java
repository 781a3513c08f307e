/*
 * Builds a permission request from group names, keeping only permissions the manifest declares,
 * then asks for the missing ones from the activity most recently created or resumed. The
 * constructor expands the groups and starts lifecycle tracking. request() splits granted from
 * missing and then does one of three things: it reports at once, hands an Again object to a
 * rationale listener, or adds a RequestFragment. The fragment's result goes to onResult, which
 * sorts the asked permissions into granted, denied and deniedForever before notifyResult calls
 * every callback that was set. The result lists belong to the instance and are cleared at the
 * start of each request, so one instance must not run two requests at once.
 */
package com.landaria.echatsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permissions by permission group ("android.permission-group.CAMERA" ...), limited to the
 * permissions the app declares. request() asks from the activity in front (through a headless
 * fragment), after offering the rationale callback a chance to explain first.
 */
public final class PermissionUtils {

    /**
     * Tag under which the headless RequestFragment is added to the activity's fragment manager.
     */
    private static final String FRAGMENT_TAG = "echat_permission_request";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_CODE = 17100;
    /**
     * topActivity is the activity last created or resumed and is cleared when that activity is
     * destroyed; tracking makes the lifecycle callbacks register only once per process.
     */
    private static Activity topActivity;
    private static boolean tracking;

    /**
     * Permissions to ask for, in the order the groups were given and without duplicates; for
     * example, STORAGE given twice adds its two permissions once.
     */
    private final Set<String> permissions = new LinkedHashSet<>();
    private OnRationaleListener onRationaleListener;
    private RationaleListener rationaleListener;
    private SimpleCallback simpleCallback;
    private PermissionCallback2 simpleCallback2;
    private PermissionCallback fullCallback;
    /**
     * Outcome lists filled during a request; every forever-denied permission is also in denied,
     * because onResult adds it to both.
     */
    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();
    private final List<String> deniedForever = new ArrayList<>();

    /**
     * Tracking starts here, so an activity already resumed before the first instance is built
     * stays unknown until it is created or resumed again; until then request() reports every
     * missing permission as denied.
     */
    private PermissionUtils(String... groups) {
        startTracking();
        Set<String> declared = declaredPermissions();
        for (String group : groups) {
            for (String permission : permissionsOf(group)) {
                // A permission the manifest does not declare is dropped silently, so a group whose
                // permissions are all undeclared leaves nothing to ask, and request() reports
                // success.
                if (declared.contains(permission)) {
                    permissions.add(permission);
                }
            }
        }
    }

    public static PermissionUtils permission(String... groups) {
        return new PermissionUtils(groups);
    }

    /**
     * Returns true for an empty argument list and stops at the first permission that is not
     * granted.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ApplicationProvider.getApplication(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * If both rationale styles are set, this OnRationaleListener is used and the other is ignored.
     */
    public PermissionUtils rationale(OnRationaleListener listener) {
        onRationaleListener = listener;
        return this;
    }

    public PermissionUtils rationale(RationaleListener listener) {
        rationaleListener = listener;
        return this;
    }

    /**
     * Callbacks of all three kinds may be set together; each one that is set receives the same
     * outcome.
     */
    public PermissionUtils callback(SimpleCallback callback) {
        simpleCallback = callback;
        return this;
    }

    public PermissionUtils callback(PermissionCallback2 callback) {
        simpleCallback2 = callback;
        return this;
    }

    public PermissionUtils callback(PermissionCallback callback) {
        fullCallback = callback;
        return this;
    }

    /** Asks for the permissions not yet granted; the callback hears the outcome. */
    public void request() {
        // Clearing the lists means a reused instance reports only this request's outcome.
        granted.clear();
        denied.clear();
        deniedForever.clear();
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        // When nothing is missing, including when the permission set is empty, success is reported
        // and no dialog is shown.
        if (missing.isEmpty()) {
            notifyResult();
            return;
        }
        final Activity activity = topActivity;
        // Without a FragmentActivity in front (none tracked, or a plain Activity) no dialog can be
        // shown, so all missing permissions are reported as denied and none as forever denied.
        if (!(activity instanceof FragmentActivity)) {
            denied.addAll(missing);
            notifyResult();
            return;
        }
        boolean explain = false;
        // One permission that needs an explanation is enough to send the whole missing set through
        // the rationale.
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                explain = true;
            }
        }
        // A rationale is offered only when the system says one should be shown and a listener is
        // set. The listener must later call again(...), or no callback is ever made.
        if (explain && (onRationaleListener != null || rationaleListener != null)) {
            Again again = new Again(activity, missing);
            if (onRationaleListener != null) {
                onRationaleListener.rationale(again);
            } else {
                rationaleListener.onRationale(again);
            }
            return;
        }
        ask((FragmentActivity) activity, missing);
    }

    private void ask(FragmentActivity activity, List<String> missing) {
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        // The fragment holds this instance and the permission list in plain fields that are not
        // saved, so a fragment the system recreates finds them null.
        fragment.toAsk = missing.toArray(new String[0]);
        // commitAllowingStateLoss lets the request go ahead even after the activity has saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * The grant array from the system is not used; each asked permission is checked again. A
     * permission that is not granted and needs no rationale is taken as "don't ask again", so a
     * camera request denied with that box ticked lands in both deniedForever and denied.
     */
    private void onResult(Activity activity, String[] asked) {
        for (String permission : asked) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                denied.add(permission);
            } else {
                deniedForever.add(permission);
                denied.add(permission);
            }
        }
        notifyResult();
    }

    private void notifyResult() {
        // Success means nothing was denied; granted may still be empty when the permission set was
        // empty.
        boolean allGranted = denied.isEmpty();
        if (simpleCallback != null) {
            if (allGranted) {
                simpleCallback.onGranted();
            } else {
                simpleCallback.onDenied();
            }
        }
        if (simpleCallback2 != null) {
            if (allGranted) {
                simpleCallback2.onGranted();
            } else {
                simpleCallback2.onDenied();
            }
        }
        if (fullCallback != null) {
            if (allGranted) {
                // Copies are handed out, so a callback cannot change the instance's lists.
                fullCallback.onGranted(new ArrayList<>(granted));
            } else {
                // Forever-denied permissions come first, then all denied ones.
                fullCallback.onDenied(new ArrayList<>(deniedForever), new ArrayList<>(denied));
            }
        }
    }

    /**
     * Reads the permissions requested by the app's own package; if the lookup fails or lists none,
     * the set is empty and every group is filtered out in the constructor.
     */
    private static Set<String> declaredPermissions() {
        Application app = ApplicationProvider.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return new LinkedHashSet<>(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new LinkedHashSet<>();
    }

    /**
     * Known group names expand to the permissions listed; any other string, such as a single
     * permission name, is used as it is.
     */
    private static List<String> permissionsOf(String group) {
        switch (group) {
            case "android.permission-group.CAMERA":
                return Arrays.asList(Manifest.permission.CAMERA);
            case "android.permission-group.MICROPHONE":
                return Arrays.asList(Manifest.permission.RECORD_AUDIO);
            case "android.permission-group.STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case "android.permission-group.LOCATION":
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            case "android.permission-group.PHONE":
                return Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
            default:
                return Arrays.asList(group);
        }
    }

    /** Follows which activity is in front, so request() has one to ask from. */
    private static synchronized void startTracking() {
        // Being synchronized together with the flag keeps the registration to one, even if
        // constructors run at the same time.
        if (tracking) {
            return;
        }
        tracking = true;
        // Callbacks registered on the application stay in place for the life of the process.
        ApplicationProvider.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Clears only when the destroyed activity is the tracked one, so destroying a
                // background activity keeps the one in front.
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    /** Lets a rationale go on with the request (again(true)) or give up (again(false)). */
    private final class Again implements OnRationaleListener.ShouldRequest, RationaleListener.RationaleRequest {
        private final Activity activity;
        private final List<String> missing;

        Again(Activity activity, List<String> missing) {
            this.activity = activity;
            this.missing = missing;
        }

        @Override
        public void again(boolean again) {
            // Reuses the activity captured when request() ran; if the caller declines or that
            // activity is finishing, all missing permissions are reported as denied.
            if (again && activity instanceof FragmentActivity && !activity.isFinishing()) {
                ask((FragmentActivity) activity, missing);
            } else {
                denied.addAll(missing);
                notifyResult();
            }
        }
    }

    /** Asks for the permissions once and removes itself. */
    public static class RequestFragment extends Fragment {
        private PermissionUtils owner;
        private String[] toAsk;

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Either field being null means the system recreated the fragment rather than ask
            // adding it, so it has nothing to request and removes itself.
            if (owner == null || toAsk == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The result comes back to onRequestPermissionsResult below.
            requestPermissions(toAsk, REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // owner is cleared after use so a second delivery cannot report twice; the fragment
            // removes itself whatever the request code.
            if (requestCode == REQUEST_CODE && owner != null) {
                owner.onResult(requireActivity(), toAsk);
                owner = null;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * The rationale receives an object whose again(true) shows the permission dialog and whose
     * again(false) reports the missing permissions as denied.
     */
    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface RationaleListener {
        void onRationale(RationaleRequest request);

        interface RationaleRequest {
            void again(boolean again);
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface PermissionCallback2 {
        void onGranted();

        void onDenied();
    }

    /**
     * onDenied gets the forever-denied permissions first, then all denied ones, and the second
     * list includes the first.
     */
    public interface PermissionCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
