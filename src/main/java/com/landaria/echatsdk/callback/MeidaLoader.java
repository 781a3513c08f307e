package com.landaria.echatsdk.callback;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Map;

/**
 * A host's own camera and gallery. open* return whether the host handled the request (false lets
 * the SDK use its own); handleMediaResult returns the chosen files, one map per file with the key
 * "picture" (or "video") holding its path or URI.
 */
public interface MeidaLoader {

    boolean openCamera(Activity activity, int requestCode);

    boolean openGallery(Activity activity, int requestCode);

    List<Map<String, String>> handleMediaResult(Activity activity, int requestCode, int resultCode, Intent data);
}
