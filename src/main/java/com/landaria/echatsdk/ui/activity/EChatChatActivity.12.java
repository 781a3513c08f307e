package com.landaria.echatsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import com.landaria.echatsdk.core.MessageReceiver;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection,WebviewBridgeCallback {
    private static final String TAG = "EChat_UI";

    /**
     * Distinct single bits, so they can be combined with OR and tested with AND; each name gives
     * the bit's value, e.g. 1<<4 = 16.
     */
    public static final int FLAG_BIT1 = 1;
    public static final int FLAG_BIT2 = 1<<1;
    public static final int FLAG_BIT4 = 1<<2;
    public static final int FLAG_BIT8 = 1<<3;
    public static final int FLAG_BIT16 = 1<<4;


    private ChatHandler uiHandler;

    /**
     * Static, so one value is shared by every instance of this activity.
     */
    public static int downloadMode = 0;

    public class ChatMessageReceiver extends MessageReceiver {

        /**
         * Only the enclosing activity can create a receiver, and each one is bound to that
         * activity instance.
         */
        private ChatMessageReceiver() {}

        @Override
        public void onMessage2(final String msg, final String requestId) {
            getHandler(EChatChatActivity.this).post(new Runnable() {
                @Override
                public void run() {
                    loadJSConnectionFun(msg);
                }
            });
        }


        @Override
        public void onSdkMessage(final String functionName, final String value) {
            // Values over 1024 characters go to the file log only; the info log gets a short
            // marker so large payloads stay out of it.
            if (value != null && value.length() > 1024) {
                LogUtils.iTag(TAG, String.format("handleSDKMsg:%s - more, leave", functionName));
                LogUtils.file(TAG, String.format("handleSDKMsg:%s - %s", functionName, value));
            } else if (value != null) {
                "isCometdConnect".equals(functionName);
            }

            getHandler(EChatChatActivity.this).post(new Runnable() {
                @Override
                    public void run() {
                    // A value that does not yield a Map is forwarded as the raw string; otherwise
                    // the parsed JSON is nested, so the page gets an object instead of quoted
                    // text.
                    Map map = JsonUtil.toBean(value, Map.class, false);
                    JSONObject o = new JSONObject();
                    try {
                        o.put("functionName", functionName);
                        if (map == null) {
                            o.put("value", value);
                        } else {
                            o.put("value", JsonUtil.fromJson(value));
                        }
                    } catch (JSONException e) {
                        LogUtils.eTag(TAG, e);
                    }
                    loadJSConnectionFun(o.toString());
                    }
                });
        }

        @Override
        public void onNativeMessage(String type, String value) {
            if ("close_chat".equals(type)) {
                LogUtils.iTag(TAG, "handleSDKNative: global disconnect");
                getHandler(EChatChatActivity.this).post(new Runnable() {

                    @Override
                    public void run() {
                        // A failed disconnect is swallowed so that finish() always runs.
                        try {
                            getConnectService(EChatChatActivity.this).disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    finish();
                    }
                });
            } else if ("close_dialog_handle_chat_success".equals(type)) {
                // Dialogs are dismissed only while the activity is paused. The runnable is queued
                // before the close-dialog message, so on the same handler it runs first.
                if (isPaused(EChatChatActivity.this)) {
                    getHandler(EChatChatActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            EChatChatActivity.dismissDialog(EChatChatActivity.this);
                            dismissAlertDialog();
                        }
                    });
                    getHandler(EChatChatActivity.this).sendEmptyMessage(getCloseDialogWhat());
                }
                // Set whether or not the activity is paused; the visitor-operation branch below
                // never sets it.
                setDialogHandled(EChatChatActivity.this, true);
            } else if ("close_dialog_handle_chat_visitor_operation".equals(type)) {
                if (isPaused(EChatChatActivity.this)) {
                    getHandler(EChatChatActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading(EChatChatActivity.this);
                            dismissAlertDialog();
                        }
                    });
                    getHandler(EChatChatActivity.this).sendEmptyMessage(getCloseDialogWhat());
                }
            } else if ("update_title".equals(type)) {
                LogUtils.iTag(TAG, "handleSDKNative : updateTitle :  ");
                getHandler(EChatChatActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        resetState(EChatChatActivity.this);
                    }
                });
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }
    }

    public class ChatHandler extends Handler {
        private int connectAttempts = 0;

        // Sets the handler's attempt counter and returns the new value
        public static int setConnectAttempts(ChatHandler handler, int connectAttempts) {
            handler.connectAttempts = connectAttempts;
            return connectAttempts;
        }
    }

}
