/*
 * Click handler for one recharge-type tab of RechargeListFragment. It copies that tab's type name
 * and code into the fragment, where goPay later reads them. It then moves the shared
 * FragmentContainerHelper to the tab's position so the indicator switches to it.
 */
package app.clockin.calendar;

import android.view.View;

import com.hrm.fyw.model.bean.RechargeDataBean;

import kotlin.jvm.internal.Ref.ObjectRef;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

public final class RechargeTypeClickListener implements View.OnClickListener {
    public final RechargeListFragment fragment;
    public final RechargeDataBean bean;
    public final int position;
    /**
     * This holder is shared with the fragment, so every tab's listener drives the same helper.
     */
    public final ObjectRef<FragmentContainerHelper> containerHelper;

    public RechargeTypeClickListener(RechargeListFragment fragment, RechargeDataBean bean, int position,
                                     ObjectRef<FragmentContainerHelper> containerHelper) {
        this.fragment = fragment;
        this.bean = bean;
        this.position = position;
        this.containerHelper = containerHelper;
    }

    @Override
    public final void onClick(View v) {
        fragment.setCurrentRechargeType(bean.getRechargeTypes().get(position).getRechargeType());
        fragment.setCurrentRechargeTypeCode(bean.getRechargeTypes().get(position).getRechargeTypeCode());
        containerHelper.element.handlePageSelected(position, true);
    }
}
