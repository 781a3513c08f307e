/*
 * Debounced tap handler for a shop floor header that opens ClassifySortListActivity from the host
 * adapter's context. It passes the floor's code as "guid", its title as "title" and home as true.
 * The debounce uses the last-click time shared through CommonUtils and is skipped for Checkable
 * views.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import app.util.CommonUtils;

import com.hrm.fyw.model.bean.ShopFloorBean;
import com.hrm.fyw.ui.shop.ClassifySortListActivity;

public final class ShopFloorClickListener implements View.OnClickListener {
    public final long minIntervalMs;
    public final View view;
    public final ShopFloorAdapter host;
    public final ShopFloorBean floor;

    public ShopFloorClickListener(long minIntervalMs, View view, ShopFloorAdapter host, ShopFloorBean floor) {
        this.minIntervalMs = minIntervalMs;
        this.view = view;
        this.host = host;
        this.floor = floor;
    }

    @Override
    public final void onClick(View clicked) {
        long now = System.currentTimeMillis();
        // With minIntervalMs 500, a tap 300 ms after the last accepted one is ignored.
        if (now - CommonUtils.getLastClickTime() > this.minIntervalMs || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            // The view must be a TextView or this cast throws before the activity starts.
            TextView textView = (TextView) this.view;
            Context context = ShopFloorAdapter.getMContext(this.host);
            Intent intent = new Intent(ShopFloorAdapter.getMContext(this.host), ClassifySortListActivity.class);
            intent.putExtra("guid", this.floor.getCode());
            intent.putExtra("home", true);
            intent.putExtra("title", this.floor.getTitle());
            context.startActivity(intent);
        }
    }
}
