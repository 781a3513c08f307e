/*
 * Makes an activity the adapter of its own RecyclerView: a private adapter forwards view holder
 * creation, binding, item count and item ids to abstract or overridable methods of the activity.
 * onContentChanged runs after each setContentView, and there the list is looked up and given the
 * adapter. getRecyclerView and setLayoutManager can only be used after the content is set.
 */
package com.landaria.echatsdk.ui.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A screen whose content has a RecyclerView (getRecyclerViewId()); the screen is the list's
 * adapter through onCreateViewHolder, onBindViewHolder, getItemCount and getItemId.
 */
public abstract class RecyclerActivity<VH extends RecyclerView.ViewHolder, Item, Result> extends AppCompatActivity {

    private RecyclerView recyclerView;

    /**
     * Created with the activity, so getAdapter works before the content is set, unlike
     * getRecyclerView; subclasses call its notify methods when their data changes.
     */
    private final RecyclerView.Adapter<VH> adapter = new RecyclerView.Adapter<VH>() {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return RecyclerActivity.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            RecyclerActivity.this.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return RecyclerActivity.this.getItemCount();
        }

        @Override
        public long getItemId(int position) {
            return RecyclerActivity.this.getItemId(position);
        }
    };

    public abstract int getRecyclerViewId();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    /**
     * Ids equal positions by default; they only matter when stable ids are turned on, and then an
     * override must return ids that stay with an item when items move.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // getRecyclerViewId must name a RecyclerView in the layout just set; if the id is missing,
        // findViewById returns null and setAdapter throws.
        recyclerView = findViewById(getRecyclerViewId());
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter<VH> getAdapter() {
        return adapter;
    }

    /**
     * Before the content is set recyclerView is still null, so this call throws.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }
}
