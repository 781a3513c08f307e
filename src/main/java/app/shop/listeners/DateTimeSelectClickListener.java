/*
 * Handles the save tap in the delivery-time picker dialog. After a time-based debounce it closes
 * the dialog, reads the positions of the date wheel and the slot wheel, and writes back into the
 * order activity both indexes, the chosen date, the slot's start and end times, and a label for
 * tv_express_time. The dialog and wheels arrive in Ref.ObjectRef holders and are read only when
 * the click happens.
 */
package app.shop.listeners;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.wheel.view.WheelView;
import com.hrm.fyw.model.bean.BirthTimeData;
import com.hrm.fyw.model.bean.CakesSendTimeSlotOutput;
import com.hrm.fyw.ui.shop.OrderWriteActivity;
import com.hrm.fyw.ui.view.FywTextView;

import app.util.CommonUtils;
import util.ViewIds;

import kotlin.jvm.internal.Ref;

import java.util.List;

public final class DateTimeSelectClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;

    public final Ref.ObjectRef dialogRef;
    public final OrderWriteActivity activity;
    public final Ref.ObjectRef provinceWheelRef;
    public final Ref.ObjectRef cityWheelRef;
    /**
     * Entries are BirthTimeData. The first wheel's position indexes this list, and the second
     * wheel's position indexes the chosen entry's slot list.
     */
    public final List birthTimeList;

    public DateTimeSelectClickListener(long debounceMillis, View view, Ref.ObjectRef dialogRef, OrderWriteActivity activity, Ref.ObjectRef provinceWheelRef, Ref.ObjectRef cityWheelRef, List birthTimeList) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.dialogRef = dialogRef;
        this.activity = activity;
        this.provinceWheelRef = provinceWheelRef;
        this.cityWheelRef = cityWheelRef;
        this.birthTimeList = birthTimeList;
    }

    @Override
    public final void onClick(View view) {
        // Example with debounceMillis 300: a last click at 1000 ms and this one at 1250 ms gives
        // 250, which is not above 300, so nothing runs unless the view is Checkable. At 1400 ms it
        // runs.
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the debounce interval
        if (currentTimeMillis - CommonUtils.getLastClickTime() > debounceMillis || (this.view instanceof Checkable)) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            TextView textView = (TextView) this.view;
            ((BaseDialog) dialogRef.element).dismiss();
            // The indexes are stored first because every lookup below reads them back from the
            // activity. A slot index past the end of the chosen date's slot list throws.
            activity.expressTimeIndex = ((WheelView) provinceWheelRef.element).getCurrentItem();
            activity.expressTimeSubIndex = ((WheelView) cityWheelRef.element).getCurrentItem();
            activity.birthdayDate = ((BirthTimeData) birthTimeList.get(activity.expressTimeIndex)).getSendDate();
            activity.birthdayType = ((CakesSendTimeSlotOutput) ((BirthTimeData) birthTimeList.get(activity.expressTimeIndex)).getCakesSendTimeSlotOutput().get(activity.expressTimeSubIndex)).getStartTime();
            activity.birthdayYear = ((CakesSendTimeSlotOutput) ((BirthTimeData) birthTimeList.get(activity.expressTimeIndex)).getCakesSendTimeSlotOutput().get(activity.expressTimeSubIndex)).getEndTime();
            ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_express_time)).setText(activity.birthdayDate + ' ' + ((CakesSendTimeSlotOutput) ((BirthTimeData) birthTimeList.get(activity.expressTimeIndex)).getCakesSendTimeSlotOutput().get(activity.expressTimeSubIndex)).getPickerViewText());
        }
    }
}
