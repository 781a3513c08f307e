/*
 * Covers the festival screens against the test server, with user 1001 signed in before each test.
 * FestivalAllActivity lists the company's festivals and starts FestivalHomeActivity with name and
 * titleName extras, or a WebActivity for the history. FestivalHomeActivity built with those extras
 * loads the blessing card and the coupon list. A message row in MsgActivity opens
 * FestivalHomeActivity in a message mode that marks the message read on the server and in the
 * list. Started intents are caught through shadowOf and used to build the next screen by hand.
 */
package com.hrm.fyw.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.FestivalItemBean;
import com.hrm.fyw.model.bean.FestivalListBean;
import com.hrm.fyw.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

import app.util.CommonUtils;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Festivals: the company's festival list, one festival's card and coupons, and a greeting card opened from a message. */
@RunWith(RobolectricTestRunner.class)
public class FestivalActivitiesTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    @Before
    public void signIn() {
        AppTestSupport.signIn(stand.server, "1001");
    }

    private static void click(View view) {
        // Resetting the last click time to 0 keeps the app's click-time check from dropping this
        // click.
        CommonUtils.setLastClickTime(0);
        view.performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void festivalListOpensAFestivalAndTheHistory() {
        FestivalAllActivity activity = Robolectric.buildActivity(FestivalAllActivity.class).setup().get();
        // Two festivals load, and joining their names in adapter order checks content and order in
        // one assertion.
        waitFor(() -> activity.adapter.getData().size() == 2);
        assertEquals("元旦福利,春节福利", activity.adapter.getData().stream()
                .map(item -> ((FestivalItemBean) item).getName()).collect(Collectors.joining(",")));

        RecyclerView rv = activity.findViewById(R.id.rv);
        View[] row = new View[1];
        // findViewByPosition stays null until row 0 is laid out, so the lambda stores the row once
        // it appears.
        waitFor(() -> (row[0] = rv.getLayoutManager().findViewByPosition(0)) != null);
        click(row[0]);
        // Tapping the row starts FestivalHomeActivity with the festival's name as both name and
        // titleName.
        Intent festival = shadowOf(activity).getNextStartedActivity();
        assertEquals(FestivalHomeActivity.class.getName(), festival.getComponent().getClassName());
        assertEquals("元旦福利", festival.getStringExtra("name"));
        assertEquals("元旦福利", festival.getStringExtra("titleName"));

        // The title bar's right button opens the history page in a WebActivity titled 历史记录.
        click(activity.findViewById(R.id.tv_right));
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("历史记录", history.getStringExtra("title"));
    }

    @Test
    public void festivalHomeShowsTheCardAndTheEmployeesCoupons() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FestivalHomeActivity.class)
                .putExtra("name", "元旦福利").putExtra("titleName", "元旦福利");
        FestivalHomeActivity activity = Robolectric.buildActivity(FestivalHomeActivity.class, intent).setup().get();
        assertEquals("元旦福利", text(activity, R.id.tv_title));
        waitFor(() -> activity.adapter.getData().size() == 2);
        // The blessing arrives after the title, so the test waits for its opening text. The full
        // text then ends with the company name after a blank line.
        waitFor(() -> text(activity, R.id.tv_bless).startsWith("元旦快乐，阖家幸福"));
        assertEquals("元旦快乐，阖家幸福\n\n北方制造", text(activity, R.id.tv_bless));
        // Coupons are compared by package name in adapter order.
        assertEquals("元旦坚果礼盒,超市购物卡", activity.adapter.getData().stream()
                .map(FestivalListBean::getPackageName).collect(Collectors.joining(",")));
    }

    @Test
    public void messageModeShowsTheCardAndMarksTheMessageRead() {
        MsgActivity messages = Robolectric.buildActivity(MsgActivity.class).setup().get();
        // Ten messages load, and row 3 is the festival message with guid m04.
        waitFor(() -> messages.getAdapter().getData().size() == 10);
        View[] row = new View[1];
        // getViewByPosition returns null until row 3 is bound, so the wait retries.
        waitFor(() -> (row[0] = messages.getAdapter().getViewByPosition(3, R.id.content)) != null);
        click(row[0]);
        Intent intent = shadowOf(messages).getNextStartedActivity();

        FestivalHomeActivity card = Robolectric.buildActivity(FestivalHomeActivity.class, intent).setup().get();
        // In message mode the title, score and blessing come from the message, the history link is
        // hidden and no coupons are listed.
        assertEquals("消息详情", text(card, R.id.tv_title));
        assertEquals("积分+200", text(card, R.id.tv_score));
        assertEquals("新年快乐，万事如意\n\n北方制造", text(card, R.id.tv_bless));
        assertEquals(View.GONE, card.findViewById(R.id.tv_history).getVisibility());
        // Opening the card marks m04 read on the server, and the message list then shows row 3 as
        // read as well.
        waitFor(() -> stand.server.msgApi.messages.stream().anyMatch(m -> m.guid.equals("m04") && m.isRead));
        waitFor(() -> messages.getAdapter().getData().get(3).isRead());
        assertTrue(card.adapter.getData().isEmpty());
    }
}
