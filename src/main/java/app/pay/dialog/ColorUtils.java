/*
 * Resolves a color resource through the given activity's resources and paints it as the background
 * of the given view.
 */
package app.pay.dialog;

import android.view.View;

import com.hrm.fyw.ui.shop.pay.PayIdentifySendActivity;

public final class ColorUtils {

    public static void setBackgroundColorRes(PayIdentifySendActivity activity,int colorRes,View view) {
        view.setBackgroundColor(activity.getResources().getColor(colorRes));
    }
}
