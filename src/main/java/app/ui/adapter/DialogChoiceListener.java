/*
 * Handles a pick in a single-choice dialog. It closes the dialog, shows the chosen string in a
 * text view and stores the chosen index, all through Kotlin Ref holders, so the code that built
 * the dialog sees the new values. When a MaterialBean is supplied, the chosen string is also saved
 * as its written value.
 */
package app.ui.adapter;

import android.content.DialogInterface;
import android.widget.TextView;

import com.hrm.fyw.model.bean.MaterialBean;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final ObjectRef<TextView> textRef;
    public final ObjectRef<String[]> optionsRef;
    public final IntRef selectedIndexRef;
    public final MaterialBean material;

    public DialogChoiceListener(ObjectRef<TextView> textRef, ObjectRef<String[]> optionsRef, IntRef selectedIndexRef, MaterialBean material) {
        this.textRef = textRef;
        this.optionsRef = optionsRef;
        this.selectedIndexRef = selectedIndexRef;
        this.material = material;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TextView textView = this.textRef.element;
        Object options = this.optionsRef.element;
        // Throws NullPointerException if the options array was never put into the shared holder.
        Intrinsics.checkNotNull(options);
        // which is the tapped row, so it indexes the same array that filled the dialog; which 2
        // shows options[2].
        textView.setText(((String[]) options)[which]);
        this.selectedIndexRef.element = which;
        MaterialBean material = this.material;
        // A null material only skips saving; the text and the index are still updated.
        if (material != null) {
            Object selectedOptions = this.optionsRef.element;
            Intrinsics.checkNotNull(selectedOptions);
            material.setWritedValue(((String[]) selectedOptions)[which]);
        }
    }
}
