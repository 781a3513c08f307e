package com.hrm.fyw.ui.notify;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.NotifyDetailBean;
import stub.DeviceMediaStore;
import stub.PersonApi;
import com.hrm.fyw.ui.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.clockin.calendar.NotifyFragment;
import app.util.CommonUtils;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 通知公告: the company's categories as tabs, each tab's notices, a notice's page. */
@RunWith(RobolectricTestRunner.class)
public class NotifyListActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    private static NotifyFragment tab(NotifyListActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(index);
        // Idling runs the pending page change, so the fragment at that index exists before it is
        // read from getFragments.
        shadowOf(Looper.getMainLooper()).idle();
        return (NotifyFragment) activity.getFragments().get(index);
    }

    @Test
    public void categoriesNoticesAndANoticePage() {
        AppTestSupport.signIn(stand.server, "1001");
        NotifyListActivity activity = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        // Employee 1001's company yields four categories; index 0 is the all tab and index 1 the
        // company-news tab.
        waitFor(() -> activity.getDatas().size() == 4);
        assertEquals("全部", activity.getDatas().get(0).getName());
        assertEquals("公司新闻", activity.getDatas().get(1).getName());

        NotifyFragment all = tab(activity, 0);
        // getView is checked before the adapter so the adapter is only read once the fragment has
        // a view.
        waitFor(() -> all.getView() != null && all.getAdapter().getData().size() == 3);
        // Pinned first, then newest.
        assertEquals("考勤制度修订", ((NotifyDetailBean) all.getAdapter().getData().get(0)).getTitle());
        assertEquals("元旦放假通知", ((NotifyDetailBean) all.getAdapter().getData().get(1)).getTitle());

        RecyclerView rv = all.requireView().findViewById(R.id.rv);
        // A RecyclerView creates no child rows until it is measured and laid out, so a 1080 by
        // 1920 layout is forced to make getChildAt(1) the second notice row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // The last-click time in CommonUtils is reset to 0 before the row is clicked.
        CommonUtils.setLastClickTime(0);
        rv.getChildAt(1).performClick();
        // Advancing the looper 350 ms lets any delayed work posted by the click run before the
        // started activity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://mp.company.example/h5/notice/n3", page.getStringExtra("url"));
        assertEquals("元旦放假", page.getStringExtra("title"));
        assertEquals(1, stand.server.person.notices.get(2).hits);

        NotifyFragment news = tab(activity, 1);
        waitFor(() -> news.getView() != null && news.getAdapter().getData().size() == 2);
        NotifyFragment hr = tab(activity, 3);
        // Tab 3's category has no notices, so its status layout reaches EMPTY instead of listing
        // rows.
        waitFor(() -> hr.getView() != null && hr.statusLayout.getStatus() == LoadingLayout.EMPTY);
    }

    @Test
    public void aRecreatedScreenKeepsTheShownTabsCategory() {
        AppTestSupport.signIn(stand.server, "1001");
        // The controller is kept so that recreate can rebuild this activity with its saved state.
        ActivityController<NotifyListActivity> screen = Robolectric.buildActivity(NotifyListActivity.class).setup();
        waitFor(() -> screen.get().getDatas().size() == 4);
        NotifyFragment news = tab(screen.get(), 1);
        waitFor(() -> news.getView() != null && news.getAdapter().getData().size() == 2);

        screen.recreate();
        NotifyListActivity again = screen.get();
        waitFor(() -> again.getDatas().size() == 4);
        // After recreation the tab on screen is identified as the resumed fragment rather than by
        // its index.
        NotifyFragment shown = (NotifyFragment) again.getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isResumed).findFirst().get();
        waitFor(() -> shown.getView() != null && !shown.getAdapter().getData().isEmpty());
        // Still the 公司新闻 tab's two notices, not all three.
        assertEquals(2, shown.getAdapter().getData().size());
    }

    @Test
    public void aCompanyWithoutCategoriesShowsTheErrorStatus() {
        AppTestSupport.signIn(stand.server, "1004");
        NotifyListActivity activity = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        LoadingLayout status = activity.findViewById(R.id.statusLayout);
        waitFor(() -> status.getStatus() == LoadingLayout.ERROR);
        assertEquals(0, activity.getDatas().size());
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    @Test
    public void aNoticeAttachmentIsDownloadedAndOpened() throws Exception {
        // Both attachment tests use the first attachment of the notice at index 1.
        PersonApi.Notice notice = stand.server.person.notices.get(1);
        PersonApi.Attachment attachment = notice.attachments.get(0);
        NotifyFileActivity file = attachmentScreen(notice, attachment);
        CommonUtils.setLastClickTime(0);
        // One tap both downloads and opens the file: the viewer intent, the 100/100 progress text
        // and the bytes on disk are checked afterwards.
        file.findViewById(R.id.btn_scan).performClick();
        waitFor(() -> shadowOf(file).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer's data path ends with the attachment name, which is the same file that is
        // read from Downloads below.
        assertTrue(viewer.getData().getPath().endsWith("/" + attachment.name));
        assertEquals("100/100", ((TextView) file.findViewById(R.id.tv_current)).getText().toString());
        File downloaded = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + attachment.name);
        assertEquals(attachment.content, new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anAttachmentGoneFromTheServerIsNeitherSavedNorOpened() {
        PersonApi.Notice notice = stand.server.person.notices.get(1);
        PersonApi.Attachment attachment = notice.attachments.get(0);
        NotifyFileActivity file = attachmentScreen(notice, attachment);
        notice.attachments.remove(attachment);
        CommonUtils.setLastClickTime(0);
        file.findViewById(R.id.btn_scan).performClick();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure no viewer is started and no file is left in Downloads.
        assertNull(shadowOf(file).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + attachment.name).exists());
    }

    /** Signed in, with storage granted: the screen of one attachment of a notice. */
    private NotifyFileActivity attachmentScreen(PersonApi.Notice notice, PersonApi.Attachment attachment) {
        AppTestSupport.signIn(stand.server, "1001");
        // Write access to external storage is granted up front, so any permission check on the
        // screen passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceMediaStore.install();
        Intent intent = new Intent().setClassName("com.hrm.fyw", NotifyFileActivity.class.getName())
                .putExtra("path", PersonApi.url(notice, attachment)).putExtra("name", attachment.name);
        return Robolectric.buildActivity(NotifyFileActivity.class, intent).setup().get();
    }
}
