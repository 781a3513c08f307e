/*
 * Robolectric tests for MsgActivity with a signed-in employee, reading state both from the adapter
 * and from the server's message list. The list loads 10 rows, loads more when scrolled to its end,
 * and on refresh goes back to a single page with a newly added message first. Marking a row read
 * changes the server record, the bean and the row's views. Tapping a row opens either the detail
 * screen or the festival screen, and destroying an unread detail marks it read. An employee with
 * no messages gets the empty state with refreshing stopped.
 */
package com.hrm.fyw.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.MsgBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.CommonUtils;
import stub.MsgApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list: pages from the stand-in, pull to refresh, mark read from the row's swipe menu, open a message. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Signs in before building, so the first page request is made for this employee.
     */
    private MsgActivity open(String employeeId) {
        AppTestSupport.signIn(stand.server, employeeId);
        return Robolectric.buildActivity(MsgActivity.class).setup().get();
    }

    /**
     * getViewByPosition returns null until the row is bound after data and layout arrive, so it is
     * polled; the one-element array lets the lambda both test and hand back the view it found.
     */
    private static View row(MsgActivity activity, int position, int id) {
        View[] view = new View[1];
        waitFor(() -> (view[0] = activity.getAdapter().getViewByPosition(position, id)) != null);
        return view[0];
    }

    private static void click(View view) {
        CommonUtils.setLastClickTime(0);
        view.performClick();
    }

    /**
     * Looks up the server's own record by guid; get throws if the guid is absent, which fails the
     * test.
     */
    private MsgApi.Message message(String guid) {
        return stand.server.msgApi.messages.stream().filter(m -> m.guid.equals(guid)).findFirst().get();
    }

    @Test
    public void listPagesAndRefreshes() {
        MsgActivity activity = open("1001");
        // The first page holds 10 rows; the load-more below raises the count to 12, with m12 last.
        waitFor(() -> activity.getAdapter().getData().size() == 10);
        assertEquals("年终体检安排", ((TextView) row(activity, 0, R.id.title)).getText().toString());
        assertEquals("2026-12-14 09:30:00", ((TextView) row(activity, 0, R.id.time)).getText().toString());

        RecyclerView rv = activity.findViewById(R.id.rv);
        // Scrolling to the last adapter item is what triggers the next page, which the following
        // wait proves.
        rv.scrollToPosition(activity.getAdapter().getItemCount() - 1);
        waitFor(() -> activity.getAdapter().getData().size() == 12);
        assertEquals("m12", activity.getAdapter().getData().get(11).getGuid());

        // Added straight to the server's list after the first load, so only a refresh can bring it
        // into the list.
        MsgApi.Message added = new MsgApi.Message();
        added.guid = "m99";
        added.employeeId = "1001";
        added.title = "新的通知";
        added.content = "刷新后可见";
        added.sendTime = "2026-12-15T08:00:00.000";
        stand.server.msgApi.messages.add(added);
        rv.scrollToPosition(0);
        // Calls the refresh handler directly instead of making a pull gesture; it replaces the
        // list with page one, so the count drops from 12 to 10 and m99 comes first.
        activity.onRefresh();
        waitFor(() -> "m99".equals(activity.getAdapter().getData().get(0).getGuid()));
        assertEquals(10, activity.getAdapter().getData().size());
    }

    @Test
    public void markReadChangesTheServerStateAndTheRow() {
        MsgActivity activity = open("1001");
        waitFor(() -> activity.getAdapter().getData().size() == 10);
        // An unread row shows the mark-read action in its swipe menu.
        assertEquals(View.VISIBLE, row(activity, 0, R.id.tv_change_read).getVisibility());

        // The click goes to the server first; the waits then follow the change in order: server
        // flag, then the bean's flag, then the re-bound row showing the read label and hiding the
        // action.
        click(row(activity, 0, R.id.tv_change_read));
        waitFor(() -> message("m01").isRead);
        waitFor(() -> activity.getAdapter().getData().get(0).isRead());
        waitFor(() -> row(activity, 0, R.id.tv_read).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(activity, 0, R.id.tv_change_read).getVisibility());
    }

    @Test
    public void itemOpensTheDetailOrTheFestivalCardAndReadsIt() {
        MsgActivity activity = open("1001");
        waitFor(() -> activity.getAdapter().getData().size() == 10);

        // Row 0 (m01) is a plain message, so the detail screen gets its bean under "data".
        click(row(activity, 0, R.id.content));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        MsgBean sent = detail.getParcelableExtra("data");
        assertEquals("m01", sent.getGuid());
        assertEquals("请于12月20日前到指定医院完成年度体检。", sent.getContent());
        // Leaving the unread message's detail marks it read through the list screen.
        Robolectric.buildActivity(MsgDetailActivity.class, detail).setup().destroy();
        waitFor(() -> message("m01").isRead && activity.getAdapter().getData().get(0).isRead());

        // Row 3 (m04) opens the festival screen: the intent carries isMsgFrom true, the guid as
        // titleName, and the greeting text under name.
        click(row(activity, 3, R.id.content));
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(FestivalHomeActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.getBooleanExtra("isMsgFrom", false));
        assertEquals("m04", card.getStringExtra("titleName"));
        assertTrue(card.getStringExtra("name").contains("新年快乐"));
    }

    @Test
    public void noMessagesShowsTheEmptyState() {
        // Employee 1004 has no messages on this server, so the first load comes back empty.
        MsgActivity activity = open("1004");
        LoadingLayout status = activity.statusLayout;
        waitFor(() -> status.getStatus() == 1);
        assertTrue(activity.getAdapter().getData().isEmpty());
        // After the empty load the refresh spinner must also be stopped.
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout)).isRefreshing());
    }
}
