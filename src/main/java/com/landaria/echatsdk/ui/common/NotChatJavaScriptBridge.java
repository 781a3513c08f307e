/*
 * Dispatches a web page's bridge calls to native handlers held in a map keyed by function name:
 * callEchatNative parses the JSON, looks up functionName and passes the value text to that
 * handler, and names with no handler are only logged. The constructor registers four handlers,
 * each given the same activity and AgentWeb. Each activity result is offered to every handler.
 */
package com.landaria.echatsdk.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.landaria.echatsdk.ui.handle.GetVisitorId;
import com.landaria.echatsdk.ui.handle.InjectHandle;
import com.landaria.echatsdk.ui.handle.PreviewImage;
import com.landaria.echatsdk.ui.handle.UploadMediaV2;
import com.landaria.echatsdk.ui.handle.Video;
import com.landaria.echatsdk.ui.webview.AgentWeb;
import com.landaria.echatsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The EchatJsBridge of web pages other than the chat (BrowserActivity). The page calls
 * callEchatNative(json) with a functionName and a value; the SDK's web-page handles (ui/handle)
 * answer it, and activity results reach them (UploadMediaV2's picker and camera).
 */
public class NotChatJavaScriptBridge implements OnActivityResultCallback {

    private static final String TAG = "EChatWeb";

    private final Map<String, InjectHandle> handles = new HashMap<>();

    public NotChatJavaScriptBridge(Activity activity, AgentWeb agentWeb) {
        handles.put(GetVisitorId.FUNCTION_NAME, new GetVisitorId(activity, agentWeb));
        handles.put(UploadMediaV2.FUNCTION_NAME, new UploadMediaV2(activity, agentWeb));
        handles.put(PreviewImage.FUNCTION_NAME, new PreviewImage(activity, agentWeb));
        // Registered under the literal name "video" rather than a constant of its class, unlike
        // the other three.
        handles.put("video", new Video(activity, agentWeb));
    }

    @JavascriptInterface
    public void callEchatNative(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optString gives a default instead of throwing when a key is missing, so a message
            // without functionName is logged as not handled.
            InjectHandle handle = handles.get(object.optString("functionName"));
            if (handle != null) {
                // The handler's returned string is not passed back to the page from here.
                handle.handle(object.optString("value"));
            } else {
                LogUtils.iTag(TAG, "callEchatNative not handled here: " + object.optString("functionName"));
            }
        } catch (Exception e) {
            // Bad JSON and any exception a handler throws end here as a log entry, so nothing
            // reaches the web view's bridge thread.
            LogUtils.eTag(TAG, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every handler sees every result, not only the one that started the activity, so each has
        // to check the request code itself.
        for (InjectHandle handle : handles.values()) {
            handle.onActivityResult(requestCode, resultCode, data);
        }
    }
}
