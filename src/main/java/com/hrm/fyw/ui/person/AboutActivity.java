/*
 * Fills the about screen: it sets the title, makes the back button close the screen, and shows "V"
 * followed by the text from Utils.getVersionName. Views are found through a per-activity cache
 * that maps ids to views.
 */
package com.hrm.fyw.ui.person;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hrm.fyw.R;
import com.hrm.fyw.http.BaseViewModel;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.util.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.CommonUtils;
import util.ViewIds;

/**
 * 关于我们：the app's name and the installed version.
 */
public final class AboutActivity extends BaseVMActivity<BaseViewModel> {
    /**
     * Filled by _$_findCachedViewById and emptied by _$_clearFindViewByIdCache.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    @Override
    public Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) _$_findCachedViewById(ViewIds.tv_title)).setText("关于我们");
        View backView = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                long now = System.currentTimeMillis();
                // Drops a tap if 300 ms or less have passed since the last accepted tap recorded
                // in CommonUtils.
                if (now - CommonUtils.getLastClickTime() > 300L || backView instanceof Checkable) {
                    CommonUtils.setLastClickTime(now);
                    AboutActivity.this.finish();
                }
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.tv_version_name)).setText("V" + Utils.getVersionName(this));
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.cachedViews.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // A hit returns the cached view; a miss asks findViewById and stores only a non-null
        // result, so an id not in the layout is searched again on every call and keeps returning
        // null.
        View view = cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            }
        }
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }
}
