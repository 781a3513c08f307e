package com.landaria.echatsdk.ui.webview;

/** The chrome client an AgentWeb is given; the web view's own chrome client. */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
