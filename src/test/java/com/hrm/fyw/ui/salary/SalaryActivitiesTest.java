/*
 * Drives the pay-slip list and slip-content screens under Robolectric against the server rule,
 * whose payslip records the assertions read and change. Each test signs in an employee, builds
 * activities with setup(), and then polls with waitFor until the asynchronous loads have reached
 * the views. The first test carries one ActivityController through the whole round trip, so the
 * list can be paused and stopped while the content screen runs and then restarted and resumed to
 * show the new state. The other tests start the content screen straight from an Intent that
 * carries taskID, dataID and confirm extras.
 */
package com.hrm.fyw.ui.salary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.LoadingLayout;
import com.ck.baseresoure.view.wheel.view.WheelView;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.SalaryMergeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.util.CommonUtils;
import stub.PersonApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay slips: the year list, a slip's head and values merged, and its confirmation, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalaryActivitiesTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * server, and payslips changed by one test never reach another.
     */
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Resets the last click time to 0 so a time-based click check sees each tap as the first one.
     * It then advances the main looper 350 ms, which runs posted work and short delays before the
     * caller asserts.
     */
    private static void tap(View view) {
        CommonUtils.setLastClickTime(0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /**
     * The list screen's LoadingLayout, whose status the empty and error assertions read.
     */
    private static LoadingLayout status(android.app.Activity activity) {
        return (LoadingLayout) activity.findViewById(R.id.status);
    }

    /**
     * Linear search over the server's payslips that needs both taskId and idCard to match. It
     * returns null when nothing matches, so callers must pick a slip they know exists.
     */
    private PersonApi.Payslip slip(String taskId, String idCard) {
        for (PersonApi.Payslip p : stand.server.person.payslips) {
            if (p.taskId.equals(taskId) && p.idCard.equals(idCard)) return p;
        }
        return null;
    }

    @Test
    public void listPickYearOpenSlipAndConfirmIt() {
        // Employee 1001 has three slips, and the newest comes first in the list data.
        AppTestSupport.signIn(stand.server, "1001");
        ActivityController<SalaryListActivity> listScreen = Robolectric.buildActivity(SalaryListActivity.class).setup();
        SalaryListActivity list = listScreen.get();
        waitFor(() -> list.getDatas().size() == 3);
        assertEquals("2026年11月工资", list.getDatas().get(0).getTaskName());
        RecyclerView rv = list.findViewById(R.id.rv);
        // measure(0, 0) passes UNSPECIFIED specs, and the explicit 1080×1920 layout makes the
        // RecyclerView create and bind its child rows, which it doesn't do until it gets a layout
        // pass.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("未确认", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_confirm)).getText().toString());

        // The year wheel: 2025 leaves one slip.
        tap(list.findViewById(R.id.all));
        // The year picker is the most recently shown dialog.
        Dialog wheelDialog = ShadowDialog.getLatestDialog();
        WheelView wheel = wheelDialog.findViewById(R.id.provinceView);
        // The wheel is positioned by the index of "2025年" in yearOptions. getYear then reports
        // "2025" without the suffix, while tv_year shows the suffixed label.
        wheel.setCurrentItem(list.yearOptions.indexOf("2025年"));
        tap(wheelDialog.findViewById(R.id.btn_save));
        waitFor(() -> list.getDatas().size() == 1);
        assertEquals("2025", list.getYear());
        assertEquals("2025年", ((TextView) list.findViewById(R.id.tv_year)).getText().toString());

        // Back to all years, then a row opens its slip through the salary_content route.
        tap(list.findViewById(R.id.all));
        // Saving the wheel at its reopened position restores all three slips, as the wait below
        // requires.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        waitFor(() -> list.getDatas().size() == 3);
        // The data changed underneath the RecyclerView, so it needs a fresh layout before child 0
        // is the current first row.
        rv.layout(0, 0, 1080, 1920);
        tap(rv.getChildAt(0));
        // getNextStartedActivity removes the recorded intent from the queue, so the same intent is
        // read only once.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SalaryContentListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("T2611", open.getStringExtra("taskID"));
        assertEquals("D2611-1001", open.getStringExtra("dataID"));

        // The list is paused and stopped as if the user had left it, so that restart() and
        // resume() later replay the lifecycle of coming back.
        listScreen.pause().stop();
        SalaryContentListActivity content = Robolectric.buildActivity(SalaryContentListActivity.class, open).setup().get();
        // The content screen merges the slip's head and values into four rows. Row 1 carries the
        // net pay, 8650.5, and row 3 has an empty value.
        waitFor(() -> content.getAdapter().getData().size() == 4);
        List<?> rows = content.getAdapter().getData();
        assertEquals("实发工资", ((SalaryMergeBean) rows.get(1)).getName());
        assertEquals("8650.5", ((SalaryMergeBean) rows.get(1)).getValue());
        assertEquals("", ((SalaryMergeBean) rows.get(3)).getValue());
        Button confirm = content.findViewById(R.id.btn_confirm);
        assertEquals("确认工资无异常", confirm.getText().toString());
        // Confirming takes two steps: the button opens a dialog, and its positive view sends the
        // confirmation. The button then turns disabled and shows the confirmed text.
        tap(confirm);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        waitFor(() -> !confirm.isEnabled());
        assertEquals("已确认工资", confirm.getText().toString());
        // On the server, only the slip with the first id card is marked confirmed. The second slip
        // on the same task T2611 stays unconfirmed.
        assertTrue(slip("T2611", "110101199001011234").confirmed);
        assertFalse(slip("T2611", "310101199202022345").confirmed);

        // Back on the list, it shows the slip confirmed.
        tap(content.findViewById(R.id.back_detail));
        // back_detail finishes the content screen instead of starting another one.
        assertTrue(content.isFinishing());
        listScreen.restart().resume();
        // After resume, the list data must pick up the confirmed state from the server before the
        // row text is checked.
        waitFor(() -> "已确认".equals(list.getDatas().get(0).getIsConfirm()));
        rv.layout(0, 0, 1080, 1920);
        assertEquals("已确认", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void aRefusedConfirmationLeavesTheSlipToConfirm() {
        // The Intent is built by hand with the package and class name, so the content screen opens
        // without going through the list.
        AppTestSupport.signIn(stand.server, "1001");
        Intent open = new Intent().setClassName("com.hrm.fyw", SalaryContentListActivity.class.getName())
                .putExtra("taskID", "T2611").putExtra("dataID", "D2611-1001").putExtra("confirm", "未确认");
        SalaryContentListActivity content = Robolectric.buildActivity(SalaryContentListActivity.class, open).setup().get();
        waitFor(() -> content.getAdapter().getData().size() == 4);
        // The slip is withdrawn while it is shown: the stand-in refuses the confirmation.
        stand.server.person.payslips.remove(slip("T2611", "110101199001011234"));
        Button confirm = content.findViewById(R.id.btn_confirm);
        tap(confirm);
        // This click skips tap's looper idle, so the progress dialog can be seen while it is still
        // showing, before the server's reply is processed.
        CommonUtils.setLastClickTime(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        assertTrue(content.getProgressDialog().isShowing());
        waitFor(() -> !content.getProgressDialog().isShowing());
        // After the refusal the button keeps its enabled state and its original text, so the user
        // can confirm again.
        assertTrue(confirm.isEnabled());
        assertEquals("确认工资无异常", confirm.getText().toString());
    }

    @Test
    public void aSlipsListEndsInsteadOfLoadingMoreForever() {
        AppTestSupport.signIn(stand.server, "1001");
        Intent open = new Intent().setClassName("com.hrm.fyw", SalaryContentListActivity.class.getName())
                .putExtra("taskID", "T2611").putExtra("dataID", "D2611-1001").putExtra("confirm", "未确认");
        SalaryContentListActivity content = Robolectric.buildActivity(SalaryContentListActivity.class, open).setup().get();
        waitFor(() -> content.getAdapter().getData().size() == 4);
        // Exact specs of 1080×6000 give enough height for all four rows and the footer to be laid
        // out and bound together.
        RecyclerView rv = content.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        // Idling runs anything the layout posted, such as a load-more request, before the footer
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The last adapter position is the footer. It must show the end-of-data text rather than a
        // loading state.
        View footer = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
        assertEquals("没有更多数据", ((TextView) footer).getText().toString());
    }

    @Test
    public void noSlipsShowsEmptyAndAFailedSlipShowsTheErrorStatus() {
        // For employee 1004 the list ends in the ERROR status, and no slips are added.
        AppTestSupport.signIn(stand.server, "1004");
        SalaryListActivity list = Robolectric.buildActivity(SalaryListActivity.class).setup().get();
        waitFor(() -> status(list).getStatus() == LoadingLayout.ERROR);
        assertEquals(0, list.getDatas().size());

        // A slip the stand-in doesn't have: the content call fails, the status shows, confirming asks nothing.
        Intent open = new Intent().putExtra("taskID", "T2611").putExtra("dataID", "D-none").putExtra("confirm", "未确认");
        // setClass fills in the component from the list's context. The dataID "D-none" matches no
        // slip on the server.
        SalaryContentListActivity content = Robolectric.buildActivity(SalaryContentListActivity.class,
                open.setClass(list, SalaryContentListActivity.class)).setup().get();
        // A failed content call shows the NO_NETWORK status and leaves the adapter empty.
        waitFor(() -> content.getStatusLayout().getStatus() == LoadingLayout.NO_NETWORK);
        assertEquals(0, content.getAdapter().getData().size());
        // The latest dialog is recorded first, so an unchanged value after the tap proves that
        // confirming opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(content.findViewById(R.id.btn_confirm));
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(content.findViewById(R.id.btn_confirm).isEnabled());

        // A confirmed slip opens with the button off.
        SalaryContentListActivity done = Robolectric.buildActivity(SalaryContentListActivity.class,
                new Intent(list, SalaryContentListActivity.class).putExtra("confirm", "已确认")).setup().get();
        // With confirm set to "已确认" and no task or data ids, the button starts out disabled.
        assertFalse(done.findViewById(R.id.btn_confirm).isEnabled());
    }
}
