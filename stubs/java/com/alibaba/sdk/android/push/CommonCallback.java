// Stand-in for Alibaba Cloud mobile push (com.aliyun.ams:alicloud-android-push, com.alibaba.sdk.android.push),
// which Maven Central does not serve (Aliyun's own repository only), and whose delivery needs Aliyun's servers.
// Only the members this app calls, written from its callers.
package com.alibaba.sdk.android.push;

/** Result of a push-service call. */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
