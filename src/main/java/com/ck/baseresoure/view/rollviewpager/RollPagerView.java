package com.ck.baseresoure.view.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ck.baseresoure.view.rollviewpager.adapter.LoopPagerAdapter;
import com.ck.baseresoure.view.rollviewpager.hintview.ColorPointHintView;
import com.ck.baseresoure.view.rollviewpager.hintview.HintView;

/**
 * Banner pager: a ViewPager that turns to the next page every few seconds while shown, with a hint
 * view (dots or "n/m") along its bottom edge. With a LoopPagerAdapter it wraps around endlessly.
 * Touching it pauses the rolling; a tap reports the real page position to the OnItemClickListener.
 */
public class RollPagerView extends RelativeLayout {

    private static final int DEFAULT_DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private PagerAdapter adapter;
    private View hintView;
    private OnItemClickListener onItemClickListener;
    private int delay = DEFAULT_DELAY;
    private boolean paused;
    private boolean running;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            running = false;
            if (adapter == null || paused) {
                return;
            }
            int count = adapter.getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= count) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    viewPager.setCurrentItem(next, true);
                }
            }
            schedule();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new CustomInterceptViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView instanceof HintView) {
                    ((HintView) hintView).setCurrent(realPosition(position));
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && adapter != null && realCount() > 0) {
                    onItemClickListener.onItemClick(realPosition(viewPager.getCurrentItem()));
                }
                return super.onSingleTapUp(e);
            }
        });
        setHintView(new ColorPointHintView(context, Color.WHITE, Color.parseColor("#88FFFFFF")));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Time between pages in ms.
     */
    public void setPlayDelay(int delay) {
        this.delay = delay;
        restart();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter && realCount() > 1) {
            int middle = adapter.getCount() / 2;
            viewPager.setCurrentItem(middle - middle % realCount(), false);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        initHint();
        restart();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        if (!(hint instanceof View)) {
            hintView = null;
            return;
        }
        hintView = (View) hint;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, lp);
        initHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Stops the rolling until resume().
     */
    public void pause() {
        paused = true;
        handler.removeCallbacks(rollTask);
        running = false;
    }

    public void resume() {
        paused = false;
        schedule();
    }

    public boolean isPlaying() {
        return running;
    }

    private void restart() {
        handler.removeCallbacks(rollTask);
        running = false;
        schedule();
    }

    private void schedule() {
        if (paused || running || adapter == null || adapter.getCount() <= 1 || !isAttachedToWindow()) {
            return;
        }
        running = true;
        handler.postDelayed(rollTask, delay);
    }

    private int realCount() {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private int realPosition(int position) {
        int count = realCount();
        return count <= 0 ? 0 : position % count;
    }

    private void initHint() {
        if (!(hintView instanceof HintView)) {
            return;
        }
        int count = realCount();
        ((HintView) hintView).initView(count, Gravity.CENTER);
        hintView.setVisibility(count > 1 ? VISIBLE : GONE);
        if (count > 0) {
            ((HintView) hintView).setCurrent(realPosition(viewPager.getCurrentItem()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(rollTask);
                running = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                schedule();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rollTask);
        running = false;
        super.onDetachedFromWindow();
    }
}
