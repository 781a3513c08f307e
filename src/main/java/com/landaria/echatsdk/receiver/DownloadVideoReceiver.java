/*
 * Takes a download request broadcast from the chat page and works out a file name. It enqueues the
 * video with the system DownloadManager and registers the id when the owning activity is a
 * DownloadManagerCallback, which lets DownloadCompleteReceiver report completion. A request with
 * no URL, or one that arrives when no DownloadManager is available, is dropped without feedback.
 */
package com.landaria.echatsdk.receiver;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.landaria.echatsdk.ui.common.DownloadManagerCallback;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

/**
 * Downloads a video the page asks for (action com.echat.chat.action.DOWNLOAD_VIDEO, extras
 * extra_video_url and extra_video_file_name) into Downloads/EChat through the DownloadManager.
 */
public class DownloadVideoReceiver extends BroadcastReceiver {

    private final Activity activity;

    public DownloadVideoReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!"com.echat.chat.action.DOWNLOAD_VIDEO".equals(intent.getAction()) || extras == null) {
            return;
        }
        String url = extras.getString("extra_video_url");
        String name = extras.getString("extra_video_file_name");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        // Asks the activity held since construction for the service, not the broadcast's context.
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        // The Request constructor rejects URIs that are not http or https, and setting the public
        // destination can fail when the directory is unusable; both cases are logged and the user
        // gets no toast.
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(name)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                            "EChat/" + CustomTabLauncher.sanitizeFileName(name));
            long id = manager.enqueue(request);
            // Only a tracked id later gets the saved toast, while every enqueued download still
            // shows the system notification set above.
            if (activity instanceof DownloadManagerCallback) {
                ((DownloadManagerCallback) activity).track(id);
            }
            ToastUtils.showShort(I18nUtils.getInstance(activity).getString("downloading"));
        } catch (IllegalArgumentException | IllegalStateException e) {
            LogUtils.eTag("EChat_Download", "download " + url + " failed", e);
        }
    }
}
