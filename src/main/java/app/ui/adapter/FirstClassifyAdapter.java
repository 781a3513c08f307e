/*
 * Renders first-level categories with one look for the item whose selected flag is set and another
 * for the rest. The selected item gets a white background, a visible indicator view and bold
 * color_262626 text. Other items get a color_f2f2f2 background, a gone indicator and plain
 * color_666666 text. Which item is selected comes only from the bean; this adapter never changes
 * the flag.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.FirstClassifyBean;

import kotlin.jvm.internal.Intrinsics;

/**
 * @description: 一级分类
 */
public final class FirstClassifyAdapter extends BaseQuickAdapter<FirstClassifyBean, BaseViewHolder> {

    public FirstClassifyAdapter() {
        super(R.layout.item_first_classify_list);
    }

    @Override
    public void convert(BaseViewHolder helper, FirstClassifyBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        if (item != null) {
            View view = helper.getView(R.id.view);
            TextView tvName = helper.getView(R.id.tv_name);

            tvName.setText(item.getName());

            // Every property is set in both branches, so a recycled row cannot keep the selected
            // look. setFakeBoldText draws bold strokes on the existing paint without swapping the
            // typeface.
            if (item.getSelected()) {
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                view.setVisibility(View.VISIBLE);
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                tvName.getPaint().setFakeBoldText(true);
            } else {
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f2f2));
                view.setVisibility(View.GONE);
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tvName.getPaint().setFakeBoldText(false);
            }
        }
    }

}
