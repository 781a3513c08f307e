// Stand-in for the chat SDK's video module (com.echat.jzvd, a fork of JiaoZiVideoPlayer 6.x shipped as a companion
// AAR of the EChat SDK), which Maven Central does not serve. Only what the app calls (full-screen playback of a
// JZDataSource through the JZMediaInterface set by setMediaInterface, back key, release), written from its callers.
package com.echat.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** The stock player: black background, a tap pauses or resumes. */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    public JZVideoPlayerStandard(Context context) {
        super(context);
        init();
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }
}
