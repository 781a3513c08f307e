/*
 * Exercises the leave form HolidayGoActivity and the copied-to picker screens under Robolectric
 * against the test server. Each step taps a form field, waits for the picker dialog it opens, sets
 * a wheel, taps save and reads the filled text back. The chosen leave type decides whether
 * approver steps are loaded. Committing stores a leave that the tests read from the server's list,
 * and the center screen is then opened to find it. Before sending, the form names the first
 * missing one of work place, type, start time and reason in a toast.
 */
package com.hrm.fyw.ui.dk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ck.baseresoure.view.wheel.view.WheelView;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.DataHoliday;
import com.hrm.fyw.model.bean.NodeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.clockin.calendar.HolidayListFragment;
import app.util.CommonUtils;
import stub.DkApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leave application: work place, type, dates, reason, copied-to people, sent to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HolidayGoActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    private static void tap(View view) {
        // Resetting both stored times to 0 makes every tap count as the first, so quick successive
        // taps are not dropped by the app's time check.
        CommonUtils.setLastClickTime(0);
        CommonUtils.setLastJumpActivityTime(0);
        view.performClick();
        // Advancing the main looper 350 ms lets the click's posted and slightly delayed work run,
        // such as opening a picker dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /** Waits for a showing dialog holding view [id] and returns that view. */
    private static View inDialog(int id) {
        // A one-slot array carries the found view out of the lambda, since the lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Looks at the newest dialog first and only at showing ones, so a dismissed picker
            // holding the same id, such as btn_save, is skipped.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i).findViewById(id);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anApplicationIsStartedAndListedForTheInitiator() {
        AppTestSupport.signIn(stand.server, "1001");
        HolidayGoActivity a = Robolectric.buildActivity(HolidayGoActivity.class).setup().get();
        // Saving the work-place picker with its initial selection fills tv_work_place with 北京市.
        tap(a.findViewById(R.id.tv_work_place));
        tap(inDialog(R.id.btn_save));
        assertEquals("北京市", text(a, R.id.tv_work_place));

        tap(a.findViewById(R.id.tv_holiday_type));
        // Saving the default leave type loads exactly one approval step for it, and the form then
        // reports that it has approver steps.
        tap(inDialog(R.id.btn_save));
        waitFor(() -> a.holidayGoProcessAdapter.getData().size() == 1);
        assertTrue(a.getHasApproverSteps());

        // From the 1st to the 2nd of the month shown.
        tap(a.findViewById(R.id.tv_holiday_start));
        ((WheelView) inDialog(R.id.districtView)).setCurrentItem(0);
        // Start on wheel item 0 and end on item 1 give a span of two days, because the duration
        // counts both ends.
        tap(inDialog(R.id.btn_save));
        tap(a.findViewById(R.id.tv_holiday_end));
        ((WheelView) inDialog(R.id.districtView)).setCurrentItem(1);
        tap(inDialog(R.id.btn_save));
        waitFor(() -> "2天".equals(text(a, R.id.tv_holiday_distance)));

        ((EditText) a.findViewById(R.id.et_reason)).setText("家中有事");
        // The commit shows a result dialog, and its tv_result text is the success message the test
        // waits for.
        tap(a.findViewById(R.id.tv_commit));
        waitFor(() -> "审批提交成功".equals(((TextView) inDialog(R.id.tv_result)).getText().toString()));

        // The new leave is the last server record. Its form keeps LeaveType, WorkCity and Duration
        // as strings, and its first step goes to user 1002.
        DkApi.Leave leave = stand.server.dk.leaves.get(stand.server.dk.leaves.size() - 1);
        assertEquals("1001", leave.initiatorId);
        assertTrue(leave.started);
        assertEquals("年假", leave.form.get("LeaveType").getAsString());
        assertEquals("北京市", leave.form.get("WorkCity").getAsString());
        assertEquals("2", leave.form.get("Duration").getAsString());
        assertEquals("1002", leave.steps.get(0).approverId);

        // 我发起的 shows it first.
        HolidayCenterActivity center = Robolectric.buildActivity(HolidayCenterActivity.class).setup().get();
        ((ViewPager) center.findViewById(R.id.mViewPager)).setCurrentItem(0, false);
        // Tab 0 of the center lists the user's own applications, and the new leave must be the
        // first entry there.
        HolidayListFragment created = (HolidayListFragment) center.getDatas().get(0);
        waitFor(() -> created.adapter != null && !created.adapter.getData().isEmpty());
        assertEquals(leave.id, ((DataHoliday) created.adapter.getData().get(0)).getId());
    }

    @Test
    public void missingFieldsAreNamedAndAnUnmatchedTypeIsAgreedAtOnce() {
        AppTestSupport.signIn(stand.server, "1001");
        HolidayGoActivity a = Robolectric.buildActivity(HolidayGoActivity.class).setup().get();
        // Counting the records before any commit lets the test prove that refused commits sent
        // nothing, and it is also the index where the new leave lands.
        int before = stand.server.dk.leaves.size();
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请选择工作地", ShadowToast.getTextOfLatestToast());
        // Opening the start date before a type is chosen is also refused with a toast, so dates
        // depend on the type.
        tap(a.findViewById(R.id.tv_holiday_start));
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
        assertEquals(before, stand.server.dk.leaves.size());

        // 调休 has no approver: the screen says so, asks before sending, and the leave is agreed at once.
        tap(a.findViewById(R.id.tv_work_place));
        tap(inDialog(R.id.btn_save));
        tap(a.findViewById(R.id.tv_holiday_type));
        ((WheelView) inDialog(R.id.provinceView)).setCurrentItem(2);
        // Type item 2 has no approver, and the form shows the step_tip saying it will be approved
        // automatically after submitting.
        tap(inDialog(R.id.btn_save));
        waitFor(() -> "未匹配到审批人，提交后将自动审批通过".equals(text(a, R.id.step_tip)));
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.tv_holiday_start));
        ((WheelView) inDialog(R.id.districtView)).setCurrentItem(0);
        tap(inDialog(R.id.btn_save));
        tap(a.findViewById(R.id.tv_holiday_end));
        ((WheelView) inDialog(R.id.districtView)).setCurrentItem(1);
        tap(inDialog(R.id.btn_save));
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请输入请假事由", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_reason)).setText("加班调休");
        tap(a.findViewById(R.id.tv_commit));
        // For a type without approver, the commit first asks for confirmation, and only the
        // positive button sends it.
        tap(inDialog(R.id.tv_dialog_positive));
        waitFor(() -> "审批提交成功".equals(((TextView) inDialog(R.id.tv_result)).getText().toString()));
        DkApi.Leave leave = stand.server.dk.leaves.get(before);
        assertEquals("调休", leave.form.get("LeaveType").getAsString());
        // Such a leave is stored with auditState 3, the same state an agreed leave reaches, and
        // with no steps.
        assertEquals(3, leave.auditState);
        assertTrue(leave.steps.isEmpty());
    }

    @Test
    public void copiedToPeopleComeFromTheOrganisationTree() {
        AppTestSupport.signIn(stand.server, "1001");
        HolidayGoActivity a = Robolectric.buildActivity(HolidayGoActivity.class).setup().get();
        // The copied-to field starts HolidayPersonTreeActivity for a result, and that intent is
        // reused to build the tree screen.
        tap(a.findViewById(R.id.tv_tree_person));
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(HolidayPersonTreeActivity.class.getName(), open.getComponent().getClassName());

        HolidayPersonTreeActivity tree = Robolectric.buildActivity(HolidayPersonTreeActivity.class, open).setup().get();
        waitFor(() -> !tree.getAdapter().getData().isEmpty());
        assertEquals("北方制造", tree.getAdapter().getData().get(0).getName());
        RecyclerView rv = tree.findViewById(R.id.rv);
        // Layout binds the tree's rows, so the first row's fl_select view exists to be tapped.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Selecting the top node 北方制造 sets the counter in tv_selected to 1.
        tap(rv.getChildAt(0).findViewById(R.id.fl_select));
        assertEquals("已选择：1", text(tree, R.id.tv_selected));
        tap(tree.findViewById(R.id.tv_confirm));
        assertTrue(tree.isFinishing());

        // Confirm puts the picks under "selected" in the result intent. Robolectric does not
        // return results by itself, so receiveResult hands it to the form.
        Intent result = shadowOf(tree).getResultIntent();
        ArrayList<NodeBean> selected = result.getParcelableArrayListExtra("selected");
        assertEquals("D01", selected.get(0).getId());
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北方制造", text(a, R.id.tv_tree_person));
        // The form shows the chosen node's name and keeps the selection.
        assertFalse(a.getSelectedDatas().isEmpty());
    }

    @Test
    public void theTreeSearchFindsPeopleOfTheOwnCompanyOnly() {
        AppTestSupport.signIn(stand.server, "1001");
        HolidayPersonTreeActivity tree = Robolectric.buildActivity(HolidayPersonTreeActivity.class,
                new Intent().putExtra("hasData", false)).setup().get();
        // With hasData false, tapping the search box starts HolidayPersonSearchActivity for a
        // result.
        tap(tree.findViewById(R.id.et));
        Intent open = shadowOf(tree).getNextStartedActivityForResult().intent;
        HolidayPersonSearchActivity search = Robolectric.buildActivity(HolidayPersonSearchActivity.class, open).setup().get();
        EditText box = search.findViewById(R.id.et);
        box.setText("李");
        // The search runs on the keyboard's search action, so setting the text alone does not
        // query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !search.getDatas().isEmpty());
        assertEquals("李娜", search.getDatas().get(0).getName());
        assertEquals("人事部", search.getDatas().get(0).getDeptName());

        // A name outside the user's company returns no rows, and the empty tip quotes the query.
        box.setText("王芳");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.getDatas().isEmpty());
        assertEquals("找不到关于“王芳”的联系人", text(search, R.id.tv_empty_tip));
    }
}
