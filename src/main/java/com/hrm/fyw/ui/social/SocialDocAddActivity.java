/*
 * Shows the screen for confirming insurance business types. It requires a SelfDocTotalBean extra
 * with at least one history entry, and finishes right away otherwise. Each history entry becomes
 * one tab, and no tab starts selected. Selecting a tab records its position in selectedIndex and
 * calls confirmSelected. That resets tempTabData and sends the confirm and materials requests
 * through SocialDocViewModel. The results come back through five SocialDocAddObserver instances.
 * The swipe-refresh layout drives the city request in onRefresh, and loadData starts it on open.
 */
package com.hrm.fyw.ui.social;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ck.baseresoure.view.AutoSwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CommitApplyBean;
import com.hrm.fyw.model.bean.SelfDocTotalBean;
import com.hrm.fyw.model.bean.SocialHistoryArrayBean;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;

import java.util.ArrayList;

import app.api.FywApiService;
import app.social.SocialDocAddObserver;
import app.util.CommonUtils;
import app.util.DaoUtilsKt;
import util.ViewIds;

/**
 * 参保业务确认: shows the insured person's info and, per business type to confirm (a tab each),
 * confirms it and fetches the materials needed. With materials "下一步" opens
 * SocialDocCommitActivity; without, "提交" submits empty materials.
 */
public final class SocialDocAddActivity extends BaseVMActivity<SocialDocViewModel> implements SwipeRefreshLayout.OnRefreshListener {

    //尚未选择业务类型时的下标
    public static final int DEFAULT_INDEX = 0;

    /**
     * Taken from the "data" extra; its history list indexes the tabs.
     */
    public SelfDocTotalBean data;

    /**
     * The selected tab's confirmation result; the observer fills its materials.
     */
    public CommitApplyBean tempTabData;

    /**
     * Position of the selected tab, which is also the index into data.getHistory(), because the
     * tabs are added in that list's order.
     */
    public int selectedIndex = DEFAULT_INDEX;

    @Override
    public void initView() {
        super.initView();
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("参保资料");
        setClick(_$_findCachedViewById(ViewIds.back), new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

        this.data = getIntent().getParcelableExtra("data");
        // Returning here leaves the observers, tabs and clicks unset, so nothing runs for a screen
        // that is already finishing.
        if (this.data == null || this.data.getHistory().isEmpty()) {
            finish();
            return;
        }

        // Each LiveData gets its own observer, told apart by the number 0 to 4.
        getMViewModel().getMFinished().observe(this, new SocialDocAddObserver(this, 0));
        getMViewModel().getMException().observe(this, new SocialDocAddObserver(this, 1));
        getMViewModel().getMCity().observe(this, new SocialDocAddObserver(this, 2));
        getMViewModel().getMMaterialAdd().observe(this, new SocialDocAddObserver(this, 3));
        getMViewModel().getMCommitMaterials().observe(this, new SocialDocAddObserver(this, 4));

        // Both rows stay hidden until a business type is confirmed.
        _$_findCachedViewById(ViewIds.ll_next).setVisibility(View.INVISIBLE);
        _$_findCachedViewById(ViewIds.ll_commit).setVisibility(View.INVISIBLE);

        TabLayout tabLayout = (TabLayout) _$_findCachedViewById(ViewIds.tabLayout);
        for (SocialHistoryArrayBean bean : this.data.getHistory()) {
            // No tab starts selected: choosing one is the employee's confirmation of that type.
            tabLayout.addTab(tabLayout.newTab().setText(String.valueOf(bean.getType())), false);
        }
        // Only a new selection triggers a confirmation; tapping the already selected tab again
        // does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedIndex = tab.getPosition();
                confirmSelected();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        setClick(_$_findCachedViewById(ViewIds.ll_next), new Runnable() {
            @Override
            public void run() {
                // tempTabData stays null until a first tab has been selected.
                if (tempTabData == null) {
                    return;
                }
                Intent intent = new Intent(SocialDocAddActivity.this, SocialDocCommitActivity.class);
                // The data passed on is the selected tab's result, after the observer has filled
                // in its materials.
                intent.putExtra("isSelf", false);
                intent.putExtra("data", tempTabData);
                startActivity(intent);
            }
        });
        setClick(_$_findCachedViewById(ViewIds.ll_commit), new Runnable() {
            @Override
            public void run() {
                // The second argument of showLoading is passed as true.
                showLoading("正在提交...", true);
                getMViewModel().commitEmptyData();
            }
        });

        ((AutoSwipeRefreshLayout) _$_findCachedViewById(ViewIds.refreshLayout)).setOnRefreshListener(this);
        loadData();
    }

    //300毫秒内的重复点击不处理
    private void setClick(final View view, final Runnable action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || view instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    action.run();
                }
            }
        });
    }

    /**
     * Returns null when no user is stored.
     */
    private String employeeId() {
        UserBean userBean = DaoUtilsKt.getUserBean();
        return userBean == null ? null : userBean.getEmployeeID();
    }

    /**
     * Confirms the selected business type and fetches its materials (observer type 3).
     */
    public void confirmSelected() {
        SocialHistoryArrayBean bean = this.data.getHistory().get(selectedIndex);
        // A fresh result object replaces the previous tab's before the request, so materials from
        // an earlier tab are not carried into this one.
        this.tempTabData = new CommitApplyBean(false, new ArrayList(), "false");
        showLoading();
        // The confirm URL ends with the employee ID and the type, for example employee E1 with
        // type 3 gives SOCIALCOMMITHOSITORY + "E1/3". The materials URL ends with the employee ID
        // only.
        getMViewModel().confirmApplyTypeAndGetMaterials(
                FywApiService.SOCIALCOMMITHOSITORY + employeeId() + "/" + bean.getType(),
                FywApiService.GETAPPLYMATERIALS + employeeId());
    }

    /**
     * The status reload (EventRouter) and the first load: refresh from the top.
     */
    public void loadData() {
        AutoSwipeRefreshLayout refreshLayout = (AutoSwipeRefreshLayout) _$_findCachedViewById(ViewIds.refreshLayout);
        // Skipped while a refresh is already running, so repeated calls do not start another one.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Clears the refresh spinner only when it is showing.
     */
    public void stopRefreshing() {
        AutoSwipeRefreshLayout refreshLayout = (AutoSwipeRefreshLayout) _$_findCachedViewById(ViewIds.refreshLayout);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Without a network no request is made, so the spinner is stopped here, since no response
        // would end it.
        if (CommonUtils.isNetworkAvailable(this)) {
            getMViewModel().getSocialCity(FywApiService.GETSOCIALCITY + employeeId());
        } else {
            showToast(R.string.network_error);
            stopRefreshing();
        }
    }

    @Override
    public Class<SocialDocViewModel> providerVMClass() {
        return SocialDocViewModel.class;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_social_doc_add;
    }
}
