/*
 * Base for handlers of calls made by the web page. It keeps the host Activity weakly, keeps the
 * AgentWeb, and offers two ways to call back into the page. callEchatJs wraps a function name and
 * optional arguments in JSON for the page's callEchatJs function, and invokeCallback calls a named
 * page function directly. Both do nothing when agentWeb is null and discard any exception.
 */
package com.landaria.echatsdk.ui.handle;

import android.app.Activity;
import android.text.TextUtils;

import com.landaria.echatsdk.ui.webview.AgentWeb;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class BaseHandle implements com.landaria.echatsdk.ui.handle.InjectHandle {
    public static final String logTag = "EChat_Handle";

    /**
     * Weak, so a handler does not keep the Activity alive; getHostActivity returns null after it
     * is collected.
     */
    public WeakReference<Activity> activityRef = null;
    public AgentWeb agentWeb;

    public BaseHandle(Activity activity,AgentWeb agentWeb) {
        activityRef = new WeakReference<>(activity);
        this.agentWeb = agentWeb;
    }

    @Override
    public Activity getHostActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    @Override
    public void callEchatJs(String functionName, Object args) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("functionName",functionName);
            // Null args leave the "value" key out, so the page sees only functionName.
            if (args != null) {
                jsonObject.put("value", args);
            }
            if (agentWeb != null) {
                agentWeb.getJsAccessEntrace().quickCallJs("callEchatJs", jsonObject.toString());
            }
        }catch (Exception e) { }
    }

    @Override
    public void invokeCallback(String callBackName,String value) {
        try {
            // An empty or null callback name means the page asked for no reply.
            if (TextUtils.isEmpty(callBackName)) {
                return;
            }
            if (agentWeb != null) {
                agentWeb.getJsAccessEntrace().quickCallJs(callBackName, value);
            }
        }catch (Exception e) { }
    }
}
