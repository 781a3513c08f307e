/*
 * Guide-dialog listener for one recharge product. The dialog, pager and product list are read
 * through their Ref holders on each call, so the listener sees whatever those holders contain at
 * click time.
 */
package app.clockin.calendar;

import com.ck.baseresoure.view.NoScrollViewPager;
import com.ck.baseresoure.view.dialog.BaseDialog;
import com.hrm.fyw.model.bean.RechargeDataBean;

import java.util.List;

import app.ui.adapter.RechargeGuidePagerAdapter;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Buttons of the recharge guide dialog: pre/next move the pager, confirm closes the dialog and
 * pays, and the tick on the last page decides whether the guide is shown again for this product.
 */
public final class RechargeConfirmListener implements RechargeGuidePagerAdapter.GuideListener {
    public final ObjectRef<BaseDialog> dialog;
    public final ObjectRef<NoScrollViewPager> viewPager;
    public final ObjectRef<List<RechargeDataBean>> products;
    public final RechargeDataBean data;
    public final RechargeListFragment fragment;

    public RechargeConfirmListener(ObjectRef<BaseDialog> dialog, ObjectRef<NoScrollViewPager> viewPager,
                                   ObjectRef<List<RechargeDataBean>> products, RechargeDataBean data,
                                   RechargeListFragment fragment) {
        this.dialog = dialog;
        this.viewPager = viewPager;
        this.products = products;
        this.data = data;
        this.fragment = fragment;
    }

    @Override
    public void pre(int position) {
        // Moves one page from the given position: at page 2, pre shows page 1 and next shows page
        // 3.
        viewPager.element.setCurrentItem(position - 1);
    }

    @Override
    public void next(int position) {
        viewPager.element.setCurrentItem(position + 1);
    }

    @Override
    public void confirm() {
        dialog.element.dismiss();
        // The dialog is dismissed before payment starts.
        fragment.goPay(data);
    }

    @Override
    public void hasSelect(boolean flag) {
        // Every product with the same product code gets showDialog set to the opposite of the
        // tick, so ticked means the guide is not shown again for that product.
        for (RechargeDataBean bean : products.element) {
            if (bean.getProductCode().equals(data.getProductCode())) {
                bean.setShowDialog(!flag);
            }
        }
    }

    @Override
    public void dismissDialog() {
        dialog.element.dismiss();
    }
}
