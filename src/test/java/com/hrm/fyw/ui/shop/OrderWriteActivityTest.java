/*
 * Runs the ordering path for physical goods under Robolectric against the server rule's products,
 * addresses and pending orders. The exchange helper signs in, opens a product, raises the quantity
 * to 2 in the dialog and returns the intent of the next screen. That intent goes to the order form
 * when an address exists and to the address editor when none does. Tests then build the order form
 * from that intent, confirm it, and check the pay intent and the pending order stored on the
 * server.
 */
package com.hrm.fyw.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;
import com.hrm.fyw.util.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.CommonUtils;
import stub.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering physical goods: quantity, then the default address leads to the order form, which places the order; without an address the editor opens first. */
@RunWith(RobolectricTestRunner.class)
public class OrderWriteActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Resets the last click time so a time-based check accepts each tap, then advances the looper
     * 350 ms so dialogs and posted work settle.
     */
    private static void click(View view) {
        CommonUtils.setLastClickTime(0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /** Opens the product, taps exchange and confirms the quantity dialog (2); returns the next screen's intent. */
    private Intent exchange(String employee, String guid) {
        // The product detail loads asynchronously, and commit opens the quantity dialog only after
        // the detail exists.
        AppTestSupport.signIn(stand.server, employee);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("guid", guid)).setup().get();
        AppTestSupport.waitFor(() -> detail.getProductDetail() != null);
        click(detail.findViewById(R.id.btn_commit));
        Dialog quantity = ShadowDialog.getLatestDialog();
        // One tap on tv_add before confirming gives the quantity 2, which the order form receives
        // as the string extra "num".
        click(quantity.findViewById(R.id.tv_add));
        click(quantity.findViewById(R.id.btn_confirm));
        AppTestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void physicalGoodsAreOrderedToTheDefaultAddress() {
        // 2 x 399 points stay under the free-delivery amount: the product's freight is added.
        stand.server.shop.product("P-100").freeFrom = 1000;
        Intent write = exchange("1001", "P-100");
        assertEquals(OrderWriteActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("2", write.getStringExtra("num"));
        OrderWriteActivity form = Robolectric.buildActivity(OrderWriteActivity.class, write).setup().get();
        // The confirm button turns enabled only after the form has loaded the default address.
        AppTestSupport.waitFor(() -> form.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals("张伟", ((android.widget.TextView) form.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+15.00积分", ((android.widget.TextView) form.findViewById(R.id.tv_express_price)).getText().toString());
        click(form.findViewById(R.id.btn_confirm));
        AppTestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PayRemainScoreActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(Constants.Companion.getREAL(), pay.getIntExtra("type", 0));
        // The pay price of 813.0 is the goods at 2 × 399 = 798 plus the 15 freight points.
        assertEquals(813.0, pay.getDoubleExtra("price", 0), 0.001);
        // Pending orders are keyed by the id extra that the pay intent carries.
        ShopApi.ShopOrder order = stand.server.shop.pending.get(pay.getStringExtra("id"));
        assertEquals(2, order.productNum);
        assertEquals("张伟", order.receiveName);
        assertTrue(order.receiveAddress.contains("阜通东大街6号"));
        // The order takes the quantity of 2 from stock, which leaves 18.
        assertEquals(18, stand.server.shop.product("P-100").storage);
    }

    @Test
    public void aCakeIsOrderedForAChosenDeliverySlot() {
        // A cake product with two delivery slots and sendDays 2 is added, so the form asks for a
        // delivery time before it places the order.
        ShopApi.Product cake = new ShopApi.Product();
        cake.guid = "P-600";
        cake.fyuName = "生日蛋糕";
        cake.fyuPrice = 199;
        cake.pictureUrls = "https://img.example/p/600.png";
        cake.rootCategory = 1;
        cake.type = OrderWriteActivity.TYPE_CAKE;
        cake.storage = 5;
        cake.sendTimeSlots = java.util.List.of("10:00-12:00", "14:00-16:00");
        cake.sendDays = 2;
        stand.server.shop.products.add(cake);
        OrderWriteActivity form = Robolectric.buildActivity(OrderWriteActivity.class, exchange("1001", "P-600")).setup().get();
        AppTestSupport.waitFor(() -> form.findViewById(R.id.btn_confirm).isEnabled());
        // Confirming without a chosen slot only shows a toast and starts no activity.
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("请选择预计送达时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.ll_time));
        // The time picker is waited for until its dialog exposes btn_save, because the dialog can
        // show before its views are in place.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_save) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        // Saving the picker at its default position picks tomorrow's first slot. For example, a
        // date of 2026-12-15 makes "2026-12-16 10:00-12:00", because LocalDate prints ISO
        // yyyy-MM-dd.
        String slot = java.time.LocalDate.now().plusDays(1) + " 10:00-12:00";
        assertEquals(slot, ((android.widget.TextView) form.findViewById(R.id.tv_express_time)).getText().toString());
        click(form.findViewById(R.id.btn_confirm));
        AppTestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The pending order stores that same slot string as its sendTime.
        assertEquals(slot, stand.server.shop.pending.get(shadowOf(form).getNextStartedActivity().getStringExtra("id")).sendTime);
    }

    @Test
    public void withoutAnAddressTheEditorOpensFirst() {
        // Employee 1002 has no address, so the exchange opens the editor and hands it the
        // product's guid as guidOrigin.
        Intent edit = exchange("1002", "P-100");
        assertEquals(AddressEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("P-100", edit.getStringExtra("guidOrigin"));
    }
}
