// Stand-in for the chat SDK's video module (com.echat.jzvd, a fork of JiaoZiVideoPlayer 6.x shipped as a companion
// AAR of the EChat SDK), which Maven Central does not serve. Only what the app calls (full-screen playback of a
// JZDataSource through the JZMediaInterface set by setMediaInterface, back key, release), written from its callers.
package com.echat.jzvd;

/** What to play: a URL string or an opened FileDescriptor; objects carries extra values for the player UI. */
public class JZDataSource {
    public Object url;
    public String title = "";
    public Object[] objects;

    public JZDataSource(String url) {
        this.url = url;
    }

    public JZDataSource(Object url) {
        this.url = url;
    }

}
