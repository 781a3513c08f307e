/*
 * Applies the message screen's LiveData events, with one class acting as four observers chosen by
 * type. Type 0 turns a message id event into a status-change request. Type 1 applies a page of the
 * message list, using the activity's page counter to choose between replacing the list, appending
 * to it, showing the empty state or marking the end. Type 2 refreshes the list. Any other type
 * handles a mark-as-read result by updating the matching rows and posting "0" on the CHANGESTATUS
 * bus. The page, isLoadEnd, adapter and statusLayout fields of the activity are the shared state
 * these paths read and write.
 */
package app.home.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.MsgBean;
import com.hrm.fyw.ui.home.MsgActivity;
import com.hrm.fyw.ui.view.SwipeMenuLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

public final class MessageObserver implements Observer {

    // selects which of the message screen's observers this instance acts as
    public final int type;

    public final MsgActivity activity;

    public MessageObserver(MsgActivity msgActivity, int i) {
        this.type = i;
        this.activity = msgActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SwipeMenuLayout swipeMenuLayout;
        switch (this.type) {
            case 0:
                MsgActivity msgActivity = this.activity;
                Intrinsics.checkNotNullParameter(msgActivity, "this$0");
                // Only String values other than "0" trigger a status change. "0" is the value the
                // default branch posts, so it is skipped here.
                if ((obj instanceof String) && !Intrinsics.areEqual(obj, "0")) {
                    msgActivity.getMViewModel().changeMsgStatus((String) obj);
                    return;
                }
                return;
            case 1:
                MsgActivity msgActivity2 = this.activity;
                CommonUiBean commonUiBean = (CommonUiBean) obj;
                Intrinsics.checkNotNullParameter(msgActivity2, "this$0");
                // Refresh and load-more indicators are stopped before the result is checked, so
                // they also stop on an error.
                msgActivity2.finishRefreshAndLoad();
                String str = commonUiBean.errorMsg;
                if (!(str == null || StringsKt.isBlank(str))) {
                    LoadingLayout loadingLayout = msgActivity2.statusLayout;
                    if (loadingLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                        loadingLayout = null;
                    }
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    String str2 = commonUiBean.errorMsg;
                    Intrinsics.checkNotNullExpressionValue(str2, "it.errorMsg");
                    msgActivity2.showToast(str2);
                    return;
                }
                Object obj2 = commonUiBean.data;
                // A null data list throws here instead of being treated as empty.
                Intrinsics.checkNotNullExpressionValue(obj2, "it.data");
                if (!((Collection) obj2).isEmpty()) {
                    // page starts a fresh list at 1 and is incremented only after a non-empty
                    // page. For example, 10 items on page 1 replace the list and set page to 2,
                    // and an empty page 2 then sets isLoadEnd.
                    if (msgActivity2.page == 1) {
                        msgActivity2.getAdapter().setNewData((List) commonUiBean.data);
                    } else {
                        msgActivity2.getAdapter().addData((Collection) commonUiBean.data);
                    }
                    msgActivity2.page++;
                    return;
                } else if (msgActivity2.page == 1) {
                    LoadingLayout loadingLayout2 = msgActivity2.statusLayout;
                    if (loadingLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                        loadingLayout2 = null;
                    }
                    loadingLayout2.setStatus(LoadingLayout.EMPTY);
                    return;
                } else {
                    msgActivity2.isLoadEnd = true;
                    return;
                }
            case 2:
                MsgActivity msgActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(msgActivity3, "this$0");
                msgActivity3.onRefresh();
                return;
            default:
                MsgActivity msgActivity4 = this.activity;
                CommonUiBean commonUiBean2 = (CommonUiBean) obj;
                Intrinsics.checkNotNullParameter(msgActivity4, "this$0");
                CharSequence charSequence = (CharSequence) commonUiBean2.data;
                // A null or empty id skips the bus post but still runs the row scan below.
                if (!(charSequence == null || charSequence.length() == 0)) {
                    LiveEventBus.get("CHANGESTATUS").post("0");
                }
                int size = msgActivity4.getAdapter().getData().size();
                // The loop does not stop at the first match, so every row with the same guid is
                // marked read.
                for (int i5 = 0; i5 < size; i5++) {
                    MsgBean msgBean = msgActivity4.getAdapter().getData().get(i5);
                    if (Intrinsics.areEqual(msgBean.getGuid(), commonUiBean2.data)) {
                        msgBean.setRead(true);
                        msgActivity4.getAdapter().notifyItemChanged(i5);
                        // getViewByPosition gives no SwipeMenuLayout for a row that is off screen,
                        // so only visible rows have their swipe menu closed.
                        View viewByPosition = msgActivity4.getAdapter().getViewByPosition(i5, R.id.swipe);
                        if (viewByPosition instanceof SwipeMenuLayout) {
                            swipeMenuLayout = (SwipeMenuLayout) viewByPosition;
                        } else {
                            swipeMenuLayout = null;
                        }
                        if (swipeMenuLayout != null) {
                            swipeMenuLayout.smoothClose();
                        }
                    }
                }
                return;
        }
    }
}
