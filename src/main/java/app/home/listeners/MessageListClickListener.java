/*
 * Handles two message-screen events for MsgActivity. A list item tap disables the tapped view and
 * posts ItemClickRunnable with the activity and position after 300 ms. A reload from the status
 * layout scrolls the list to the top and refreshes it.
 */
package app.home.listeners;

import android.view.View;

import com.ck.baseresoure.view.LoadingLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hrm.fyw.ui.home.MsgActivity;

import app.attendance.ItemClickRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class MessageListClickListener implements BaseQuickAdapter.OnItemClickListener, LoadingLayout.OnReloadListener {

    public final MsgActivity activity;

    public MessageListClickListener(MsgActivity msgActivity, int i) {
        this.activity = msgActivity;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MsgActivity msgActivity = this.activity;
        Intrinsics.checkNotNullParameter(msgActivity, "this$0");
        view.setEnabled(false);
        // The view is disabled before the delayed runnable is posted, so the item's handling runs
        // 300 ms after the tap and not during it.
        view.postDelayed(new ItemClickRunnable(view, msgActivity, i), 300);
    }

    @Override // com.ck.baseresoure.view.LoadingLayout.OnReloadListener
    public void onReload(View view) {
        MsgActivity msgActivity = this.activity;
        Intrinsics.checkNotNullParameter(msgActivity, "this$0");
        msgActivity.scrollToTopAndRefresh();
    }
}
