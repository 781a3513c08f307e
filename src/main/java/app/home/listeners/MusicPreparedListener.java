/*
 * Starts the activity's shared MediaPlayer as soon as it is prepared. Together with
 * MusicCompletionListener, this keeps a sound repeating.
 */
package app.home.listeners;

import android.media.MediaPlayer;

import com.hrm.fyw.ui.home.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MainActivity activity;

    public MusicPreparedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // A player that has been set to null since preparation began is not started.
        MediaPlayer mediaPlayer2 = mainActivity.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.start();
        }
    }
}
