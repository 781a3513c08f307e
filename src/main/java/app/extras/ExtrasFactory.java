/*
 * Builds a new b_2.a_2 from the given arguments, flattening the Rect into its width and height and
 * the PointF into its x and y. The maps, text, what and data are assigned as references. A null
 * bounds or round leaves those numeric fields at their defaults.
 */
package app.extras;

import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;

import java.util.Map;

import y4.b_2;

public class ExtrasFactory {
    public static b_2.a_2 obtainExtras(Map<String, Object> letters,
                                       Map<String, Object> background,
                                       Map<String, Object> paint,
                                       Rect bounds,
                                       String text,
                                       PointF round,
                                       Map<String, Object> video,
                                       Object what,
                                       Uri data
    ) {
        b_2.a_2 extras = new b_2.a_2();
        if (bounds != null) {
            // Width is right minus left and height is bottom minus top: Rect(10, 20, 110, 70)
            // gives g = 100 and h = 50.
            extras.g = (bounds.width());
            extras.h = (bounds.height());
        }
        extras.i = (text);
        if (round != null) {
            extras.j = (round.x);
            extras.k = (round.y);
        }

        extras.e = (what);
        extras.f = (data);
        extras.c = (paint);
        extras.d = (video);
        extras.b = (background);
        extras.a = (letters);
        return extras;
    }
}
