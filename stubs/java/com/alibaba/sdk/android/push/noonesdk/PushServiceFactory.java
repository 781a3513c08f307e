// Stand-in for Alibaba Cloud mobile push (com.aliyun.ams:alicloud-android-push, com.alibaba.sdk.android.push),
// which Maven Central does not serve (Aliyun's own repository only), and whose delivery needs Aliyun's servers.
// Only the members this app calls, written from its callers.
// Plain version: the service keeps its state on the device (a random device id kept in SharedPreferences once
// init(Context) has run, the aliases, the channel switch) and answers the callbacks at once; nothing is sent
// anywhere. Messages reach the app through MessageReceiver broadcasts (see MessageReceiver).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class PushServiceFactory {
    private static final String PREFS = "alicloud_push_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";

    private static final LocalPushService SERVICE = new LocalPushService();

    /** Binds the service to the application (keeps the device id across runs). */
    public static void init(Context context) {
        SERVICE.init(context.getApplicationContext());
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class LocalPushService implements CloudPushService {
        private Context context;
        private String deviceId;
        private boolean channelOn;
        private final Set<String> aliases = new LinkedHashSet<>();

        synchronized void init(Context context) {
            this.context = context;
            this.deviceId = null;
        }

        @Override
        public synchronized String getDeviceId() {
            if (deviceId == null) {
                if (context != null) {
                    SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    deviceId = sp.getString(KEY_DEVICE_ID, null);
                    if (deviceId == null) {
                        deviceId = newDeviceId();
                        sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
                    }
                } else {
                    deviceId = newDeviceId();
                }
            }
            return deviceId;
        }

        private static String newDeviceId() {
            return UUID.randomUUID().toString().replace("-", "");
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            synchronized (this) {
                channelOn = true;
            }
            if (callback != null) {
                callback.onSuccess("on");
            }
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            if (alias == null || alias.isEmpty()) {
                if (callback != null) {
                    callback.onFailed("ALIAS_EMPTY", "alias is empty");
                }
                return;
            }
            synchronized (this) {
                aliases.add(alias);
            }
            if (callback != null) {
                callback.onSuccess(alias);
            }
        }

        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            synchronized (this) {
                if (alias == null) {
                    aliases.clear();
                } else {
                    aliases.remove(alias);
                }
            }
            if (callback != null) {
                callback.onSuccess(alias);
            }
        }
    }
}
