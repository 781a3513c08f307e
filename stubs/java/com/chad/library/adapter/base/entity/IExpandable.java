// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which Maven Central does not serve
// (2.x is on JitPack only). The contract BaseQuickAdapter.expand/collapse work on.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth in the tree; collapse/expand use it to find where a group's visible children end. */
    int getLevel();
}
