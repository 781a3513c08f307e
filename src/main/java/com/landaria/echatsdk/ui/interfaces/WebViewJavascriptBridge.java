package com.landaria.echatsdk.ui.interfaces;

/**
 * The object the chat page reaches as window.EchatJsBridge: a call is a JSON string
 * {"functionName": ..., "value": ...}.
 */
public interface WebViewJavascriptBridge {

    /** Page requests for the native screen; returns a value for the getters. */
    String callEchatNative(String message);

    /** Page requests for the chat connection; returns whether the request was taken. */
    boolean callEchatNativeConnect(String message);
}
