/*
 * Draws a picker column from a single float, scrollY, whose value divided by itemHeight tells
 * which item sits in the middle band. Touch events move scrollY directly; on release the wheel
 * either flings through an OverScroller or snaps, and computeScroll follows the scroller frame by
 * frame: a finished fling snaps to the nearest item, and a finished snap calls settle, which
 * places scrollY exactly on an item and reports its index. In cyclic mode scrollY is unbounded and
 * indices wrap by modulo; otherwise it is clamped to the first and last item. Text size and line
 * spacing set itemHeight, on which measuring, drawing and every position conversion depend.
 */
package com.ck.baseresoure.view.wheel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.ck.baseresoure.view.wheel.adapter.WheelAdapter;
import com.ck.baseresoure.view.wheel.interfaces.IPickerViewData;
import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;

/**
 * Picker wheel: a vertical list of items that is dragged or flung and always comes to rest with
 * one item in the middle band. When it settles, the OnItemSelectedListener gets that item's index.
 * Items that are IPickerViewData show their picker text, others their toString().
 */
public class WheelView extends View {

    /**
     * Animation state read by computeScroll: IDLE ignores the scroller, FLING snaps when the fling
     * ends, SNAP settles and notifies when the snap ends.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_SNAP = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    /**
     * Movement within touchSlop counts as a tap; the fling velocities decide fling versus snap on
     * release and cap the fling speed.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int textColorCenter = Color.parseColor("#2A2A2A");
    private int textColorOut = Color.parseColor("#A8A8A8");
    private float textSize;
    private float lineSpacingMultiplier = 2.0f;
    private int itemsVisibleCount = 11;
    private int gravity = Gravity.CENTER;
    /**
     * Pixel height of one row, set in setTextSize as font line height times lineSpacingMultiplier.
     */
    private float itemHeight;

