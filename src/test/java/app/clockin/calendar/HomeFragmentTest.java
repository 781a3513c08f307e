/*
 * Drives MainActivity's home tab under Robolectric against the server the rule starts for each
 * test. Each test seeds the server's data, signs in an employee and builds the activity through
 * openHome, then waitFor runs the main looper until the network replies reach the views. tap
 * zeroes CommonUtils' click and jump times before clicking and then advances the looper, so
 * back-to-back taps are all accepted; started consumes one queued intent, so assertions follow the
 * order of the taps.
 */
package app.clockin.calendar;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.dk.AlarmClockActivity;
import com.hrm.fyw.ui.dk.ClockArrangeActivity;
import com.hrm.fyw.ui.dk.HolidayGoActivity;
import com.hrm.fyw.ui.home.CategoryEditorActivity;
import com.hrm.fyw.ui.home.CategoryListActivity;
import com.hrm.fyw.ui.home.FestivalHomeActivity;
import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.ui.home.MsgActivity;
import com.hrm.fyw.ui.notify.NotifyListActivity;
import com.hrm.fyw.ui.salary.SalaryListActivity;
import com.hrm.fyw.ui.shop.OrderListActivity;
import com.hrm.fyw.ui.view.X5FywWebView;
import com.hrm.fyw.ui.web.WebActivity;
import com.hrm.fyw.util.UserSpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.CommonUtils;
import stub.MsgApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: banner, unread count, points and orders, components and the home apps, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * before() starts the server for each test; tests edit stand.server's lists before openHome so
     * the very first requests already serve the edited data.
     */
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;

    /**
     * Sign-in comes first so the user row and url settings are stored before setup() runs the
     * activity's lifecycle.
     */
    private HomeFragment openHome(String employeeId) {
        AppTestSupport.signIn(stand.server, employeeId);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        // Drops whatever intent the start itself fired, so the tests' reads of started intents see
        // only those their taps cause.
        shadowOf(main).getNextStartedActivity();
        // Fragment 0 is cast to HomeFragment, so the home tab must stay first in MainActivity's
        // fragments.
        return (HomeFragment) main.getFragments().get(0);
    }

    private static void tap(View view) {
        // The app's debounce compares now against these times (LoginClickListener drops taps
        // within 300 ms of lastClickTime), so without zeroing them a second tap in a test would be
        // ignored.
        CommonUtils.setLastClickTime(0);
        CommonUtils.setLastJumpActivityTime(0);
        view.performClick();
        // 350 ms lets delayed posts due in that span run, such as the 300 ms postDelayed of
        // AddressListListener's item click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /** The item view (a direct child of a list) that shows this text. */
    private static View item(View root, String text) {
        // Depth-first in child order: the first TextView whose whole text equals the string wins,
        // then the climb stops at the view directly under a RecyclerView, the item to click.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = item(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // null when no TextView shows exactly that text; tap would then throw
        // NullPointerException.
        return null;
    }

    private static String started(android.app.Activity activity) {
        // Each call takes one intent off the shadow's queue; null when nothing more was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsBannersUnreadCountPointsOrdersAndComponents() {
        // 150 messages for employee 1001, more than 99, so the badge reads "99+" instead of the
        // count.
        for (int i = 0; i < 150; i++) {
            MsgApi.Message m = new MsgApi.Message();
            m.guid = "u" + i;
            m.employeeId = "1001";
            m.sendTime = "2026-12-01T08:00:00.000";
            stand.server.msgApi.messages.add(m);
        }
        UserSpUtil.putSP(org.robolectric.RuntimeEnvironment.getApplication(), "scoreeye", "1");
        HomeFragment home = openHome("1001");
        // One condition for every asynchronous result (two banners, both badges, one component,
        // the points), so the assertions below read settled views.
        waitFor(() -> home.datasBanner.size() == 2 && home.getTvGetNum().getVisibility() == View.VISIBLE
                && home.getTvMsgNum().getVisibility() == View.VISIBLE && home.getAdapterComponent().getData().size() == 1
                && home.getTvScoreRemain().getText().toString().startsWith("1,280"));
        assertEquals("春季健康讲座", home.datasBanner.get(0).getTitle());
        assertEquals("99+", home.getTvMsgNum().getText().toString());
        assertEquals("2", home.getTvGetNum().getText().toString());
        assertEquals("1", home.getTvFinishNum().getText().toString());
        assertEquals(7, home.getAdapterHomeCategory().getData().size());

        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a tap on the banner pager, which
        // starts WebActivity with the first banner's url.
        home.vp_roll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        home.vp_roll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.portal.example/news/spring", web.getStringExtra("url"));
        // On the banner's page a link of the same site opens in place, one to another site in the browser.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // X5FywWebView's getView() is cast to android.webkit.WebView so Robolectric's shadow
        // exposes the client it set and the last url it loaded.
        android.webkit.WebView view = (android.webkit.WebView) ((X5FywWebView) page.findViewById(R.id.mWebView)).getView();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.portal.example/news/summer");
        assertEquals("https://www.portal.example/news/summer", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://offers.example/win");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://offers.example/win", browser.getDataString());
        // Still the summer page: the off-site link went to the browser without replacing what the
        // view shows.
        assertEquals("https://www.portal.example/news/summer", shadowOf(view).getLastLoadedUrl());
        tap(home.requireView().findViewById(R.id.iv_wait_get));
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        tap(home.requireView().findViewById(R.id.tv_more));
        assertEquals(MsgActivity.class.getName(), started(main));
    }

    @Test
    public void withoutPointsOrMessagesTheEmptyBranchesShow() {
        stand.server.home.banners.clear();
        stand.server.home.components.clear();
        HomeFragment home = openHome("1003");
        // Without components the empty view takes the screen's height below the header.
        int screen = com.hrm.fyw.util.Utils.getScreenHeight(main);
        // Waiting on serverCode 403 together with the empty view's height makes sure both the
        // points and the component replies have been handled.
        waitFor(() -> home.serverCode == 403 && home.getAdapterComponent().getEmptyView().getLayoutParams().height == screen);
        assertEquals(0, home.datasBanner.size());
        assertEquals(View.GONE, home.getTvMsgNum().getVisibility());
        assertEquals(View.GONE, home.getTvGetNum().getVisibility());
        assertEquals("******", home.getTvScoreRemain().getText().toString());
        assertEquals(0, home.getAdapterComponent().getData().size());
        // Without points access iv_wait still starts WebActivity, and the no_score_permission
        // toast is shown as well.
        tap(home.requireView().findViewById(R.id.iv_wait));
        assertEquals(WebActivity.class.getName(), started(main));
        assertEquals(home.getString(R.string.no_score_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aComponentTappedWithoutPointsOpensThePublicity() {
        HomeFragment home = openHome("1003");
        waitFor(() -> home.serverCode == 403 && home.getAdapterComponent().getData().size() == 1);
        // The list tall enough for the component below the header.
        RecyclerView rv = home.requireView().findViewById(R.id.rv);
        // Laying out 1080 x 6000 makes the RecyclerView bind items far enough down for
        // findViewById to reach iv_two.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        tap(rv.findViewById(R.id.iv_two));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The publicity page is told apart from other WebActivity starts only by this title extra.
        assertEquals("积分公示", web.getStringExtra("title"));
        assertEquals(home.getString(R.string.no_score_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesOpenTheirScreens() {
        HomeFragment home = openHome("1001");
        View grid = home.requireView();
        // item searches the whole fragment view, so a label matching in two places would tap the
        // first one in child order.
        tap(item(grid, "通知公告"));
        assertEquals(NotifyListActivity.class.getName(), started(main));
        tap(item(grid, "生日福利"));
        Intent birthday = shadowOf(main).getNextStartedActivity();
        assertEquals(FestivalHomeActivity.class.getName(), birthday.getComponent().getClassName());
        assertEquals("生日福利", birthday.getStringExtra("name"));
        tap(item(grid, "积分商城"));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        // 全部, the last cell, opens the full list; it routes attendance through the home tab's channel.
        tap(item(grid, "全部"));
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), all.getComponent().getClassName());
        mainScreen.pause().stop(); // covered by the list
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, all).setup().get();
        // These two intents queue on main's shadow, so started(main) reads them; the next three
        // start from the list and are read from list.
        tap(item(list.getWindow().getDecorView(), "考勤打卡"));
        assertEquals(AlarmClockActivity.class.getName(), started(main));
        tap(item(list.getWindow().getDecorView(), "考勤排班"));
        assertEquals(ClockArrangeActivity.class.getName(), started(main));
        tap(item(list.getWindow().getDecorView(), "工资条"));
        assertEquals(SalaryListActivity.class.getName(), started(list));
        tap(item(list.getWindow().getDecorView(), "请假申请"));
        assertEquals(HolidayGoActivity.class.getName(), started(list));
        tap(item(list.getWindow().getDecorView(), "编辑"));
        assertEquals(CategoryEditorActivity.class.getName(), started(list));
    }
}
