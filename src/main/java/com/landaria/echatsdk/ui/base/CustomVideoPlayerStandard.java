package com.landaria.echatsdk.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import com.echat.jzvd.JZVideoPlayerStandard;

/** The chat's full-screen video player. */
public class CustomVideoPlayerStandard extends JZVideoPlayerStandard {

    public CustomVideoPlayerStandard(Context context) {
        super(context);
    }

    public CustomVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
