/*
 * Lists province names, colouring the selected one with the accent colour and the rest grey.
 * Selection is kept on each ProvinceBean, so moving the highlight means changing the flags and
 * rebinding the rows.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ProvinceBean;

import kotlin.jvm.internal.Intrinsics;

public final class ProvinceAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    public ProvinceAdapter() {
        super(R.layout.item_province_list);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object o) {
        ProvinceBean item = (ProvinceBean) o;
        Intrinsics.checkNotNullParameter(helper, "helper");
        if (item != null) {
            TextView name = (TextView) helper.getView(R.id.tv_name);
            name.setText(item.getExt_Name());
            // Both branches set a colour, so a recycled row never keeps the highlight from its
            // previous item.
            if (item.getSelected()) {
                TextViewColorUtils.setTextColorRes(mContext, R.color.colorAccent, name);
            } else {
                TextViewColorUtils.setTextColorRes(mContext, R.color.color_999999, name);
            }
        }
    }
}
