package com.ck.baseresoure;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works around Android issue 5497: adjustResize does nothing for screens drawn under the status
 * bar. The content view is resized by hand to the part of the window the keyboard leaves visible.
 */
public final class AndroidBug5497Workaround {

    private final View childOfContent;
    private final boolean fullScreen;
    private int usableHeightPrevious;

    /**
     * @param fullScreen true when the page is laid out from the top of the screen, under the
     *                   status bar (swipe-back screens)
     */
    public static void assistActivity(Activity activity, boolean fullScreen) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        new AndroidBug5497Workaround(content.getChildAt(0), fullScreen);
    }

    private AndroidBug5497Workaround(View childOfContent, boolean fullScreen) {
        this.childOfContent = childOfContent;
        this.fullScreen = fullScreen;
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        ViewGroup.LayoutParams lp = childOfContent.getLayoutParams();
        int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // The keyboard is showing.
            lp.height = usableHeightSansKeyboard - heightDifference;
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        return fullScreen ? r.bottom : r.bottom - r.top;
    }
}
