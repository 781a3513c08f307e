/*
 * Loops a sound on the activity's shared MediaPlayer. When playback completes, the player is
 * reset, loaded again from the asset descriptor held in the sound reference, and prepared
 * asynchronously. MusicPreparedListener then starts it, so the two listeners repeat the sound
 * until the player is cleared or no longer calls them.
 */
package app.home.listeners;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.hrm.fyw.ui.home.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MainActivity activity;

    /**
     * Holds the AssetFileDescriptor of the sound to replay, shared with the code that created this
     * listener.
     */
    public final Ref.ObjectRef sound;

    public MusicCompletionListener(MainActivity mainActivity, Ref.ObjectRef objectRef) {
        this.activity = mainActivity;
        this.sound = objectRef;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MainActivity mainActivity = this.activity;
        Ref.ObjectRef objectRef = this.sound;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$sound");
        try {
            // The field is re-read before each step, so a player nulled meanwhile skips the
            // remaining steps without failing.
            MediaPlayer mediaPlayer2 = mainActivity.mediaPlayer;
            if (mediaPlayer2 != null) {
                // MediaPlayer only accepts a new data source after reset, so this must come before
                // setDataSource.
                mediaPlayer2.reset();
            }
            MediaPlayer mediaPlayer3 = mainActivity.mediaPlayer;
            if (mediaPlayer3 != null) {
                // The offset and length select the sound's bytes inside the asset file, because
                // the descriptor can point into a larger file.
                mediaPlayer3.setDataSource(((AssetFileDescriptor) objectRef.element).getFileDescriptor(), ((AssetFileDescriptor) objectRef.element).getStartOffset(), ((AssetFileDescriptor) objectRef.element).getLength());
            }
            MediaPlayer mediaPlayer4 = mainActivity.mediaPlayer;
            if (mediaPlayer4 == null) {
                return;
            }
            // Asynchronous preparation ends in onPrepared, where MusicPreparedListener starts
            // playback.
            mediaPlayer4.prepareAsync();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // passes checked exceptions on without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
