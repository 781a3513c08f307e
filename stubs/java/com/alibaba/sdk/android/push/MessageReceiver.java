// Stand-in for Alibaba Cloud mobile push (com.aliyun.ams:alicloud-android-push, com.alibaba.sdk.android.push),
// which Maven Central does not serve (Aliyun's own repository only), and whose delivery needs Aliyun's servers.
// Only the members this app calls, written from its callers.
// Plain version: a BroadcastReceiver (declared by the app in its manifest) that turns the broadcasts below
// into the callbacks; a test, or anything standing in for the push channel, delivers a push by sending them:
//   ACTION_RECEIVE, extra "type" = "message": onMessage(messageId, title, content)
//   ACTION_RECEIVE, extra "type" = "notification": onNotification(title, summary, extraMap); with extra
//       "inApp" = true: onNotificationReceivedInApp(title, summary, extraMap, openType, openActivity, openUrl)
//   ACTION_NOTIFICATION_OPENED: onNotificationOpened(title, summary, extraMap), or, with extra
//       "noAction" = true, onNotificationClickedWithNoAction(title, summary, extraMap)
//   ACTION_NOTIFICATION_REMOVED: onNotificationRemoved(messageId)
// extraMap travels as a JSON object string.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_MAP = "extraMap";
    public static final String EXTRA_IN_APP = "inApp";
    public static final String EXTRA_NO_ACTION = "noAction";
    public static final String EXTRA_OPEN_TYPE = "openType";
    public static final String EXTRA_OPEN_ACTIVITY = "openActivity";
    public static final String EXTRA_OPEN_URL = "openUrl";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(EXTRA_MAP);
        try {
            switch (action) {
                case ACTION_RECEIVE:
                    if ("message".equals(intent.getStringExtra(EXTRA_TYPE))) {
                        CPushMessage message = new CPushMessage();
                        message.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
                        message.setTitle(title);
                        message.setContent(intent.getStringExtra(EXTRA_CONTENT));
                        onMessage(context, message);
                    } else if (intent.getBooleanExtra(EXTRA_IN_APP, false)) {
                        onNotificationReceivedInApp(context, title, summary, toMap(extraMap),
                                intent.getIntExtra(EXTRA_OPEN_TYPE, 1),
                                intent.getStringExtra(EXTRA_OPEN_ACTIVITY),
                                intent.getStringExtra(EXTRA_OPEN_URL));
                    } else {
                        onNotification(context, title, summary, toMap(extraMap));
                    }
                    break;
                case ACTION_NOTIFICATION_OPENED:
                    if (intent.getBooleanExtra(EXTRA_NO_ACTION, false)) {
                        onNotificationClickedWithNoAction(context, title, summary, extraMap);
                    } else {
                        onNotificationOpened(context, title, summary, extraMap);
                    }
                    break;
                case ACTION_NOTIFICATION_REMOVED:
                    onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad extraMap: " + extraMap, e);
        }
    }

    private static Map<String, String> toMap(String json) throws JSONException {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }

    /** A pass-through message arrived. */
    protected abstract void onMessage(Context context, CPushMessage message);

    /** A notification arrived (app in the background). */
    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    /** The user opened a notification whose action is "none". */
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) throws JSONException {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    /** A notification arrived while the app is in the foreground. */
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
