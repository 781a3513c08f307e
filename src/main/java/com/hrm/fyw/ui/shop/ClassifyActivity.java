/*
 * Product category screen. initView sets a bold title, makes the back button close the activity,
 * and adds a ShopClassifyListFragment into fl_content of the activity_msg layout. Views are found
 * through a lazily built map from id to View, so repeated lookups skip findViewById.
 */
package com.hrm.fyw.ui.shop;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.hrm.fyw.R;
import app.util.CommonUtils;
import util.ViewIds;
import com.hrm.fyw.http.BaseViewModel;
import app.clockin.calendar.ShopClassifyListFragment;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 商品分类
 */

public final class ClassifyActivity extends BaseVMActivity<BaseViewModel> {

    @NotNull
    public Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }


    public void initView() {
        super.initView();

        FywTextView tv_title=(FywTextView)_$_findCachedViewById(ViewIds.tv_title);
        tv_title.setText("商品分类");
        TextPaint tb = tv_title.getPaint();
        tb.setFakeBoldText(true);
        FrameLayout backView = (FrameLayout)_$_findCachedViewById(ViewIds.back);
        // Ignore repeated clicks within 300 ms
        backView.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View it) {
                long curClickTime = System.currentTimeMillis();
                // Example: if the last recorded click was at 1000 ms and this one is at 1200 ms,
                // the gap is 200, so the tap is dropped unless backView is Checkable. At 1400 ms
                // the gap is 400, so the time is recorded and the activity finishes.
                if ((curClickTime - CommonUtils.getLastClickTime()) > 300 || (backView instanceof Checkable)) {
                    CommonUtils.setLastClickTime(curClickTime);
                    finish();
                }
            }
        });
        ShopClassifyListFragment msgFragment = new ShopClassifyListFragment();
        // commitAllowingStateLoss lets the add run even after state has been saved, though the
        // transaction may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, (Fragment)msgFragment).commitAllowingStateLoss();
    }


    public int getLayoutResId() {
        return R.layout.activity_msg;
    }

    public void onSaveInstanceState(@NotNull Bundle outState) {
        // Only checks outState for null; nothing is written to the bundle.
        Intrinsics.checkNotNullParameter(outState, "outState");
    }


    private HashMap _$_findViewCache;


    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }


    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        // A null result from findViewById is stored too, but get then returns null again, so that
        // lookup repeats on every call.
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }
}
