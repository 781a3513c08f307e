/*
 * A footer contract built on RefreshHeader. It redeclares each header method and adds
 * setNoMoreData, so a footer takes the same setup, drag, release, state and finish callbacks as a
 * header.
 */
package app.refresh.api;

import android.view.View;

import constant.RefreshState;
import constant.SpinnerStyle;

public interface RefreshFooter extends RefreshHeader {
    @Override
    SpinnerStyle getSpinnerStyle();

    @Override
    View getView();

    @Override
    boolean isSupportHorizontalDrag();

    @Override
    int onFinish(RefreshLayout layout, boolean success);

    @Override
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    @Override
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    @Override
    void onMoving(boolean dragging, float percent, int offset, int height, int maxDragHeight);

    @Override
    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    @Override
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    @Override
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /**
     * The footer's one addition: it takes the no-more-data flag and returns a boolean.
     */
    boolean setNoMoreData(boolean noMoreData);

    @Override
    void setPrimaryColors(int... colors);
}
