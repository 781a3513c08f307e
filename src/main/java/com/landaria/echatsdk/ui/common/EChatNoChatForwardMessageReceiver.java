/*
 * Passes messages from the SDK core into the web page. Only onSdkMessage acts, and the other two
 * callbacks are empty. Each SDK message is logged by size and type. On the UI thread it is then
 * wrapped as {functionName, value} and handed to the page's JS function callEchatJsConnect.
 */
package com.landaria.echatsdk.ui.common;

import com.landaria.echatsdk.core.MessageReceiver;
import com.landaria.echatsdk.ui.webview.AgentWeb;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EChatNoChatForwardMessageReceiver extends MessageReceiver {
    private static final String logTag = "EChat_NCF";

    private AgentWeb agentWeb;
    public EChatNoChatForwardMessageReceiver(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    @Override
    public void onMessage2(String functionName, String value) {

    }

    @Override
    public void onNativeMessage(String functionName, String value) {

    }

    @Override
    public void onSdkMessage(final String functionName, final String value) {

        // Values longer than 1024 characters get only a short marker in the info log, and their
        // full text goes to the file log.
        if(value!=null&&value.length()>1024) {
            LogUtils.iTag(logTag,String.format("handleSDKMsg:%s - more, leave", functionName));
            LogUtils.file(logTag,String.format("handleSDKMsg:%s - %s", functionName, value));
        }else if(value!=null&&"isCometdConnect".equals(functionName)) {
            // connection state messages are not logged
        }else {
            LogUtils.iTag(logTag, String.format("handleSDKMsg:%s - %s", functionName, value));
        }
        EChatUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                // A value that converts to a Map is embedded as a nested JSON object. Anything
                // else, including non-JSON text, is embedded as the raw string.
                Map map = JsonUtil.toBean(value, Map.class, false);
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("functionName", functionName);
                    if (map == null) {
                        // With a null value, org.json's put drops the key, so the page receives
                        // only functionName.
                        jsonObject.put("value", value);
                    } else {
                        jsonObject.put("value", JsonUtil.fromJson(value));
                    }
                } catch (JSONException e) {
                    LogUtils.eTag(logTag, e);
                }
                // Runs even after a JSONException, in which case the page receives whatever fields
                // were already added.
                agentWeb.getJsAccessEntrace().quickCallJs("callEchatJsConnect", jsonObject.toString());
            }
        });
    }
}
