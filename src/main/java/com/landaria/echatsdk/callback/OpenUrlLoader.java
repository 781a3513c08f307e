package com.landaria.echatsdk.callback;

import android.app.Activity;

/** A host's own way to open links from the chat; returns whether it opened url. */
public interface OpenUrlLoader {

    boolean openUrl(Activity activity, String url);
}
