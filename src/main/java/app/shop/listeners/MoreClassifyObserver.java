/*
 * Observes LiveData for the classification screen, with mode choosing what the value is. Mode 0
 * receives the first-level classification list: a non-empty list selects its first entry, shows
 * the list in the left adapter and asks the view model for that entry's second-level data; an
 * empty list shows the empty state and clears the right-hand list. Any other mode receives a
 * CommonUiBean holding one page of results: an error message is toasted, refreshing stops, and the
 * page counter decides whether the data replaces or extends the list.
 */
package app.shop.listeners;

import androidx.lifecycle.Observer;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.FirstClassifyBean;
import com.hrm.fyw.ui.shop.MoreClassifyActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class MoreClassifyObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 expects a List of FirstClassifyBean, any other value
     * expects a CommonUiBean whose data is a List.
     */
    public final int mode;
    public final MoreClassifyActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = mode;
        LoadingLayout loadingLayout = null;

        switch (i) {
            case 0: {
                MoreClassifyActivity activity = this.activity;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!list.isEmpty()) {
                    // Select the first classification and load its second-level classifications
                    ((FirstClassifyBean) list.get(0)).setSelected(Boolean.TRUE);
                    activity.setGuid(((FirstClassifyBean) list.get(0)).getGuid());
                    activity.getAdapterLeft().setNewData(list);
                    activity.getMViewModel().getSecondClassify(activity.getGuid());
                    return;
                }
                LoadingLayout loadingLayout2 = activity.statusLayout;
                // statusLayout is a late-initialised property; if it is still null this call
                // throws instead of letting the null reach setStatus.
                if (loadingLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                } else {
                    loadingLayout = loadingLayout2;
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                // An empty first-level list also clears the right-hand adapter and stops any
                // refresh or load-more in progress.
                activity.getAdapter().setNewData(CollectionsKt.emptyList());
                activity.stopRefreshAndLoadMore();
                return;
            }
            default: {
                MoreClassifyActivity activity = this.activity;
                CommonUiBean commonUiBean = (CommonUiBean) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String errorMsg = commonUiBean.errorMsg;
                if (errorMsg != null) {
                    activity.showToast(errorMsg);
                }
                // Refresh and load-more stop before the data is checked, so a result with null
                // data still ends the spinner and changes nothing else.
                activity.stopRefreshAndLoadMore();
                List list2 = (List) commonUiBean.data;
                if (list2 != null) {
                    if (!list2.isEmpty()) {
                        LoadingLayout loadingLayout3 = activity.statusLayout;
                        if (loadingLayout3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                        } else {
                            loadingLayout = loadingLayout3;
                        }
                        loadingLayout.setStatus(LoadingLayout.SUCCESS);
                        // Page 1 replaces the list and later pages append; for example page 1
                        // returns 10 items, setNewData shows them and page becomes 2, so the next
                        // non-empty result is added below them.
                        if (activity.getPage() == 1) {
                            activity.getAdapter().setNewData(list2);
                        } else {
                            activity.getAdapter().addData(list2);
                        }
                        activity.setPage(activity.getPage() + 1);
                        return;
                    } else if (activity.getPage() == 1) {
                        LoadingLayout loadingLayout4 = activity.statusLayout;
                        if (loadingLayout4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                        } else {
                            loadingLayout = loadingLayout4;
                        }
                        loadingLayout.setStatus(LoadingLayout.EMPTY);
                        activity.getAdapter().setNewData(CollectionsKt.emptyList());
                        return;
                    } else {
                        // An empty later page marks the end of the data without changing the page
                        // counter or the status layout.
                        activity.hasNoMore = true;
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    public MoreClassifyObserver(MoreClassifyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
