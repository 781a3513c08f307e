/*
 * Throttled click handler for an address row's edit icon that passes the row's address bean to the
 * adapter's editor callback.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.model.bean.GoodAddressBean;

import app.util.CommonUtils;

public final class AddressEditClickListener implements View.OnClickListener {
    public final AddressListAdapter adapter;
    public final GoodAddressBean bean;
    public final long intervalMillis;
    public final View view;

    public AddressEditClickListener(long intervalMillis, View view, AddressListAdapter adapter, GoodAddressBean bean) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        Class<Checkable> cls = Checkable.class;
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that follow the previous one too closely, unless the view is checkable
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.intervalMillis || cls.isInstance(this.view)) {
            // Example with intervalMillis 300: if the last accepted click was at 1000 ms, a click
            // at 1250 is dropped and one at 1301 passes. The stamp is kept in CommonUtils, so
            // accepted clicks on other throttled views count too.
            CommonUtils.setLastClickTime(currentTimeMillis);
            // The editor is read at click time, not at construction, so an editor set after
            // binding still receives the click; when it is null the click does nothing.
            AddressListAdapter.AddressEditor addressEditorListener = this.adapter.getAddressEditorListener();
            if (addressEditorListener != null) {
                addressEditorListener.edit(this.bean);
            }
        }
    }
}
