/*
 * Handles a tap on a category tab. After the shared debounce check it selects that tab, recomputes
 * the estimated list height, and for positions 0 to 4 decides whether to smooth-scroll the list to
 * the matching item. Every value it reads comes from the host CategoryListActivity: adapter data,
 * row heights, accumulated scroll and the RecyclerView. It writes heightContent back to the host
 * before using it. The indicator helper arrives wrapped in an ObjectRef and is unwrapped only at
 * click time.
 */
package com.hrm.fyw.ui.home;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import util.ViewIds;

import kotlin.jvm.internal.Ref.ObjectRef;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

public final class TitleViewClickListener implements View.OnClickListener {
    private final long interval;
    private final View targetView;
    /**
     * Raw ObjectRef. Its element is cast to FragmentContainerHelper on click, so it must hold one
     * by then.
     */
    private final ObjectRef helper;
    private final int targetPosition;
    private final CategoryListActivity hostActivity;

    public TitleViewClickListener(long interval, View targetView, ObjectRef helper, int targetPosition, CategoryListActivity hostActivity) {
        this.interval = interval;
        this.targetView = targetView;
        this.helper = helper;
        this.targetPosition = targetPosition;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(View it) {
        long now = System.currentTimeMillis();
        // Same rule as the back button, and both read and write the CommonUtils last-click time.
        if (now - CommonUtils.getLastClickTime() > interval || (targetView instanceof Checkable)) {
            CommonUtils.setLastClickTime(now);
            ColorTransitionPagerTitleView title = (ColorTransitionPagerTitleView) targetView;
            FragmentContainerHelper pageHelper = (FragmentContainerHelper) helper.element;
            // The tab is selected before any scroll check, so it changes even when the list does
            // not move.
            pageHelper.handlePageSelected(targetPosition, true);
            // The first item's category count picks the height pattern, and get(0) on empty data
            // throws. Taking rows as 193 and 114 px: five or more gives 386 + 342 = 728, otherwise
            // 193 + 456 = 649.
            if (((HomeClassifyBean) hostActivity.getAdapterList().getData().get(CategoryListActivity.INITIAL_VALUE)).getCategoryArray().size() >= 5) {
                hostActivity.setHeightContent((hostActivity.getTwoLineHeight() * 2) + (hostActivity.getOneLineHeight() * 3));
            } else {
                hostActivity.setHeightContent((hostActivity.getTwoLineHeight()) + (hostActivity.getOneLineHeight() * 4));
            }
            // The left term in each case is the summed heights of the items before the target. For
            // five or more the pattern is two-line, one-line, two-line, one-line; otherwise it is
            // one-line, one-line, two-line, one-line. rvDy is subtracted on the left and added on
            // the right, so it cancels, and the test becomes offset <= heightContent minus the
            // list's measured height. Positions above 4 match no case and only change the tab.
            switch (targetPosition) {
                // Position 0 always scrolls, with no height test.
                case CategoryListActivity.INITIAL_VALUE:
                    ((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).smoothScrollToPosition(targetPosition);
                    break;
                case 1:
                    if (((HomeClassifyBean) hostActivity.getAdapterList().getData().get(CategoryListActivity.INITIAL_VALUE)).getCategoryArray().size() >= 5) {
                        // Example with heightContent 728: a measured height of 500 gives 193 <=
                        // 228, so the list scrolls. A height of 600 gives 193 <= 128, which fails,
                        // whatever rvDy is.
                        if ((hostActivity.getTwoLineHeight() - hostActivity.getRvDy()) <= hostActivity.getHeightContent() - (((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).getMeasuredHeight() + hostActivity.getRvDy())) {
                            ((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).smoothScrollToPosition(targetPosition);
                        }
                    } else {
                        // Here item 0 counts as one-line. With 649, a measured height of 500 gives
                        // 114 <= 149, so the list scrolls.
                        if ((hostActivity.getOneLineHeight() - hostActivity.getRvDy()) <= hostActivity.getHeightContent() - (((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).getMeasuredHeight() + hostActivity.getRvDy())) {
                            ((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).smoothScrollToPosition(targetPosition);
                        }
                    }
                    break;
                case 2:
                    if (((HomeClassifyBean) hostActivity.getAdapterList().getData().get(CategoryListActivity.INITIAL_VALUE)).getCategoryArray().size() >= 5) {
                        // The offset is 193 + 114 = 307, so the list scrolls only while its
                        // measured height is at most 728 - 307 = 421.
                        if (((hostActivity.getTwoLineHeight() + hostActivity.getOneLineHeight()) - hostActivity.getRvDy()) <= hostActivity.getHeightContent() - (((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).getMeasuredHeight() + hostActivity.getRvDy())) {
                            ((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).smoothScrollToPosition(targetPosition);
                        }
                    } else {
                        // The offset is 228, so the list scrolls only while its measured height is
                        // at most 649 - 228 = 421.
                        if (((hostActivity.getOneLineHeight() * 2) - hostActivity.getRvDy()) <= hostActivity.getHeightContent() - (((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).getMeasuredHeight() + hostActivity.getRvDy())) {
                            ((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).smoothScrollToPosition(targetPosition);
                        }
                    }
                    break;
                case 3:
                    if (((HomeClassifyBean) hostActivity.getAdapterList().getData().get(CategoryListActivity.INITIAL_VALUE)).getCategoryArray().size() >= 5) {
                        // The offset is 386 + 114 = 500, which needs a measured height of at most
                        // 228.
                        if (((hostActivity.getTwoLineHeight() * 2) + hostActivity.getOneLineHeight() - hostActivity.getRvDy()) <= hostActivity.getHeightContent() - (((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).getMeasuredHeight() + hostActivity.getRvDy())) {
                            ((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).smoothScrollToPosition(targetPosition);
                        }
                    } else {
                        // The offset is 193 + 228 = 421, which needs a measured height of at most
                        // 228.
                        if (((hostActivity.getTwoLineHeight() + (hostActivity.getOneLineHeight() * 2)) - hostActivity.getRvDy()) <= hostActivity.getHeightContent() - (((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).getMeasuredHeight() + hostActivity.getRvDy())) {
                            ((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).smoothScrollToPosition(targetPosition);
                        }
                    }
                    break;
                case 4:
                    if (((HomeClassifyBean) hostActivity.getAdapterList().getData().get(CategoryListActivity.INITIAL_VALUE)).getCategoryArray().size() >= 5) {
                        // The offset is 386 + 228 = 614, which needs a measured height of at most
                        // 114.
                        if (((hostActivity.getTwoLineHeight() * 2) + (hostActivity.getOneLineHeight() * 2) - hostActivity.getRvDy()) <= hostActivity.getHeightContent() - (((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).getMeasuredHeight() + hostActivity.getRvDy())) {
                            ((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).smoothScrollToPosition(targetPosition);
                        }
                    } else {
                        // The offset is 193 + 342 = 535, which needs a measured height of at most
                        // 114.
                        if ((hostActivity.getTwoLineHeight() + (hostActivity.getOneLineHeight() * 3) - hostActivity.getRvDy()) <= hostActivity.getHeightContent() - (((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).getMeasuredHeight() + hostActivity.getRvDy())) {
                            ((RecyclerView) hostActivity._$_findCachedViewById(ViewIds.rv)).smoothScrollToPosition(targetPosition);
                        }
                    }
                    break;
            }
        }

    }
}
