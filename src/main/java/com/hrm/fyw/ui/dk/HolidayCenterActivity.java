/*
 * Hosts an approval center: a swipeable pager of four approval-list pages with a matching tab
 * strip above it. initView builds one HolidayListFragment per entry in titles and hands that list
 * to a FragmentPagerListAdapter on the view pager. It then configures a CommonNavigator whose
 * adapter draws one coloured title per entry plus an underline indicator. Tab taps move the pager
 * through TitleClickListener, and the pager's page-change callbacks are forwarded to the
 * MagicIndicator, so swipes and taps keep both in step. Back finishes the activity, under the same
 * 300 ms shared debounce as the tabs.
 */
package com.hrm.fyw.ui.dk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ck.baseresoure.view.CustomInterceptMagicIndicator;
import com.ck.baseresoure.view.rollviewpager.CustomInterceptViewPager;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;

import app.ui.adapter.FragmentPagerListAdapter;
import app.clockin.calendar.HolidayListFragment;
import app.util.CommonUtils;
import util.ViewIds;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public final class HolidayCenterActivity extends BaseVMActivity<DkViewModel> {
    /**
     * Per-activity view cache keyed by resource id; filled lazily by _$_findCachedViewById.
     */
    public Map<Integer, View> viewCache8 = new LinkedHashMap();

    /**
     * One fragment per title, filled in initView. Its order must match titles, because tapping tab
     * i selects page i.
     */
    public List<Fragment> datas = new ArrayList();
    public FragmentPagerListAdapter fragmentAdapter;
    /**
     * Tab labels: initiated by me, awaiting my approval, approval finished, copied to me. This
     * list's length sets both how many pages initView builds and how many tabs the navigator
     * reports.
     */
    public List<String> titles = CollectionsKt.mutableListOf("我发起的", "待我审批", "审批完成", "抄送给我");
    /**
     * Created in initView and then attached to the magic indicator view.
     */
    public CommonNavigator commonNavigator;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_holiday_center;
    }

    @Override
    public Class<DkViewModel> providerVMClass() {
        return DkViewModel.class;
    }


    public final List<Fragment> getDatas() {
        return this.datas;
    }

    public final List<String> getTitles() {
        return this.titles;
    }

    @Override
    public void initView() {
        super.initView();
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("审批中心");
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).getPaint().setFakeBoldText(true);
        View back = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        back.setOnClickListener(new BackClickListener(300, back, this));

        // Builds the pages from titles as it stands at this moment. Each fragment gets its label
        // and its index; for example, 待我审批 gets index 1.
        int size = this.titles.size();
        for (int i = 0; i < size; i++) {
            List<Fragment> list = this.datas;
            String str = this.titles.get(i);

            list.add(new HolidayListFragment(str, i));
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // The adapter is given the datas list, so pages are served in title order.
        this.fragmentAdapter = new FragmentPagerListAdapter(supportFragmentManager, this.datas);
        CustomInterceptViewPager customInterceptViewPager = (CustomInterceptViewPager) _$_findCachedViewById(ViewIds.mViewPager);

        FragmentPagerListAdapter fragmentListPagerAdapter = this.fragmentAdapter;
        // The field was assigned just above, so this Kotlin late-init guard does not throw here.
        if (fragmentListPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentListAdapter");
            fragmentListPagerAdapter = null;
        }
        customInterceptViewPager.setAdapter(fragmentListPagerAdapter);
        this.commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four tabs evenly across the strip's width.
        this.commonNavigator.setAdjustMode(true);

        CommonNavigator commonNavigator2 = null;
        CommonNavigator commonNavigator3 = this.commonNavigator;
        if (commonNavigator3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commonNavigator");
            commonNavigator3 = null;
        }
        commonNavigator3.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reads titles live on every call, so the tab count follows that field while the
                // pages stay the ones built in initView; keep both lists the same length.
                return HolidayCenterActivity.this.getTitles().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A single underline for the selected tab: 2 dp tall, 1 dp corner radius, in the
                // accent colour.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(HolidayCenterActivity.this);
                linePagerIndicator.setLineHeight((float) CommonUtils.dp2px(HolidayCenterActivity.this, 2));
                linePagerIndicator.setMode(1);
                linePagerIndicator.setRoundRadius((float) CommonUtils.dp2px(HolidayCenterActivity.this, 1));
                linePagerIndicator.setColors(HolidayCenterActivity.this.getResources().getColor(R.color.colorAccent));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // Each tab shifts between grey and the accent colour as the pager moves, shows
                // titles[i] at size 14, and selects page i when tapped.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(HolidayCenterActivity.this);
                colorTransitionPagerTitleView.setNormalColor(HolidayCenterActivity.this.getResources().getColor(R.color.color_707279));
                colorTransitionPagerTitleView.setSelectedColor(HolidayCenterActivity.this.getResources().getColor(R.color.colorAccent));
                colorTransitionPagerTitleView.setText((CharSequence) HolidayCenterActivity.this.getTitles().get(i));
                colorTransitionPagerTitleView.setTextSize(14.0f);
                HolidayCenterActivity holidayCenterActivity = HolidayCenterActivity.this;
                colorTransitionPagerTitleView.setOnClickListener(new TitleClickListener(300, colorTransitionPagerTitleView, holidayCenterActivity, i));
                return colorTransitionPagerTitleView;
            }
        });
        MagicIndicator magicIndicator = (CustomInterceptMagicIndicator) _$_findCachedViewById(ViewIds.magic);

        CommonNavigator commonNavigator4 = this.commonNavigator;
        if (commonNavigator4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commonNavigator");
        } else {
            commonNavigator2 = commonNavigator4;
        }
        // Attaches the navigator, then forwards every pager callback unchanged to the indicator,
        // so the underline and title colours follow both swipes and tab-driven page changes.
        magicIndicator.setNavigator(commonNavigator2);
        ((CustomInterceptViewPager) _$_findCachedViewById(ViewIds.mViewPager)).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int i) {
                ((CustomInterceptMagicIndicator) HolidayCenterActivity.this._$_findCachedViewById(ViewIds.magic)).onPageScrollStateChanged(i);
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
                ((CustomInterceptMagicIndicator) HolidayCenterActivity.this._$_findCachedViewById(ViewIds.magic)).onPageScrolled(i, f, i2);
            }

            @Override
            public void onPageSelected(int i) {
                ((CustomInterceptMagicIndicator) HolidayCenterActivity.this._$_findCachedViewById(ViewIds.magic)).onPageSelected(i);
            }
        });
    }

    /**
     * Only swaps this field; nothing here rebuilds the pager adapter or the navigator.
     */
    public final void setDatas(List<Fragment> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.datas = list;
    }

    /**
     * Only swaps this field; the navigator's getCount reads the new list, but no refresh is
     * triggered here.
     */
    public final void setTitles(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.titles = list;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Checks the argument and does not call super, so nothing is written into the outgoing
        // bundle for this activity.
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    /**
     * Moves the pager to a fixed page; position is captured when the tab view is created in
     * getTitleView.
     */
    public static final class TitleClickListener implements View.OnClickListener {
        public final long clickInterval;
        public final View targetView;
        public final HolidayCenterActivity activity;
        public final int position;

        public TitleClickListener(long j, View view, HolidayCenterActivity holidayCenterActivity, int i) {
            this.clickInterval = j;
            this.targetView = view;
            this.activity = holidayCenterActivity;
            this.position = i;
        }

        @Override
        public final void onClick(View view) {
            long currentTimeMillis = System.currentTimeMillis();
            // Same 300 ms rule and CommonUtils timestamp as the back button, so a tab tap within
            // 300 ms of an accepted back tap is dropped.
            if (currentTimeMillis - CommonUtils.getLastClickTime() > this.clickInterval || this.targetView instanceof Checkable) {
                CommonUtils.setLastClickTime(currentTimeMillis);
                ((ColorTransitionPagerTitleView) this.targetView).getId();
                ((CustomInterceptViewPager) this.activity._$_findCachedViewById(ViewIds.mViewPager)).setCurrentItem(this.position);
            }
        }
    }

    /**
     * Finishes the activity on a debounced tap.
     */
    public static final class BackClickListener implements View.OnClickListener {
        public final long clickInterval;
        public final View targetView;
        public final HolidayCenterActivity activity;

        public BackClickListener(long j, View view, HolidayCenterActivity holidayCenterActivity) {
            this.clickInterval = j;
            this.targetView = view;
            this.activity = holidayCenterActivity;
        }

        @Override
        public final void onClick(View view) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - CommonUtils.getLastClickTime() > this.clickInterval || this.targetView instanceof Checkable) {
                CommonUtils.setLastClickTime(currentTimeMillis);
                ((FrameLayout) this.targetView).getId();
                this.activity.finish();
            }
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache8.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Cache hit returns at once. On a miss, only a non-null findViewById result is stored, so
        // absent ids are looked up again each time.
        View view = this.viewCache8.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        this.viewCache8.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
