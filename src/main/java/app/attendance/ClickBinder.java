/*
 * Sets a DismissDialogListener, built from the dialog reference and the which index, as the text
 * view's click handler, and returns a new ObjectRef unrelated to either.
 */
package app.attendance;

import android.widget.TextView;

public final class ClickBinder {

    public static <T> kotlin.jvm.internal.Ref.ObjectRef<T> bindClick(kotlin.jvm.internal.Ref.ObjectRef dialog, int which, TextView element) {
        element.setOnClickListener(new DismissDialogListener(dialog, which));
        return new kotlin.jvm.internal.Ref.ObjectRef<>();
    }
}
