/*
 * Answers the page's getVisitorId call. It reads the request JSON's "callback" name, gathers
 * visitor identity fields from EChatCore into a JSON object, and then invokes that callback with
 * it on the UI thread. The handler returns null because the reply is sent asynchronously through
 * invokeCallback.
 */
package com.landaria.echatsdk.ui.handle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.ui.webview.AgentWeb;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVisitorId extends BaseHandle {
    public final static String FUNCTION_NAME = "getVisitorId";
    /**
     * Returned by getType; PreviewImage uses 2.
     */
    public final static int HANDLE_TYPE = 1;
    public GetVisitorId(Activity activity,AgentWeb agentWeb) {
        super(activity,agentWeb);
    }

    @Override
    public String handle(String value) {
        // Only the "callback" field of the request is read.
        sendVisitorInfo(JsonUtil.fromJson(value).optString("callback"));
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void sendVisitorInfo(String callbackName) {
        // Without a callback name no data is gathered or sent.
        if(TextUtils.isEmpty(callbackName)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null values, so any field that EChatCore has not set is simply absent
            // from the reply.
            jsonObject.putOpt("companyId", EChatCore.getInstance().getCompanyId());
            jsonObject.putOpt("encryptVID", EChatCore.getInstance().getEncryptVid());
            jsonObject.putOpt("visitorId", EChatCore.getInstance().getVisitorId());
            jsonObject.putOpt("metaData", EChatCore.getInstance().getMetaData());
            jsonObject.putOpt("myData", EChatCore.getInstance().getMyData());
            jsonObject.putOpt("echatTag", EChatCore.getInstance().getChatParamConfig().getEchatTag());
        }catch (JSONException e) { }
        final String finalCallbackName = callbackName;
        // The reply is posted to the UI thread because invokeCallback calls into the WebView.
        EChatUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                invokeCallback(finalCallbackName,jsonObject.toString());
            }
        });
    }

    @Override
    public int getType() {
        return HANDLE_TYPE;
    }
}
