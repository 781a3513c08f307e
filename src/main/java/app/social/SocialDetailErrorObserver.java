/*
 * Drives the social-detail activity from one of two LiveData streams, chosen by the type fixed at
 * construction: a Boolean stream whose value is ignored, and a Throwable stream whose error is
 * never inspected.
 */
package app.social;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.ui.social.SocialDetailActivity;
import com.hrm.fyw.util.Utils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 stops the refresh, any other type shows the error state.
 */
public final class SocialDetailErrorObserver implements Observer {
    public final SocialDetailActivity activity;
    /**
     * 0 selects the Boolean branch; every other value, negatives included, selects the error
     * branch.
     */
    public final int type;

    public SocialDetailErrorObserver(SocialDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        if (type == 0) {
            SocialDetailActivity activity = this.activity;
            // Cast only; a non-Boolean value throws ClassCastException, while null passes through
            // unused.
            Boolean bool = (Boolean) obj;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.stopRefresh();
        } else {
            SocialDetailActivity activity2 = this.activity;
            Throwable error = (Throwable) obj;
            Intrinsics.checkNotNullParameter(activity2, "this$0");

            // Same reset as the data observer's first step: header-and-empty off and the empty
            // view made screen-high, so the error layout fills the page; a missing adapter or
            // statusLayout throws UninitializedPropertyAccessException instead.
            BaseQuickAdapter baseQuickAdapter = activity2.adapter;
            LoadingLayout loadingLayout = null;
            if (baseQuickAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                baseQuickAdapter = null;
            }
            baseQuickAdapter.setHeaderAndEmpty(false);
            BaseQuickAdapter baseQuickAdapter2 = activity2.adapter;
            if (baseQuickAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                baseQuickAdapter2 = null;
            }
            baseQuickAdapter2.getEmptyView().getLayoutParams().height = Utils.getScreenHeight(activity2);

            LoadingLayout loadingLayout2 = activity2.statusLayout;
            if (loadingLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
            } else {
                loadingLayout = loadingLayout2;
            }
            loadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }
}
