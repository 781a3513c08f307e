/*
 * Forwards each scroll change of the nested scroll view to the self fragment, storing the vertical
 * offset before the fragment updates its status bar.
 */
package app.clockin.calendar;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final SelfFragment owner;

    public NestedScrollListener(SelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Passes the absolute scrollY; the horizontal and old values are ignored.
        owner.setTotalDy(scrollY);
        owner.updateStatusBar();
    }
}
