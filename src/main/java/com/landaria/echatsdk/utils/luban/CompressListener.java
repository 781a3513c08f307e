package com.landaria.echatsdk.utils.luban;

import android.net.Uri;

import java.io.File;

/**
 * Hears one compression of Luban: a compressed (or small enough) file, or a content Uri left as it
 * was, or the failure.
 */
public interface CompressListener {
    void onStart();

    void onUriReady(Uri uri);

    void onFileReady(File file);

    void onFailure(Throwable e);
}
