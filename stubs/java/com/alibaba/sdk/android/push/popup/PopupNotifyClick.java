// Stand-in for Alibaba Cloud mobile push (com.aliyun.ams:alicloud-android-push, com.alibaba.sdk.android.push),
// which Maven Central does not serve (Aliyun's own repository only), and whose delivery needs Aliyun's servers.
// Only the members this app calls, written from its callers.
// Plain version: an activity opened from a system-channel notification carries the extras "title",
// "summary" and "extraMap" (a JSON object string); when they are there, the listener gets them.
package com.alibaba.sdk.android.push.popup;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PopupNotifyClick {
    private final PopupNotifyClickListener listener;

    public PopupNotifyClick(PopupNotifyClickListener listener) {
        this.listener = listener;
    }

    public void onCreate(Activity activity, Intent intent) {
        handle(intent);
    }

    public void onNewIntent(Intent intent) {
        handle(intent);
    }

    private void handle(Intent intent) {
        if (intent == null || listener == null || !intent.hasExtra("extraMap")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        String json = intent.getStringExtra("extraMap");
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, object.optString(key));
                }
            } catch (JSONException e) {
                return;
            }
        }
        listener.onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"), map);
    }
}
