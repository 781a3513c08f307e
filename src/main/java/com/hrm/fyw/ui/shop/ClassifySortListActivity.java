/*
 * Shows shop product lists for categories, one ShopClassifyListFragment per page of a vertical
 * pager, with a sort bar whose choice is applied to the page on screen. Intent extras choose the
 * mode: with "home" set, a single list for "guid" is shown and the tab strip is hidden; otherwise
 * every FirstClassifyBean in "data" gets a page and a tab title, and the pager opens at
 * "position". The sort field holds the chosen key. The sort buttons change it and refresh only the
 * current page, and a page reached later is refreshed when its own sort differs. All click
 * handlers share the last-click time kept in CommonUtils.
 */
package com.hrm.fyw.ui.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.clockin.calendar.ShopClassifyListFragment;

import com.ck.baseresoure.view.CustomInterceptMagicIndicator;
import com.ck.baseresoure.view.VerticalViewPager;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.FirstClassifyBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.util.Utils;

import common.ScrollableFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.ui.adapter.FragmentPagerListAdapter;

import app.util.CommonUtils;

/**
 * 分类列表页
 */
public final class ClassifySortListActivity extends BaseVMActivity<ScoreViewModel> {
    /**
     * One list fragment per page, in the same order as the pager pages and the tab titles, so a
     * pager index can be used directly to fetch the page's fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Current sort key for every page; the empty string stands for the default order, which the
     * blank checks in the sort handlers rely on.
     */
    private String sort = "";

