/*
 * Binds MsgBean items into swipeable rows, showing the title and a send time formatted by
 * CommonUtils.formatTtime. Unread messages show view and tv_change_read, and read ones show
 * tv_read instead. Taps on content and on tv_change_read go to MsgClickListener and
 * MsgStatusClickListener instances built with this adapter and the item. The adapter holds the
 * optional msgClickListener callback object.
 */
package app.ui.adapter;

import android.view.View;

import app.util.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.MsgBean;
import com.hrm.fyw.ui.view.SwipeMenuLayout;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {

    @Nullable
    public MsgAdapter.MsgClickListener msgClickListener;

    public MsgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable MsgBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // A null item leaves the row as last bound, listeners included.
        if (item == null) return;
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.time, CommonUtils.formatTtime(item.getSendTime()));
        // Both branches enable swiping, so read state only changes which of the three views are
        // visible.
        if (item.isRead()) {
            helper.getView(R.id.view).setVisibility(View.GONE);
            helper.getView(R.id.tv_read).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_change_read).setVisibility(View.GONE);
            ((SwipeMenuLayout) helper.getView(R.id.swipe)).setSwipeEnable(true);
        } else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_read).setVisibility(View.GONE);
            helper.getView(R.id.tv_change_read).setVisibility(View.VISIBLE);
            ((SwipeMenuLayout) helper.getView(R.id.swipe)).setSwipeEnable(true);
        }

        // The fully qualified name selects the top-level listener class, not the nested
        // MsgClickListener interface declared below.
        helper.getView(R.id.content).setOnClickListener((View.OnClickListener) (new app.ui.adapter.MsgClickListener(300L, helper.getView(R.id.content), this, item)));
        helper.getView(R.id.tv_change_read).setOnClickListener((View.OnClickListener) (new MsgStatusClickListener(300L, helper.getView(R.id.tv_change_read), this, item)));
    }

    @Nullable
    public final MsgClickListener getMsgClickListener() {
        return this.msgClickListener;
    }

    public final void setMsgClickListener(@Nullable MsgAdapter.MsgClickListener _msgClickListener) {
        this.msgClickListener = _msgClickListener;
    }

    /**
     * Callback type held in msgClickListener, with one method for a row tap and one for a status
     * change. The field is nullable, so any caller has to check it first.
     */
    public interface MsgClickListener {

        void onItemClick(MsgBean msgBean);

        void changeStatus(MsgBean msgBean);
    }
}
