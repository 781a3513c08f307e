/*
 * Drives the social-security document screens under Robolectric against an in-process server rule,
 * signing in a numbered employee and then checking both the screens and the server's per-employee
 * state (needed, written and draft materials, uploads, business types). The screens are built with
 * Robolectric.buildActivity, with intents shaped like the ones the app passes between them. Each
 * test's flow is: tap a view, advance the main looper, wait with waitFor until background answers
 * reach the UI, then assert on toasts, started intents and server lists. Private helpers carry the
 * repeated steps: tapping, forcing a layout, building the needed list, and answering gallery,
 * camera and file-chooser results.
 */
package com.hrm.fyw.ui.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.LoadingLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CommitApplyBean;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.model.bean.SelfDocTotalBean;
import com.hrm.fyw.model.bean.SocialHistoryArrayBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.clockin.calendar.DocInfoFragment;
import app.clockin.calendar.DocPicFragment;
import app.util.CommonUtils;
import stub.DeviceCamera;
import stub.PersonApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Social-security documents: the written ones (个人资料库), supplying pictures (资料补充) and confirming business types. */
@RunWith(RobolectricTestRunner.class)
public class SocialDocActivitiesTest {
    /**
     * Recreated for each test, so every test starts from the server's initial data; tests change
     * that data directly to set up edge cases.
     */
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Clears the shared last-click time before every click, then advances the main looper by 350
     * ms so delayed work posted by the click runs before the test reads the screen.
     */
    private static void tap(View view) {
        CommonUtils.setLastClickTime(0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /**
     * Robolectric does not lay views out by itself, so a RecyclerView has no child rows until this
     * runs; the fixed 1080 by 6000 pixel size is tall enough for every row the tests use to be
     * bound.
     */
    private static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return root;
    }

    /** The materials the stand-in says the employee still needs, as the self tab's check hands them on. */
    private ArrayList<MaterialBean> needed(String employeeId) {
        // Each server JSON record is turned into a MaterialBean with Gson; the employee must have
        // an entry in materialsNeeded, or the loop has nothing to iterate.
        ArrayList<MaterialBean> list = new ArrayList<>();
        for (JsonObject m : stand.server.person.materialsNeeded.get(employeeId)) list.add(new Gson().fromJson(m, MaterialBean.class));
        return list;
    }

    /** Answers the gallery pick the screen started with a picture file. */
    private static void pickPicture(Activity activity, String name) throws Exception {
        // The file is written before the result is delivered, because the screen reads the picture
        // from the returned Uri as soon as it receives it.
        File picture = new File(activity.getCacheDir(), name);
        Files.write(picture.toPath(), DeviceCamera.photo());
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the exact intent the screen started, with RESULT_OK and a file Uri; the
        // following idle lets the screen finish handling the result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a material row's upload area, then the given choice of the camera/gallery dialog. */
    private static void upload(SocialDocCommitActivity commit, RecyclerView rv, int row, int choice) {
        // Layout first, so that rv.getChildAt(row) returns a bound row rather than null.
        laidOut(commit.getWindow().getDecorView());
        tap(rv.getChildAt(row).findViewById(R.id.ll_doc_up));
        // A choice of 0 taps no dialog, for rows whose upload opens a chooser directly.
        if (choice != 0) tap(ShadowDialog.getLatestDialog().findViewById(choice));
    }

    /** Taps the row's upload area and answers the file chooser it starts with a file of that name and size. */
    private static void chooseFile(SocialDocCommitActivity commit, RecyclerView rv, String name, int size) throws Exception {
        // Row 0 with no dialog: the file row starts an ACTION_GET_CONTENT chooser, which the
        // assertion below checks.
        upload(commit, rv, 0, 0);
        File file = new File(commit.getCacheDir(), name);
        // Zero-filled bytes; only the length matters, for the size limit.
        Files.write(file.toPath(), new byte[size]);
        Intent choose = shadowOf(commit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
        shadowOf(commit).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Follows one employee from the written-documents list, through picture supply and submission,
     * back to viewing a submitted picture full screen.
     */
    @Test
    public void writtenDocumentsThenPicturesSuppliedAndSubmitted() throws Exception {
        AppTestSupport.signIn(stand.server, "1001");
        SocialDocSeeActivity see = Robolectric.buildActivity(SocialDocSeeActivity.class).setup().get();
        // Employee 1001 starts with exactly one written document.
        waitFor(() -> see.getAdapterPic().getData().size() == 1);
        assertEquals("手机号码", see.getAdapterPic().getData().get(0).getName());

        // An empty business-type list plus the materials still needed is the data the self tab
        // passes on.
        Intent intent = new Intent(see, SocialDocCommitActivity.class).putExtra("isSelf", true)
                .putExtra("data", new SelfDocTotalBean(new ArrayList<>(), needed("1001")));
        SocialDocCommitActivity commit = Robolectric.buildActivity(SocialDocCommitActivity.class, intent).setup().get();
        DocPicFragment pics = (DocPicFragment) commit.getList().get(0);
        // Both conditions are needed: the fragment's view is created asynchronously, and its
        // adapter is filled from the two needed materials.
        waitFor(() -> pics.getView() != null && pics.getAdapter().getData().size() == 2);
        View root = pics.requireView();

        // Nothing picked yet: the submission is refused on the screen.
        tap(root.findViewById(R.id.ll_commit));
        assertEquals("请将图像资料上传完整", ShadowToast.getTextOfLatestToast());

        // The first picture is taken with the camera, the second one picked from the gallery.
        RecyclerView rv = root.findViewById(R.id.rv);
        // The camera must be installed and the permissions granted before the tap, so that the
        // camera choice goes straight to capture instead of a permission request.
        DeviceCamera.install();
        shadowOf(commit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        upload(commit, rv, 0, R.id.camera);
        DeviceCamera.takePhoto(commit);
        upload(commit, rv, 1, R.id.gallery);
        pickPicture(commit, "picked1.jpg");
        // Both picks end up under the app's external picture directory, the camera shot and the
        // gallery file alike.
        for (Object m : pics.getAdapter().getData()) {
            assertTrue(((MaterialBean) m).getLocalPath().startsWith(CommonUtils.getExternalPicDir(commit).getPath()));
        }
        tap(root.findViewById(R.id.ll_commit));
        // Submitting asks for confirmation; only the positive button sends.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        waitFor(commit::isFinishing);
        assertEquals("提交资料成功", ShadowToast.getTextOfLatestToast());
        // One upload per picture.
        assertEquals(2, stand.server.person.uploads.size());
        assertTrue(stand.server.person.materialsNeeded.get("1001").isEmpty());
        List<JsonObject> written = stand.server.person.materialsWritten.get("1001");
        // The 3 is the one document already written plus the two pictures; index 2 is the gallery
        // pick, saved under a .jpg name.
        assertEquals(3, written.size());
        assertTrue(written.get(2).get("writedValue").getAsString().endsWith(".jpg"));
        // The pictures are kept: their URLs give back the files the app uploaded.
        for (int i = 1; i <= 2; i++) {
            // Written index i pairs with adapter row i - 1, because written index 0 was already
            // there before this submission.
            MaterialBean sent = (MaterialBean) pics.getAdapter().getData().get(i - 1);
            // Downloads each stored URL and checks the bytes are identical to the local file that
            // was sent.
            try (InputStream in = new URL(written.get(i).get("writedValue").getAsString()).openStream()) {
                assertArrayEquals(Files.readAllBytes(new File(sent.getLocalPath()).toPath()), in.readAllBytes());
            }
        }

        // A fresh list screen now sees 1 + 2 = 3 written documents.
        SocialDocSeeActivity again = Robolectric.buildActivity(SocialDocSeeActivity.class).setup().get();
        waitFor(() -> again.getAdapterPic().getData().size() == 3);
        // A written picture opens full screen (the picks above are still queued as started intents).
        while (shadowOf(again).getNextStartedActivity() != null) { }
        // The first visible picture is the camera shot, written at index 1.
        tap(laidOut(again.getWindow().getDecorView()).findViewById(R.id.iv_model));
        Intent scan = shadowOf(again).getNextStartedActivity();
        assertEquals(ScanPhotoActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(written.get(1).get("writedValue").getAsString(), scan.getStringArrayListExtra("data").get(0));
        ScanPhotoActivity photo = Robolectric.buildActivity(ScanPhotoActivity.class, scan).setup().get();
        // The viewer was given one URL, so its position title reads 1 of 1.
        assertEquals("1/1", ((TextView) photo.findViewById(R.id.title_detail)).getText().toString());
    }

    /**
     * A file-type material refuses picture files and anything over 5 MB, then keeps the chosen
     * file's own path and shows its name.
     */
    @Test
    public void aFileMaterialTakesOnlyAFileOfAtMostFiveMegabytes() throws Exception {
        AppTestSupport.signIn(stand.server, "1001");
        ArrayList<MaterialBean> needed = needed("1001");
        // With this sample link the first row is handled as a file material: its upload opens a
        // file chooser instead of the camera/gallery dialog.
        needed.get(0).setMaterialSampleLink("https://social.company.example/samples/contract.docx");
        Intent intent = new Intent().setClassName("com.hrm.fyw", SocialDocCommitActivity.class.getName())
                .putExtra("isSelf", true).putExtra("data", new SelfDocTotalBean(new ArrayList<>(), needed));
        SocialDocCommitActivity commit = Robolectric.buildActivity(SocialDocCommitActivity.class, intent).setup().get();
        DocPicFragment pics = (DocPicFragment) commit.getList().get(0);
        waitFor(() -> pics.getView() != null && pics.getAdapter().getData().size() == 2);
        shadowOf(commit.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView rv = pics.requireView().findViewById(R.id.rv);
        MaterialBean contract = (MaterialBean) pics.getAdapter().getData().get(0);
        chooseFile(commit, rv, "photo.jpg", 1);
        assertEquals("请选择非图片格式", ShadowToast.getTextOfLatestToast());
        // 5242881 bytes is 5 × 1024 × 1024 + 1, one byte over the limit.
        chooseFile(commit, rv, "contract.pdf", 5242881);
        assertEquals("文件大小不超过5M", ShadowToast.getTextOfLatestToast());
        // Neither refused file was recorded on the material.
        assertTrue(contract.getLocalPath() == null || contract.getLocalPath().isEmpty());
        chooseFile(commit, rv, "contract.pdf", 2048);
        // The accepted file's own cache path is kept, not a copy.
        assertEquals(new File(commit.getCacheDir(), "contract.pdf").getPath(), contract.getLocalPath());
        // Lays the views out again so the row rebinds and shows the chosen name.
        laidOut(commit.getWindow().getDecorView());
        assertEquals("contract.pdf", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_upload_file_name)).getText().toString());
    }

    @Test
    public void noWrittenDocumentsShowsTheEmptyStatus() {
        // Employee 1004 has no written documents, so the list ends in the empty status with a
        // toast.
        AppTestSupport.signIn(stand.server, "1004");
        SocialDocSeeActivity see = Robolectric.buildActivity(SocialDocSeeActivity.class).setup().get();
        waitFor(() -> see.statusLayout.getStatus() == LoadingLayout.EMPTY);
        assertEquals("未查询到已提交资料", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Two business types, 1 and 2, each confirmed on the server only when its tab is chosen.
     */
    @Test
    public void businessTypesAreConfirmedPerTabAndLeadToTheMaterials() {
        AppTestSupport.signIn(stand.server, "1002");
        ArrayList<SocialHistoryArrayBean> types = new ArrayList<>();
        types.add(new SocialHistoryArrayBean(true, 1));
        types.add(new SocialHistoryArrayBean(true, 2));
        Intent intent = new Intent().setClassName("com.hrm.fyw", SocialDocAddActivity.class.getName())
                .putExtra("data", new SelfDocTotalBean(types, new ArrayList<>()));
        SocialDocAddActivity add = Robolectric.buildActivity(SocialDocAddActivity.class, intent).setup().get();
        // Opening shows the person's info and confirms nothing; choosing a type confirms it and fetches its materials.
        waitFor(() -> "李娜".equals(((TextView) add.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("上海", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
        // The server's live list, checked as tabs are selected.
        List<PersonApi.BusinessType> state = stand.server.person.businessTypes;
        assertFalse(state.get(0).confirmed);
        com.google.android.material.tabs.TabLayout tabs = add.findViewById(R.id.tabLayout);
        tabs.getTabAt(0).select();
        waitFor(() -> add.findViewById(R.id.ll_next).getVisibility() == View.VISIBLE);
        assertTrue(state.get(0).confirmed);
        assertFalse(state.get(1).confirmed);
        // Confirming type 1 fetches its single needed material into the tab's data.
        assertEquals(1, add.tempTabData.getData().size());

        tap(add.findViewById(R.id.ll_next));
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(SocialDocCommitActivity.class.getName(), next.getComponent().getClassName());
        // The materials travel to the next screen inside a CommitApplyBean.
        assertEquals("参保地址", ((CommitApplyBean) next.getParcelableExtra("data")).getData().get(0).getName());

        // The second tab confirms its own type; with nothing needed any more only the empty submission is offered.
        stand.server.person.materialsNeeded.get("1002").clear();
        // The needed list is cleared before the second tab is chosen, so its fetch comes back
        // empty and only the commit button shows.
        tabs.getTabAt(1).select();
        waitFor(() -> add.findViewById(R.id.ll_commit).getVisibility() == View.VISIBLE);
        assertTrue(state.get(1).confirmed);
        tap(add.findViewById(R.id.ll_commit));
        waitFor(add::isFinishing);
        assertEquals("提交资料成功", ShadowToast.getTextOfLatestToast());
        // An empty submission writes no materials.
        assertEquals(0, stand.server.person.materialsWritten.getOrDefault("1002", List.of()).size());

        // A type the stand-in doesn't know is refused.
        stand.server.person.businessTypes.clear();
        // Reuses the same intent; with businessTypes cleared, the server has no type to confirm.
        SocialDocAddActivity other = Robolectric.buildActivity(SocialDocAddActivity.class, intent).setup().get();
        ((com.google.android.material.tabs.TabLayout) other.findViewById(R.id.tabLayout)).getTabAt(0).select();
        waitFor(() -> "切换失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the next button stays hidden.
        assertEquals(View.INVISIBLE, other.findViewById(R.id.ll_next).getVisibility());
    }

    /** Opens 资料补充 with the business type's materials and returns its text-material page, laid out. */
    private DocInfoFragment openInfo(Intent intent) {
        // Waits for the adapter to exist and hold the business type's one text material, then lays
        // the screen out so its EditText can be found and read.
        SocialDocCommitActivity commit = Robolectric.buildActivity(SocialDocCommitActivity.class, intent).setup().get();
        DocInfoFragment info = (DocInfoFragment) commit.getList().get(0);
        waitFor(() -> info.getView() != null && info.adapter != null && info.adapter.getData().size() == 1);
        laidOut(commit.getWindow().getDecorView());
        return info;
    }

    @Test
    public void textMaterialsAreSavedAsDraftThenSubmitted() {
        // Opened as not-self, with a CommitApplyBean carrying 1002's needed materials.
        AppTestSupport.signIn(stand.server, "1002");
        Intent intent = new Intent().setClassName("com.hrm.fyw", SocialDocCommitActivity.class.getName())
                .putExtra("isSelf", false).putExtra("data", new CommitApplyBean(true, needed("1002"), "false"));
        DocInfoFragment draft = openInfo(intent);
        tap(draft.requireView().findViewById(R.id.ll_commit));
        assertEquals("请将个人资料补充完整", ShadowToast.getTextOfLatestToast());
        ((EditText) draft.requireView().findViewById(R.id.et_social_choice)).setText("上海市浦东新区世纪大道100号");
        // A draft's answer goes to the same result as a submission: the screen closes.
        tap(draft.requireView().findViewById(R.id.ll_save));
        waitFor(() -> draft.requireActivity().isFinishing());
        // The draft stores the typed text as the first material's writedValue.
        assertEquals("上海市浦东新区世纪大道100号", stand.server.person.drafts.get("1002").get(0).get("writedValue").getAsString());
        // Saving a draft writes nothing to the submitted materials.
        assertTrue(stand.server.person.materialsWritten.getOrDefault("1002", List.of()).isEmpty());

        // Reopened from 参保资料 (which asks for the materials needed), the draft shows what was typed.
        ArrayList<SocialHistoryArrayBean> types = new ArrayList<>();
        // Reopens through the add screen with type 1, so the needed materials are fetched again
        // and carry the draft's value.
        types.add(new SocialHistoryArrayBean(true, 1));
        SocialDocAddActivity add = Robolectric.buildActivity(SocialDocAddActivity.class, new Intent().setClassName("com.hrm.fyw",
                SocialDocAddActivity.class.getName()).putExtra("data", new SelfDocTotalBean(types, new ArrayList<>()))).setup().get();
        ((com.google.android.material.tabs.TabLayout) add.findViewById(R.id.tabLayout)).getTabAt(0).select();
        waitFor(() -> add.findViewById(R.id.ll_next).getVisibility() == View.VISIBLE);
        tap(add.findViewById(R.id.ll_next));
        // Opens the intent the add screen started.
        DocInfoFragment info = openInfo(shadowOf(add).getNextStartedActivity());
        assertEquals("上海市浦东新区世纪大道100号",
                ((EditText) info.requireView().findViewById(R.id.et_social_choice)).getText().toString());
        tap(info.requireView().findViewById(R.id.ll_commit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        waitFor(() -> info.requireActivity().isFinishing());
        assertEquals("提交资料成功", ShadowToast.getTextOfLatestToast());
        assertEquals("上海市浦东新区世纪大道100号", stand.server.person.materialsWritten.get("1002").get(0).get("writedValue").getAsString());
        assertTrue(stand.server.person.materialsNeeded.get("1002").isEmpty());
        // A submission removes every saved draft.
        assertTrue(stand.server.person.drafts.isEmpty());
    }

    @Test
    public void mailedMaterialsTakeTheCourierAndNumber() {
        // Two tests share the mail page, set up by mailPageOnly with a hand-made material of
        // materialType 3.
        AppTestSupport.signIn(stand.server, "1004");
        JsonObject mail = new JsonObject();
        mail.addProperty("name", "劳动合同原件");
        mail.addProperty("materialType", 3);
        mail.addProperty("address", "广州市天河区体育西路1号");
        mail.addProperty("receiver", "陈经理");
        mail.addProperty("contact", "020-88888888");
        mail.addProperty("writedValue", "");
        SocialDocCommitActivity commit = mailPageOnly(mail);
        View root = commit.getList().get(0).requireView();
        assertEquals("广州市天河区体育西路1号", ((TextView) root.findViewById(R.id.tv_address)).getText().toString());
        // Receiver and contact are shown joined by two spaces.
        assertEquals("陈经理  020-88888888", ((TextView) root.findViewById(R.id.tv_person)).getText().toString());

        tap(root.findViewById(R.id.ll_commit));
        assertEquals("请填写完整快递信息", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.et_express_company)).setText("顺丰");
        ((EditText) root.findViewById(R.id.et_express)).setText("SF1234567890");
        tap(root.findViewById(R.id.ll_commit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        waitFor(commit::isFinishing);
        // Courier and tracking number are stored as one value joined by a hyphen.
        assertEquals("顺丰-SF1234567890", stand.server.person.materialsWritten.get("1004").get(0).get("writedValue").getAsString());
        assertTrue(stand.server.person.materialsNeeded.get("1004").isEmpty());
    }

    @Test
    public void mailedMaterialsAreSavedAsDraft() {
        // The same mail material, here without address or receiver.
        AppTestSupport.signIn(stand.server, "1004");
        JsonObject mail = new JsonObject();
        mail.addProperty("name", "劳动合同原件");
        mail.addProperty("materialType", 3);
        mail.addProperty("writedValue", "");
        SocialDocCommitActivity commit = mailPageOnly(mail);
        View root = commit.getList().get(0).requireView();
        ((EditText) root.findViewById(R.id.et_express_company)).setText("顺丰");
        ((EditText) root.findViewById(R.id.et_express)).setText("SF1234567890");
        // With only the mail page, the draft holds the courier and number, and the screen closes.
        tap(root.findViewById(R.id.ll_save));
        waitFor(commit::isFinishing);
        // The draft keeps the same hyphen-joined value as a submission.
        assertEquals("顺丰-SF1234567890", stand.server.person.drafts.get("1004").get(0).get("writedValue").getAsString());
    }

    /** Employee 1004 needs only this mailed material: the documents screen opens on its mail page. */
    private SocialDocCommitActivity mailPageOnly(JsonObject mail) {
        // Replaces 1004's needed list with a mutable list holding only this material, before
        // needed("1004") reads it back for the intent; List.of alone would be immutable.
        stand.server.person.materialsNeeded.put("1004", new java.util.concurrent.CopyOnWriteArrayList<>(List.of(mail)));
        Intent intent = new Intent().setClassName("com.hrm.fyw", SocialDocCommitActivity.class.getName())
                .putExtra("isSelf", true).putExtra("data", new SelfDocTotalBean(new ArrayList<>(), needed("1004")));
        SocialDocCommitActivity commit = Robolectric.buildActivity(SocialDocCommitActivity.class, intent).setup().get();
        // With only a mailed material, the first page is the courier page.
        app.clockin.calendar.ExpressFragment express = (app.clockin.calendar.ExpressFragment) commit.getList().get(0);
        // The view and adapter are set up asynchronously, so both are awaited before the test
        // finds views.
        waitFor(() -> express.getView() != null && express.adapter != null);
        return commit;
    }
}
