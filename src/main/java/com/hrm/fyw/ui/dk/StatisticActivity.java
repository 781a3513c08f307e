/*
 * Shows a titled screen whose content area holds a ClockCalendarFragment2, built from a year,
 * month and day read from the launching intent, with a back button that closes the activity.
 * initView finds views through an id-to-view cache that fills on first lookup. It styles the
 * title, wires the throttled back listener and adds the fragment to fl_content. Missing year or
 * month extras fall back to the current date, while the day extra has no default.
 */
package com.hrm.fyw.ui.dk;

import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import app.clockin.calendar.ClockCalendarFragment2;
import app.util.CommonUtils;
import util.ViewIds;

import com.hrm.fyw.R;
import com.hrm.fyw.http.BaseViewModel;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description  考勤统计
 */
public final class StatisticActivity extends BaseVMActivity<BaseViewModel> {

    /**
     * Keyed by view id and holds only views that were found, so a missing id is searched again on
     * each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_msg;
    }

    @Override
    public Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    // Does not call super, so no instance state is saved.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Throws if outState is null, and nothing is written to it.
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must contain this id, because a missing view comes back null and setText then
        // throws NullPointerException.
        FywTextView fywTextView = (FywTextView) _$_findCachedViewById(ViewIds.tv_title);
        fywTextView.setText("考勤统计");
        fywTextView.getPaint().setFakeBoldText(true);
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        frameLayout.setOnClickListener(new BackClickListener(300L, frameLayout, this));

        int year = getIntent().getIntExtra("year",Calendar.getInstance().get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so adding 1 gives a month counted from one: in March
        // the field is 2 and the default becomes 3. A month passed in the intent is used as given.
        int month = getIntent().getIntExtra("month", Calendar.getInstance().get(Calendar.MONTH) + 1);
        // Null when the intent carries no day extra, and it is passed on to the fragment
        // unchanged.
        String day = getIntent().getStringExtra("day");
        ClockCalendarFragment2 fragment = new ClockCalendarFragment2(year, month, day);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss does not throw if the state was already saved, but the add may
        // then be lost.
        transaction.add(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                cache.put(id, view);
            }
        }
        return view;
    }

    public static final class BackClickListener implements View.OnClickListener {
        public final long delay;
        public final View targetView;
        public final StatisticActivity activity;

        public BackClickListener(long delay, View view, StatisticActivity statisticActivity) {
            this.delay = delay;
            this.targetView = view;
            this.activity = statisticActivity;
        }

        // Ignores repeated clicks within the delay, except on checkable views.
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            long time = System.currentTimeMillis();
            // The last-click time lives in CommonUtils, so a click recorded by another listener
            // less than 300 ms ago also blocks this one, unless the target view is Checkable.
            if (time - CommonUtils.getLastClickTime() > this.delay || (this.targetView instanceof Checkable)) {
                CommonUtils.setLastClickTime(time);
                this.activity.finish();
            }
        }
    }

}
