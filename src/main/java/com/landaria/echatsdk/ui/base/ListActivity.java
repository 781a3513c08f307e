/*
 * Sets up a RecyclerView list screen with a vertical LinearLayoutManager on the view with id list.
 * Each bound row gets a click listener that forwards the click to onListItemClick, and subclasses
 * override that hook.
 */
package com.landaria.echatsdk.ui.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landaria.echatsdk.R;

public abstract class ListActivity<VH extends RecyclerView.ViewHolder, Item, Result> extends RecyclerActivity<VH, Item, Result> {

    @Override
    public int getRecyclerViewId() {
        return R.id.list;
    }

    /**
     * 添加了RecyclerView列表项的点击事件检测.
     *
     * @param holder 使用的ViewHolder.
     * @param position 点击的列表项position.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A new listener replaces the old one on each bind, and it reports the position given at
        // bind time.
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onListItemClick(
                                getRecyclerView(),
                                holder.itemView,
                                position,
                                getItemId(position));
                    }
                });
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Set again on every content change, after the superclass has run, so the list always has
        // a linear layout manager.
        setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The default does nothing; subclasses override it to react to row clicks.
     */
    public void onListItemClick(RecyclerView rv, View itemView, int position, long id) {}
}
