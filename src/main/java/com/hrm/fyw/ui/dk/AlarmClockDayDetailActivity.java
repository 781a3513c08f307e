/*
 * Shows a read-only detail screen for one clock-in record, filled entirely from intent extras: the
 * time, the address, and whether the punch was in range. In-range records are labelled 内勤
 * (in-office). Out-of-range records are labelled 外勤 (field) and also show the remark and an 80 dp
 * network photo, which opens a full-screen viewer when tapped. Views are found through a
 * per-activity id cache. Both click listeners use a 300 ms debounce whose last-click timestamp
 * lives in CommonUtils.
 */
package com.hrm.fyw.ui.dk;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.social.ScanPhotoActivity;
import com.hrm.fyw.ui.view.FywTextView;

import app.util.CommonUtils;
import util.ViewIds;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AlarmClockDayDetailActivity extends BaseVMActivity<DkViewModel> {
    /**
     * Caches views by resource id so the repeated lookups in initView skip findViewById;
     * _$_clearFindViewByIdCache empties it.
     */
    public Map<Integer, View> viewCache3 = new LinkedHashMap();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_alarm_day_detail;
    }


    @Override
    public void initView() {
        super.initView();
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("详情");

        View back = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        back.setOnClickListener(new BackClickListener(300, back, this));

        ((FywTextView) _$_findCachedViewById(ViewIds.tv_time)).setText(getIntent().getStringExtra("time"));

        ((FywTextView) _$_findCachedViewById(ViewIds.tv_location)).setText(getIntent().getStringExtra("address"));

        // A missing "range" extra defaults to false, so such records are treated as field punches
        // and get the remark and photo.
        if (getIntent().getBooleanExtra("range", false)) {//内勤
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_type)).setText("内勤");
        } else {//外勤
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_type)).setText("外勤");
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_extra)).setText(getIntent().getStringExtra("remark"));
            View picView = (SimpleDraweeView) _$_findCachedViewById(ViewIds.iv_pic);
            picView.setOnClickListener(new PhotoClickListener(300, picView, this));

            SimpleDraweeView iv_pic = (SimpleDraweeView) _$_findCachedViewById(ViewIds.iv_pic);
            Intrinsics.checkNotNullExpressionValue(iv_pic, "iv_pic");
            // Requests the image at 80 dp in both directions, converted to pixels for this
            // screen's density; the "pic" extra is passed on without any null check.
            ImageLoaderHelper.INSTANCE.loadFrescoNetImg(iv_pic, getIntent().getStringExtra("pic"),
                    CommonUtils.dp2px(this, 80),
                    CommonUtils.dp2px(this, 80));
        }
    }

    /**
     * Opens the photo viewer on a one-item list holding the same "pic" URL, starting at index 0.
     */
    public static final class PhotoClickListener implements View.OnClickListener {
        public final long clickInterval;
        public final View targetView;
        public final AlarmClockDayDetailActivity activity;

        public PhotoClickListener(long j, View view, AlarmClockDayDetailActivity alarmClockDayDetailActivity) {
            this.clickInterval = j;
            this.targetView = view;
            this.activity = alarmClockDayDetailActivity;
        }

        @Override
        public final void onClick(View view) {
            long currentTimeMillis = System.currentTimeMillis();
            // Debounce: runs only if more than clickInterval ms have passed since the last
            // accepted click recorded in CommonUtils, which the other debounced listeners also
            // update. For example, with the last accept at 1000 ms, a tap at 1250 is dropped and a
            // tap at 1301 goes through. Checkable targets skip the check.
            if (currentTimeMillis - CommonUtils.getLastClickTime() > this.clickInterval || this.targetView instanceof Checkable) {
                // Stores the accepted time before acting, so a quick second tap is measured from
                // this one.
                CommonUtils.setLastClickTime(currentTimeMillis);
                ((SimpleDraweeView) this.targetView).getId();
                ScanPhotoActivity.Companion companion = ScanPhotoActivity.Companion;
                AlarmClockDayDetailActivity alarmClockDayDetailActivity = this.activity;
                companion.start(alarmClockDayDetailActivity, CollectionsKt.arrayListOf(alarmClockDayDetailActivity.getIntent().getStringExtra("pic")), 0);
            }
        }
    }

    /**
     * Closes the screen when tapped, with the same shared debounce as PhotoClickListener.
     */
    public static final class BackClickListener implements View.OnClickListener {
        public final long clickInterval;
        public final View targetView;
        public final AlarmClockDayDetailActivity activity;

        public BackClickListener(long j, View view, AlarmClockDayDetailActivity alarmClockDayDetailActivity) {
            this.clickInterval = j;
            this.targetView = view;
            this.activity = alarmClockDayDetailActivity;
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
    public Class<DkViewModel> providerVMClass() {
        return DkViewModel.class;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache3.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Returns the cached view if there is one; otherwise looks it up and caches only non-null
        // results, so an id missing from the layout is searched again on every call.
        View view = this.viewCache3.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        this.viewCache3.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
