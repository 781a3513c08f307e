/*
 * Reacts to a selection on either of two linked wheel pickers in ClockArrangeActivity. It joins
 * the chosen entry of one list with the current entry of the other wheel and writes the result to
 * a shared TextView. For kind 0, the picked index selects from yearList and the month wheel's
 * position selects from monthList. For every other kind, the year wheel's position selects from
 * yearList and the picked index selects from monthList. The two strings are appended with no
 * separator, so a year entry "A" and a month entry "B" show "AB".
 */
package app.attendance;

import com.hrm.fyw.ui.dk.ClockArrangeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AddressWheelListener
        implements com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener {

    /**
     * Set from the constructor's pos: 0 means the selection came from the wheel over yearList, and
     * any other value means the wheel over monthList.
     */
    public final int kind;
    /**
     * Holds the TextView indirectly and reads its element on each selection, so a view placed into
     * the ref after construction is the one that gets updated.
     */
    public final Ref.ObjectRef tvAddressRef;
    public final com.hrm.fyw.ui.dk.ClockArrangeActivity activity;

    @Override
    public final void onItemSelected(int index) {
        switch (kind) {
            case 0: {
                // Province wheel: combine with the selected city.
                Intrinsics.checkNotNullParameter(this.tvAddressRef, "$tv_address");
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                android.widget.TextView textView = (android.widget.TextView) this.tvAddressRef.element;
                StringBuilder sb = new StringBuilder();
                sb.append(this.activity.yearList.get(index));
                java.util.List<String> list = this.activity.monthList;
                com.ck.baseresoure.view.wheel.view.WheelView wheelView = this.activity.monthWheel;
                // The other wheel must already be set on the activity; otherwise Kotlin's
                // uninitialized-property exception is thrown and the text is left unchanged.
                if (wheelView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cityView");
                    throw null;
                }
                sb.append(list.get(wheelView.getCurrentItem()));
                textView.setText(sb.toString());
                return;
            }
            default: {
                // City wheel: combine with the selected province.
                Intrinsics.checkNotNullParameter(this.tvAddressRef, "$tv_address");
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                android.widget.TextView textView = (android.widget.TextView) this.tvAddressRef.element;
                StringBuilder sb = new StringBuilder();
                java.util.List<String> list = this.activity.yearList;
                com.ck.baseresoure.view.wheel.view.WheelView wheelView = this.activity.yearWheel;
                if (wheelView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("provinceView");
                    throw null;
                }
                sb.append(list.get(wheelView.getCurrentItem()));
                sb.append(this.activity.monthList.get(index));
                textView.setText(sb.toString());
                return;
            }
        }
    }

    public AddressWheelListener(Ref.ObjectRef tvAddressRef,
            com.hrm.fyw.ui.dk.ClockArrangeActivity activity, int pos) {
        this.kind = pos;
        // Every pos value reaches the default branch, so the fields are set the same way for each
        // kind.
        switch (pos) {
            default:
                this.tvAddressRef = tvAddressRef;
                this.activity = activity;
                return;
        }
    }
}
