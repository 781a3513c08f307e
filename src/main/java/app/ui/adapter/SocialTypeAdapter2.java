/*
 * Binds insurance rows, each pairing a SocialTypeBean's name and personal insured amount with the
 * amount at the same position in comPolicys. Both amounts are prefixed with ￥. The personal and
 * company views are shown only on the first row.
 */
package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.SocialTypeBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class SocialTypeAdapter2 extends BaseQuickAdapter<SocialTypeBean, BaseViewHolder> {
    @Nullable
    public List<SocialTypeBean> comPolicys;

    public SocialTypeAdapter2() {
        super(R.layout.item_social_type_detail);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable SocialTypeBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // A null item still binds, giving a null name and the text ￥null for the amount.
        helper.setText(R.id.tv_name, item == null ? null : item.getInsuranceName());
        // Example: an insuredMoney of 100 shows as ￥100.0, because the Double is appended without
        // any number formatting.
        helper.setText(R.id.tv_person, (CharSequence) Intrinsics.stringPlus("￥", item == null ? null : Double.valueOf(item.getInsuredMoney())));
        List<SocialTypeBean> comPolicys = this.getComPolicys();
        // The company amount is looked up by adapter position, so comPolicys needs at least as
        // many entries as the data list. While comPolicys is null, tv_company keeps whatever it
        // was last bound with.
        if (comPolicys != null) {
            SocialTypeBean companyItem = comPolicys.get(helper.getAdapterPosition());
            helper.setText(R.id.tv_company, (CharSequence) Intrinsics.stringPlus("￥", companyItem != null ? Double.valueOf(companyItem.getInsuredMoney()) : null));
        }
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.personal).setVisibility(View.VISIBLE);
            helper.getView(R.id.company).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.personal).setVisibility(View.GONE);
            helper.getView(R.id.company).setVisibility(View.GONE);
        }

    }

    @Nullable
    public final List<SocialTypeBean> getComPolicys() {
        return this.comPolicys;
    }

    public final void setComPolicys(@Nullable List<SocialTypeBean> _comPolicys) {
        this.comPolicys = _comPolicys;
    }

    /**
     * Same as setComPolicys but rejects null. Neither setter notifies the adapter, so rows already
     * bound keep their old company amounts until rebound.
     */
    public final void setCompanyData(@NotNull List<SocialTypeBean> comPolicys) {
        Intrinsics.checkNotNullParameter(comPolicys, "comPolicys");
        this.comPolicys = comPolicys;
    }
}
