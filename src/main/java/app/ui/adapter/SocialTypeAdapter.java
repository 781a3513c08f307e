/*
 * Lists social insurance types with the personal and employer amounts, each prefixed with the yuan
 * sign. The personal and company column headers show only on the first row, so the list reads as
 * one table.
 */
package app.ui.adapter;

import android.view.View;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.SocialTypeBean;

import kotlin.jvm.internal.Intrinsics;

public final class SocialTypeAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    public SocialTypeAdapter() {
        super(R.layout.item_social_type_detail);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object o) {
        SocialTypeBean item = (SocialTypeBean) o;
        Intrinsics.checkNotNullParameter(helper, "helper");
        helper.setText(R.id.tv_name, item == null ? null : item.getInsuranceName());
        // A null item makes the concatenation produce ￥null. Otherwise the double prints in Java's
        // default form; for example, 120.5 gives ￥120.5 and 100 gives ￥100.0.
        helper.setText(R.id.tv_person, "￥" + (item == null ? null : Double.valueOf(item.getPersonMoney())));
        helper.setText(R.id.tv_company, "￥" + (item == null ? null : Double.valueOf(item.getEnterpriseMoney())));
        // Later rows use GONE rather than INVISIBLE, so they take no header space at all.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.personal).setVisibility(View.VISIBLE);
            helper.getView(R.id.company).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.personal).setVisibility(View.GONE);
            helper.getView(R.id.company).setVisibility(View.GONE);
        }
    }
}
