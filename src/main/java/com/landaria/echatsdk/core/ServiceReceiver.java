/*
 * Base receiver for ChatHandler's service and sdknative broadcasts that sends each intent to at
 * most one of three abstract handlers, chosen by the extras it carries.
 */
package com.landaria.echatsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

public abstract class ServiceReceiver extends BroadcastReceiver {

    public ServiceReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        String message = intent.getStringExtra("extra_message");
        String name = intent.getStringExtra("extra_name");
        String nativeName = intent.getStringExtra("extra_sdk_native_name");
        String nativeMessage = intent.getStringExtra("extra_sdk_native_message");
        Parcelable parcelable = intent.getParcelableExtra("extra_sdk_native_message_serializable");
        // extra_name wins over extra_sdk_native_name; with a native name, a non-null Parcelable
        // goes to onParcelableMessage and otherwise the string goes to onNativeMessage, matching
        // sendNativeSerializable and sendNativeBroadcast. An intent with neither name is ignored.
        if (!TextUtils.isEmpty(name)) {
            onNamedMessage(name, message);
        } else if (!TextUtils.isEmpty(nativeName)) {
            if(parcelable!=null){
                onParcelableMessage(nativeName,parcelable);
            }else{
                onNativeMessage(nativeName, nativeMessage);
            }

        }
    }


    abstract public void onNamedMessage(String name, String message);

    abstract public void onParcelableMessage(String name, Parcelable parcelable);

    abstract public void onNativeMessage(String name, String message);
}
