/*
 * Key listener that, for its whole lifetime, either swallows every key of a dialog or none: onKey
 * returns the negation of blocking, whatever the kind or key code.
 */
package app.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the progress dialog: every key event is consumed while {@code blocking} is false.
 */
public final class BlockingKeyListener implements DialogInterface.OnKeyListener {

    /**
     * The runnables in this package pass the dialog's cancelable flag here. With cancelable true,
     * keys such as back reach the dialog; with false, onKey returns true for all of them.
     */
    public final boolean blocking;
    public final int kind;

    public BlockingKeyListener(boolean blocking, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.blocking = blocking;
                return;
            case 2:
                this.blocking = blocking;
                return;
            default:
                this.blocking = blocking;
        }
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (kind) {
            case 0:
                return !this.blocking;
            case 1:
                return !this.blocking;
            default:
                return !this.blocking;
        }
    }
}
