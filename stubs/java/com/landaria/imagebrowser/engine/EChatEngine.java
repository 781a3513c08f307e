// Stand-in for the chat SDK's image browser module (com.landaria.imagebrowser, a companion AAR of the EChat SDK in
// the manner of MNImageBrowser), which Maven Central does not serve. Only what the app calls, written from its
// callers (EChatChatActivity, PreviewImage).
// Loads pictures with Glide (a served library on the class path).
package com.landaria.imagebrowser.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class EChatEngine {

    /** Shows the picture at url (http(s) URL or local path) in imageView. */
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
