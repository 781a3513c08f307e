/*
 * Applies a fixed set of WebSettings to an AgentWeb's web view in toSetting and keeps them for
 * getWebSettings, while setDownloader gives the web view its download listener. AgentWeb calls
 * toSetting first and then bindAgentWebSupport, which subclasses supply, with itself.
 */
package com.landaria.echatsdk.ui.webview;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The default settings of an AgentWeb's web view: JavaScript, DOM storage and file access on. */
public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {

    protected AgentWeb mAgentWeb;
    private WebSettings settings;

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // This encoding is used only for pages that declare no charset of their own.
        settings.setDefaultTextEncodingName("utf-8");
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        // Null until toSetting has run.
        return settings;
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
