/*
 * Checks the product detail screen under Robolectric against the server rule's products, stock,
 * addresses and pending orders. Each test opens a product as employee 1001 and waits until the
 * detail has loaded. It then drives the commit button, and for some products the spec dialog, and
 * checks the next started intent or the button state. The shown helper finds dialog views by their
 * text, because the spec options are built at run time.
 */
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
import org.robolectric.shadows.ShadowDialog;

import app.util.CommonUtils;
import stub.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Product detail: a card product is ordered and the pay screen opens; delisted and sold-out products can't be. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Every test here opens products as employee 1001.
     */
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

        // For the card product P-200, commit goes straight to the pay screen and takes the
        // quantity from tv_num, which was set to 2 above.
        CommonUtils.setLastClickTime(0);
        commit(activity).performClick();
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayRemainScoreActivity.class.getName(), pay.getComponent().getClassName());
        // Quantity 2 gives a pay price of 200.0, and the pay type is the card type.
        assertEquals(200.0, pay.getDoubleExtra("price", 0), 0.001);
        assertEquals(Constants.Companion.getCARD(), pay.getIntExtra("type", 0));
        ShopApi.ShopOrder order = stand.server.shop.pending.get(pay.getStringExtra("id"));
        assertEquals("1001", order.employeeId);
        assertEquals(2, order.productNum);
        // The pending order holds the 2 cards, and the product's stock drops to 48.
        assertEquals(48, stand.server.shop.product("P-200").storage);
    }

    @Test
    public void delistedAndSoldOutProductsCannotBeOrdered() {
        ProductDetailActivity delisted = open("P-400");
        // A delisted product hides the commit button and shows a delisted title.
        AppTestSupport.waitFor(() -> commit(delisted).getVisibility() == android.view.View.GONE);
        assertEquals("商品已下架", ((TextView) delisted.findViewById(R.id.tv_title)).getText().toString());

        // Stock runs out between opening the page and ordering: the server refuses, the page reloads.
        ProductDetailActivity activity = open("P-200");
        AppTestSupport.waitFor(() -> activity.getProductDetail() != null);
        // Stock is set to 0 after the page has loaded, so only the server's order call sees it.
        // The page then reloads and the button shows the out-of-stock text.
        stand.server.shop.product("P-200").storage = 0;
        CommonUtils.setLastClickTime(0);
        commit(activity).performClick();
        AppTestSupport.waitFor(() -> "暂时缺货".equals(commit(activity).getText().toString()));
        // A refused order leaves no pending order and starts no activity.
        assertEquals(0, stand.server.shop.pending.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The view of the dialog that shows this text. */
    private static TextView shown(android.view.View root, String text) {
        // Depth-first, pre-order search for a TextView whose text equals the given text. Buttons
        // are TextViews, so they match as well. It returns the first match, or null when none is
        // found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(android.view.View view) {
        // Unlike the 350 ms helpers, this idles only the tasks that are due now, without moving
        // the clock forward.
        CommonUtils.setLastClickTime(0);
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoAddressKeptTheAddressEditorOpensForAProductWithoutPictures() {
        // An empty picture list and no addresses make commit lead, through the dialog's "确定"
        // button, to the address editor.
        stand.server.shop.product("P-100").pictureUrls = "";
        stand.server.shop.addresses.clear();
        ProductDetailActivity activity = open("P-100");
        AppTestSupport.waitFor(() -> activity.getProductDetail() != null);
        tap(commit(activity));
        // The dialog's decor view is searched, because the "确定" view is found by its text rather
        // than by an id.
        tap(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("智能电饭煲", edit.getStringExtra("name"));
        // The editor gets the product name, and an empty "url" extra because the product has no
        // pictures.
        assertEquals("", edit.getStringExtra("url"));
    }

    @Test
    public void theChosenSpecWithItsOwnStockReachesTheOrderForm() {
        // The JSON has two spec keys and three Store rows of the form [color, size, stock]. "黑色"
        // appears only in one row, with stock 0, so it has no stock in any size. "白色" with "2L"
        // has stock 2.
        stand.server.shop.product("P-100").attribute = "{\"Attribute\": ["
                + "{\"Key\": \"颜色\", \"Value\": [{\"Name\": \"白色\"}, {\"Name\": \"黑色\"}]},"
                + "{\"Key\": \"容量\", \"Value\": [{\"Name\": \"1.5L\"}, {\"Name\": \"2L\"}]}],"
                + "\"Store\": [[\"白色\", \"1.5L\", \"4\"], [\"黑色\", \"2L\", \"0\"], [\"白色\", \"2L\", \"2\"]]}";
        ProductDetailActivity activity = open("P-100");
        AppTestSupport.waitFor(() -> activity.getProductDetail() != null);
        tap(commit(activity));
        android.view.View sku = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 黑色 has no stock in either size.
        assertFalse(shown(sku, "黑色").isEnabled());
        tap(shown(sku, "白色"));
        tap(shown(sku, "2L"));
        // Choosing "白色" and then "2L" shows the stock of that one combination, 2.
        assertNotNull(shown(sku, "库存2件"));
        tap(shown(sku, "确定"));
        AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderWriteActivity.class.getName(), order.getComponent().getClassName());
        // The order form receives the chosen specs as JSON with lowercase key and value, and as a
        // display string that ends with the quantity x1.
        assertEquals("[{\"key\":\"颜色\",\"value\":\"白色\"},{\"key\":\"容量\",\"value\":\"2L\"}]",
                order.getStringExtra("attribute"));
        assertEquals("已选：白色、2L   x1", order.getStringExtra("attributeStr"));
    }
}
