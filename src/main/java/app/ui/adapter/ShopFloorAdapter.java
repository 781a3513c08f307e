/*
 * Renders each shop floor as a titled section with a two-column vertical grid of its products and
 * a "more" link. Every bind creates a new ProductListAdapter for the row's inner RecyclerView and
 * fills it with the floor's products. It then hands item taps and the "more" link to listeners
 * that also receive this adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ShopFloorBean;
import com.hrm.fyw.model.bean.WxFloorProduct;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class ShopFloorAdapter extends BaseQuickAdapter<ShopFloorBean, BaseViewHolder> {

    public ShopFloorAdapter() {
        super(R.layout.item_shop_home_floor);
    }

    // Gives code outside this class access to the adapter's context.
    public static final Context getMContext(ShopFloorAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final ShopFloorBean shopFloorBean) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        if (shopFloorBean != null) {
            final TextView titleView = (TextView) baseViewHolder.getView(R.id.tv_title);
            final TextView moreView = (TextView) baseViewHolder.getView(R.id.tv_more);
            titleView.setText(shopFloorBean.getTitle());

            // The inner list's layout manager and adapter are replaced on each bind, so a recycled
            // row never shows a previous floor's products.
            final RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_inner);
            recyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 2, RecyclerView.VERTICAL, false));
            // The holder lets ItemEventListener reach the inner adapter created here.
            final ObjectRef<BaseQuickAdapter<WxFloorProduct, BaseViewHolder>> productAdapterRef = new ObjectRef<>();
            productAdapterRef.element = new ProductListAdapter();
            productAdapterRef.element.bindToRecyclerView(recyclerView);
            ((ProductListAdapter) productAdapterRef.element).setNewData(shopFloorBean.getProductContentDatas());
            ((ProductListAdapter) productAdapterRef.element).setOnItemClickListener(
                    new ItemEventListener(this, productAdapterRef));
            // 300 is the click throttle interval in milliseconds.
            moreView.setOnClickListener(new ShopFloorClickListener(300L, moreView, this, shopFloorBean));
        }
    }
}
