/*
 * Reacts to LiveData changes for HolidayListFragment, with classId choosing the handler: 0 reloads
 * the list on any change, and any other value applies one page of holiday results. The page
 * handler reads and updates the fragment's page counter, isLastPage flag, adapter and
 * statusLayout, so the adapter and statusLayout must be assigned before a result arrives.
 */
package app.clockin.calendar;

import androidx.lifecycle.Observer;

import app.ui.adapter.HolidayCheckAdapter;
import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.HolidayListBean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HolidayListObserver implements Observer {
    /**
     * 0 selects the refresh trigger; every other value selects the page handler.
     */
    public final int classId;
    public final HolidayListFragment fragment;

    public HolidayListObserver(HolidayListFragment holidayListFragment, int classId) {
        this.classId = classId;
        this.fragment = holidayListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.classId) {
            case 0:
                HolidayListFragment holidayListFragment = this.fragment;
                Intrinsics.checkNotNullParameter(holidayListFragment, "this$0");
                holidayListFragment.autoRefresh();
                return;
            default:
                HolidayListFragment holidayListFragment2 = this.fragment;
                CommonUiBean commonUiBean = (CommonUiBean) obj;
                Intrinsics.checkNotNullParameter(holidayListFragment2, "this$0");
                // The refresh and load-more indicators are stopped first, whatever the outcome.
                holidayListFragment2.finishRefreshAndLoad();
                String str = commonUiBean.errorMsg;
                // no error message means the request succeeded
                if (str == null || StringsKt.isBlank(str)) {
                    if (!((HolidayListBean) commonUiBean.data).getData().isEmpty()) {
                        // Page 1 replaces the list and later pages append to it; after either,
                        // page advances. Example: 10 rows at page 1 are set and page becomes 2; 5
                        // more rows at page 2 are appended and page becomes 3.
                        if (holidayListFragment2.page == 1) {
                            HolidayCheckAdapter holidayCheckAdapter = holidayListFragment2.adapter;
                            if (holidayCheckAdapter == null) {
                                // An adapter that has not been assigned yet throws here, before it
                                // is used.
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                holidayCheckAdapter = null;
                            }
                            holidayCheckAdapter.setNewData(((HolidayListBean) commonUiBean.data).getData());
                        } else {
                            HolidayCheckAdapter holidayCheckAdapter2 = holidayListFragment2.adapter;
                            if (holidayCheckAdapter2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                holidayCheckAdapter2 = null;
                            }
                            holidayCheckAdapter2.addData(((HolidayListBean) commonUiBean.data).getData());
                        }
                        holidayListFragment2.page++;
                        return;
                    }
                    // A successful but empty page marks the end of the data. The list is cleared
                    // and the empty state shown only when this is the first page, so rows from
                    // earlier pages stay visible when a later page comes back empty.
                    holidayListFragment2.isLastPage = true;
                    if (holidayListFragment2.page == 1) {
                        LoadingLayout loadingLayout = holidayListFragment2.statusLayout;
                        if (loadingLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                            loadingLayout = null;
                        }
                        loadingLayout.setStatus(LoadingLayout.EMPTY);
                        HolidayCheckAdapter holidayCheckAdapter3 = holidayListFragment2.adapter;
                        if (holidayCheckAdapter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            holidayCheckAdapter3 = null;
                        }
                        holidayCheckAdapter3.setNewData(CollectionsKt.emptyList());
                        return;
                    }
                    return;
                }
                LoadingLayout loadingLayout2 = holidayListFragment2.statusLayout;
                if (loadingLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                    loadingLayout2 = null;
                }
                // An error leaves the page counter and the list unchanged; only the status and a
                // toast with the message change.
                loadingLayout2.setStatus(LoadingLayout.ERROR);
                String str2 = commonUiBean.errorMsg;
                Intrinsics.checkNotNullExpressionValue(str2, "it.errorMsg");
                holidayListFragment2.showToast(str2);
                return;
        }
    }
}