    /**
     * Scroll position in px: item i is centred when scrollY == i * itemHeight.
     */
    private float scrollY;
    private int mode = MODE_IDLE;
    private float lastY;
    /**
     * downY is where the gesture began, for the slop test; lastY is the previous event's y, for
     * incremental drag deltas.
     */
    private float downY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        dividerPaint.setColor(Color.parseColor("#E3E4E6"));
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16f);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        mode = MODE_IDLE;
        // The index is re-read against the new adapter, so with a shorter non-cyclic list it is
        // clamped to the last item.
        scrollY = getCurrentItem() * itemHeight;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        mode = MODE_IDLE;
        // Moves without animation and without notifying the listener; the index is not checked
        // against the item count.
        scrollY = currentItem * itemHeight;
        invalidate();
    }

    /**
     * Index of the item in the middle band (clamped to the adapter's items).
     */
    public int getCurrentItem() {
        // Rounding picks the nearest row: with itemHeight 40, scrollY 59 gives index 1 and scrollY
        // 61 gives 2.
        int index = Math.round(itemHeight == 0 ? 0 : scrollY / itemHeight);
        int count = count();
        if (count == 0) {
            return Math.max(index, 0);
        }
        if (cyclic) {
            // The double modulo maps negative positions into range: index -1 with 5 items gives
            // ((-1 % 5) + 5) % 5 = 4.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setCyclic(boolean cyclic) {
        // The index is read under the old mode, so turning cycling off keeps the visible item and
        // moves scrollY onto it.
        int current = getCurrentItem();
        this.cyclic = cyclic;
        scrollY = current * itemHeight;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /**
     * @param size text size in sp
     */
    public void setTextSize(float size) {
        int current = getCurrentItem();
        // The sp value becomes pixels through scaledDensity, so the user's font-size setting
        // applies.
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        if (lineHeight <= 0) {
            // No font metrics (e.g. off-device): estimate from the text size.
            lineHeight = textSize * 1.2f;
        }
        itemHeight = lineHeight * lineSpacingMultiplier;
        // The index read before itemHeight changed is placed again with the new height, so the
        // same item stays in the middle.
        scrollY = current * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Horizontal placement of the item texts: Gravity.LEFT or Gravity.RIGHT against the padding,
     * anything else centred.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        // Converts the stored pixel size back to sp so setTextSize recomputes itemHeight with the
        // new multiplier.
        setTextSize(textSize / getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Number of items the wheel is sized for when its height is not fixed by the layout.
     */
    public void setItemsVisibleCount(int count) {
        // An even count is raised by one, so 4 becomes 5.
        if (count % 2 == 0) {
            count++;
        }
        this.itemsVisibleCount = count;
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized like a wheel seen edge on: the visible items cover half a circumference.
        int wanted = (int) (itemHeight * (itemsVisibleCount - 1) * 2 / Math.PI) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (textSize * 8) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, dividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, dividerPaint);
        int count = count();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        // Spans every row whose centre lies within half the view height of the middle, plus one
        // extra row each side for partly visible rows.
        int first = (int) Math.floor((scrollY - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((scrollY + centerY) / itemHeight) + 1;
        // Ascent is negative, so this offset centres the glyphs vertically on y.
        float textOffset = -(paint.descent() + paint.ascent()) / 2f;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        float textX = horizontal == Gravity.RIGHT ? getWidth() - getPaddingRight()
                : horizontal == Gravity.LEFT ? getPaddingLeft() : centerX;
        Paint.Align align = paint.getTextAlign();
        // The paint's own alignment is saved here and restored after the loop.
        paint.setTextAlign(horizontal == Gravity.RIGHT ? Paint.Align.RIGHT
                : horizontal == Gravity.LEFT ? Paint.Align.LEFT : align);
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            // Row i sits exactly in the middle when scrollY equals i * itemHeight.
            float y = centerY + i * itemHeight - scrollY;
            float distance = Math.abs(y - centerY);
            paint.setColor(distance < half ? textColorCenter : textColorOut);
            // Items fade towards the top and bottom edges.
            float fade = 1f - Math.min(1f, distance / (centerY + itemHeight));
            // Alpha falls from 255 in the middle to 76 (30%) at a distance of centerY + itemHeight
            // or more.
            paint.setAlpha((int) (255 * (0.3f + 0.7f * fade)));
            canvas.drawText(textAt(index), textX, y + textOffset, paint);
        }
        paint.setAlpha(255);
        paint.setTextAlign(align);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the wheel leaves touches to the default handling.
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                mode = MODE_IDLE;
                lastY = downY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragged && Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    // Moving the finger down lowers scrollY, which brings earlier items to the
                    // middle.
                    scrollY = clamp(scrollY + lastY - y);
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The velocity is negated because scrollY moves opposite to the finger.
                        fling(-velocity);
                    } else {
                        snap();
                    }
                } else {
                    // A tap on an item above or below the middle scrolls it into the middle.
                    float offset = event.getY() - getHeight() / 2f;
                    // For example, a tap 85px below the centre with itemHeight 40 rounds to 2
                    // steps and targets the item two rows below the current one.
                    int steps = Math.round(offset / itemHeight);
                    scrollTo(Math.round(scrollY / itemHeight + steps) * itemHeight);
                    performClick();
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps so the wheel ends on a whole item.
                snap();
                recycleTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float clamp(float y) {
        if (cyclic) {
            return y;
        }
        float max = (count() - 1) * itemHeight;
        return Math.max(0f, Math.min(max, y));
    }

    private void fling(float velocity) {
        // Cyclic flings get bounds far beyond any real list so the wheel spins freely; non-cyclic
        // flings stop at the first and last item.
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * itemHeight);
        mode = MODE_FLING;
        scroller.fling(0, (int) scrollY, 0, (int) velocity, 0, 0, min, max);
        postInvalidateOnAnimation();
    }

    private void snap() {
        // Rounds to the nearest row: with itemHeight 40, scrollY 130 snaps to 120, item 3.
        scrollTo(Math.round(scrollY / itemHeight) * itemHeight);
    }

    private void scrollTo(float target) {
        target = clamp(target);
        int dy = Math.round(target - scrollY);
        // Already on target, so the selection is reported at once instead of animating zero
        // pixels.
        if (dy == 0) {
            settle();
            return;
        }
        mode = MODE_SNAP;
        // A 200 ms animation from the rounded current position, stepped by computeScroll.
        scroller.startScroll(0, Math.round(scrollY), 0, dy, 200);
        postInvalidateOnAnimation();
    }

    private void settle() {
        mode = MODE_IDLE;
        int current = getCurrentItem();
        // Places scrollY exactly on the item; in cyclic mode the index is already wrapped, so long
        // spins are brought back near zero with no visible change.
        scrollY = current * itemHeight;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(current);
        }
    }

    @Override
    public void computeScroll() {
        // Nothing runs while idle, so a leftover scroller cannot move scrollY.
        if (mode == MODE_IDLE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            invalidate();
            // While the scroller still runs, the invalidate brings the next frame back here.
            if (!scroller.isFinished()) {
                return;
            }
        }
        // A finished fling usually stops between rows, so it is followed by a snap; a finished
        // snap ends in settle.
        if (mode == MODE_FLING) {
            snap();
        } else if (mode == MODE_SNAP) {
            settle();
        }
    }
}
