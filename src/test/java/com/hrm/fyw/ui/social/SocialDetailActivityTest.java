/*
 * Reaches the insurance detail screen the way a user does: through the 社保 item of the category
 * list. It checks the header sums, the ledger screen, and the empty and error states against what
 * the per-test server holds for each user. The helpers lay out windows so that RecyclerView rows
 * exist, find list rows by their text, and click after resetting the click time, then advance the
 * main looper 350 ms.
 */
package com.hrm.fyw.ui.social;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.home.CategoryListActivity;
import com.hrm.fyw.ui.home.MainActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.CommonUtils;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 社保 (route "/fyw/app/sb"): the insured person's detail and the payment ledger, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialDetailActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    private static void tap(View view) {
        CommonUtils.setLastClickTime(0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen's views with the list laid out, so its header and footer rows are there. */
    private static View laidOut(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return root;
    }

    /** The list item (a direct child of a RecyclerView) that shows this text. */
    private static View item(View root, String text) {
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
        return null;
    }

    /** The app list (categories the home tab stores) taps 社保: route "/fyw/app/sb". */
    private SocialDetailActivity openFromCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the Intent that MainActivity started during setup, so the Intent read after the
        // tap is the one the tap produced.
        shadowOf(main).getNextStartedActivity();
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        // Reset so the earlier jump from MainActivity's setup has no bearing on whether this tap
        // opens a screen.
        CommonUtils.setLastJumpActivityTime(0);
        tap(item(laidOut(list), "社保"));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SocialDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SocialDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheSumsAndTheLedgerShowsTheLatestMonth() {
        AppTestSupport.signIn(stand.server, "1001");
        SocialDetailActivity detail = openFromCategories();
        // Four entries in the inner list mean the detail has been bound.
        waitFor(() -> detail.innerAdapter.getData().size() == 4);
        // The end of the request (mFinished) stops the pull indicator.
        waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) detail.findViewById(R.id.refreshLayout)).isRefreshing());
        View header = laidOut(detail);
        assertEquals("北京", text(header, R.id.tv_city));
        assertEquals("城镇职工", text(header, R.id.tv_type));
        // The amounts are expected in two formats, "￥1200.0" and "￥1050.00", because different
        // fields of the header show them differently.
        assertEquals("￥1200.0", text(header, R.id.gjj1));
        assertEquals("￥1050.00", text(header, R.id.sb1));
        assertEquals("￥2650.00", text(header, R.id.sb2));
        assertEquals("￥6100.0", text(header, R.id.tv_total));
        assertEquals(LoadingLayout.SUCCESS, detail.statusLayout.getStatus());

        // The history link lives in the laid-out header and opens the ledger.
        tap(header.findViewById(R.id.tv_history));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SocialHistoryActivity.class.getName(), next.getComponent().getClassName());
        SocialHistoryActivity history = Robolectric.buildActivity(SocialHistoryActivity.class, next).setup().get();
        waitFor(() -> history.adapter.getData().size() == 3);
        // The ledger opens on the latest month, shown as a heading and held as "2026-11" together
        // with the "正常" type.
        assertEquals("2026年11月", text(history.getWindow().getDecorView(), R.id.tv_year));
        assertEquals("2026-11", history.getDate());
        assertEquals("正常", history.getType());
        assertEquals("￥5100.0", text(laidOut(history), R.id.tv_total));
    }

    @Test
    public void aDetailWithoutPoliciesShowsTheEmptyStatus() {
        // Both policy lists are removed from the stored detail before sign-in. The screen then
        // gets an answer with no policies and shows its empty status with a toast.
        stand.server.person.socialDetails.get("110101199001011234").remove("perPolicys");
        stand.server.person.socialDetails.get("110101199001011234").remove("comPolicys");
        AppTestSupport.signIn(stand.server, "1001");
        SocialDetailActivity detail = openFromCategories();
        waitFor(() -> detail.statusLayout.getStatus() == LoadingLayout.EMPTY);
        assertEquals("未查询到参保数据,请联系客服", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.innerAdapter.getData().isEmpty());
    }

    @Test
    public void notInsuredShowsTheEmptyStatusAndTheLedgerItsEmptyState() {
        // This user has no insurance detail, so the request fails and the status is ERROR, not
        // EMPTY.
        AppTestSupport.signIn(stand.server, "1004");
        SocialDetailActivity detail = openFromCategories();
        waitFor(() -> detail.statusLayout.getStatus() == LoadingLayout.ERROR);
        // A failed request goes to the base screen's generic toast as well.
        assertEquals("数据解析出错", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.innerAdapter.getData().isEmpty());

        // Opened without extras for the same user, the ledger ends EMPTY with no rows.
        SocialHistoryActivity history = Robolectric.buildActivity(SocialHistoryActivity.class).setup().get();
        waitFor(() -> history.statusLayout.getStatus() == LoadingLayout.EMPTY);
        assertTrue(history.adapter.getData().isEmpty());
    }
}
