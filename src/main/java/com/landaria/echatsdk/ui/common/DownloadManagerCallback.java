package com.landaria.echatsdk.ui.common;

/** Keeps the ids of the DownloadManager downloads a screen started, to know which ones finished. */
public interface DownloadManagerCallback {

    boolean isTracked(long downloadId);

    void track(long downloadId);

    void untrack(long downloadId);
}
