package com.landaria.echatsdk.utils.customMediaPlayer;

/**
 * The video player's decoder chosen when ijkplayer is present. ijkplayer's native decoder cannot
 * load on this JVM (see the ijkplayer stand-in), so it decodes through the platform MediaPlayer as
 * JZCustomMediaSystem does.
 */
public class JZMediaIjkplayer extends JZCustomMediaSystem {
}
