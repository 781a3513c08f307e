// Stand-in for Alibaba Cloud mobile push (com.aliyun.ams:alicloud-android-push, com.alibaba.sdk.android.push),
// which Maven Central does not serve (Aliyun's own repository only), and whose delivery needs Aliyun's servers.
// Only the members this app calls, written from its callers.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    /** Id of this installation at the push service. */
    String getDeviceId();

    void turnOnPushChannel(CommonCallback callback);

    /** Binds an alias (e.g. the user's phone number) to this device. */
    void addAlias(String alias, CommonCallback callback);

    /** Unbinds an alias; a null alias unbinds all of them. */
    void removeAlias(String alias, CommonCallback callback);
}
