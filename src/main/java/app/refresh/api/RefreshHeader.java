/*
 * A header contract on top of LayoutComponent. A header supplies its view and spinner style and
 * receives the kernel and sizes in onInitialized. It also receives drag progress in onMoving and
 * onHorizontalDrag, release and animator hooks, state changes, and onFinish with whether the
 * refresh succeeded.
 */
package app.refresh.api;

import android.view.View;

import constant.RefreshState;
import constant.SpinnerStyle;
import listener.LayoutComponent;

public interface RefreshHeader extends LayoutComponent {
    SpinnerStyle getSpinnerStyle();

    View getView();

    boolean isSupportHorizontalDrag();

    int onFinish(RefreshLayout layout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean dragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    @Override
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    void setPrimaryColors(int... colors);
}
