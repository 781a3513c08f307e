/*
 * Posts and removes the single chat message notification of the app. One instance, built from the
 * application context, holds the large icon and count that setBigIcon and setCount set;
 * showNotification reads them when it builds the notification, so they must be set before it is
 * called and they stay for later calls until changed. Every notification uses the same id, so a
 * new one replaces the last and cancel removes it.
 */
package com.landaria.echatsdk.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The notification for new chat messages while the chat is not on screen: the agent's avatar, the
 * unread count, and a tap that brings the app to the front.
 */
public final class EChatNotification2Utils {

    private static final String CHANNEL_ID = "echat_message";
    private static final String CHANNEL_NAME = "在线客服消息";
    /**
     * Shared id: each showNotification replaces the previous one, and the same value is the
     * PendingIntent request code.
     */
    private static final int NOTIFICATION_ID = 17200;
    /**
     * One instance per process, created on the first getInstance call.
     */
    private static EChatNotification2Utils instance;

    private final Context context;
    private Bitmap bigIcon;
    private int count;

    private EChatNotification2Utils(Context context) {
        // Keeping the application context stops the long-lived instance from holding an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized EChatNotification2Utils getInstance(Context context) {
        if (instance == null) {
            instance = new EChatNotification2Utils(context);
        }
        return instance;
    }

    /**
     * Kept in the instance, so the icon stays for later notifications until replaced or set to
     * null.
     */
    public EChatNotification2Utils setBigIcon(Bitmap bigIcon) {
        this.bigIcon = bigIcon;
        return this;
    }

    /**
     * Shown as the notification's number; it stays until set again.
     */
    public EChatNotification2Utils setCount(int count) {
        this.count = count;
        return this;
    }

    public void showNotification(String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only on API 26 and later; older versions take the channel id in the
        // builder and ignore it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setNumber(count);
        if (bigIcon != null) {
            builder.setLargeIcon(bigIcon);
        }
        // Null when the app has no launcher activity; the notification then has no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // FLAG_IMMUTABLE exists only from API 23; FLAG_UPDATE_CURRENT updates the existing
            // PendingIntent with this intent.
            int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    : PendingIntent.FLAG_UPDATE_CURRENT;
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launch, flags));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Removes whatever showNotification last posted under the shared id.
     */
    public void cancel() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
