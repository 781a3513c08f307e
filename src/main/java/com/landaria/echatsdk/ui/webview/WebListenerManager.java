package com.landaria.echatsdk.ui.webview;

import android.webkit.DownloadListener;
import android.webkit.WebView;

/** Sets the listeners of a web view of an AgentWeb. */
public interface WebListenerManager {
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
