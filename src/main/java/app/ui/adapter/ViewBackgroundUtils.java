/*
 * Resolves a color resource through the context's resources and applies it as the view's solid
 * background color.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

public final class ViewBackgroundUtils {
    public static void setBackgroundColorRes(Context context, int realColorId, View otherView) {
        otherView.setBackgroundColor(context.getResources().getColor(realColorId));
    }
}
