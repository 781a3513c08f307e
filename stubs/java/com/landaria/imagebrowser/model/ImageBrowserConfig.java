// Stand-in for the chat SDK's image browser module (com.landaria.imagebrowser, a companion AAR of the EChat SDK in
// the manner of MNImageBrowser), which Maven Central does not serve. Only what the app calls, written from its
// callers (EChatChatActivity, PreviewImage).
package com.landaria.imagebrowser.model;

import android.view.View;

import com.landaria.imagebrowser.engine.EChatEngine;
import com.landaria.imagebrowser.listeners.OnPageChangeListener;

/** The settings of one browser, filled by ImageBrowser's builder calls. */
public class ImageBrowserConfig {

    public enum ScreenOrientationType {
        Screenorientation_Default,
        ScreenOrientation_Portrait,
        Screenorientation_Landscape
    }

    public boolean indicatorHide;
    public View customShadeView;
    public int currentPosition;
    public EChatEngine imageEngine;
    public ScreenOrientationType screenOrientationType = ScreenOrientationType.Screenorientation_Default;
    public OnPageChangeListener onPageChangeListener;
    public ImagesModel imagesModel;
}
