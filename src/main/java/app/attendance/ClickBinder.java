package app.attendance;

import android.widget.TextView;

public final class ClickBinder {

    /**
     * Sets a DismissDialogListener for which on element. It returns a new, empty ref rather than
     * the dialog ref passed in.
     */
    public static da.ObjectRef bindClick(da.ObjectRef dialog, int which, TextView element) {
        element.setOnClickListener(new DismissDialogListener(dialog, which));
        return new da.ObjectRef<>();
    }
}
