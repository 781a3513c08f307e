package com.landaria.echatsdk.ui.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.SampleApplicationLike;
import com.hrm.fyw.ui.home.MainActivity;
import com.landaria.echatsdk.core.ChatManager;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.SDKMessage;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.service.EChatService;
import com.landaria.echatsdk.service.UploadService;
import com.landaria.echatsdk.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.CommonUtils;
import stub.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer-service chat with the chat stand-in server: opened from the self tab's kf row, the test acting as the
 * vendor's H5 page through the EchatJsBridge object the screen registers (no JavaScript runs here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EChatConversationTest.PageWebView.class)
public class EChatConversationTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();
    private ChatServer chat;
    private ActivityController<EChatChatActivity> controller;
    private EChatChatActivity screen;
    private boolean screenClosed;
    private String idNumber;

    /** The page's side: every script the SDK runs in the chat page. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        static final List<String> scripts = new CopyOnWriteArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @Before
    public void startChatServer() throws Exception {
        // The chat SDK's state lives in statics, as in its own process: each test starts a fresh one.
        java.lang.reflect.Field core = EChatCore.class.getDeclaredField("instance");
        core.setAccessible(true);
        core.set(null, null);
        EChatCore.setLastEndChatNoView(false);
        chat = ChatServer.start();
        PageWebView.scripts.clear();
        // The SDK's own two host settings name the stand-in; it keeps its default transport (WebSocket).
        SPUtils sp = SPUtils.getInstance("EChatSP");
        sp.put("extra_websocket_load_url", chat.baseUrl());
        sp.put("sp_h5_res_url", chat.baseUrl());
        sp.remove("sp_transport_mode");
    }

    @After
    public void stopChatServer() throws Exception {
        if (controller != null) (screenClosed ? controller : controller.pause().stop()).destroy();
        // The SDK's connection is a process-wide singleton: it must not outlive this test's server.
        ChatManager.getInstance().disconnect(true);
        chat.stop();
    }

    /** Opens the chat from the self tab's kf row, the page reports ready and starts the chat; the agent joins. */
    private void openChat() {
        idNumber = AppTestSupport.signIn(stand.server, "1001").getIdNumber();
        SampleApplicationLike.Companion.getApplicationLike().initEchat();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds services only to a binder it is given: the chat service's own.
        EChatService service = Robolectric.setupService(EChatService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EChatService.class), service.onBind(null));
        // As on Android, a screen that unbinds is not told the service went away.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonUtils.setLastClickTime(0);
        main.findViewById(R.id.ll_self).performClick();
        View self = main.getFragments().get(2).requireView();
        CommonUtils.setLastClickTime(0);
        self.findViewById(R.id.cl_kf).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChatParamConfig config = intent.getParcelableExtra("activity_extra_chatparam");
        assertEquals(idNumber, config.getUid());
        openScreen(intent);
    }

    /**
     * Starts the chat screen; the page reports ready and starts the chat; the agent joins, and the screen has heard
     * so (its own connected flag, which its uploads read; the title may show the agent a moment before).
     */
    private void openScreen(Intent intent) {
        controller = Robolectric.buildActivity(EChatChatActivity.class, intent).setup();
        screen = controller.get();
        // The screen shows the SDK's local H5 chat page.
        assertTrue(shadowOf(screen.getWebView()).getLastLoadedUrl().contains("/sdk-static/visitor/sdk/chat.html"));
        page("{\"functionName\":\"pageReady\",\"value\":{\"history\":{\"data\":[]}}}");
        page("{\"functionName\":\"startChat\"}");
        TextView title = screen.findViewById(R.id.toolbar_title);
        AppTestSupport.waitFor(() -> chat.visitors.size() == 1 && chat.visitor().talk() != null
                && ChatServer.STAFF_NAME.equals(title.getText().toString()) && ChatManager.getInstance().isConnected()
                && EChatChatActivity.isConnected(screen));
    }

    private String transport() {
        return ((org.cometd.server.ServerSessionImpl) chat.visitor().session).getServerTransport().getName();
    }

    private boolean page(String json) {
        EChatChatActivity.EChatBridge bridge = (EChatChatActivity.EChatBridge) shadowOf(screen.getWebView()).getJavascriptInterface("EchatJsBridge");
        return bridge.callEchatNativeConnect(json);
    }

    private void callNative(String json) {
        EChatChatActivity.EChatBridge bridge = (EChatChatActivity.EChatBridge) shadowOf(screen.getWebView()).getJavascriptInterface("EchatJsBridge");
        bridge.callEchatNative(json);
    }

    /** The value a page script is handed: the JSON argument of its call. */
    private static org.json.JSONObject valueOf(String script) throws org.json.JSONException {
        return new org.json.JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'))).getJSONObject("value");
    }

    /** The page asks the SDK to download the file the message names. */
    private void download(org.json.JSONObject message) throws org.json.JSONException {
        org.json.JSONObject request = new org.json.JSONObject().put("fileName", message.getString("fileName"))
                .put("fileUrl", message.getString("remoteFileUrl")).put("fileIdentity", message.getString("fileIdentity"))
                .put("fileSize", message.getLong("fileSize"));
        callNative("{\"functionName\":\"downloadFile\",\"value\":" + request + "}");
    }

    /** The page asks for the camera, its permissions granted: the screen starts it for a result. */
    private Intent cameraStarted(Application app) {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        callNative("{\"functionName\":\"uploadMedia\",\"value\":\"camera\"}");
        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static boolean pageGot(String part) {
        for (String script : PageWebView.scripts) {
            if (script.contains(part)) return true;
        }
        return false;
    }

    private static List<WebSocketMessage> stored(String bridgeMsgId) {
        return EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySync(null, null, bridgeMsgId, null, null);
    }

    @Test
    public void connectsAndATextIsStoredConfirmedAndAnswered() {
        openChat();
        ChatServer.Visitor visitor = chat.visitor();
        assertEquals("public", visitor.talk().registration.get("echatTag"));
        assertEquals("websocket", transport());

        page("{\"functionName\":\"sendMessage\",\"value\":\"{\\\"et\\\":\\\"105\\\",\\\"bridgeMsgId\\\":\\\"b-1\\\",\\\"content\\\":\\\"你好\\\"}\"}");
        AppTestSupport.waitFor(() -> stored("b-1").size() == 1 && Integer.valueOf(1).equals(stored("b-1").get(0).getSendstatus()));
        assertEquals("你好", visitor.talk().messages.get(0).get("content"));

        chat.agentSays(visitor, "您好，请问有什么可以帮您？");
        AppTestSupport.waitFor(() -> pageGot("msgFromServer") && pageGot("您好，请问有什么可以帮您？"));
        AppTestSupport.waitFor(() -> stored(null).stream().anyMatch(m -> m.getData().contains("请问有什么可以帮您")));

        // With the chat screen gone, the agent's next message is announced to the app instead.
        controller.pause().stop();
        screenClosed = true;
        chat.agentSays(visitor, "还在吗？");
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                "com.landaria.echatsdk.action.SDK_LOCAL_MSG_NEW_MSG".equals(i.getAction())
                        && ((SDKMessage) i.getParcelableExtra("extra_new_message")).getContent().equals("还在吗？")));
        assertFalse(pageGot("还在吗？"));
    }

    @Test
    public void longPollingStillConnects() {
        SPUtils.getInstance("EChatSP").put("sp_transport_mode", 4L);
        openChat();
        assertEquals("long-polling", transport());
    }

    @Test
    public void anEmptyTextIsNotSent() {
        openChat();
        page("{\"functionName\":\"sendMessage\",\"value\":\"\"}");
        page("{\"functionName\":\"sendMessage\",\"value\":\"{\\\"et\\\":\\\"105\\\",\\\"bridgeMsgId\\\":\\\"b-2\\\",\\\"content\\\":\\\"在吗\\\"}\"}");
        AppTestSupport.waitFor(() -> chat.visitor().talk().messages.size() == 1);
        assertEquals("在吗", chat.visitor().talk().messages.get(0).get("content"));
    }
    @Test
    public void unreadHistoryAndTalkIdsComeBack() {
        openChat();
        ChatServer.Visitor visitor = chat.visitor();
        String talkId = visitor.talk().talkId;
        page("{\"functionName\":\"sendMessage\",\"value\":\"{\\\"et\\\":\\\"105\\\",\\\"bridgeMsgId\\\":\\\"b-3\\\",\\\"content\\\":\\\"我的订单\\\"}\"}");
        AppTestSupport.waitFor(() -> visitor.talk().messages.size() == 1);
        chat.agentSays(visitor, "订单已发出");
        AppTestSupport.waitFor(() -> pageGot("订单已发出"));

        PageWebView.scripts.clear();
        page("{\"functionName\":\"getUnReadMessage\"}");
        AppTestSupport.waitFor(() -> pageGot("msgFromServer") && pageGot("订单已发出"));

        // Reopened, the chat's history has both sides.
        Intent intent = screen.getIntent();
        controller.pause().stop().destroy();
        openScreen(intent);
        PageWebView.scripts.clear();
        page("{\"functionName\":\"loadPreHistory\",\"value\":{\"baseTalkId\":\"" + talkId + "\",\"talkType\":\"1\"}}");
        AppTestSupport.waitFor(() -> pageGot("msgFromServer") && pageGot("订单已发出") && pageGot("我的订单"));

        PageWebView.scripts.clear();
        page("{\"functionName\":\"queryTalkIDs\"}");
        // The ids reach the page as JSON (an array inside the value object, newest first), not as quoted text.
        AppTestSupport.waitFor(() -> pageGot("allTalkIdFromHistory") && pageGot("[\"" + talkId + "\""));
    }

    @Test
    public void closingEndsTheChat() {
        openChat();
        // The close menu asks the page, whose confirmation sends the close event.
        shadowOf(screen).clickMenuItem(R.id.action_close);
        AppTestSupport.waitFor(() -> pageGot("closeChat"));
        page("{\"functionName\":\"sendMessage\",\"value\":\"{\\\"et\\\":\\\"107\\\",\\\"closeTag\\\":\\\"1\\\"}\"}");
        // The server ends the talk (605): the SDK leaves the chatting status and disconnects.
        AppTestSupport.waitFor(() -> chat.visitor().talk().ended && EChatCore.getInstance().getChatStatus() != 2
                && !ChatManager.getInstance().isConnected());
    }

    /** The chat's link opens the SDK's browser on the stand-in's page. */
    private BrowserActivity openBrowser() {
        openChat();
        callNative("{\"functionName\":\"openUrl\",\"value\":{\"url\":\"" + chat.baseUrl()
                + "/sdk/standard/release.json\",\"openType\":\"coverChat\"}}");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
    }

    private static com.landaria.echatsdk.ui.common.NotChatJavaScriptBridge bridgeOf(BrowserActivity browser) {
        WebView page = findWebView(browser.getWindow().getDecorView());
        return (com.landaria.echatsdk.ui.common.NotChatJavaScriptBridge) shadowOf(page).getJavascriptInterface("EchatJsBridge");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aLinkOpensTheSdksBrowserWhosePageGetsTheVisitor() {
        BrowserActivity browser = openBrowser();
        // A link followed on the chat page itself opens in the system browser; the page stays.
        WebView chatPage = screen.getWebView();
        shadowOf(chatPage).getWebViewClient().shouldOverrideUrlLoading(chatPage, "https://offers.example/win");
        assertEquals("https://offers.example/win", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(chatPage).getLastLoadedUrl().contains("/sdk-static/visitor/sdk/chat.html"));
        // The linked page asks who the visitor is; the SDK's handle answers through the page's callback.
        bridgeOf(browser).callEchatNative("{\"functionName\":\"getVisitorId\",\"value\":{\"callback\":\"onVisitor\"}}");
        String visitorId = EChatCore.getInstance().getVisitorId();
        AppTestSupport.waitFor(() -> PageWebView.scripts.stream().anyMatch(s -> s.startsWith("onVisitor") && s.contains(visitorId)));
    }

    @Test
    public void theBrowserPagesUploadTickStopsOnceItsPhotoIsTaken() throws Exception {
        BrowserActivity browser = openBrowser();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridgeOf(browser).callEchatNative("{\"functionName\":\"uploadMediaV2\",\"value\":{\"type\":\"camera\",\"maxNum\":1,"
                + "\"requestType\":0,\"token\":\"t-1\",\"nonce\":\"n-1\"}}");
        AppTestSupport.waitFor(() -> shadowOf(browser).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(browser).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(app.getCacheDir(), "page-photo.jpg");
        java.nio.file.Files.write(photo.toPath(), "a picture for the page".getBytes("UTF-8"));
        shadowOf(browser).receiveResult(camera, 101, new Intent().putExtra("extra_image_path", photo.getPath()));

        // The photo is queued, taken, and its token asked for (the page hears the answer).
        Object upload = ((java.util.Map<?, ?>) field(bridgeOf(browser), "handles")).get("uploadMediaV2");
        java.util.Queue<?> queue = (java.util.Queue<?>) field(upload, "uploadQueue");
        android.os.Handler handler = (android.os.Handler) field(upload, "handler");
        AppTestSupport.waitFor(() -> pageGot("prepareUpload") && pageGot("uploadSuccess"));
        // With the queue empty, the tick ends instead of polling every second (read once its thread has run what is due).
        AppTestSupport.waitFor(() -> {
            shadowOf(handler.getLooper()).idle();
            return queue.isEmpty() && !handler.hasMessages(0x97);
        });
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anAgentsFileIsDownloaded() throws Exception {
        openChat();
        chat.agentSendsFile(chat.visitor(), "报价单.txt", "价格：100".getBytes("UTF-8"));
        AppTestSupport.waitFor(() -> pageGot("报价单.txt"));
        org.json.JSONObject message = valueOf(PageWebView.scripts.stream().filter(s -> s.contains("报价单.txt")).findFirst().get());
        download(message);
        AppTestSupport.waitFor(() -> pageGot("下载成功"));
        // The page's progress has the file's real byte counts.
        org.json.JSONObject counts = valueOf(PageWebView.scripts.stream().filter(s -> s.contains("handleDownloadFileProgress")).reduce((a, b) -> b).get());
        assertEquals(message.getLong("fileSize"), counts.getLong("total"));
        assertEquals(message.getLong("fileSize"), counts.getLong("current"));
        String path = valueOf(PageWebView.scripts.stream().filter(s -> s.contains("下载成功")).findFirst().get()).getString("realFilePath");
        assertEquals("价格：100", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), "UTF-8"));
    }

    @Test
    public void aFileLeftPartlyDownloadedIsDownloadedWhole() throws Exception {
        openChat();
        chat.agentSendsFile(chat.visitor(), "合同.txt", "合同金额：100".getBytes("UTF-8"));
        AppTestSupport.waitFor(() -> pageGot("合同.txt"));
        org.json.JSONObject message = valueOf(PageWebView.scripts.stream().filter(s -> s.contains("合同.txt")).findFirst().get());
        // An earlier download of it was cut off after its first bytes.
        java.io.File partial = new java.io.File(com.landaria.echatsdk.utils.PathUtils.getExternalDownloadsPath(),
                com.landaria.echatsdk.utils.EncryptUtils.encryptMD5ToString(message.getString("fileIdentity")) + ".txt");
        partial.getParentFile().mkdirs();
        java.nio.file.Files.write(partial.toPath(), "合同".getBytes("UTF-8"));
        download(message);
        // The stand-in answers the rest with the whole file, which must not land after the bytes already there.
        AppTestSupport.waitFor(() -> pageGot("下载成功"));
        assertEquals("合同金额：100", new String(java.nio.file.Files.readAllBytes(partial.toPath()), "UTF-8"));
    }

    @Test
    public void aPictureFromTheCameraIsUploaded() throws Exception {
        openChat();
        Application app = RuntimeEnvironment.getApplication();
        Intent camera = cameraStarted(app);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        java.io.File photo = new java.io.File(app.getCacheDir(), "photo.jpg");
        byte[] picture = "a picture from the camera".getBytes("UTF-8");
        java.nio.file.Files.write(photo.toPath(), picture);
        shadowOf(screen).receiveResult(camera, 101, new Intent().putExtra("extra_image_path", photo.getPath()));

        // The SDK asks for a token (123); the token (651) starts the upload service, which Android would run.
        List<Intent> started = new java.util.ArrayList<>();
        AppTestSupport.waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i);
            return pageGot("uploadStart") && started.stream().anyMatch(i -> i.getComponent().getClassName().equals(UploadService.class.getName()));
        });
        Intent upload = started.stream().filter(i -> i.getComponent().getClassName().equals(UploadService.class.getName())).findFirst().get();
        Robolectric.buildService(UploadService.class, upload).create().get().onHandleIntent(upload);
        // The server keeps the picture and announces it (865).
        AppTestSupport.waitFor(() -> chat.files.values().stream().anyMatch(f -> java.util.Arrays.equals(f, picture)) && pageGot("865"));
    }

    @Test
    public void aVideoFromTheCameraStartsItsUpload() throws Exception {
        openChat();
        Application app = RuntimeEnvironment.getApplication();
        Intent camera = cameraStarted(app);
        java.io.File thumb = new java.io.File(app.getCacheDir(), "thumb.jpg");
        java.io.File video = new java.io.File(app.getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(thumb.toPath(), "a frame".getBytes("UTF-8"));
        java.nio.file.Files.write(video.toPath(), "a video from the camera".getBytes("UTF-8"));
        shadowOf(screen).receiveResult(camera, 102, new Intent().putExtra("extra_image_path", thumb.getPath())
                .putExtra("extra_video_path", video.getPath()));

        // The SDK asks for the video's token (123); the token (651) starts its upload.
        AppTestSupport.waitFor(() -> PageWebView.scripts.stream().anyMatch(s -> s.contains("uploadStart") && s.contains("clip.mp4")));
    }
}
