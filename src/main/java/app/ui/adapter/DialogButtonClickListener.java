/*
 * Routes a tap on a recharge-guide dialog button to the owning RechargeGuidePagerAdapter's
 * GuideListener. The action depends on mode and on the button's text at tap time. In mode 0, the
 * labels for Back or Change username dismiss the dialog, and any other label steps back with
 * pre(position). In any other mode, the Next step label calls next(position), and anything else
 * calls confirm(). Nothing happens when the owner has no listener.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DialogButtonClickListener implements View.OnClickListener {
    private final int mode;
    /**
     * Holds the button's TextView; its text is read fresh on each click, so relabelling the button
     * changes its action without a new listener.
     */
    private final ObjectRef textView;
    private final RechargeGuidePagerAdapter owner;
    private final int position;

    public DialogButtonClickListener(ObjectRef textView,
                                     RechargeGuidePagerAdapter owner, int position, int mode) {
        this.mode = mode;
        this.textView = textView;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CharSequence text;
        RechargeGuidePagerAdapter.GuideListener listener;
        // Only 0 is handled on its own; every nonzero mode takes the forward branch.
        switch (mode) {
            case 0:
                text = ((TextView) textView.element).getText();
                if (Intrinsics.areEqual(text, "返回") || Intrinsics.areEqual(text, "修改用户名")) {
                    listener = owner.listener;
                    if (listener != null) {
                        listener.dismissDialog();
                    }
                } else {
                    listener = owner.listener;
                    if (listener != null) {
                        listener.pre(position);
                    }
                }
                break;
            default:
                text = ((TextView) textView.element).getText();
                if (Intrinsics.areEqual(text, "下一步")) {
                    listener = owner.listener;
                    if (listener != null) {
                        listener.next(position);
                    }
                } else {
                    listener = owner.listener;
                    if (listener != null) {
                        listener.confirm();
                    }
                }
                break;
        }

    }

}
