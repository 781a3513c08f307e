/*
 * Drives the points screen against a test server that a JUnit rule provides. Each test signs a
 * user in and seeds the server's points flow or leaves it as it is. It then builds the activity
 * through Robolectric and polls until the adapter or the status layout shows the server's answer.
 */
package com.hrm.fyw.ui.shop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ScoreItemBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.ShopApi;

import static org.junit.Assert.assertEquals;

/** My points: the employee's points flow, newest first; no flow shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    @Test
    public void pointsFlowListsNewestFirst() {
        AppTestSupport.signIn(stand.server, "1001");
        ShopApi.Flow spent = new ShopApi.Flow();
        spent.employeeId = "1001";
        spent.beforeBalance = 1380.5;
        spent.afterBalance = 1280.5;
        spent.operatePoints = "-100";
        spent.remark = "兑换超市购物卡100元";
        spent.type = "消费";
        spent.createTime = "2026-12-10T12:00:00";
        // Index 0 puts the spent entry ahead of the flow the server already holds for this user.
        // That held entry is why two rows are awaited, and why the spent remark is expected in row
        // 0.
        stand.server.shop.flows.add(0, spent);
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        // The list loads asynchronously, so the test polls for both rows instead of asserting
        // right after setup.
        AppTestSupport.waitFor(() -> activity.adapter.getData().size() == 2);
        assertEquals("兑换超市购物卡100元", ((ScoreItemBean) activity.adapter.getData().get(0)).getRemark());
        assertEquals(LoadingLayout.SUCCESS, activity.statusLayout.getStatus());

        // The header sums the flow (gained, spent); a gain shows one "+".
        View root = activity.getWindow().getDecorView();
        // A fixed-size measure and layout pass makes the RecyclerView bind its header and rows;
        // without it getChildAt finds no children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        // The header sums can arrive after the list rows, so this waits on the spent total before
        // reading the gained one.
        AppTestSupport.waitFor(() -> "-100.00".equals(((TextView) root.findViewById(R.id.tv_use)).getText().toString()));
        assertEquals("+1,280.50", ((TextView) root.findViewById(R.id.tv_get)).getText().toString());
        RecyclerView rv = root.findViewById(R.id.rv);
        // The row keeps the raw number with one "+", unlike the header's grouped two-decimal
        // "+1,280.50".
        assertEquals("+1280.5", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void noPointsFlowShowsTheEmptyView() {
        // No flow is seeded for this user, so the load ends with an empty list.
        AppTestSupport.signIn(stand.server, "1002");
        ScoreActivity none = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        // The wait is on the EMPTY status, not SUCCESS, because an empty answer switches the
        // layout to its empty view.
        AppTestSupport.waitFor(() -> none.statusLayout.getStatus() == LoadingLayout.EMPTY);
        assertEquals(0, none.adapter.getData().size());
    }
}