    @Override
    public void initView() {
        super.initView();

        FywTextView tv_title = (FywTextView) findViewById(R.id.tv_title);
        final CustomInterceptMagicIndicator magic = (CustomInterceptMagicIndicator) findViewById(R.id.magic);
        final VerticalViewPager viewPager = (VerticalViewPager) findViewById(R.id.viewPager);

        // Home mode builds a single page with no tabs and no page-change listener, so the sort
        // buttons always refresh index 0 there.
        boolean isHome = getIntent().getBooleanExtra("home", false);
        if (isHome) {
            tv_title.setText(getIntent().getStringExtra("title"));
            magic.setVisibility(View.GONE);
            fragments.add(new ShopClassifyListFragment(getIntent().getStringExtra("guid"), true));
            viewPager.setAdapter(new FragmentPagerListAdapter(getSupportFragmentManager(), fragments));
        } else {
            tv_title.setText(getIntent().getStringExtra("title"));
            // The default of -1 marks a missing "position"; finishing and returning also skips the
            // button wiring below, since the screen is closing anyway.
            int position = getIntent().getIntExtra("position", -1);
            if (position == -1) {
                finish();
                return;
            }
            // Each bean yields one page, so a list of three categories gives three fragments and
            // three tabs, and a "position" of 1 opens the second.
            final List<FirstClassifyBean> data = getIntent().getParcelableArrayListExtra("data");
            if (data == null || data.isEmpty()) {
                finish();
                return;
            }
            for (FirstClassifyBean classifyBean : data) {
                getFragments().add(new ShopClassifyListFragment(classifyBean.getGuid(), false));
            }
            viewPager.setAdapter(new FragmentPagerListAdapter(getSupportFragmentManager(), fragments));
            // The page is selected before any page-change listener exists, so the tab strip is
            // moved to it by hand further down.
            viewPager.setCurrentItem(position);

            CommonNavigator navigator = new CommonNavigator(this);
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Both guards at the top have already passed, so this yields the number of
                    // categories, one title per page.
                    return data == null || data.isEmpty() ? 0 : data.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(ClassifySortListActivity.this);
                    indicator.setLineHeight(Utils.dp2px(ClassifySortListActivity.this, 2));
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setRoundRadius(Utils.dp2px(ClassifySortListActivity.this, 1));
                    indicator.setColors(getResources().getColor(R.color.colorAccent));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(ClassifySortListActivity.this);
                    colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_262626));
                    colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorAccent));
                    // The title comes from the bean at the same index as the page's fragment,
                    // which keeps tabs and pages matched.
                    colorTransitionPagerTitleView.setText(data.get(index).getName());
                    colorTransitionPagerTitleView.setTextSize(14);
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Ignore clicks that follow the previous one within 300 ms
                            long currentTimeMillis = System.currentTimeMillis();
                            // A view implementing Checkable skips the interval check, so its
                            // clicks are never dropped.
                            if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || colorTransitionPagerTitleView instanceof Checkable) {
                                CommonUtils.setLastClickTime(currentTimeMillis);
                                // Only the pager is moved here; the tab strip follows through the
                                // page-change listener below.
                                viewPager.setCurrentItem(index);
                            }
                        }
                    });
                    return colorTransitionPagerTitleView;
                }
            });
            magic.setNavigator(navigator);
            // Syncs the tab strip to the opening page, whose selection happened before the strip
            // was attached.
            magic.onPageSelected(position);

            // Forwards every pager event to the tab strip so its indicator and title colours track
            // swipes as well as taps.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    magic.onPageScrolled(i, v, i1);
                }

                @Override
                public void onPageSelected(int i) {
                    magic.onPageSelected(i);
                    ShopClassifyListFragment fragment = (ShopClassifyListFragment) getFragments().get(i);
                    // A page is reloaded only when it already shows items and was loaded with a
                    // different sort; for example, choosing a new sort on page 0 and swiping to a
                    // filled page 1 reloads page 1 with that sort. Pages with no adapter or no
                    // items are left alone.
                    if (fragment.getAdapter() != null && !Objects.requireNonNull(fragment.getAdapter().getData()).isEmpty() && !Objects.equals(fragment.sort, getSort()))
                        fragment.onRefresh(getSort());
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    magic.onPageScrollStateChanged(i);
                }
            });
        }

        final FrameLayout back = (FrameLayout) findViewById(R.id.back);
        final LinearLayout ll_default = (LinearLayout) findViewById(R.id.ll_default);
        final LinearLayout ll_new = (LinearLayout) findViewById(R.id.ll_new);
        final LinearLayout ll_price = (LinearLayout) findViewById(R.id.ll_price);
        final FywTextView tv_default = (FywTextView) findViewById(R.id.tv_default);
        final FywTextView tv_new = (FywTextView) findViewById(R.id.tv_new);
        final FywTextView tv_price = (FywTextView) findViewById(R.id.tv_price);
        final ImageView iv_new = (ImageView) findViewById(R.id.iv_new);
        final ImageView iv_price = (ImageView) findViewById(R.id.iv_price);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || back instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    finish();
                }
            }
        });

        ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || ll_default instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    // Nothing happens if the default order is already active, so repeated taps on
                    // it trigger no reload, though the click time is still recorded.
                    if (!isBlank(getSort())) {
                        setSort("");
                        tv_default.setTextColor(getResources().getColor(R.color.colorAccent));
                        tv_new.setTextColor(getResources().getColor(R.color.color_666666));
                        tv_price.setTextColor(getResources().getColor(R.color.color_666666));
                        iv_new.setImageResource(R.mipmap.icon_sort_default);
                        iv_price.setImageResource(R.mipmap.icon_sort_default);
                        ((ShopClassifyListFragment) getFragments().get(viewPager.getCurrentItem())).onRefresh(getSort());
                    }
                }
            }
        });
        ll_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || ll_new instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    tv_default.setTextColor(getResources().getColor(R.color.color_666666));
                    tv_new.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv_price.setTextColor(getResources().getColor(R.color.color_666666));
                    iv_price.setImageResource(R.mipmap.icon_sort_default);
                    // A tap from the default order always starts with sortValue(2) and the down
                    // icon; later taps flip between sortValue(2) and sortValue(1).
                    if (isBlank(getSort())) {
                        setSort(ScrollableFragment.sortValue(2));
                        iv_new.setImageResource(R.mipmap.icon_sort_down);
                    } else {
                        // Any other non-blank key, such as one set by the price button, also lands
                        // on sortValue(2). For example, from sortValue(3) one tap gives
                        // sortValue(2) and a second tap gives sortValue(1).
                        if (Objects.equals(ScrollableFragment.sortValue(2), getSort())) {
                            setSort(ScrollableFragment.sortValue(1));
                            iv_new.setImageResource(R.mipmap.icon_sort_up);
                        } else {
                            setSort(ScrollableFragment.sortValue(2));
                            iv_new.setImageResource(R.mipmap.icon_sort_down);
                        }
                    }
                    ((ShopClassifyListFragment) getFragments().get(viewPager.getCurrentItem())).onRefresh(getSort());
                }
            }
        });
        ll_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || ll_price instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    tv_default.setTextColor(getResources().getColor(R.color.color_666666));
                    tv_new.setTextColor(getResources().getColor(R.color.color_666666));
                    iv_new.setImageResource(R.mipmap.icon_sort_default);
                    tv_price.setTextColor(getResources().getColor(R.color.colorAccent));
                    // Same toggle as the button above but with sortValue(4) first and sortValue(3)
                    // on the next tap; the other button's icon is reset to the neutral one just
                    // before.
                    if (isBlank(getSort())) {
                        setSort(ScrollableFragment.sortValue(4));
                        iv_price.setImageResource(R.mipmap.icon_sort_down);
                    } else {
                        if (Objects.equals(ScrollableFragment.sortValue(4), getSort())) {
                            setSort(ScrollableFragment.sortValue(3));
                            iv_price.setImageResource(R.mipmap.icon_sort_up);
                        } else {
                            setSort(ScrollableFragment.sortValue(4));
                            iv_price.setImageResource(R.mipmap.icon_sort_down);
                        }
                    }
                    ((ShopClassifyListFragment) getFragments().get(viewPager.getCurrentItem())).onRefresh(getSort());
                }
            }
        });
    }

    public final List<Fragment> getFragments() {
        return fragments;
    }

    public final void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public final String getSort() {
        return sort;
    }

    /**
     * Only stores the key; callers must refresh a page themselves, as the sort handlers do for the
     * current one.
     */
    public final void setSort(String sort) {
        this.sort = sort;
    }

    // True for null, empty or whitespace-only text
    private static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Class<ScoreViewModel> providerVMClass() {
        // Gives the base activity the view model class it should create for this screen.
        return ScoreViewModel.class;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State is deliberately not saved
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain every view id looked up in initView, including those used only
        // outside home mode.
        return R.layout.activity_classify_detail;
    }
}
