/*
 * Shows short or long toasts against the application context from ApplicationProvider. Every
 * public method goes through show, which displays the toast at once on the main thread and
 * otherwise posts it there, so all four entry points behave the same from any thread.
 */
package com.landaria.echatsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts on the main thread; the *Safe forms may be called from any thread. */
public final class ToastUtils {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShortSafe(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongSafe(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // On the main thread the toast is shown at once; from any other thread it is posted with
        // the same text and duration captured.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ApplicationProvider.getApplication(), text, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ApplicationProvider.getApplication(), text, duration).show();
                }
            });
        }
    }
}
