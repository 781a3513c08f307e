/*
 * Sets a view's background to a resolved color resource, then returns the CalendarAdapter's
 * current data size. The return value does not depend on the coloring.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

public final class ViewBackgroundCountUtils {
    public static int applyBackgroundColorAndCount(Context context, int realColorId, View otherView, CalendarAdapter adapter) {
        otherView.setBackgroundColor(context.getResources().getColor(realColorId));
        return adapter.getData().size();
    }
}
