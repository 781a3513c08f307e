/*
 * Debounced tap handler that toggles an update-history row between expanded and collapsed. It
 * flips the bean's expend flag, swaps the arrow icon to match, and asks the adapter to rebind that
 * row. The arrow view is read through a Kotlin ObjectRef at click time, and the debounce uses the
 * last-click time shared through CommonUtils.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.util.CommonUtils;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.UpdateInfoBean;

import kotlin.jvm.internal.Ref.ObjectRef;

import com.chad.library.adapter.base.BaseViewHolder;

public final class ExpandToggleListener implements View.OnClickListener {
    public final long minIntervalMs;
    public final View view;
    public final UpdateInfoBean bean;
    public final ObjectRef<ImageView> arrowRef;
    public final UpdateHistoryAdapter adapter;
    public final BaseViewHolder holder;

    public ExpandToggleListener(long minIntervalMs, View view, UpdateInfoBean bean, ObjectRef<ImageView> arrowRef, UpdateHistoryAdapter adapter, BaseViewHolder holder) {
        this.minIntervalMs = minIntervalMs;
        this.view = view;
        this.bean = bean;
        this.arrowRef = arrowRef;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View clicked) {
        long now = System.currentTimeMillis();
        // Taps within minIntervalMs of the last accepted one are dropped unless the view is
        // Checkable.
        if (now - CommonUtils.getLastClickTime() > this.minIntervalMs || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            // An expanded row gets the down arrow and collapses; a collapsed row gets the up arrow
            // and expands, so the icon and the flag always change together.
            if (this.bean.getExpend()) {
                this.arrowRef.element.setImageResource(R.mipmap.icon_down);
                this.bean.setExpend(false);
            } else {
                this.arrowRef.element.setImageResource(R.mipmap.icon_up);
                this.bean.setExpend(true);
            }

            // Uses the holder's current adapter position rather than one captured at bind time, so
            // the right row rebinds after inserts or moves.
            this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
        }
    }
}
