package app.shop.listeners;

import android.view.View;

/**
 * Posted 300 ms after a list item of ScoreActivity (type 0) or of the shop home floors (type 1) is
 * tapped: those items open nothing, so the runnable only enables the tapped view again.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int type;

    public ViewRunnable(View view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
