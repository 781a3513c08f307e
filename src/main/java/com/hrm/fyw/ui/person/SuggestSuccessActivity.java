/*
 * Confirms a submitted suggestion and hands the user's choice back to the caller through the
 * activity result. initView sets the title and attaches three click listeners. All three share the
 * debounce timestamp held in CommonUtils, so a tap within 300 ms of any accepted tap is ignored.
 * Views come from an id-to-view cache that fills on demand. The layout must contain every
 * looked-up id with the cast type, or initView fails.
 */
package com.hrm.fyw.ui.person;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.http.BaseViewModel;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.CommonUtils;
import util.ViewIds;

public final class SuggestSuccessActivity extends BaseVMActivity<BaseViewModel> {
    public SuggestSuccessActivity() {
    }

    @Override
    public Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initView() {
        super.initView();
        ((FywTextView) this._$_findCachedViewById(ViewIds.tv_title)).setText("我要反馈");

        // The title-bar back button finishes without calling setResult, so the caller gets the
        // platform's default result code rather than 1 or 2.
        View backView = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Ignore repeated clicks within 300 ms.
                long now = System.currentTimeMillis();
                if (now - CommonUtils.getLastClickTime() > 300L || backView instanceof Checkable) {
                    CommonUtils.setLastClickTime(now);
                    SuggestSuccessActivity.this.finish();
                }

            }
        });

        View tv_continue = (SuperTextView) _$_findCachedViewById(ViewIds.tv_continue);
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                long now = System.currentTimeMillis();
                if (now - CommonUtils.getLastClickTime() > 300L || tv_continue instanceof Checkable) {
                    CommonUtils.setLastClickTime(now);
                    // Result code 2 marks the tv_continue button. setResult has to run before
                    // finish for the caller to receive it.
                    SuggestSuccessActivity.this.setResult(2);
                    SuggestSuccessActivity.this.finish();
                }

            }
        });


        View tv_back = (SuperTextView) _$_findCachedViewById(ViewIds.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                long now = System.currentTimeMillis();
                if (now - CommonUtils.getLastClickTime() > 300L || tv_back instanceof Checkable) {
                    CommonUtils.setLastClickTime(now);
                    // Result code 1 separates the tv_back button from tv_continue (2) and from the
                    // title-bar back button, which sets no code.
                    SuggestSuccessActivity.this.setResult(1);
                    SuggestSuccessActivity.this.finish();
                }

            }
        });
    }

    /**
     * Maps layout ids to views already found. Entries stay until _$_clearFindViewByIdCache is
     * called.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    @Override
    public void _$_clearFindViewByIdCache() {
        this.cachedViews.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cachedViews = this.cachedViews;
        View viewById = cachedViews.get(id);
        if (viewById == null) {
            View found = this.findViewById(id);
            if (found == null) {
                return null;
            }

            cachedViews.put(id, found);
            viewById = found;
        }

        return viewById;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_suggest_success;
    }
}
