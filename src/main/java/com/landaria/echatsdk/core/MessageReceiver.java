/*
 * Base receiver that reads the extras ChatHandler writes to its broadcasts and sends each intent
 * to at most one of three abstract handlers. Which handler runs depends only on which extras are
 * present, not on the intent's action.
 */
package com.landaria.echatsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class MessageReceiver extends BroadcastReceiver {

    public MessageReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        String message = intent.getStringExtra("extra_message");
        String message_type = intent.getStringExtra("extra_message_type");
        String sdkMeaage = intent.getStringExtra("extra_sdk_messge");
        String sdkName = intent.getStringExtra("extra_sdk_name");
        String nativeName = intent.getStringExtra("extra_sdk_native_name");
        String nativeMessage = intent.getStringExtra("extra_sdk_native_message");
        // Priority is SDK name, then server message, then native name, and an intent with none of
        // them non-empty is ignored; for example, an intent from sendServerMessage carries only
        // extra_message and goes to onMessage2 with its type.
        if (!TextUtils.isEmpty(sdkName)) {
            onSdkMessage(sdkName, sdkMeaage);
        } else if (!TextUtils.isEmpty(message)) {
            onMessage2(message, message_type);
        } else if (!TextUtils.isEmpty(nativeName)) {
            onNativeMessage(nativeName, nativeMessage);
        }
    }


    abstract public void onMessage2(String message, String type);

    abstract public void onSdkMessage(String type, String message);

    abstract public void onNativeMessage(String type, String message);
}
