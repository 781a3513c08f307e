/*
 * Keeps one static Toast and cancels it before showing a new short one, so a new message takes
 * over at once. Calls from other threads are reposted to the main looper through a shared Handler,
 * so the toast and the static field are only touched on the main thread.
 */
package com.ck.baseresoure.view.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toast that replaces the one still showing instead of queueing behind it. Safe to call from
 * any thread.
 */
public final class CustomToast {

    private static Toast toast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CustomToast() {
    }

    public static void showToast(final Context context, final String msg) {
        if (context == null || msg == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used so the static field does not keep a passed-in Activity
        // alive.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, @StringRes int msg) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(msg));
    }
}
