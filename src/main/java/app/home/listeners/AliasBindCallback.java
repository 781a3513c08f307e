/*
 * Logs the result of binding a push alias through the push SDK's callback, writing a failure or
 * success line with the values the SDK passes back.
 */
package app.home.listeners;

import com.alibaba.sdk.android.push.CommonCallback;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AliasBindCallback implements CommonCallback {
    @Override
    public void onFailed(String str, String str2) {
        // The two failure strings are joined with no separator before being appended to the log
        // prefix.
        CommonUtils.MyLog(Intrinsics.stringPlus("绑定别名fail", str + str2));
    }

    @Override
    public void onSuccess(String str) {
        CommonUtils.MyLog(Intrinsics.stringPlus("绑定别名success", str));
    }
}
