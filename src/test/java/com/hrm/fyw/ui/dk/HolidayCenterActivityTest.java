/*
 * Drives the leave approval screens under Robolectric against the test server rule. A signed-in
 * user opens HolidayCenterActivity, and a tab's HolidayListFragment is brought to a loaded,
 * laid-out list. Its first row is tapped to start HolidayDetailActivity, where agree or refuse is
 * confirmed through a dialog. Each test then reads the server's leave records to check the stored
 * audit state and reason, and reopens a tab to see where the leave went. All helpers run on the
 * main looper, and tap lets delayed work run before returning.
 */
package com.hrm.fyw.ui.dk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.clockin.calendar.HolidayListFragment;
import app.util.CommonUtils;
import stub.DkApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The approval centre: leave applications by list, their detail, agree and refuse, kept by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HolidayCenterActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    private static void tap(View view) {
        // Setting the stored last-click and last-jump times to 0 makes each tap count as the
        // first, so a tap right after another is not dropped by the app's time check.
        CommonUtils.setLastClickTime(0);
        CommonUtils.setLastJumpActivityTime(0);
        view.performClick();
        // Advancing the main looper by 350 ms runs posted and slightly delayed work the click
        // scheduled, such as showing a dialog or starting an activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    private static Dialog newestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Takes the last dialog Robolectric recorded as shown, because dialogs opened earlier in
        // the same test stay in that list.
        return shown.get(shown.size() - 1);
    }

    /** The list of tab [index] once it has loaded. */
    private static RecyclerView tab(HolidayCenterActivity a, int index) {
        ((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(index, false);
        // Idling lets the pager create and attach the fragment for this index before it is read
        // from getDatas.
        shadowOf(Looper.getMainLooper()).idle();
        HolidayListFragment f = (HolidayListFragment) a.getDatas().get(index);
        // Returns only once the fragment has a view, an adapter and at least one row, so the tab
        // must hold at least one leave.
        waitFor(() -> f.getView() != null && f.adapter != null && !f.adapter.getData().isEmpty());
        RecyclerView rv = f.requireView().findViewById(R.id.rv);
        // Measuring and laying out at 1000 by 2000 makes the RecyclerView bind child rows; without
        // it getChildAt(0) in openDetail would have nothing to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static HolidayDetailActivity openDetail(HolidayCenterActivity a, RecyclerView rv, String initiator) {
        // The started intent is only recorded by Robolectric, so it is checked and then used to
        // build the detail screen by hand.
        tap(rv.getChildAt(0));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(HolidayDetailActivity.class.getName(), intent.getComponent().getClassName());
        HolidayDetailActivity d = Robolectric.buildActivity(HolidayDetailActivity.class, intent).setup().get();
        // The detail loads asynchronously, and the initiator's name in tv_name shows that the
        // expected leave has arrived.
        waitFor(() -> initiator.equals(((TextView) d.findViewById(R.id.tv_name)).getText().toString()));
        return d;
    }

    @Test
    public void theApproverAgreesToATodoLeave() {
        // For user 1001, tab 0 lists a leave with id LV0002 first, and tab 1 holds a leave from 李娜
        // waiting on this user.
        AppTestSupport.signIn(stand.server, "1001");
        HolidayCenterActivity a = Robolectric.buildActivity(HolidayCenterActivity.class).setup().get();
        tab(a, 0);
        assertEquals("LV0002", ((com.hrm.fyw.model.bean.DataHoliday) ((HolidayListFragment) a.getDatas().get(0)).adapter.getData().get(0)).getId());
        HolidayDetailActivity d = openDetail(a, tab(a, 1), "李娜");
        assertEquals("年假", ((TextView) d.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("2天", ((TextView) d.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("王芳", ((TextView) d.findViewById(R.id.tv_cc)).getText().toString());

        // Agree only opens a confirm dialog, and the decision is sent by its positive button,
        // after which the detail finishes.
        tap(d.findViewById(R.id.tv_agree));
        tap(newestDialog().findViewById(R.id.tv_dialog_positive));
        waitFor(d::isFinishing);
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        // The agreed leave is record 0 on the server, and agreeing stores auditState 3 on it.
        DkApi.Leave leave = stand.server.dk.leaves.get(0);
        assertEquals(3, leave.auditState);
        // Tab 2 now holds exactly one item, the leave just agreed.
        tab(a, 2);
        assertEquals(1, ((HolidayListFragment) a.getDatas().get(2)).adapter.getData().size());
    }

    @Test
    public void aRefusalNeedsAReasonAndShowsIt() {
        AppTestSupport.signIn(stand.server, "1002");
        HolidayCenterActivity a = Robolectric.buildActivity(HolidayCenterActivity.class).setup().get();
        HolidayDetailActivity d = openDetail(a, tab(a, 1), "张伟");
        tap(d.findViewById(R.id.tv_refuse));
        Dialog refuse = newestDialog();
        // Confirming with an empty reason only shows a toast, and the record keeps auditState 1,
        // so nothing was sent.
        tap(refuse.findViewById(R.id.tv_dialog_positive));
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stand.server.dk.leaves.get(1).auditState);

        // The reason box is not looked up by id, so it is found by walking the dialog's view tree.
        EditText reason = findEditText(refuse.getWindow().getDecorView());
        reason.setText("年底项目上线");
        tap(refuse.findViewById(R.id.tv_dialog_positive));
        waitFor(d::isFinishing);
        DkApi.Leave leave = stand.server.dk.leaves.get(1);
        // A refusal with a reason moves the record to auditState 4 and stores the typed text as
        // its rejectReason.
        assertEquals(4, leave.auditState);
        assertEquals("年底项目上线", leave.rejectReason);

        // It is now in the approver's done list, with its reason.
        HolidayCenterActivity again = Robolectric.buildActivity(HolidayCenterActivity.class).setup().get();
        // A fresh center screen loads tab 2 from the server again, so the refused leave is listed
        // there and its detail shows the reason.
        HolidayDetailActivity refused = openDetail(again, tab(again, 2), "张伟");
        assertEquals("年底项目上线", ((TextView) refused.findViewById(R.id.tv_refuse_reason)).getText().toString());
        assertTrue(refused.findViewById(R.id.tv_refuse_reason).getVisibility() == View.VISIBLE);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private static EditText findEditText(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
