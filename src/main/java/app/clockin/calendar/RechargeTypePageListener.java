/*
 * Keeps the selection flags of a RechargeConfirmBean list in step with a ViewPager. When a page is
 * selected, the bean at that index is marked selected, every other bean is cleared, and the shared
 * RechargeIndicatorAdapter is told to redraw. The list and the adapter are read through ObjectRef
 * holders, so each selection uses whatever those holders contain at that moment.
 */
package app.clockin.calendar;

import androidx.viewpager.widget.ViewPager;

import com.hrm.fyw.model.bean.RechargeConfirmBean;

import java.util.List;

import app.ui.adapter.RechargeIndicatorAdapter;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class RechargeTypePageListener implements ViewPager.OnPageChangeListener {
    public final ObjectRef<List<RechargeConfirmBean>> confirmBeans;
    public final ObjectRef<RechargeIndicatorAdapter> confirmAdapter;

    public RechargeTypePageListener(ObjectRef<List<RechargeConfirmBean>> confirmBeans,
                                    ObjectRef<RechargeIndicatorAdapter> confirmAdapter) {
        this.confirmBeans = confirmBeans;
        this.confirmAdapter = confirmAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A position outside the list leaves every bean unselected.
        int size = confirmBeans.element.size();
        for (int i = 0; i < size; i++) {
            confirmBeans.element.get(i).setSelected(i == position);
        }
        confirmAdapter.element.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
