/*
 * Toggles one node's selection in a SearchGroupAdapter row. Once a click passes the debounce, it
 * swaps the row's icon, flips the node's selected flag, refreshes that row and calls the adapter's
 * item-change listener. The ImageView is read from the Ref.ObjectRef's element at click time.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.NodeBean;

import app.util.CommonUtils;
import kotlin.jvm.internal.Ref;

public final class NodeSelectClickListener2 implements View.OnClickListener {
    public final long clickInterval;
    public final View view;
    public final NodeBean node;
    public final Ref.ObjectRef iconHolder;
    public final SearchGroupAdapter adapter;
    public final BaseViewHolder helper;

    public NodeSelectClickListener2(long clickInterval, View view, NodeBean node, Ref.ObjectRef iconHolder, SearchGroupAdapter adapter, BaseViewHolder helper) {
        this.clickInterval = clickInterval;
        this.view = view;
        this.node = node;
        this.iconHolder = iconHolder;
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // The last-click time kept in CommonUtils is also used by the shop listeners. A click
        // within clickInterval ms of the last recorded click is dropped unless the view is
        // Checkable. With an interval of 500 and a recorded click at 1000, a click at 1400 is
        // ignored and one at 1600 runs.
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.clickInterval || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            // The icon is picked from the state before the flip: a selected node is shown with the
            // unselected icon.
            if (this.node.isSelected()) {
                ((ImageView) this.iconHolder.element).setImageResource(R.mipmap.icon_person_unselected);
            } else {
                ((ImageView) this.iconHolder.element).setImageResource(R.mipmap.icon_group_selected);
            }

            this.node.setSelected(!this.node.isSelected());
            // Rebinding the row at the holder's current position lets convert redraw it from the
            // flipped flag.
            this.adapter.notifyItemChanged(this.helper.getAdapterPosition());
            SearchGroupAdapter.OnItemChangeListener onItemChangeListener = this.adapter.getOnItemChangeListener();
            if (onItemChangeListener != null) {
                // The listener is optional; getData is called with no arguments and its return
                // value is ignored.
                onItemChangeListener.getData();
            }
        }

    }
}
