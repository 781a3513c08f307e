/*
 * Shows each company as a name row. The item whose selected flag is set gets a visible check icon
 * and color_181B24 text. Other rows get color_9c9ea4 text and an invisible icon that still keeps
 * its space.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CompanyBean;

import kotlin.jvm.internal.Intrinsics;

/**
 * 公司列表
 */
public final class CompanyAdapter extends BaseQuickAdapter<CompanyBean, BaseViewHolder> {

    public CompanyAdapter() {
        super(R.layout.item_company_list);
    }


    @Override
    public void convert(BaseViewHolder helper, CompanyBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        if (item != null) {
            TextView tvName = helper.getView(R.id.tv_name);
            ImageView ivSelect = helper.getView(R.id.iv_select);
            tvName.setText(item.getValue());
            // Both branches set the icon visibility and text colour, so a recycled row never keeps
            // an earlier selection look.
            if (item.getSelected()) {
                ivSelect.setVisibility(View.VISIBLE);
                TextViewColorUtils.setTextColorRes(mContext, R.color.color_181B24, tvName);
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_9c9ea4));
                ivSelect.setVisibility(View.INVISIBLE);
            }
        }
    }

}
