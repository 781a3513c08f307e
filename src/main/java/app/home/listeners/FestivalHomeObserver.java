/*
 * Applies LiveData results to the festival home screen, with one class serving two observers
 * chosen by type. Both paths first check errorMsg: a non-blank message is shown as a toast and the
 * status layout is switched to ERROR, and nothing else happens. On success, type 0 fills the
 * header from FestivalHeaderBean and redraws the list if it already has items. Any other type
 * switches the status layout to SUCCESS and replaces the adapter's data with the received list.
 * Both paths read the activity's adapter, which must already be set, or the Kotlin
 * uninitialized-property exception is thrown.
 */
package app.home.listeners;

import androidx.lifecycle.Observer;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.FestivalHeaderBean;
import com.hrm.fyw.ui.home.FestivalHomeActivity;

import app.ui.adapter.FestivalListAdapter;
import util.ViewIds;
import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

public final class FestivalHomeObserver implements Observer {

    // 0 observes the header data, any other value the festival list
    public final int type;

    public final FestivalHomeActivity activity;

    public FestivalHomeObserver(FestivalHomeActivity festivalHomeActivity, int i) {
        this.type = i;
        this.activity = festivalHomeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        FestivalListAdapter festivalListAdapter = null;
        switch (this.type) {
            case 0:
                FestivalHomeActivity festivalHomeActivity = this.activity;
                CommonUiBean commonUiBean = (CommonUiBean) obj;
                FestivalHomeActivity.Companion companion = FestivalHomeActivity.Companion;
                Intrinsics.checkNotNullParameter(festivalHomeActivity, "this$0");
                String str = commonUiBean.errorMsg;
                // A null or whitespace-only errorMsg counts as success.
                if (!(str == null || StringsKt.isBlank(str))) {
                    String str2 = commonUiBean.errorMsg;
                    Intrinsics.checkNotNullExpressionValue(str2, "it.errorMsg");
                    festivalHomeActivity.showToast(str2);
                    ((LoadingLayout) festivalHomeActivity._$_findCachedViewById(ViewIds.statusLayout)).setStatus(LoadingLayout.ERROR);
                    return;
                }
                FestivalHeaderBean festivalHeaderBean = (FestivalHeaderBean) commonUiBean.data;
                // A missing header bean skips the header update but still lets the list refresh
                // below run.
                if (festivalHeaderBean != null) {
                    festivalHomeActivity.showHeader(festivalHeaderBean.getCustomerBlessing(), festivalHeaderBean.getHeadPicUrl(), festivalHeaderBean.getFontColor(), festivalHeaderBean.getBackgroundColor());
                }
                BaseQuickAdapter festivalListAdapter2 = festivalHomeActivity.adapter;
                if (festivalListAdapter2 == null) {
                    // This call throws, so the null assignment after it is never used.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    festivalListAdapter2 = null;
                }
                Collection data = festivalListAdapter2.getData();
                // The adapter is redrawn only when it already holds items, so an empty list is not
                // notified here. This path does not change the status layout.
                if (data == null || data.isEmpty()) {
                    return;
                }
                FestivalListAdapter festivalListAdapter3 = festivalHomeActivity.adapter;
                if (festivalListAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                } else {
                    festivalListAdapter = festivalListAdapter3;
                }
                festivalListAdapter.notifyDataSetChanged();
                return;
            default:
                FestivalHomeActivity festivalHomeActivity2 = this.activity;
                CommonUiBean commonUiBean2 = (CommonUiBean) obj;
                FestivalHomeActivity.Companion companion2 = FestivalHomeActivity.Companion;
                Intrinsics.checkNotNullParameter(festivalHomeActivity2, "this$0");
                String str3 = commonUiBean2.errorMsg;
                if (!(str3 == null || StringsKt.isBlank(str3))) {
                    String str4 = commonUiBean2.errorMsg;
                    Intrinsics.checkNotNullExpressionValue(str4, "it.errorMsg");
                    festivalHomeActivity2.showToast(str4);
                    ((LoadingLayout) festivalHomeActivity2._$_findCachedViewById(ViewIds.statusLayout)).setStatus(LoadingLayout.ERROR);
                    return;
                }
                ((LoadingLayout) festivalHomeActivity2._$_findCachedViewById(ViewIds.statusLayout)).setStatus(LoadingLayout.SUCCESS);
                FestivalListAdapter festivalListAdapter4 = festivalHomeActivity2.adapter;
                if (festivalListAdapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                } else {
                    festivalListAdapter = festivalListAdapter4;
                }
                // setNewData replaces the whole list instead of appending to it.
                festivalListAdapter.setNewData((List) commonUiBean2.data);
                return;
        }
    }
}
