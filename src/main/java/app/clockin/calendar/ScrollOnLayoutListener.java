/*
 * Listens for global layout changes in a DocInfoFragment (kind 0) or a SuggestActivity (kind 1),
 * each with its own NestedScrollView. Both branches take the root view height minus the visible
 * frame bottom as the keyboard height and act only when it exceeds 100 pixels. If the focused
 * view's bottom lies below the visible frame and within keyboard height of the screen bottom, the
 * scroll view scrolls by that overlap.
 */
package app.clockin.calendar;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.util.CommonUtils;
import util.ViewIds;

import com.hrm.fyw.ui.person.SuggestActivity;

import kotlin.jvm.internal.Intrinsics;

// Scrolls the focused view above the soft keyboard when the keyboard covers it
public final class ScrollOnLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set by the constructor: 0 for the fragment and 1 for the activity. owner is cast to match.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0: {
            DocInfoFragment fragment = (DocInfoFragment)owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Rect visibleFrame = new Rect();
            int scrollViewId = ViewIds.scrollView;
            NestedScrollView scrollView = (NestedScrollView)fragment._$_findCachedViewById(scrollViewId);
            if (scrollView != null) {
            scrollView.getWindowVisibleDisplayFrame(visibleFrame);
        }

            // For example, a root height of 2000 and a visible bottom of 1200 give 800, which
            // passes the 100 check. Smaller gaps leave the layout alone.
            int keyboardHeight = ((NestedScrollView)fragment._$_findCachedViewById(scrollViewId)).getRootView()
            .getHeight() - visibleFrame.bottom;
            if (keyboardHeight > 100) {
            int[] location = new int[2];

            Activity activity = fragment.getActivity();
            View focused;
            // A detached fragment has no activity, so there is no focused view and nothing
            // scrolls.
            if (activity == null) {
            focused = null;
        } else {
           focused = activity.getCurrentFocus();
        }

            if (focused != null) {
            focused.getLocationInWindow(location);
            // How far the focused view's bottom lies below the visible frame. For example, top
            // 1100, height 150 and bottom 1200 give 50. scrollBy moves the view down by this amount.
            int scrollY = location[1] + focused.getHeight() - visibleFrame.bottom;
            // Both tests must hold. For example, with a visible bottom of 1200, a focused bottom
            // of 1250, a screen of 2000 and a keyboard of 800, 2000 − 1250 = 750 is under 800, so
            // the view scrolls by 50.
            if (visibleFrame.bottom < location[1] + focused.getHeight() && CommonUtils.getScreenHeight(fragment.getMContext()) - (location[1] + focused.getHeight()) < keyboardHeight) {
                ((NestedScrollView)fragment._$_findCachedViewById(scrollViewId)).scrollBy(0, scrollY);
            }
        }
        }
            break;
        }
            case 1:{
            // Same steps as kind 0, but the activity supplies the focused view directly.
            SuggestActivity activity = (SuggestActivity) owner;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Rect visibleFrame = new Rect();
            ((NestedScrollView)activity._$_findCachedViewById(ViewIds.scroll_view_suggest)).getWindowVisibleDisplayFrame(visibleFrame);
            int keyboardHeight = ((NestedScrollView)activity._$_findCachedViewById(ViewIds.scroll_view_suggest)).getRootView()
            .getHeight() - visibleFrame.bottom;
            if (keyboardHeight > 100) {
            int[] location = new int[2];
            View focused = activity.getCurrentFocus();
            if (focused != null) {
            focused.getLocationInWindow(location);
            int scrollY = location[1] + focused.getHeight() - visibleFrame.bottom;
            if (visibleFrame.bottom < location[1] + focused.getHeight() && CommonUtils.getScreenHeight(activity) - (location[1] + focused.getHeight()) < keyboardHeight) {
                ((NestedScrollView)activity._$_findCachedViewById(ViewIds.scroll_view_suggest)).scrollBy(0, scrollY);
            }
            }
        }
        break;
        }
            default:
            break;
        }
    }

/**
 * Each constructor fixes kind to match its owner type.
 */
public ScrollOnLayoutListener(SuggestActivity owner){
    this.kind = 1;
    this.owner = owner;
}

public ScrollOnLayoutListener(DocInfoFragment owner)
{
    this.kind = 0;
    this.owner = owner;
}
}
