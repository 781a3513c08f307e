/*
 * Base implementation of MultiRefreshListener whose callbacks all do nothing, so a subclass
 * overrides only the refresh, load-more, header, footer or state events it needs. Only onRefresh,
 * onLoadMore and onStateChanged check their arguments for null. The header and footer callbacks
 * have empty bodies.
 */
package widget;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.refresh.api.PlainRefreshHeader;
import app.refresh.api.RefreshFooter;
import app.refresh.api.RefreshLayout;
import app.refresh.constant.RefreshState;
import app.refresh.listener.MultiRefreshListener;

import kotlin.jvm.internal.Intrinsics;

public class RefreshListenerAdapter implements MultiRefreshListener {

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The base refresh handler only validates the layout. A subclass that calls super keeps
        // this check.
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Same as onRefresh: only a null check, and no loading work is started here.
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
    }

    /**
     * Receives the header's drag flag, percent, offset and heights on each move. The base ignores
     * all of them.
     */
    @Override
    public void onHeaderMoving(@NonNull PlainRefreshHeader headerView, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(@NonNull PlainRefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderStartAnimator(@NonNull PlainRefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderFinish(@NonNull PlainRefreshHeader header, boolean success) {

    }

    /**
     * Footer counterpart of onHeaderMoving, also ignored by the base.
     */
    @Override
    public void onFooterMoving(@NonNull RefreshFooter footerView, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(@NonNull RefreshFooter footerView, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(@NonNull RefreshFooter footerView, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(@NonNull RefreshFooter footerView, boolean success) {

    }

    /**
     * Suppresses the RestrictedApi lint warning for this override only. The body validates the
     * layout and both states and does nothing else.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");

    }
}
