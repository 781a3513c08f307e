package com.landaria.echatsdk.ui.activity;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.EchatMessage;
import com.landaria.echatsdk.model.MessageRules;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.interfaces.WebViewJavascriptBridge;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import text.TextFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {

    public static int downloadMode;

    /**
     * Single-bit values, so they can be combined with | and tested with &.
     */
    public static final int FLAG_BIT1 = 1;
    public static final int FLAG_BIT4 = 4;
    public static final int FLAG_BIT8 = 8;
    public static final int FLAG_BIT16 = 16;

    private ChatNetworkReceiver chatConfigProvider;

    public LinearLayout layoutContainer;

    public ImageView imageView;

    public boolean hasUnreadMessage;

    public interface ResultCallback {
        void onResult(String result);

        void onError(String error);
    }

    public class EChatBridge implements WebViewJavascriptBridge {

        private final WebviewBridgeCallback bridgeCallback;

        public EChatBridge(WebviewBridgeCallback callback) {
            bridgeCallback = callback;
        }

        /**
         * Invoked from page JavaScript through the WebView bridge, so it runs on a WebView
         * background thread rather than the UI thread. The returned boolean goes back to the
         * calling script.
         */
        @JavascriptInterface
        @Override
        public boolean callEchatNativeConnect(String msg) {

            LogUtils.iTag("EChat_UI", TextFormatter.concat("get callEchatNativeConnect msg：", msg));

            // Stays true for every function except registChatAction, which can turn it false.
            // Unknown function names also return true.
            boolean result = true;
            JSONObject object = JsonUtil.fromJson(msg);
            // Defaults to "" so that a missing functionName still reaches the switch without a
            // null, and then matches no case.
            String functionName = "";
            try {
                functionName = object.getString("functionName");
            } catch (JSONException e) {
                LogUtils.eTag("EChat_UI", e);
            }
            switch (functionName) {
                case "startChat":
                    LogUtils.iTag("EChat_UI", " startChat");
                    bridgeCallback.onChatAction("startChat");
                    setLoadingState(EChatChatActivity.this, true);
                    try {
                        getConnectService(EChatChatActivity.this).connect();
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e.getMessage());
                    }

                    break;
                case "restartChat":

                    bridgeCallback.onChatAction("restartChat");
                    // Core is disabled before the state reset and the service restart below; keep
                    // this order.
                    EChatCore.setEnabled(false);

                    setLoadingState(EChatChatActivity.this, true);
                    //点击重新启动按钮，从0开始
                    EChatCore.getInstance().setState(0, false);
                    setContinueChat(EChatChatActivity.this, true);
                    //重启新的聊天后要重置之前的状态
                    resetState(EChatChatActivity.this);
                    try {
                        getConnectService(EChatChatActivity.this).restartChat();
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e.getMessage());
                    }
                    break;
                case "getUnReadMessage":
                    try {
                        getConnectService(EChatChatActivity.this).getUnreadMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "resendFile":
                    try {
                        // A missing "value" or a service failure drops the resend without any log.
                        String clientId = object.getString("value");
                        getConnectService(EChatChatActivity.this).resendFile(clientId);
                    } catch (Exception e) {
                        // failure is ignored
                    }
                    break;
                case "queryTalkIDs":
                    try {
                        getConnectService(EChatChatActivity.this).queryTalkIds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "loadPreHistory":
                    String lastMessageSeq = null;
                    String talkType = null;
                    try {
                        JSONObject valueObject = object.getJSONObject("value");
                        // If baseTalkId is missing, both arguments stay null and history is still
                        // requested.
                        lastMessageSeq = valueObject.getString("baseTalkId");
                        try {
                            talkType = valueObject.getString("talkType");
                        } catch (Exception e) {
                            // talkType is optional
                        }
                    } catch (Exception e) {
                        // history is then requested with null arguments
                    }
                    try {
                        getConnectService(EChatChatActivity.this).loadPreHistory(lastMessageSeq, talkType);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                case "cancelDownloadFile":
                    JSONObject valueObject = null;
                    try {
                        valueObject = object.getJSONObject("value");
                        // A missing "value" object or identityKey skips handleEndMessage.
                        String clientId = valueObject.getString("identityKey");
                        handleEndMessage(EChatChatActivity.this, clientId);
                    } catch (JSONException e) {
                        // failure is ignored
                    }

                    break;
                case "downloadFile":
                    try {
                        JSONObject jsonValueObject = object.getJSONObject("value");
                        String clientId = jsonValueObject.getString("identityKey");
                        // optInt yields 0 for absent keys. This local shadows the static
                        // downloadMode field, which stays unchanged.
                        int downloadMode = jsonValueObject.optInt("downloadType");
                        int openAction = jsonValueObject.optInt("isNeedOpen");
                        downloadFile(EChatChatActivity.this, clientId, downloadMode, openAction);
                    } catch (JSONException e) {
                        // failure is ignored
                    }
                    break;
                case "disconnect":
                    try {
                        getConnectService(EChatChatActivity.this).disconnect();
                    } catch (Exception e) {
                        LogUtils.e("EChat_UI", "disconnect WebSocket fail: ", e);
                    }
                    break;
                case "sendMessage":
                    String value = null;
                    try {
                        value = object.getString("value");
                    } catch (JSONException e) {
                        LogUtils.eTag("EChat_UI", e);
                        break;
                    }
                    // Missing and empty text both send nothing.
                    if (TextUtils.isEmpty(value)) {
                        break;
                    }
                    try {
                        getConnectService(EChatChatActivity.this).sendMessage(value);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    break;
                case "registChatAction":
                    try {
                        String version = object.getString("value");
                        result = getConnectService(EChatChatActivity.this).registerChatAction(version);
                    } catch (Exception e) {
                        // A failed registration is reported to the page as false.
                        result = false;
                        LogUtils.iTag("EChat_UI", " regist 109 fail:", e);
                    }
                    break;
                case "removeLoading":
                    bridgeCallback.onLoadingAction("stop");
                    break;
                case "pageReady":
                    setAlive(EChatChatActivity.this, true);
                    // Queues at most one pending page-ready message when pageReady arrives again
                    // before the first is handled.
                    if (!getHandler(EChatChatActivity.this).hasMessages(getPageReadyMsg())) {
                        getHandler(EChatChatActivity.this).sendEmptyMessage(getPageReadyMsg());
                    }

                    // The map-availability reply is posted from the executor, not from the bridge
                    // thread.
                    getExecutorProvider(EChatChatActivity.this).getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            loadJSFun(EchatMessage.of("isGaodeMapExist", String.valueOf(EChatCore.getInstance().isGaodeMapExist())).toJSONString());
                        }
                    });

                    try {
                        // A missing "value" or "history" makes optJSONObject return null, so the
                        // chained call throws. The catch below logs it with the raw message.
                        JSONArray array = object.optJSONObject("value").optJSONObject("history").optJSONArray("data");
                        JSONObject jsonObject = new JSONObject();
                        // A null array removes the "history" key instead of storing null.
                        jsonObject.put("history", array);
                        // A JSONObject prints at least "{}", so this check always passes.
                        if (!TextUtils.isEmpty(jsonObject.toString())) {

                            MessageRules rules = JsonUtil.toBean(jsonObject.toString(), MessageRules.class);
                            // Only a present history replaces the stored one.
                            if (rules.history != null) {
                                // Read-modify-write: every other field of the stored rules is
                                // kept.
                                MessageRules chatLogInfo = SdkConfig.getMessageRules();
                                chatLogInfo.history = rules.history;
                                SdkConfig.setMessageRules(chatLogInfo);
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e, object);
                    }
                    break;
                case "connectToGetUnread":
                    // The action name sent here is "connectGetUnread", not the bridge function
                    // name. Otherwise this follows the startChat path.
                    bridgeCallback.onChatAction("connectGetUnread");
                    setLoadingState(EChatChatActivity.this, true);
                    try {
                        getConnectService(EChatChatActivity.this).connect();
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e.getMessage());
                    }
                    break;
            }
            return result;
        }
    }

    public class ChatHandler extends Handler {

        private int connectAttempts = 0;
        private int pageCheckCount = 0;
        private int chatCheckCount = 0;

        public ChatHandler(Looper looper) {
            super(looper);
        }

        public static int getConnectAttempts(ChatHandler handler) {
            return handler.connectAttempts;
        }

        public static int incrementConnectAttempts(ChatHandler handler) {
            // Post-increment returns the count before the increase. With 0 attempts it returns 0
            // and leaves the field at 1.
            return handler.connectAttempts++;
        }
    }
}
