/*
 * Watches a view's layout passes. Once the view is a RecyclerView backed by an EntryAdapter, it
 * registers the refresh layout's e1 value in that adapter's onBindViewHolders list. The view
 * passed to onLayoutChange and the eight bounds are ignored; the view captured at construction is
 * used instead.
 */
package app.task2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final View view;
    public final PageRefreshLayout refresh;

    public LayoutChangeListener(View view, PageRefreshLayout pageRefreshLayout) {
        this.view = view;
        this.refresh = pageRefreshLayout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PageRefreshLayout.a_2 companion = PageRefreshLayout.Companion;
        Intrinsics.checkNotNullParameter(this.refresh, "this$0");
        // The captured view must be a RecyclerView or this cast throws. A null adapter, or one
        // that is not an EntryAdapter, just skips the add.
        RecyclerView.Adapter adapter = ((RecyclerView) this.view).getAdapter();
        // This runs on every layout change, so the add is skipped when the list already holds the
        // entry.
        if (adapter instanceof EntryAdapter
                && !((EntryAdapter) adapter).getOnBindViewHolders().contains(this.refresh.e1)) {
            ((EntryAdapter) adapter).getOnBindViewHolders().add(this.refresh.e1);
        }
    }
}
