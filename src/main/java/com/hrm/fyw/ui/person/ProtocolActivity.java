/*
 * Shows a protocol screen with a fixed title, and closes the activity from a debounced back
 * button. initView runs after the base setup. It looks views up through a per-activity cache that
 * maps ids to views, and wires the click listener.
 */
package com.hrm.fyw.ui.person;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.hrm.fyw.R;
import com.hrm.fyw.http.BaseViewModel;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.CommonUtils;
import util.ViewIds;

public final class ProtocolActivity extends BaseVMActivity<BaseViewModel> {
    public ProtocolActivity() {
    }

    @Override
    public Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initView() {
        super.initView();
        ((FywTextView) this._$_findCachedViewById(ViewIds.tv_title)).setText("示例平台会员服务协议");

        View backView = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Ignore repeated clicks within 300 ms.
                long now = System.currentTimeMillis();
                // A click counts only when more than 300 ms have passed since the last accepted
                // click stored in CommonUtils, or when the view is Checkable. For example, if a
                // click is accepted at 1000 ms, a tap at 1200 ms (gap 200) is dropped and a tap at
                // 1400 ms (gap 400) closes the screen.
                if (now - CommonUtils.getLastClickTime() > 300L || backView instanceof Checkable) {
                    CommonUtils.setLastClickTime(now);
                    ProtocolActivity.this.finish();
                }

            }
        });
    }
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    @Override
    public void _$_clearFindViewByIdCache() {
        this.cachedViews.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> views = this.cachedViews;
        View view = views.get(id);
        // A missing id is not stored, so each later call tries findViewById again instead of
        // caching a null.
        if (view == null) {
            View found = this.findViewById(id);
            if (found == null) {
                return null;
            }

            views.put(id, found);
            view = found;
        }

        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_protocol;
    }
}
