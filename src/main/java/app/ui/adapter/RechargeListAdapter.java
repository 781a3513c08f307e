/*
 * Renders recharge products as a selectable list with item_recharge_list rows. The selected
 * product gets a white background, a visible indicator view and bold name text; the others get the
 * color_f2f2f2 background, a hidden indicator and normal text.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.RechargeDataBean;

import org.jetbrains.annotations.NotNull;

public final class RechargeListAdapter extends BaseQuickAdapter<RechargeDataBean,BaseViewHolder> {
    @Override
    public void convert(@NotNull BaseViewHolder helper, RechargeDataBean item) {
        RechargeDataBean bean = item;
        if (bean != null) {

            View view = helper.getView(R.id.view);
            TextView tv_name = helper.getView(R.id.tv_name);

            tv_name.setText(bean.getProductName());
            // Every attribute is set in both branches because rows are recycled, so leaving one
            // out would carry the previous item's style over.
            if(bean.getSelcected()){
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                view.setVisibility(View.VISIBLE);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                tv_name.getPaint().setFakeBoldText(true);
            }else{
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f2f2));
                view.setVisibility(View.GONE);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                tv_name.getPaint().setFakeBoldText(false);
            }
        }
    }

    public RechargeListAdapter() {
        super(R.layout.item_recharge_list);
    }
}
