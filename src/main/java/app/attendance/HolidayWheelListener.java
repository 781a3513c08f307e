/*
 * Wheel selection handler for HolidayGoActivity, where type picks the wheel it serves. Type 0
 * writes the leave type of the chosen holiday balance into the shared TextView. Type 1 handles a
 * province change: it resets the city wheel, loads that province's cities and shows the first
 * city. Any other type shows the city at the chosen index within the province currently on the
 * province wheel.
 */
package app.attendance;

import android.widget.TextView;

import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter;
import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;
import com.ck.baseresoure.view.wheel.view.WheelView;
import com.hrm.fyw.model.bean.ProvinceBean;
import com.hrm.fyw.ui.dk.HolidayGoActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class HolidayWheelListener implements OnItemSelectedListener {
    public final int type;
    public final HolidayGoActivity activity;
    public final Ref.ObjectRef tvAddress;

    public HolidayWheelListener(HolidayGoActivity holidayGoActivity, Ref.ObjectRef objectRef, int i) {
        this.type = i;
        this.activity = holidayGoActivity;
        this.tvAddress = objectRef;
    }

    /**
     * This two-argument form always builds a type 0 listener.
     */
    public HolidayWheelListener(Ref.ObjectRef objectRef, HolidayGoActivity holidayGoActivity) {
        this.type = 0;
        this.tvAddress = objectRef;
        this.activity = holidayGoActivity;
    }

    @Override // com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener
    public final void onItemSelected(int i) {
        int i2 = this.type;
        Ref.ObjectRef objectRef = this.tvAddress;
        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(objectRef, "$tv_address");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((TextView) objectRef.element).setText(activity.holidayBalances.get(i).getLeaveType());
                return;
            case 1:
                // The province name is stored first and the city name after it, so both activity
                // fields describe the same province once this branch ends.
                activity.setCurrentProvince(activity.provinces.get(i).getExt_Name());
                WheelView wheelView = activity.cityWheel;
                if (wheelView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cityView");
                    wheelView = null;
                }
                // The city wheel is reset to index 0 around loading the new adapter, so the city
                // read just below is the new province's first child.
                wheelView.setCurrentItem(0);
                wheelView.setAdapter(new ArrayWheelAdapter(activity.provinces.get(i).getChildren()));
                ProvinceBean provinceBean = activity.provinces.get(i);
                activity.setCurrentCity(((ProvinceBean) (provinceBean == null ? null : provinceBean.getChildren()).get(wheelView.getCurrentItem())).getExt_Name());
                ((TextView) objectRef.element).setText(activity.getCurrentCity());
                return;
            default:
                WheelView wheelView5 = null;
                List list2 = activity.provinces;
                WheelView wheelView6 = activity.provinceWheel;
                if (wheelView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("provinceView");
                } else {
                    wheelView5 = wheelView6;
                }
                // The province comes from the province wheel's current position. City index i
                // therefore matches only while the city wheel holds that province's children,
                // which the type 1 branch reloads on each province change.
                ProvinceBean provinceBean2 = (ProvinceBean) list2.get(wheelView5.getCurrentItem());
                activity.setCurrentCity(((ProvinceBean) (provinceBean2 == null ? null : provinceBean2.getChildren()).get(i)).getExt_Name());
                ((TextView) objectRef.element).setText(activity.getCurrentCity());
                return;
        }
    }
}
