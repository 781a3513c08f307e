package com.landaria.echatsdk.ui.webview;

import android.webkit.WebView;

/** Global AgentWeb switches. */
public class AgentWebConfig {

    /** Turns on remote debugging of web views. */
    public static void a() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
