/*
 * Binds each address bean to an item_address_list row: name, phone, a default badge, and a full
 * address built from the bean's JSON-encoded receive address. Taps on the edit icon go through an
 * AddressEditClickListener, which calls back into whichever AddressEditor the owner registered
 * with setAddressEditorListener.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.GoodAddressBean;
import com.hrm.fyw.model.bean.GoodDetailAddressBean;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class AddressListAdapter extends BaseQuickAdapter<GoodAddressBean, BaseViewHolder> {
    /**
     * Optional; while it is null, taps on the edit icon are dropped.
     */
    public AddressEditor addressEditorListener;

    public interface AddressEditor {
        void edit(GoodAddressBean goodAddressBean);
    }

    public final AddressEditor getAddressEditorListener() {
        return this.addressEditorListener;
    }

    public final void setAddressEditorListener(AddressEditor addressEditor) {
        this.addressEditorListener = addressEditor;
    }

    public AddressListAdapter() {
        super(R.layout.item_address_list);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final GoodAddressBean goodAddressBean) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        if (goodAddressBean != null) {
            ((TextView) baseViewHolder.getView(R.id.tv_name)).setText(goodAddressBean.getPeopleName());
            ((TextView) baseViewHolder.getView(R.id.tv_phone)).setText(goodAddressBean.getTelephone());
            final TextView defaultView = (TextView) baseViewHolder.getView(R.id.tv_default);
            View editView = baseViewHolder.getView(R.id.iv_edit);
            // A new listener is made on every bind, so a recycled row edits its current bean
            // rather than an earlier one; 300 is the throttle interval in milliseconds.
            editView.setOnClickListener(new AddressEditClickListener(300L, editView, this, goodAddressBean));
            // Both branches set visibility because rows are recycled and may still show the badge
            // from a previous bean.
            if (goodAddressBean.isDefault()) {
                defaultView.setVisibility(View.VISIBLE);
            } else {
                defaultView.setVisibility(View.GONE);
            }
            // Gson returns null for a null string, which skips the address line, and malformed
            // JSON throws from this call. The five parts below are joined with no separator
            // between them.
            GoodDetailAddressBean detailAddressBean = new Gson().fromJson(goodAddressBean.getReceiveAddress(), GoodDetailAddressBean.class);
            if (detailAddressBean != null) {
                ((TextView) baseViewHolder.getView(R.id.tv_address)).setText(detailAddressBean.getProvince() + detailAddressBean.getCity() + detailAddressBean.getRegion() + detailAddressBean.getTown() + detailAddressBean.getDetailAddress());
            }
        }
    }
}
