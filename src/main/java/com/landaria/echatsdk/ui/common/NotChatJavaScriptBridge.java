package com.landaria.echatsdk.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.ui.webview.AgentWeb;
import com.landaria.echatsdk.utils.LogUtils;

import org.json.JSONObject;

/**
 * The EchatJsBridge of web pages other than the chat (BrowserActivity). The page calls
 * callEchatNative(json) with a functionName; getVisitorId answers through the named callback.
 */
public class NotChatJavaScriptBridge implements OnActivityResultCallback {

    private static final String TAG = "EChatWeb";

    private final Activity activity;
    private final AgentWeb agentWeb;

    public NotChatJavaScriptBridge(Activity activity, AgentWeb agentWeb) {
        this.activity = activity;
        this.agentWeb = agentWeb;
    }

    @JavascriptInterface
    public void callEchatNative(String json) {
        try {
            JSONObject object = new JSONObject(json);
            final String functionName = object.optString("functionName");
            if ("getVisitorId".equals(functionName)) {
                final String callback = object.optString("callback");
                final String visitorId = EChatCore.getInstance().getVisitorId();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        agentWeb.getJsAccessEntrace().quickCallJs(callback, JSONObject.quote(visitorId == null ? "" : visitorId));
                    }
                });
            } else {
                LogUtils.iTag(TAG, "callEchatNative not handled here: " + functionName);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
