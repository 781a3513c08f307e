package com.landaria.echatsdk.ui.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Applies settings to a web view of an AgentWeb. */
public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
