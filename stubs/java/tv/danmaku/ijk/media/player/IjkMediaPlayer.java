// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, bilibili/ijkplayer), which Maven Central does not
// serve, and whose native decoder (libijkffmpeg/libijkplayer .so, Android builds) cannot load on this JVM.
// The app only constructs and releases it, to probe whether the player is present before choosing JZMediaIjkplayer.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public IjkMediaPlayer() {
    }

    /** Frees the native player; this one holds nothing. */
    public void release() {
    }
}
