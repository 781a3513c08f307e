// Stand-in for EasyProtector (com.github.lamster2018:EasyProtector, package com.lahm.library), which Maven Central
// does not serve (JitPack only). The app calls it under the name DeviceCheckUtil (checkIsRoot,
// checkIsRunningInEmulator, checkIsRunningInVirtualApk) and implements its two callbacks (obfuscated k7.*).
// Plain checks on what the platform reports: su binaries / test-keys build for root; the Build fields that
// emulator images set for emulator; a second holder of the app's abstract local socket name for a cloned app.
package com.lahm.library;

import android.content.Context;
import android.net.LocalServerSocket;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class EasyProtectorLib {
    private static LocalServerSocket uniqueSocket;

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"
    };

    /** True when an su binary is present or the system was built with test keys. */
    public static boolean checkIsRoot() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the Build fields are those of an emulator image (goldfish/ranchu/vbox hardware, sdk products,
     * generic fingerprints, Genymotion); then the callback gets the fields read.
     */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("vbox")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
                || manufacturer.contains("genymotion")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86")
                || product.equals("sdk") || product.equals("google_sdk") || product.startsWith("sdk_")
                || product.contains("vbox86p") || product.contains("emulator")
                || (brand.startsWith("generic") && device.startsWith("generic"));
        if (emulator && callback != null) {
            callback.findEmulator("fingerprint=" + Build.FINGERPRINT + ", model=" + Build.MODEL
                    + ", manufacturer=" + Build.MANUFACTURER + ", hardware=" + Build.HARDWARE
                    + ", product=" + Build.PRODUCT + ", brand=" + Build.BRAND + ", device=" + Build.DEVICE);
        }
        return emulator;
    }

    /**
     * Claims the abstract local socket named uniqueMsg for this process; if another process (a clone of the app
     * in a virtual container) already holds it, the callback is told and the answer is true.
     */
    public static synchronized boolean checkIsRunningInVirtualApk(String uniqueMsg, VirtualCheckCallback callback) {
        if (uniqueSocket != null) {
            return false;
        }
        try {
            uniqueSocket = new LocalServerSocket(uniqueMsg);
            return false;
        } catch (IOException e) {
            String message = e.getMessage();
            if (message != null && message.toLowerCase(Locale.ROOT).contains("address already in use")) {
                if (callback != null) {
                    callback.findSuspect();
                }
                return true;
            }
            return false;
        }
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
