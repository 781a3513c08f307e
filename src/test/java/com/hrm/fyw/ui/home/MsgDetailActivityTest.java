/*
 * Robolectric tests for MsgDetailActivity, with employee 1001 signed in before each test. Two
 * tests build the screen from a MsgBean copied from the server's m01 and m03 records and check the
 * plain and recharge panels. The third passes only notify and an id, so the screen must fetch m02
 * itself. It then shows the points panel and marks the message read on the server.
 */
package com.hrm.fyw.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.MsgBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.MsgApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** One message: from the list's bean or fetched by id from a notification, shown in the panel its title calls for. */
@RunWith(RobolectricTestRunner.class)
public class MsgDetailActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    @Before
    public void signIn() {
        AppTestSupport.signIn(stand.server, "1001");
    }

    /**
     * get throws if the guid is missing from the server's list, which fails the test.
     */
    private MsgApi.Message message(String guid) {
        return stand.server.msgApi.messages.stream().filter(m -> m.guid.equals(guid)).findFirst().get();
    }

    /**
     * Runs the lifecycle through setup, so views bound from the intent's extras can be read at
     * once.
     */
    private MsgDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
    }

    private static String text(MsgDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void openedWithTheListsBeanShowsThePlainPanelAndPictures() {
        MsgApi.Message m = message("m01");
        // Copies every field of the server record into the bean, so the screen gets the same input
        // the message list would pass without going through the list.
        MsgBean bean = new MsgBean(m.guid, m.title, m.content, m.sendTime, m.extParameters, m.businessType, m.isRead);
        MsgDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class)
                .putExtra("data", bean));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.social).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shop).getVisibility());
        assertEquals("年终体检安排", text(activity, R.id.tv_title_msg));
        assertEquals("请于12月20日前到指定医院完成年度体检。", text(activity, R.id.tv_content));
        assertEquals("2026-12-14 09:30:00", text(activity, R.id.tv_time));
        // m01 comes with two pictures, which end up in the picture list's adapter.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_pic)).getAdapter().getItemCount());
        // tv_enter and llDown stay hidden for this message.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_enter).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llDown).getVisibility());
    }

    @Test
    public void openedFromANotificationFetchesTheMessageAndMarksItRead() {
        // With no bean the content only appears after the asynchronous fetch by id, so the test
        // waits for the shop panel to turn visible before reading it.
        MsgDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class)
                .putExtra("notify", true).putExtra("id", "m02"));
        waitFor(() -> activity.findViewById(R.id.shop).getVisibility() == View.VISIBLE);
        assertEquals("泛员积分发放通知", text(activity, R.id.tv_title_shop));
        // Amounts are shown with two decimals and a thousands separator, for example 1,500.00
        // followed by the unit.
        assertEquals("+500.00", text(activity, R.id.tv_score_change));
        assertEquals("1,500.00积分", text(activity, R.id.tv_score_remain_value));
        assertEquals("北方制造", text(activity, R.id.tv_score_other_value));
        // Opening from a notification also marks the message read on the server, which is set
        // asynchronously and so is polled.
        waitFor(() -> message("m02").isRead);
    }

    @Test
    public void rechargeMessageShowsTheRechargePanel() {
        MsgApi.Message m = message("m03");
        MsgBean bean = new MsgBean(m.guid, m.title, m.content, m.sendTime, m.extParameters, m.businessType, m.isRead);
        MsgDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class)
                .putExtra("data", bean));
        // m03's content selects the recharge panel; the plain panel is not shown alongside it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recharge).getVisibility());
        assertEquals("50.00", text(activity, R.id.tv_score_value_recharge));
        assertEquals("R202612120001", text(activity, R.id.tv_score_order_value_recharge));
        assertEquals("点击查看充值凭证", text(activity, R.id.tv_extra_recharge));
        assertFalse(activity.findViewById(R.id.social).getVisibility() == View.VISIBLE);
    }
}
