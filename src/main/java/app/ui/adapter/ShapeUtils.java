/*
 * Sets a SuperTextView's solid fill from a colour resource id, resolving it through the given
 * context.
 */
package app.ui.adapter;

import android.content.Context;

import com.ck.baseresoure.view.shape.SuperTextView;

public final class ShapeUtils {

    public static void setSolidColor(Context context, int colorRes, SuperTextView superTextView) {
        superTextView.setSolid(context.getResources().getColor(colorRes));
    }
}
