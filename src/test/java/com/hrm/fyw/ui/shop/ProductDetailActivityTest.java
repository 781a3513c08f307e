package com.hrm.fyw.ui.shop;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;
import com.hrm.fyw.util.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.CommonUtils;
import stub.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Product detail: a card product is ordered and the pay screen opens; delisted and sold-out products can't be. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    private ProductDetailActivity open(String guid) {
        AppTestSupport.signIn(stand.server, "1001");
        Intent intent = new Intent().putExtra("guid", guid);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    private static Button commit(ProductDetailActivity activity) {
        return activity.findViewById(R.id.btn_commit);
    }

    @Test
    public void orderingACardOpensThePayScreenWithTheNewOrder() {
        ProductDetailActivity activity = open("P-200");
        AppTestSupport.waitFor(() -> activity.getProductDetail() != null);
        assertEquals("超市购物卡100元", ((TextView) activity.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("立即兑换", commit(activity).getText().toString());
        ((TextView) activity.findViewById(R.id.tv_num)).setText("2");

        CommonUtils.setLastClickTime(0);
        commit(activity).performClick();
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayRemainScoreActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(200.0, pay.getDoubleExtra("price", 0), 0.001);
        assertEquals(Constants.Companion.getCARD(), pay.getIntExtra("type", 0));
        ShopApi.ShopOrder order = stand.server.shop.pending.get(pay.getStringExtra("id"));
        assertEquals("1001", order.employeeId);
        assertEquals(2, order.productNum);
        assertEquals(48, stand.server.shop.product("P-200").storage);
    }

    @Test
    public void delistedAndSoldOutProductsCannotBeOrdered() {
        ProductDetailActivity delisted = open("P-400");
        AppTestSupport.waitFor(() -> commit(delisted).getVisibility() == android.view.View.GONE);
        assertEquals("商品已下架", ((TextView) delisted.findViewById(R.id.tv_title)).getText().toString());

        // Stock runs out between opening the page and ordering: the server refuses, the page reloads.
        ProductDetailActivity activity = open("P-200");
        AppTestSupport.waitFor(() -> activity.getProductDetail() != null);
        stand.server.shop.product("P-200").storage = 0;
        CommonUtils.setLastClickTime(0);
        commit(activity).performClick();
        AppTestSupport.waitFor(() -> "暂时缺货".equals(commit(activity).getText().toString()));
        assertEquals(0, stand.server.shop.pending.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
