/*
 * Resolves a color resource through the context's resources and sets it as the TextView's text
 * color.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

public final class TextViewColorUtils {
    public static void setTextColorRes(Context context, int realColorId, TextView otherView) {
        otherView.setTextColor(context.getResources().getColor(realColorId));
    }
}
