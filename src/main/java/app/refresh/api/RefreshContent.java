/*
 * A contract for the scrolling content inside a refresh layout. The content reports whether
 * refresh or load-more is possible and moves with the spinner offset. It is wired to the kernel
 * and to any fixed header and footer views in setUpComponent.
 */
package app.refresh.api;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import listener.ScrollBoundaryDecider;

public interface RefreshContent {
    boolean canLoadMore();

    boolean canRefresh();

    View getScrollableView();

    View getView();

    void moveSpinner(int spinner, int headerTranslationViewId, int footerTranslationViewId);

    void onActionDown(MotionEvent event);

    ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner);

    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    void setScrollBoundaryDecider(ScrollBoundaryDecider decider);

    void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter);
}
