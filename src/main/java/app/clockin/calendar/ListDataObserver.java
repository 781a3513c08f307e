/*
 * Observes LiveData for a NotifyFragment, with kind selecting the branch. Kind 0 feeds paged list
 * results into the fragment's adapter and page counter. Kind 1 opens WebActivity with a returned
 * string, or shows the error message.
 */
package app.clockin.calendar;

import androidx.lifecycle.Observer;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.ui.web.WebActivity;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListDataObserver implements Observer {
    public final int kind;
    public final NotifyFragment owner;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
            NotifyFragment fragment = owner;
            CommonUiBean bean = (CommonUiBean) obj;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Loading is finished before the result is checked, even when bean is null.
            fragment.finishLoading();
            if (bean != null) {
                // For a non-empty result, page 1 replaces the adapter data and later pages append;
                // both then advance page. For example, page 1 with 10 items sets those items and
                // moves page to 2.
                if (!(((Collection) bean.data).isEmpty())) {
                    if (fragment.getPage() == 1) {
                        fragment.getAdapter().setNewData((List) bean.data);
                    } else {
                        fragment.getAdapter().addData((Collection) bean.data);
                    }

                    fragment.setPage(fragment.getPage() + 1);
                } else if (fragment.getPage() == 1) {
                    fragment.getAdapter().setNewData((List) bean.data);
                    LoadingLayout statusLayout = fragment.statusLayout;
                    if (statusLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                        statusLayout = null;
                    }

                    statusLayout.setStatus(LoadingLayout.EMPTY);
                } else {
                    fragment.noMoreData = true;
                }
            }
            break;
        }
            case 1:{
            NotifyFragment fragment = owner;
            CommonUiBean bean = (CommonUiBean) obj;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.dismissLoading();
            // Null or empty data counts as a failure and shows errorMsg. Otherwise the string goes
            // to WebActivity together with pendingTag.
            boolean isEmpty = bean.data == null ? true : ((CharSequence) bean.data).length() == 0;
            if (!isEmpty) {
                WebActivity.Companion.start(fragment.getMContext(), fragment.pendingTag, (String) bean.data);
            } else {
                String errorMsg = bean.errorMsg;
                Intrinsics.checkNotNullExpressionValue(errorMsg, "it.errorMsg");
                fragment.showToast(errorMsg);
            }
            break;
        }
            default:
            break;
        }

    }

    public ListDataObserver(NotifyFragment v, int i) {
        this.kind = i;
        this.owner = v;
    }
}
