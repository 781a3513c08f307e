/*
 * Shows all home categories loaded from the local database in a vertical RecyclerView, under a tab
 * strip whose selected tab follows the first visible item as the list scrolls. Tapping a tab runs
 * TitleViewClickListener. That listener selects the tab and may smooth-scroll the list so the
 * matching item snaps to the top, using the row heights and accumulated scroll stored in this
 * activity. The back button closes the activity through DebounceClickListener. Views are looked up
 * through a per-activity id cache.
 */
package com.hrm.fyw.ui.home;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.HomeCategoryAdapter2;
import app.listener.ActivityObserver;
import app.util.CommonUtils;
import app.util.DaoUtilsKt;
import util.ViewIds;

import com.ck.baseresoure.view.CustomInterceptMagicIndicator;
import com.hrm.fyw.R;
import com.hrm.fyw.http.BaseViewModel;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.util.Constants;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public final class CategoryListActivity extends BaseVMActivity<BaseViewModel> {
    /**
     * Created in initView. TitleViewClickListener reads its data to choose a height pattern.
     */
    public HomeCategoryAdapter2 adapterList;
    //定义一个用于储存数据的集合
    public List<HomeClassifyBean> datas = new ArrayList<>();
    /**
     * Running sum of every dy passed to onScrolled, starting at 0. Nothing in this class resets
     * it.
     */
    public int rvDy;
    /**
     * Pixel heights of the two row kinds, set in initView from 193 dp and 114 dp.
     * TitleViewClickListener adds them up to estimate item offsets and the total list height.
     */
    public int twoLineHeight;
    public int oneLineHeight;
    /**
     * Estimated total list height. TitleViewClickListener recomputes it on each accepted tab click
     * before comparing against it.
     */
    public int heightContent;
    /**
     * Maps a view id to the view found once by findViewById, so repeated lookups skip the
     * view-tree search.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Serves both as the index of the first adapter item and as tab position 0 in
     * TitleViewClickListener's switch.
     */
    public static final int INITIAL_VALUE = 0;
    public final void setAdapterList(HomeCategoryAdapter2 homeCategoryAdapter2) {
        adapterList = homeCategoryAdapter2;
    }

    public final HomeCategoryAdapter2 getAdapterList() {
        return adapterList;
    }

    public final void setDatas(List<HomeClassifyBean> list) {
        datas = list;
    }

    public final List<HomeClassifyBean> getDatas() {
        return datas;
    }

    public final void setRvDy(int rvDy) {
        this.rvDy = rvDy;
    }

    public final int getRvDy() {
        return rvDy;
    }

    public final void setTwoLineHeight(int twoLineHeight) {
        this.twoLineHeight = twoLineHeight;
    }

    public final int getTwoLineHeight() {
        return twoLineHeight;
    }

    public final void setOneLineHeight(int oneLineHeight) {
        this.oneLineHeight = oneLineHeight;
    }

    public final int getOneLineHeight() {
        return oneLineHeight;
    }

    public final void setHeightContent(int heightContent) {
        this.heightContent = heightContent;
    }

    public final int getHeightContent() {
        return heightContent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_category_list;
    }

    @Override
    public Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        // Observation is tied to this activity as lifecycle owner. ActivityObserver handles the
        // event.
        LiveEventBus.get("home_category_onrefresh").observe(this, new ActivityObserver(this));
    }

    @Override
    public void initView() {
        super.initView();
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("全部");
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).getPaint().setFakeBoldText(true);
        View back = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        // Clicks on back are accepted at most once per 300 ms, and an accepted click finishes this
        // activity.
        back.setOnClickListener(new DebounceClickListener(300, back,this));
        setAdapterList(new HomeCategoryAdapter2());
        // The ObjectRef holders let the scroll listener and every TitleViewClickListener reach the
        // same layout manager and helper instances.
        final ObjectRef<LinearLayoutManagerWithSmoothScroller> linearLayoutManager = new ObjectRef<>();
        linearLayoutManager.element = new LinearLayoutManagerWithSmoothScroller(this);
        final ObjectRef<FragmentContainerHelper> helper = new ObjectRef<>();
        // The helper drives the indicator's selection. Each handlePageSelected call moves the
        // highlighted tab.
        helper.element = new FragmentContainerHelper((CustomInterceptMagicIndicator) _$_findCachedViewById(ViewIds.magic));
        ((RecyclerView) _$_findCachedViewById(ViewIds.rv)).setLayoutManager(linearLayoutManager.element);
        getAdapterList().bindToRecyclerView((RecyclerView) _$_findCachedViewById(ViewIds.rv));
        // Appends the database rows to the existing list, then hands that same list object to the
        // adapter.
        getDatas().addAll(DaoUtilsKt.getHomeClassifyListDB());
        getAdapterList().setNewData(getDatas());
        // The tab-click scroll test assumes rows are exactly these heights. It never measures
        // them.
        setTwoLineHeight(CommonUtils.dp2px(this,193));
        setOneLineHeight(CommonUtils.dp2px(this,114));
        // Heights reported by the adapter are discarded, so only the fixed values above feed the
        // click logic.
        getAdapterList().setCalculateHeightListener(new NoOpCalculateHeightListener());
        ((RecyclerView) _$_findCachedViewById(ViewIds.rv)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved up, so the sum grows as the user scrolls
                // down.
                setRvDy(getRvDy()+dy);
                // The tab is picked by adapter position, so tab index N stands for adapter item N.
                int firstItemPosition = linearLayoutManager.element.findFirstVisibleItemPosition();
                helper.element.handlePageSelected(firstItemPosition, true);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the constant name list, not from the number of adapter
                // items.
                return Constants.Companion.getHOME_CATEGORY_NAME().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(CategoryListActivity.this);
                indicator.setLineHeight(CommonUtils.dp2px(CategoryListActivity.this, 2));
                indicator.setMode(1);
                indicator.setRoundRadius(CommonUtils.dp2px(CategoryListActivity.this, 1));
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView fxTextBuilder = new ColorTransitionPagerTitleView(CategoryListActivity.this);
                fxTextBuilder.setNormalColor(getResources().getColor(R.color.color_666666));
                fxTextBuilder.setSelectedColor(getResources().getColor(R.color.colorAccent));
                fxTextBuilder.setText(Constants.Companion.getHOME_CATEGORY_NAME().get(position));
                fxTextBuilder.setTextSize(14F);
                // Each title gets its own listener, bound to its position, with the same 300 ms
                // interval as the back button.
                fxTextBuilder.setOnClickListener(new TitleViewClickListener(300, fxTextBuilder, helper,position,CategoryListActivity.this));
                return fxTextBuilder;
            }
        });
        ((CustomInterceptMagicIndicator) _$_findCachedViewById(ViewIds.magic)).setNavigator(commonNavigator);
    }


    /**
     * A vertical, non-reversed layout manager. Its smooth scrolls end with the target item at the
     * top edge, rather than at whichever edge is nearest.
     */
    public static final class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
        public LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller is created for every request, because a smooth scroller is started
            // once per target.
            RecyclerView.SmoothScroller smoothScroller = new TopSnapSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        // Scrolls so that the target item lines up with the top of the list
        public final class TopSnapSmoothScroller extends LinearSmoothScroller {

            public TopSnapSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates the scroll direction to the enclosing layout manager, which derives it
                // from the target's position relative to the current first child.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = map.get(valueOf);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(valueOf, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // After clearing, the next lookup for each id goes back to findViewById.
        this.viewCache.clear();
    }

}
