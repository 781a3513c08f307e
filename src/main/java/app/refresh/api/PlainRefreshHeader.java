/*
 * A refresh header contract that redeclares each method declared in RefreshHeader and adds none.
 * Implementations therefore see the whole callback set in one place: setup through onInitialized,
 * drag feedback through onMoving and onHorizontalDrag, release and animator hooks, state changes,
 * and onFinish with whether the refresh succeeded.
 */
package app.refresh.api;

import android.view.View;

import constant.RefreshState;
import constant.SpinnerStyle;

public interface PlainRefreshHeader extends RefreshHeader {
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

    @Override
    void setPrimaryColors(int... colors);
}
