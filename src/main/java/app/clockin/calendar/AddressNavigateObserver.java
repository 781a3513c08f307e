/*
 * Watches for an address value and, when a non-null address arrives, opens the address edit screen
 * in order-edit mode. It passes along the two order codes captured at construction and the address
 * itself.
 */
package app.clockin.calendar;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.hrm.fyw.model.bean.GoodAddressBean;
import com.hrm.fyw.ui.shop.AddressEditActivity;

//跳转地址编辑页面
 public final class AddressNavigateObserver implements Observer<GoodAddressBean> {
    public final OrderListFragment fragment;
    public final String code;
    public final String fyoOrderCode;

    public AddressNavigateObserver(OrderListFragment fragment, String code, String fyoOrderCode) {
        this.fragment = fragment;
        this.code = code;
        this.fyoOrderCode = fyoOrderCode;
    }

    @Override
    public void onChanged(GoodAddressBean t) {
        // A null value is ignored, so clearing the observed address never starts navigation.
        if (t != null) {
            Intent intent = new Intent(fragment.getMContext(), AddressEditActivity.class);
            intent.putExtra("isEdit", true);
            intent.putExtra("isEditOrder", true);
            intent.putExtra("code", code);
            intent.putExtra("fyoOrderCode", fyoOrderCode);
            intent.putExtra("address", t);
            fragment.getMContext().startActivity(intent);
        }
    }
}
