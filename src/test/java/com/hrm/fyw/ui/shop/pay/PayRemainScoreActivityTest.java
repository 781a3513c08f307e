/*
 * Covers paying an order with points on PayRemainScoreActivity against a per-test server. Tests
 * seed pending orders, pay passwords and balances on the server. They drive the screen through
 * clicks and the pay keyboard dialog, then check the next started Intent, the dialogs shown, and
 * the server's balance, orders and stock. The helpers are shared: click resets the click time
 * before clicking, next polls for a started activity and checks its class, and withText and
 * dialogWith find views and dialogs by their visible text. Payment answers arrive asynchronously,
 * so each check after a click waits with AppTestSupport.waitFor.
 */
package com.hrm.fyw.ui.shop.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.shop.OrderCardSuccessActivity;
import com.hrm.fyw.ui.shop.ProductDetailActivity;
import com.hrm.fyw.ui.view.PayKeyBroadDialog;
import com.hrm.fyw.util.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.CommonUtils;
import stub.HomeApi;
import stub.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order with points: the pay password is set first if there is none, checked, and the points taken. */
@RunWith(RobolectricTestRunner.class)
public class PayRemainScoreActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    private static void click(View view) {
        CommonUtils.setLastClickTime(0);
        view.performClick();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // peekNextStartedActivity leaves the Intent queued, so the wait does not consume the
        // Intent that getNextStartedActivity takes next.
        AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View withText(View root, String text) {
        // EditText is excluded because it is a TextView subclass; a field holding the same text
        // would otherwise match ahead of the label or key.
        if (root instanceof TextView && !(root instanceof EditText) && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The showing dialog that has this text. */
    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dialogs that were shown earlier, such as a dismissed
            // retry dialog, so isShowing keeps only the current ones.
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    /** Taps the pay button and types the password on the pay keyboard. */
    private static void pay(PayRemainScoreActivity activity, String pwd) {
        click(activity.findViewById(R.id.tv_commit));
        AppTestSupport.waitFor(() -> dialogWith("请输入支付密码") != null);
        Dialog keyboard = dialogWith("请输入支付密码");
        // The prompt must belong to the pay keyboard itself, not to some other dialog that shows
        // the same text.
        assertTrue(keyboard instanceof PayKeyBroadDialog);
        // Each character clicks the key labelled with that digit. The order of the characters is
        // the order in which they are typed.
        for (char c : pwd.toCharArray()) withText(keyboard.getWindow().getDecorView(), String.valueOf(c)).performClick();
    }

    /** Waits for the balance the screen asks for; the pay buttons are shown by the layout before it arrives. */
    private static void balanceShown(PayRemainScoreActivity activity) {
        AppTestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_score_remain)).length() > 0);
    }

    /**
     * Seeds a pending order for P-200 and takes one unit off its stock, as placing the order
     * would. It then opens the pay screen with the extras it reads: price, order id as "id", and
     * the CARD type. The stock taken here is what the give-up test expects back: 49 returns to 50.
     */
    private PayRemainScoreActivity openPay(double price) {
        ShopApi.ShopOrder order = new ShopApi.ShopOrder();
        order.employeeId = "1001";
        order.guid = "O-test";
        order.code = "FY-test";
        order.productGuid = "P-200";
        order.productName = "超市购物卡100元";
        order.productPrice = price;
        order.productNum = 1;
        order.orderType = "电子卡券";
        order.createTime = "2026-12-15T10:00:00";
        stand.server.shop.pending.put(order.guid, order);
        stand.server.shop.product("P-200").storage -= 1;
        Intent intent = new Intent().putExtra("price", price).putExtra("id", order.guid).putExtra("type", Constants.Companion.getCARD());
        PayRemainScoreActivity activity = Robolectric.buildActivity(PayRemainScoreActivity.class, intent).setup().get();
        balanceShown(activity);
        return activity;
    }

    /** The seconds left that the countdown shows, e.g. "(支付剩余时间 09:57)" gives 597. */
    private static int secondsLeft(PayRemainScoreActivity activity) {
        String shown = ((TextView) activity.findViewById(R.id.tv_time)).getText().toString();
        // Everything after the first space, minus the closing bracket, is "mm:ss". Minutes are
        // chars 0–1 and seconds run from char 3, skipping the colon.
        String time = shown.substring(shown.indexOf(' ') + 1, shown.length() - 1);
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    @Test
    public void theCountdownKeepsItsPaceWhenTheScreenComesBack() {
        AppTestSupport.signIn(stand.server, "1001");
        Intent intent = new Intent().putExtra("price", 100.0).putExtra("id", "O-test").putExtra("type", Constants.Companion.getCARD());
        ActivityController<PayRemainScoreActivity> screen = Robolectric.buildActivity(PayRemainScoreActivity.class, intent).setup();
        balanceShown(screen.get());
        // Pausing and resuming must not start a second timer; if it did, 3.5 s would take off 6
        // seconds instead of 3.
        screen.pause().resume();
        // Settles the work the resume posted, so the starting value is read after the screen has
        // come back.
        shadowOf(Looper.getMainLooper()).idle();
        int left = secondsLeft(screen.get());
        // Half a second past the third tick, so the ticks' own time doesn't matter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(left - 3, secondsLeft(screen.get()));
    }

    @Test
    public void orderedCardIsPaidAfterSettingThePayPassword() {
        AppTestSupport.signIn(stand.server, "1001");
        // Starts from the product detail so the app places the order itself instead of openPay
        // seeding it.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("guid", "P-200")).setup().get();
        AppTestSupport.waitFor(() -> detail.getProductDetail() != null);
        click(detail.findViewById(R.id.btn_commit));
        Intent payIntent = next(detail, PayRemainScoreActivity.class);
        PayRemainScoreActivity activity = Robolectric.buildActivity(PayRemainScoreActivity.class, payIntent).setup().get();
        balanceShown(activity);
        // The balance is grouped with two decimals; 1,280.50 is what the server holds for this
        // user.
        assertEquals("(可用1,280.50)", ((TextView) activity.findViewById(R.id.tv_score_remain)).getText().toString());

        // No pay password yet: the code screen opens, the SMS code leads to the password screen.
        click(activity.findViewById(R.id.tv_commit));
        PayIdentifySendActivity identify = Robolectric.buildActivity(PayIdentifySendActivity.class,
                next(activity, PayIdentifySendActivity.class)).setup().get();
        click(identify.findViewById(R.id.btn_code));
        // The server records the code sent to each number, and the test reads it from there.
        AppTestSupport.waitFor(() -> stand.server.smsCodes.containsKey("13800000001"));
        String code = stand.server.smsCodes.get("13800000001");
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
        // One digit per box. Filling the sixth box moves on to the password screen without any
        // tap, as the next wait shows.
        for (int i = 0; i < 6; i++) ((EditText) identify.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        Intent setIntent = next(identify, PayPwdSetActivity.class);
        PayPwdSetActivity set = Robolectric.buildActivity(PayPwdSetActivity.class, setIntent).setup().get();
        ((EditText) set.findViewById(R.id.et_pwd)).setText("246810");
        ((EditText) set.findViewById(R.id.et_pwd_second)).setText("246810");
        click(set.findViewById(R.id.btn_confirm));
        // The set screen finishing marks the save as done, after which the server must hold the
        // new password.
        AppTestSupport.waitFor(set::isFinishing);
        assertEquals("246810", stand.server.shop.payPasswords.get("1001"));

        // The pay screen stayed open behind the code and password screens; with a password now
        // set, commit opens the keyboard instead.
        pay(activity, "246810");
        Intent success = next(activity, OrderCardSuccessActivity.class);
        assertEquals(payIntent.getStringExtra("id"), success.getStringExtra("id"));
        assertTrue(activity.isFinishing());
        // 1280.5 minus the 100-point price leaves 1180.5.
        assertEquals(1180.5, stand.server.home.points.get("1001"), 0.001);
        HomeApi.Order order = stand.server.home.orders.get(stand.server.home.orders.size() - 1);
        assertEquals("已完成", order.status);
        // The newest order in the home list is this shop order, now complete and carrying one
        // card.
        assertEquals(1, ((ShopApi.ShopOrder) order).cardInfo.size());
        // Paying removes the order from the pending map.
        assertTrue(stand.server.shop.pending.isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedThenPaymentLocks() {
        AppTestSupport.signIn(stand.server, "1001");
        stand.server.shop.payPasswords.put("1001", "246810");
        PayRemainScoreActivity activity = openPay(100);
        pay(activity, "111111");
        // A wrong password brings up a dialog with "支付失败" and "重试", and nothing is charged.
        AppTestSupport.waitFor(() -> dialogWith("重试") != null);
        assertNotNull(dialogWith("支付失败"));
        dialogWith("重试").dismiss();
        assertEquals(1280.5, stand.server.home.points.get("1001"), 0.001);

        pay(activity, "222222");
        AppTestSupport.waitFor(() -> dialogWith("重试") != null);
        dialogWith("重试").dismiss();
        // The third wrong attempt shows the dialog carrying "放弃付款" instead of a retry. The screen
        // stays open, the points are untouched and the order stays pending.
        pay(activity, "333333");
        AppTestSupport.waitFor(() -> dialogWith("放弃付款") != null);
        assertFalse(activity.isFinishing());
        assertEquals(1280.5, stand.server.home.points.get("1001"), 0.001);
        assertEquals(1, stand.server.shop.pending.size());
    }

    @Test
    public void notEnoughPointsCannotPay() {
        AppTestSupport.signIn(stand.server, "1001");
        stand.server.shop.payPasswords.put("1001", "246810");
        // 5000 is above the 1,280.50 balance, so the disabled button replaces the commit button.
        PayRemainScoreActivity tooDear = openPay(5000);
        assertEquals(View.VISIBLE, tooDear.findViewById(R.id.tv_commit_disable).getVisibility());
        assertEquals(View.GONE, tooDear.findViewById(R.id.tv_commit).getVisibility());

        // The balance drops after the screen opened: the server refuses, the screen reloads the balance.
        PayRemainScoreActivity activity = openPay(100);
        // Lowered after the screen loaded, so the screen still enables pay with the old balance.
        stand.server.home.points.put("1001", 50.0);
        pay(activity, "246810");
        // After the refusal the screen fetches the balance again; 50 is below the 100 price, so
        // the disabled button comes back.
        AppTestSupport.waitFor(() -> "(可用50.00)".equals(((TextView) activity.findViewById(R.id.tv_score_remain)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_commit_disable).getVisibility());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(50.0, stand.server.home.points.get("1001"), 0.001);
        assertEquals(1, stand.server.shop.pending.size());
    }

    @Test
    public void topUpIsPaidWithPointsAndListed() {
        AppTestSupport.signIn(stand.server, "1001");
        stand.server.shop.payPasswords.put("1001", "246810");
        com.hrm.fyw.ui.shop.ShopRechargeActivity center = Robolectric.buildActivity(com.hrm.fyw.ui.shop.ShopRechargeActivity.class).setup().get();
        // The recharge centre lists one product, phone credit, and shows the phone-number tip
        // before the pay step is built by hand.
        AppTestSupport.waitFor(() -> center.datas.size() == 1);
        assertEquals("话费充值", center.datas.get(0).getProductName());
        AppTestSupport.waitFor(() -> "*请填写手机号".equals(((TextView) center.findViewById(R.id.tv_name_tip)).getText().toString()));

        // The order RechargeListFragment.goPay hands to the pay screen: 50 yuan of phone credit for 50 points.
        com.hrm.fyw.model.bean.PostRechargeBean post = new com.hrm.fyw.model.bean.PostRechargeBean("M1", "", "13800000001",
                new java.math.BigDecimal(50), new java.math.BigDecimal("50"), "话费充值", "MOBILE", "", "", "");
        // For a recharge the "id" extra carries the whole PostRechargeBean as JSON instead of an
        // order id, and the type is RECHARGE.
        Intent intent = new Intent().putExtra("price", 50.0).putExtra("id", new com.google.gson.Gson().toJson(post))
                .putExtra("type", Constants.Companion.getRECHARGE());
        PayRemainScoreActivity activity = Robolectric.buildActivity(PayRemainScoreActivity.class, intent).setup().get();
        balanceShown(activity);
        // A failed first attempt is followed by a correct one, so the retry path is shown to lead
        // on to success.
        pay(activity, "111111");
        AppTestSupport.waitFor(() -> dialogWith("重试") != null);
        dialogWith("重试").dismiss();
        pay(activity, "246810");
        Intent result = next(activity, com.hrm.fyw.ui.shop.ShopRechargeResultActivity.class);
        assertEquals(100, result.getIntExtra("code", 0));
        // Only the successful attempt is charged: 1280.5 minus 50 is 1230.5.
        assertEquals(1230.5, stand.server.home.points.get("1001"), 0.001);

        com.hrm.fyw.ui.shop.ShopRechargeHistoryActivity history = Robolectric.buildActivity(com.hrm.fyw.ui.shop.ShopRechargeHistoryActivity.class).setup().get();
        AppTestSupport.waitFor(() -> history.adapter.getData().size() == 1);
        // The order number handed to the result screen must match the single entry of the recharge
        // history.
        assertEquals(result.getStringExtra("order"), ((com.hrm.fyw.model.bean.RechargeHistoryItemBean) history.adapter.getData().get(0)).getOrderNo());
    }

    @Test
    public void givingUpCancelsTheOrderAndReturnsTheStock() {
        AppTestSupport.signIn(stand.server, "1001");
        PayRemainScoreActivity activity = openPay(100);
        // Going back asks for confirmation instead of leaving the screen at once.
        activity.onBackPressed();
        AppTestSupport.waitFor(() -> dialogWith("放弃付款") != null);
        click(withText(dialogWith("放弃付款").getWindow().getDecorView(), "放弃付款"));
        AppTestSupport.waitFor(activity::isFinishing);
        assertTrue(stand.server.shop.pending.isEmpty());
        // 50 means the unit that openPay took has been returned.
        assertEquals(50, stand.server.shop.product("P-200").storage);
        assertEquals(1280.5, stand.server.home.points.get("1001"), 0.001);
    }
}
