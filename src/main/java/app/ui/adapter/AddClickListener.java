/*
 * Forwards a tap on the image grid's add cell to OnImageClickListener.add with the cell position.
 * Taps that come within intervalMillis of the last click recorded in CommonUtils are dropped.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;

public final class AddClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final View targetView;
    public final ImageGridAdapter.OnImageClickListener listener;
    public final int position;

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        // Example: with the 300 ms the grid passes, a tap 250 ms after any recorded click is
        // ignored. A Checkable target always passes this check.
        if (currentClickTime - CommonUtils.getLastClickTime() > intervalMillis || targetView instanceof Checkable) {
            CommonUtils.setLastClickTime(currentClickTime);

            listener.add(position);
        }
    }

    public AddClickListener(long intervalMillis, View targetView, ImageGridAdapter.OnImageClickListener listener, int position) {
        this.intervalMillis = intervalMillis;
        this.targetView = targetView;
        this.listener = listener;
        this.position = position;
    }
}
