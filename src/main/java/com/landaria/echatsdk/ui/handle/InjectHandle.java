package com.landaria.echatsdk.ui.handle;

import android.app.Activity;
import android.content.Intent;

/** A native function a web page calls through its bridge, by type. */
public interface InjectHandle {
    int getType();

    String handle(String value);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Activity getHostActivity();

    void callEchatJs(String functionName, Object args);

    void invokeCallback(String callBackName, String value);
}
