/*
 * Serves several LiveData streams of the social document add screen through one observer class,
 * with the branch picked by the type fixed at construction. The branches end the refresh, report a
 * failure, fill the employee info views, switch between the commit and next rows from the commit
 * history, and handle the submit outcome, which may close the activity.
 */
package app.social;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import util.ViewIds;
import com.hrm.fyw.model.bean.CommitApplyBean;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.SocialInfoBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.social.SocialDocAddActivity;
import com.hrm.fyw.ui.view.FywTextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 0 refresh finished
 * 1 operation failed
 * 2 show info
 * 3 commit history
 * other: submit result
 */
public final class SocialDocAddObserver implements Observer {
    public final SocialDocAddActivity activity;
    /**
     * Any value outside 0 to 3 takes the submit-result branch.
     */
    public final int type;

    public SocialDocAddObserver(SocialDocAddActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int type = this.type;
        if (type == 0) {
            SocialDocAddActivity activity = this.activity;
            // The Boolean payload is cast but unused; both the refresh indicator and the loading
            // dialog are cleared.
            Boolean bool = (Boolean) obj;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.stopRefreshing();
            activity.dismissLoading();
        } else if (type == 1) {
            BaseVMActivity activity2 = this.activity;
            // The error details are dropped; the user sees only a fixed toast.
            Throwable error = (Throwable) obj;
            Intrinsics.checkNotNullParameter(activity2, "this$0");
            activity2.showToast("操作失败");
        } else if (type == 2) {
            SocialDocAddActivity activity3 = this.activity;
            // A null SocialInfoBean throws at the first getter; otherwise all four text views are
            // overwritten, including with null values.
            SocialInfoBean socialInfoBean = (SocialInfoBean) obj;
            Intrinsics.checkNotNullParameter(activity3, "this$0");
            ((FywTextView) activity3._$_findCachedViewById(ViewIds.tv_name)).setText(socialInfoBean.getEmployeeName());
            ((FywTextView) activity3._$_findCachedViewById(ViewIds.tv_id)).setText(socialInfoBean.getManCard());
            ((FywTextView) activity3._$_findCachedViewById(ViewIds.tv_city)).setText(socialInfoBean.getCity());
            ((FywTextView) activity3._$_findCachedViewById(ViewIds.tv_phone)).setText(socialInfoBean.getContact());
        } else if (type == 3) {
            SocialDocAddActivity activity4 = this.activity;
            CommitApplyBean commitApplyBean = (CommitApplyBean) obj;
            Intrinsics.checkNotNullParameter(activity4, "this$0");
            // A false history flag only shows the switch-failure toast and leaves both rows as
            // they were.
            if (commitApplyBean.getCommitHistory()) {
                // INVISIBLE, so the hidden row keeps its space.
                // Empty data shows the commit row, otherwise the next row.
                if (commitApplyBean.getData().isEmpty()) {
                    ((LinearLayout) activity4._$_findCachedViewById(ViewIds.ll_next)).setVisibility(View.INVISIBLE);
                    ((LinearLayout) activity4._$_findCachedViewById(ViewIds.ll_commit)).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) activity4._$_findCachedViewById(ViewIds.ll_next)).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity4._$_findCachedViewById(ViewIds.ll_commit)).setVisibility(View.INVISIBLE);
                    // Non-empty data is copied into the activity's tempTabData when that exists;
                    // empty data leaves tempTabData unchanged.
                    CommitApplyBean commitApplyBean2 = activity4.tempTabData;
                    if (commitApplyBean2 != null) {
                        commitApplyBean2.setData(commitApplyBean.getData());
                    }
                }
            } else {
                activity4.showToast("切换失败");
            }
        } else {
            SocialDocAddActivity activity5 = this.activity;
            CommonUiBean commonUiBean = (CommonUiBean) obj;
            Intrinsics.checkNotNullParameter(activity5, "this$0");
            // Success requires data to equal the exact, case-sensitive string "true"; null, "TRUE"
            // or "1" all count as failure.
            if (Intrinsics.areEqual("true", commonUiBean.data)) {
                activity5.showToast("提交资料成功");
                // Finishing and then returning keeps the failure toast below from showing.
                activity5.finish();
                return;
            }
            activity5.showToast("提交资料失败");
        }
    }
}
