/*
 * Reacts to the system's download-complete broadcast and shows the saved toast only for ids the
 * callback tracks. Each id is untracked once it is reported, so a repeated broadcast for it stays
 * silent.
 */
package com.landaria.echatsdk.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landaria.echatsdk.ui.common.DownloadManagerCallback;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

/** Tells the user when a download the screen started has finished. */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    private final DownloadManagerCallback callback;

    public DownloadCompleteReceiver(DownloadManagerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        // Is -1 when the extra is missing, and isTracked alone then decides whether anything
        // happens.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (callback.isTracked(downloadId)) {
            callback.untrack(downloadId);
            ToastUtils.showShort(I18nUtils.getInstance(context).getString("saveSuccess"));
        }
    }
}
