package com.landaria.echatsdk.ui.common;

import android.content.Intent;

/** Receives the results of activities a web page's bridge started. */
public interface OnActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
