/*
 * Passes a tap on an image cell to OnImageClickListener.watch with the position captured at bind
 * time. A tap that comes within intervalMillis of the last click recorded in CommonUtils is
 * dropped, and Checkable targets are never throttled.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;

public final class WatchClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final View targetView;
    public final ImageGridAdapter.OnImageClickListener listener;
    public final int position;

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - CommonUtils.getLastClickTime() > intervalMillis || targetView instanceof Checkable) {
            // Updating the shared timestamp here also blocks the grid's add and delete taps for
            // the next interval.
            CommonUtils.setLastClickTime(currentClickTime);

            listener.watch(position);
        }

    }

    public WatchClickListener(long intervalMillis, View targetView, ImageGridAdapter.OnImageClickListener listener, int position) {
        this.intervalMillis = intervalMillis;
        this.targetView = targetView;
        this.listener = listener;
        this.position = position;
    }
}
