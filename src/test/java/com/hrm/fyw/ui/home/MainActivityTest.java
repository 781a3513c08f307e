/*
 * Robolectric tests that drive MainActivity against the server the rule provides. The first signs
 * employee 1001 in and builds the screen. It then walks the three pages through the bottom bar and
 * through new intents, and checks the data the shop and self pages load. The second builds the
 * screen with nobody signed in and checks that it hands off to the login screen and finishes.
 */
package com.hrm.fyw.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.login.LoginVerifyAccountActivity;
import com.hrm.fyw.ui.shop.ShopHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.clockin.calendar.HomeFragment;
import app.clockin.calendar.SelfFragment;
import app.util.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: three tabs switched by the bottom bar and by the `tab` extra; without a login, the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own server; signIn must
     * store the user before the activity is built.
     */
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Zeroes the app's click debounce first, so consecutive clicks within one test are not dropped
     * as too quick.
     */
    private static void click(MainActivity activity, int id) {
        CommonUtils.setLastClickTime(0);
        activity.findViewById(id).performClick();
    }

    /**
     * Reads the ViewPager's current index: 0 home, 1 shop, 2 self, the same order as the fragment
     * list asserted in the first test.
     */
    private static int page(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
    }

    @Test
    public void tabsSwitchByTheBarAndByTheTabExtra() {
        AppTestSupport.signIn(stand.server, "1001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(0, page(activity));
        assertTrue(activity.getFragments().get(0) instanceof HomeFragment);
        assertTrue(activity.getFragments().get(1) instanceof ShopHomeFragment);
        assertTrue(activity.getFragments().get(2) instanceof SelfFragment);

        click(activity, R.id.ll_shop);
        assertEquals(1, page(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_icon_shop).getVisibility());
        ShopHomeFragment shop = (ShopHomeFragment) activity.getFragments().get(1);
        // The banner is filled asynchronously from the server, so the test polls until exactly one
        // entry is present before it reads the title.
        AppTestSupport.waitFor(() -> shop.getDatasBanner().size() == 1);
        assertEquals("积分商城上新", shop.getDatasBanner().get(0).getTitle());
        click(activity, R.id.ll_self);
        assertEquals(2, page(activity));
        // requireView throws if the fragment has no view, so this is read only after switching to
        // page 2.
        View self = activity.getFragments().get(2).requireView();
        // The employee info: department and position of the signed-in employee.
        AppTestSupport.waitFor(() -> "生产部".equals(((TextView) self.findViewById(R.id.tv_group)).getText().toString()));
        assertEquals("生产主管", ((TextView) self.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("张伟", ((TextView) self.findViewById(R.id.tv_name)).getText().toString());
        click(activity, R.id.ll_home);
        assertEquals(0, page(activity));

        // newIntent delivers the extra to the running activity; tab 2 selects the self page, and
        // the home tab's icon container is then hidden.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("tab", 2));
        assertEquals(2, page(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.cl_icon_home).getVisibility());
        // A new intent without the tab extra falls back to page 0.
        controller.newIntent(new Intent(activity, MainActivity.class));
        assertEquals(0, page(activity));
    }

    @Test
    public void withoutALoginTheLoginScreenOpens() {
        // No signIn here, so no user is stored, and setup alone is enough to start the login
        // screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginVerifyAccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
