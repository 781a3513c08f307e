/*
 * Decides, for each touch on the indicator, whether its parent may intercept. On touch-down the
 * parent is always blocked; on each move it is blocked only while the drag from the down point is
 * at least as horizontal as it is vertical; on any other action it is released. Events then go on
 * to the MagicIndicator as usual.
 */
package com.ck.baseresoure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * MagicIndicator that keeps its parents (pagers, refresh layouts) from taking a horizontal drag
 * across its scrolling tab titles.
 */
public class CustomInterceptMagicIndicator extends MagicIndicator {

    /**
     * Where the current gesture went down; each move is measured against this point, not against
     * the previous move.
     */
    private float downX;
    private float downY;

    public CustomInterceptMagicIndicator(Context context) {
        super(context);
    }

    public CustomInterceptMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // At equal distances, including no movement at all, the parent stays blocked; a
                // drag of dx 5 and dy 12 hands it back so a vertical scroll can take over.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            default:
                // Up, cancel and any other action code all land here and give interception back.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
