/*
 * Smooth scroller for a RecyclerView that aligns the target view's top with the top of the list
 * when scrolling vertically.
 */
package widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import kotlin.jvm.internal.Intrinsics;

public final class TopSnapSmoothScroller extends LinearSmoothScroller {
    public TopSnapSmoothScroller(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");

    }

    @Override
    public int getVerticalSnapPreference() {
        // SNAP_TO_START makes the target child's top edge line up with the parent's top edge. The
        // horizontal preference keeps the inherited behaviour.
        return LinearSmoothScroller.SNAP_TO_START;
    }
}
