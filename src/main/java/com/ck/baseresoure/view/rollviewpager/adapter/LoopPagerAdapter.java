package com.ck.baseresoure.view.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ck.baseresoure.view.rollviewpager.RollPagerView;

/**
 * Adapter for a RollPagerView that wraps around: with more than one page it reports a very large
 * count and starts in the middle, so pages can be swiped either way without end. Subclasses give
 * the real count and the view for a real position.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOP_COUNT = 3000;

    private final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    public abstract int getRealCount();

    public abstract View getView(ViewGroup container, int position);

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOP_COUNT;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ViewPager pager = rollPagerView.getViewPager();
        int real = getRealCount();
        if (real > 1) {
            // Start in the middle, on real page 0.
            pager.setCurrentItem(real * (LOOP_COUNT / 2), false);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int real = getRealCount();
        View view = getView(container, real == 0 ? 0 : position % real);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Rebuild every page when the data changes.
        return POSITION_NONE;
    }
}
