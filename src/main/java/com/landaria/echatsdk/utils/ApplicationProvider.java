package com.landaria.echatsdk.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/** The process's Application, read from ActivityThread, so it is there before the SDK is initialised. */
public final class ApplicationProvider {

    private static Application application;

    private ApplicationProvider() {
    }

    public static Application getInstance() {
        return getApplication();
    }

    @SuppressLint("PrivateApi")
    public static synchronized Application getApplication() {
        // The first successful lookup is cached; synchronized so concurrent first callers do not
        // race.
        if (application == null) {
            try {
                // If currentApplication returns null, null is returned and the lookup runs again
                // on the next call.
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                // Reflection failures surface as an unchecked IllegalStateException.
                throw new IllegalStateException("no Application yet", e);
            }
        }
        return application;
    }
}
