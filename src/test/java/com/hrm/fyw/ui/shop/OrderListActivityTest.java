/*
 * Tests the order list, order detail and address change of an order under Robolectric against the
 * server rule's order records. The list activity holds one OrderListFragment per tab in a
 * ViewPager. The fragment helper selects a tab and finds its fragment by the state filter it
 * reports. Tests then read its adapter, open a row's detail or its address editor, and check the
 * detail views or the changed server order.
 */
package com.hrm.fyw.ui.shop;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.OrderListItemBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.clockin.calendar.OrderListFragment;
import stub.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the paid orders of the employee by state; an order opens its detail; an empty state shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Selects the tab and idles the looper, then returns the visible fragment that has the
     * user-visible hint and a matching state filter. Tab 0 has an empty filter, and tab n has the
     * filter n-1; for example, tab 3 is filtered by "2". It throws an AssertionError when no
     * fragment matches.
     */
    private static OrderListFragment fragment(OrderListActivity activity, int index) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.mViewPager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.isVisible() && f.getUserVisibleHint()) {
                if (index == 0 ? ((OrderListFragment) f).getStates().isEmpty()
                        : ((OrderListFragment) f).getStates().equals(String.valueOf(index - 1))) return (OrderListFragment) f;
            }
        }
        throw new AssertionError("no fragment " + index);
    }

    @Test
    public void ordersShowByStateAndOpenTheirDetail() {
        AppTestSupport.signIn(stand.server, "1001");
        // This completed order is added to the server's list before the activity starts, so the
        // first load already includes it.
        ShopApi.ShopOrder paid = new ShopApi.ShopOrder();
        paid.employeeId = "1001";
        paid.status = "已完成";
        paid.guid = "O-new";
        paid.code = "FY202612159999";
        paid.productGuid = "P-200";
        paid.productName = "超市购物卡100元";
        paid.productPrice = 100;
        paid.productNum = 2;
        paid.orderType = "电子卡券";
        paid.createTime = "2026-12-15T10:00:00";
        stand.server.home.orders.add(paid);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, new Intent()).setup().get();

        OrderListFragment all = fragment(activity, 0);
        // The all tab shows 5 orders for 1001, with the new order first. Its total of 200.0 is the
        // unit price 100 times the quantity 2.
        AppTestSupport.waitFor(() -> all.getAdapter().getData().size() == 5);
        OrderListItemBean first = (OrderListItemBean) all.getAdapter().getData().get(0);
        assertEquals("FY202612159999", first.getCode());
        assertEquals(200.0, first.getProductTotalPrice(), 0.001);

        // Tab 3, filtered by "2", holds 2 orders. Tab 5, filtered by "4", has none and shows
        // EMPTY.
        OrderListFragment done = fragment(activity, 3);
        AppTestSupport.waitFor(() -> done.getAdapter().getData().size() == 2);
        OrderListFragment cancelled = fragment(activity, 5);
        AppTestSupport.waitFor(() -> cancelled.statusLayout.getStatus() == LoadingLayout.EMPTY);
        assertEquals(0, cancelled.getAdapter().getData().size());

        RecyclerView rv = all.requireView().findViewById(R.id.rv);
        // The pager is switched back to tab 0 so the all fragment's list is visible again before
        // its rows are laid out and clicked.
        fragment(activity, 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        app.util.CommonUtils.setLastClickTime(0);
        rv.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        // Clicking a row opens the detail screen with the order's guid as the "id" extra.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O-new", detail.getStringExtra("id"));

        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        // The detail loads asynchronously, so the wait looks for the order code in tv_num before
        // the other fields are read.
        AppTestSupport.waitFor(() -> "FY202612159999".equals(((TextView) page.findViewById(R.id.tv_num)).getText().toString()));
        assertEquals("已完成", ((TextView) page.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("超市购物卡100元", ((TextView) page.findViewById(R.id.tv_product_card_name)).getText().toString());
    }

    @Test
    public void aCancelledOrderShowsItsRefundTime() {
        AppTestSupport.signIn(stand.server, "1001");
        // The first server order is changed in place. The detail screen shows the refund time
        // "2026-12-14T11:20:00.000" as "2026-12-14 11:20:00", with the T turned into a space and
        // the milliseconds dropped.
        ShopApi.ShopOrder cancelled = (ShopApi.ShopOrder) stand.server.home.orders.get(0);
        cancelled.status = "已取消";
        cancelled.refundTime = "2026-12-14T11:20:00.000";
        Intent detail = new Intent().putExtra("id", cancelled.guid);
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        AppTestSupport.waitFor(() -> "2026-12-14 11:20:00".equals(((TextView) page.findViewById(R.id.tv_refund_name)).getText().toString()));
        assertEquals("(消费积分已退还至您的账号中)", ((TextView) page.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void anUnconfirmedOrderGetsANewAddress() {
        AppTestSupport.signIn(stand.server, "1001");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, new Intent()).setup().get();
        // Tab 1, filtered by "0", holds the single order that is waiting for confirmation.
        OrderListFragment waiting = fragment(activity, 1);
        AppTestSupport.waitFor(() -> waiting.getAdapter().getData().size() == 1);
        RecyclerView rv = waiting.requireView().findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        app.util.CommonUtils.setLastClickTime(0);
        // tv_fix_address starts the editor without a click delay, so the test waits until an
        // activity has been recorded.
        rv.getChildAt(0).findViewById(R.id.tv_fix_address).performClick();
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(true, edit.getBooleanExtra("isEditOrder", false));

        AddressEditActivity editor = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
        // The editor opens already filled with the order's current receiver name.
        assertEquals("张伟", ((android.widget.EditText) editor.findViewById(R.id.et_name)).getText().toString());
        ((android.widget.EditText) editor.findViewById(R.id.et_name)).setText("王芳");
        ((android.widget.EditText) editor.findViewById(R.id.et_address_detail)).setText("广顺北大街33号");
        app.util.CommonUtils.setLastClickTime(0);
        // Saving with isEditOrder set changes the order on the server, shows a toast and finishes
        // the editor.
        editor.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitFor(editor::isFinishing);
        assertEquals("修改成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The first order in the waiting state must now carry the new name and the new detailed
        // address.
        ShopApi.ShopOrder order = (ShopApi.ShopOrder) stand.server.home.orders.stream()
                .filter(o -> "待确认".equals(o.status)).findFirst().get();
        assertEquals("王芳", order.receiveName);
        org.junit.Assert.assertTrue(order.receiveAddress.contains("广顺北大街33号"));
    }
}
