/*
 * Turns any layout that has a RecyclerView with id list into a refreshable, pageable list.
 * onContentChanged wraps the list in a CustomPullToRefreshLayout and installs an adapter whose
 * rows come from itemsSource through the subclass's view holder methods. A refresh, or a scroll to
 * the bottom, calls load, which runs the subclass's loadData on one background thread. The result
 * is posted to onDataLoaded on the main thread unless the activity is finishing. The loading and
 * loadingMore flags block further loads until the subclass calls setLoading(false).
 */
package com.landaria.echatsdk.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landaria.echatsdk.R;
import com.landaria.echatsdk.ui.vh.ViewHolder;
import com.landaria.echatsdk.ui.widget.CustomPullToRefreshLayout;
import com.landaria.echatsdk.ui.widget.PullToRefreshMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A screen with a list (R.id.list) inside a pull-to-refresh layout. A refresh runs loadData() off
 * the main thread and hands its result to onDataLoaded(); pulling from the end loads more. Rows
 * have view type 0; a footer row (type 1, mFooterContainer) shows loading, end or failure.
 */
public abstract class EChatListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView mRecyclerView;
    protected RelativeLayout mFooterContainer;
    protected View mFooterLoading;
    protected View mFooterNoMore;
    protected View mFooterLoadFailed;

    private CustomPullToRefreshLayout pullToRefreshLayout;
    private TextView emptyView;
    /**
     * The subclass fills this list. Item count and view types are derived from its size, so
     * changes appear only after the subclass notifies the adapter.
     */
    private final List<Object> itemsSource = new ArrayList<>();
    /**
     * A single thread, so queued loads run one after another in request order.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PullToRefreshMode pullToRefreshMode = PullToRefreshMode.PULL_FROM_START;
    private boolean footerEnabled;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean loadingMore;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return EChatListActivity.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The footer position (type 1) is never passed to the subclass's bind method, although
            // the subclass's onCreateViewHolder still receives type 1 and must build its holder.
            if (getItemViewType(position) == 0) {
                EChatListActivity.this.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // With 10 items and a footer the count is 11, and position 10 becomes view type 1.
            return itemsSource.size() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < itemsSource.size() ? 0 : 1;
        }
    };

    public abstract Object loadData();

    public abstract void onDataLoaded(Object data);

    public abstract void onLoaderReset();

    public abstract void onLoadPage(int pageNum, int pageSize);

    public abstract ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mRecyclerView = findViewById(R.id.list);
        if (mRecyclerView == null) {
            return;
        }
        // Moves the list into the refresh layout at its old index with its old layout params, so
        // the surrounding layout is unchanged; the list then fills the refresh layout.
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        int index = parent.indexOfChild(mRecyclerView);
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        parent.removeView(mRecyclerView);
        pullToRefreshLayout = new CustomPullToRefreshLayout(this);
        pullToRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(pullToRefreshLayout, index, params);
        pullToRefreshLayout.setOnRefreshListener(this);
        emptyView = findViewById(R.id.textview);
        setEmptyViewVisible(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // When canScrollVertically(1) is false during a downward scroll, the last row has
                // been reached; loadMore then applies its own conditions.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getPullToRefreshLayout() {
        return pullToRefreshLayout;
    }

    public void setPullToRefreshMode(PullToRefreshMode mode) {
        pullToRefreshMode = mode;
        // The swipe gesture is on only for modes that pull from the start, so PULL_FROM_END alone
        // relies on scrolling to the end.
        pullToRefreshLayout.setEnabled(mode == PullToRefreshMode.PULL_FROM_START || mode == PullToRefreshMode.BOTH);
    }

    public List<Object> getItemsSource() {
        return itemsSource;
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    public void setEmptyText(String text) {
        if (emptyView != null) {
            emptyView.setText(text);
        }
    }

    public void setEmptyViewVisible(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Ending a load also ends load-more, so isLoadingMore reads true only from loadMore's load
        // until setLoading(false).
        if (!loading) {
            loadingMore = false;
        }
        // When loading stops, the end footer replaces the loading one; nothing changes if that
        // footer layout was never set.
        showFooter(loading ? mFooterLoading : mFooterNoMore);
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
        // The container is created once and reused, so every footer is inflated against the same
        // parent.
        if (enabled && mFooterContainer == null) {
            mFooterContainer = new RelativeLayout(this);
        }
    }

    public void setLoadingFooterLayout(int layout) {
        mFooterLoading = inflateFooter(layout);
    }

    public void setEndFooterLayout(int layout) {
        mFooterNoMore = inflateFooter(layout);
    }

    public void setFailFooterLayout(int layout) {
        mFooterLoadFailed = inflateFooter(layout);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Starts the first load. */
    public void initLoader() {
        onRefresh();
    }

    /** Loads the first page again. */
    @Override
    public void onRefresh() {
        // A refresh always starts as a first-page load, even when a load-more was in progress.
        loadingMore = false;
        load();
    }

    public void onRefreshComplete() {
        pullToRefreshLayout.setRefreshing(false);
    }

    private void loadMore() {
        boolean fromEnd = pullToRefreshMode == PullToRefreshMode.PULL_FROM_END || pullToRefreshMode == PullToRefreshMode.BOTH;
        // Paging needs load-more enabled, a mode that includes PULL_FROM_END, no load in progress
        // and at least one item, so an empty list never pages.
        if (!loadMoreEnabled || !fromEnd || loading || itemsSource.isEmpty()) {
            return;
        }
        loadingMore = true;
        load();
    }

    private void load() {
        setLoading(true);
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Object data = loadData();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips delivery once the activity is finishing, so onDataLoaded does not
                        // act on a closing screen.
                        if (!isFinishing()) {
                            onDataLoaded(data);
                        }
                    }
                });
            }
        });
    }

    private boolean hasFooter() {
        // A footer row exists only after showFooter has put a view into the container, for example
        // on the first setLoading call after a loading layout was set.
        return footerEnabled && mFooterContainer != null && mFooterContainer.getChildCount() > 0;
    }

    private View inflateFooter(int layout) {
        setFooterEnabled(true);
        // The container supplies layout params but the view is not attached here; showFooter
        // attaches it.
        return LayoutInflater.from(this).inflate(layout, mFooterContainer, false);
    }

    private void showFooter(View footer) {
        if (mFooterContainer == null || footer == null) {
            return;
        }
        mFooterContainer.removeAllViews();
        mFooterContainer.addView(footer);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a loadData that is still running and drops any queued load before
        // the subclass resets.
        loader.shutdownNow();
        onLoaderReset();
        super.onDestroy();
    }
}
