/*
 * Shows the points-mall screen. initView sets a bold title, gives the back button a 300 ms
 * debounced finish, and then calls initViewTab, which adds one ShopHomeFragment to the fragments
 * list and hands that list to a pager with scrolling turned off. Because the pager's list and
 * starting page are read only in initViewTab, setFragments and setCurrentTab affect the pager only
 * if they are called before initView. Views are looked up through a lazily built map from id to
 * view, so findViewById runs once per found id until the cache is cleared.
 */
package com.hrm.fyw.ui.shop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ck.baseresoure.StatusBarUtil;
import com.ck.baseresoure.view.NoScrollViewPager;
import com.hrm.fyw.R;
import util.ViewIds;
import app.ui.adapter.FragmentPagerListAdapter;
import com.hrm.fyw.http.BaseViewModel;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 积分商城
 */
public final class ShopHomeActivity extends BaseVMActivity<BaseViewModel> {

    @Override
    public final boolean canSwipe() {
        return false;
    }

    /**
     * This map is keyed by boxed int view ids. It stays null until the first lookup.
     */
    private HashMap viewCache;

    @NotNull
    private List<Fragment> fragments = new ArrayList<>();

    @NotNull
    public final List<Fragment> getFragments() {
        return this.fragments;
    }

    public final void setFragments(@NotNull List<Fragment> fragments) {
        Intrinsics.checkParameterIsNotNull(fragments, "<set-?>");
        this.fragments = fragments;
    }

    /**
     * This defaults to 0, the first page. Its value is applied to the pager only once, in
     * initViewTab.
     */
    private int currentTab;

    public final int getCurrentTab() {
        return this.currentTab;
    }

    public final void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    @NotNull
    public final Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_shop_home;
    }

    @Override
    public final void initView() {
        super.initView();
        FywTextView tv_title = (FywTextView) _$_findCachedViewById(ViewIds.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(tv_title, "tv_title");
        tv_title.setText("积分商城");
        TextPaint tvPaint = ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).getPaint();
        Intrinsics.checkExpressionValueIsNotNull(tvPaint, "tv_title.paint");
        // Fake bold makes the paint draw the title heavier without changing its typeface.
        tvPaint.setFakeBoldText(true);
        ((FrameLayout) _$_findCachedViewById(ViewIds.back)).setOnClickListener(
                new DebouncedFinishClickListener(
                        ((FrameLayout) _$_findCachedViewById(ViewIds.back)),
                        300L,
                        this
                )
        );
        initViewTab();
    }

    public final void initViewTab() {
        // This appends to whatever list is current, so each call adds another ShopHomeFragment.
        this.fragments.add((Fragment) (new ShopHomeFragment()));
        ((NoScrollViewPager) _$_findCachedViewById(ViewIds.viewpager)).setNoScroll(true);
        NoScrollViewPager viewpager = (NoScrollViewPager) _$_findCachedViewById(ViewIds.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewpager, "viewpager");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        // The pager gets one page per entry in fragments at this point. Unless setFragments
        // supplied more, that is the single fragment added above.
        viewpager.setAdapter((androidx.viewpager.widget.PagerAdapter) (new FragmentPagerListAdapter(supportFragmentManager, this.fragments)));
        NoScrollViewPager viewpager2 = (NoScrollViewPager) _$_findCachedViewById(ViewIds.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewpager2, "viewpager");
        // A later setCurrentTab call does not move the pager, because currentTab is read only
        // here.
        viewpager2.setCurrentItem(this.currentTab);
        StatusBarUtil.setLightMode((Activity) this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        // The field is read into a local once, and the null check covers the case where no lookup
        // ever created the map.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public final View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null from findViewById is stored too, but get returns null for it again, so a missing
        // id is searched on every call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public final void onSaveInstanceState(@NotNull Bundle outState) {
        // The bundle is only checked for null. Nothing is written to it.
        Intrinsics.checkParameterIsNotNull(outState, "outState");
    }
}
