/*
 * Closes a dialog when a view is clicked, with several screens sharing this one listener class.
 * The dialog lives in a Kotlin Ref.ObjectRef whose element is read only at click time, so a dialog
 * assigned to the ref after the listener was built is still the one dismissed. kind picks a
 * branch, but every branch ends in the same dismiss call. The branches differ only in the name
 * passed to the null check and in whether a null element is tolerated.
 */
package app.attendance;

import com.hrm.fyw.ui.dk.ClockArrangeActivity;
import com.hrm.fyw.ui.dk.ClockStatisticActivity;
import com.hrm.fyw.ui.salary.SalaryListActivity;
import com.hrm.fyw.ui.shop.OrderWriteActivity;
import com.hrm.fyw.ui.social.SocialHistoryActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DismissDialogListener implements android.view.View.OnClickListener {

    // Selects the screen that created this listener; every variant dismisses the held dialog.
    public final int kind;
    /**
     * Shared with the code that creates the listener. At the start of each branch,
     * checkNotNullParameter throws, using the given name, if the ref itself is null.
     */
    public final Ref.ObjectRef<com.ck.baseresoure.view.dialog.BaseDialog> dialogRef;

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0: {
                // Cases 0, 1, 5, 6, 7, 9 and the default skip the dismiss when no dialog has been
                // stored yet, so a click before the dialog exists does nothing.
                Intrinsics.checkNotNullParameter(this.dialogRef, "$baseDialog");
                com.ck.baseresoure.view.dialog.BaseDialog baseDialog = this.dialogRef.element;
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.dialogRef, "$baseDialog");
                com.ck.baseresoure.view.dialog.BaseDialog baseDialog2 = this.dialogRef.element;
                if (baseDialog2 != null) {
                    baseDialog2.dismiss();
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.dialogRef, "$timeDialog");
                // Cases 2, 3, 4 and 8 call dismiss directly, so the element must already hold a
                // dialog or the click throws a NullPointerException.
                this.dialogRef.element.dismiss();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this.dialogRef, "$timeDialog");
                this.dialogRef.element.dismiss();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(this.dialogRef, "$typeDialog");
                this.dialogRef.element.dismiss();
                return;
            }
            case 5: {
                app.clockin.calendar.ClockCalendarFragment.Companion statusConstants =
                    app.clockin.calendar.ClockCalendarFragment.Companion;
                Intrinsics.checkNotNullParameter(this.dialogRef, "$baseDialog");
                com.ck.baseresoure.view.dialog.BaseDialog dialog = this.dialogRef.element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 6: {
                app.clockin.calendar.ClockCalendarFragment2.Companion statusCompanion =
                    app.clockin.calendar.ClockCalendarFragment2.Companion;
                Intrinsics.checkNotNullParameter(this.dialogRef, "$baseDialog");
                com.ck.baseresoure.view.dialog.BaseDialog dialog2 = this.dialogRef.element;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(this.dialogRef, "$baseDialog");
                com.ck.baseresoure.view.dialog.BaseDialog baseDialog3 = this.dialogRef.element;
                if (baseDialog3 != null) {
                    baseDialog3.dismiss();
                }
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(this.dialogRef, "$timeDialog");
                this.dialogRef.element.dismiss();
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(this.dialogRef, "$baseDialog");
                com.ck.baseresoure.view.dialog.BaseDialog baseDialog4 = this.dialogRef.element;
                if (baseDialog4 != null) {
                    baseDialog4.dismiss();
                }
                return;
            }
            // Reached for every kind other than 0 through 9.
            default: {
                Intrinsics.checkNotNullParameter(this.dialogRef, "$baseDialog");
                com.ck.baseresoure.view.dialog.BaseDialog baseDialog5 = this.dialogRef.element;
                if (baseDialog5 != null) {
                    baseDialog5.dismiss();
                }
                return;
            }
        }
    }

    public DismissDialogListener(
            Ref.ObjectRef<com.ck.baseresoure.view.dialog.BaseDialog> dialogRef, int pos) {
        this.kind = pos;
        // Any pos, including values above 9, lands here; in onClick such kinds later take the
        // null-tolerant default branch.
        switch (pos) {
            default:
                this.dialogRef = dialogRef;
                return;
        }
    }
}
