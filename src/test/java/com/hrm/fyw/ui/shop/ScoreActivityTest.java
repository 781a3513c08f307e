package com.hrm.fyw.ui.shop;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.AppTestSupport;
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
        stand.server.shop.flows.add(0, spent);
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        AppTestSupport.waitFor(() -> activity.adapter.getData().size() == 2);
        assertEquals("兑换超市购物卡100元", ((ScoreItemBean) activity.adapter.getData().get(0)).getRemark());
        assertEquals(LoadingLayout.SUCCESS, activity.statusLayout.getStatus());
    }

    @Test
    public void noPointsFlowShowsTheEmptyView() {
        AppTestSupport.signIn(stand.server, "1002");
        ScoreActivity none = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        AppTestSupport.waitFor(() -> none.statusLayout.getStatus() == LoadingLayout.EMPTY);
        assertEquals(0, none.adapter.getData().size());
    }
}
