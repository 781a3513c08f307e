/*
 * Handles the positive button of a social-document prompt by starting the next activity with the
 * SelfDocTotalBean attached. The constructor used sets classId and the host type, either a
 * SelfFragment or a MsgDetailActivity, and positive casts host back to that type. Both hosts make
 * the same choice between an add screen and a commit screen.
 */
package app.clockin.calendar;

import android.content.Intent;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.model.bean.SelfDocTotalBean;
import com.hrm.fyw.ui.home.MsgDetailActivity;
import com.hrm.fyw.ui.social.SocialDocAddActivity;
import com.hrm.fyw.ui.social.SocialDocCommitActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SocialDocPositiveListener implements Builder.PositiveClickListener {
    /**
     * 0 means host is a SelfFragment and 1 means a MsgDetailActivity; positive relies on this
     * pairing for its cast.
     */
    public final int classId;
    public final SelfDocTotalBean docTotal;
    public final Object host;

    public SocialDocPositiveListener(SelfDocTotalBean selfDocTotalBean, MsgDetailActivity msgDetailActivity) {
        this.classId = 1;
        this.docTotal = selfDocTotalBean;
        this.host = msgDetailActivity;
    }

    public SocialDocPositiveListener(SelfDocTotalBean selfDocTotalBean, SelfFragment selfFragment) {
        this.classId = 0;
        this.docTotal = selfDocTotalBean;
        this.host = selfFragment;
    }

    @Override
    public final void positive() {
        switch (this.classId) {
            case 0:
                SelfDocTotalBean selfDocTotalBean = this.docTotal;
                SelfFragment selfFragment = (SelfFragment) this.host;
                Intrinsics.checkNotNullParameter(selfFragment, "this$0");
                // History takes precedence: non-empty history opens SocialDocAddActivity even when
                // document data is also present. Document data alone opens SocialDocCommitActivity
                // with isSelf set to true, and if both are empty nothing happens.
                if (!selfDocTotalBean.getHistory().isEmpty()) {
                    Intent intent = new Intent(selfFragment.getMContext(), SocialDocAddActivity.class);
                    intent.putExtra("data", selfDocTotalBean);
                    selfFragment.startActivity(intent);
                } else if (!selfDocTotalBean.getDocData().isEmpty()) {
                    Intent intent2 = new Intent(selfFragment.getMContext(), SocialDocCommitActivity.class);
                    intent2.putExtra("isSelf", true);
                    intent2.putExtra("data", selfDocTotalBean);
                    selfFragment.startActivity(intent2);
                    return;
                } else {
                    return;
                }
                break;
            default:
                SelfDocTotalBean selfDocTotalBean2 = this.docTotal;
                MsgDetailActivity msgDetailActivity = (MsgDetailActivity) this.host;
                Intrinsics.checkNotNullParameter(msgDetailActivity, "this$0");
                // Same rule as the SelfFragment case, with the activity itself as the Intent
                // context.
                if (!selfDocTotalBean2.getHistory().isEmpty()) {
                    Intent intent3 = new Intent(msgDetailActivity, SocialDocAddActivity.class);
                    intent3.putExtra("data", selfDocTotalBean2);
                    msgDetailActivity.startActivity(intent3);
                } else if (!selfDocTotalBean2.getDocData().isEmpty()) {
                    Intent intent4 = new Intent(msgDetailActivity, SocialDocCommitActivity.class);
                    intent4.putExtra("isSelf", true);
                    intent4.putExtra("data", selfDocTotalBean2);
                    msgDetailActivity.startActivity(intent4);
                    return;
                } else {
                    return;
                }
                break;
        }
    }
}
