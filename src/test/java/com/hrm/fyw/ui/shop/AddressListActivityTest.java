/*
 * Exercises the delivery-address list and editor under Robolectric against the server rule, whose
 * address records are filtered by employee for the assertions. The list launches the editor for a
 * result. The save helper runs the editor as a separate activity with a copy of that intent and
 * returns its result, and deliver hands the result back to the list through onActivityResult. Each
 * round trip is checked twice: on the server's records and on the list's adapter after it reloads
 * or updates.
 */
package com.hrm.fyw.ui.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.GoodAddressBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.CommonUtils;
import stub.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: list, add (as default), edit, delete; no addresses shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {
    /**
     * JUnit creates a new test instance for each method, so each test starts from the server's
     * initial addresses.
     */
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Clears the last click time so a time-based click check accepts back-to-back taps. Then it
     * runs the main looper 350 ms forward so posted work finishes.
     */
    private static void click(View view) {
        CommonUtils.setLastClickTime(0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /** Hands the editor's result back to the list as the system does. */
    private static void deliver(Activity to, org.robolectric.shadows.ShadowActivity.IntentForResult request, Intent result) {
        // onActivityResult is protected on Activity, so it is found with getDeclaredMethod and
        // opened with setAccessible. The call passes the request code that the list recorded and
        // always uses RESULT_OK. A reflection failure is rethrown as an AssertionError so the test
        // fails rather than passing silently.
        try {
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(to, request.requestCode, Activity.RESULT_OK, result);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps the server's order, so index 0 is the address that existed first, and later additions
     * follow.
     */
    private List<ShopApi.Address> addressesOf(String id) {
        List<ShopApi.Address> list = new ArrayList<>();
        for (ShopApi.Address a : stand.server.shop.addresses) if (a.employeeId.equals(id)) list.add(a);
        return list;
    }

    /** Fills the editor as a user does (the region comes from the picker's event) and saves; returns its result. */
    private static Intent save(Intent intent, String name, String phone, boolean isDefault) {
        // new Intent(intent) copies the launch intent, so the editor never alters the recorded
        // IntentForResult that deliver later reads.
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, new Intent(intent)).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        ((EditText) edit.findViewById(R.id.et_contact)).setText(phone);
        // The region arrives as a four-part list posted on the "PROVINCEFINISHED" event, as the
        // picker would post it. Idling the looper then lets the editor's observer receive it.
        LiveEventBus.get("PROVINCEFINISHED").post(new ArrayList<>(Arrays.asList("上海市", "上海市", "浦东新区", "张江镇")));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("科苑路88号");
        ((SwitchCompat) edit.findViewById(R.id.switch_view)).setChecked(isDefault);
        // Saving is asynchronous: the helper waits until the editor finishes, requires RESULT_OK,
        // and returns the result intent that carries the saved address.
        click(edit.findViewById(R.id.btn_confirm));
        AppTestSupport.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        return shadowOf(edit).getResultIntent();
    }

    @Test
    public void addEditAndDeleteAddresses() {
        // Employee 1001 starts with exactly one address.
        AppTestSupport.signIn(stand.server, "1001");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        AppTestSupport.waitFor(() -> list.adapter.getData().size() == 1);

        // Add a new default address.
        click(list.findViewById(R.id.btn_add));
        // The add button starts the editor for a result. The recorded request keeps the request
        // code that deliver passes back.
        org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddressEditActivity.class.getName(), add.intent.getComponent().getClassName());
        Intent result = save(add.intent, "李雷", "13912345678", true);
        GoodAddressBean saved = result.getParcelableExtra("address");
        assertEquals("李雷", saved.getPeopleName());
        List<ShopApi.Address> mine = addressesOf("1001");
        // Adding a new default takes the default flag away from the older address, so exactly one
        // of the two is marked default.
        assertEquals(2, mine.size());
        assertFalse(mine.get(0).isDefault);
        assertTrue(mine.get(1).isDefault);
        assertTrue(mine.get(1).receiveAddress.contains("浦东新区"));
        // Once the result is delivered, the list shows two rows, with the new address at index 0.
        deliver(list, add, result);
        AppTestSupport.waitFor(() -> list.adapter.getData().size() == 2);
        assertEquals("李雷", ((GoodAddressBean) list.adapter.getData().get(0)).getPeopleName());

        // Edit it through the row's edit icon.
        RecyclerView rv = list.findViewById(R.id.rv);
        // A layout pass makes the RecyclerView create the row views that are clicked below.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        click(rv.getChildAt(0).findViewById(R.id.iv_edit));
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        // The edit icon opens the same editor, marked with isEdit, for the row's address.
        assertTrue(edit.intent.getBooleanExtra("isEdit", false));
        Intent edited = save(edit.intent, "李雷雷", "13912345678", true);
        // Editing updates the server record in place: the name changes at index 1 and no third
        // address appears.
        assertEquals("李雷雷", addressesOf("1001").get(1).peopleName);
        assertEquals(2, addressesOf("1001").size());

        // Delete it with a long press and the confirm dialog; the other becomes the default.
        deliver(list, edit, edited);
        AppTestSupport.waitFor(() -> "李雷雷".equals(((GoodAddressBean) list.adapter.getData().get(0)).getPeopleName()));
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // A long press on row 0 opens the delete confirmation, and its positive view deletes the
        // address.
        rv.getChildAt(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_dialog_positive));
        AppTestSupport.waitFor(() -> list.adapter.getData().size() == 1);
        assertEquals(1, addressesOf("1001").size());
        // Deleting the default leaves the remaining address marked as the default.
        assertTrue(addressesOf("1001").get(0).isDefault);
    }

    @Test
    public void noAddressesShowTheEmptyView() {
        // Employee 1002 has no addresses, so the list ends in the EMPTY status with an empty
        // adapter.
        AppTestSupport.signIn(stand.server, "1002");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        AppTestSupport.waitFor(() -> list.statusLayout.getStatus() == LoadingLayout.EMPTY);
        assertEquals(0, list.adapter.getData().size());
    }
}
