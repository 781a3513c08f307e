/*
 * Connects the recharge category list to the view pager. A click on an item not yet selected makes
 * it the only selected entry in the activity's data, redraws the list and switches the pager to
 * the same index. A reload from the loading layout calls loadData again.
 */
package app.shop.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.LoadingLayout;
import com.ck.baseresoure.view.NoScrollViewPager;
import com.hrm.fyw.ui.shop.ShopRechargeActivity;

import util.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ShopRechargeItemListener implements LoadingLayout.OnReloadListener, BaseQuickAdapter.OnItemClickListener {
    public final ShopRechargeActivity activity;

    /**
     * mode is ignored; both callbacks are active for every mode.
     */
    public ShopRechargeItemListener(ShopRechargeActivity activity, int mode) {
        this.activity = activity;
    }

    @Override // s2.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ShopRechargeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Mark only the clicked item as selected and show its page
        if (!activity.datas.get(i).getSelcected()) {
            int i3 = 0;
            int size = activity.datas.size();
            while (i3 < size) {
                // For example, with three items and i = 1 the flags become false, true, false.
                activity.datas.get(i3).setSelcected(i3 == i);
                i3++;
            }
            RecyclerView.Adapter adapter = activity.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                adapter = null;
            }
            adapter.notifyDataSetChanged();
            ((NoScrollViewPager) activity._$_findCachedViewById(ViewIds.viewpager)).setCurrentItem(i);
        }
    }

    @Override // com.ck.baseresoure.view.LoadingLayout.OnReloadListener
    public void onReload(View view) {
        ShopRechargeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.loadData();
    }
}
