package com.hrm.fyw.ui.dk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.util.Constants;
import com.hrm.fyw.util.LocationUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.util.CommonUtils;
import stub.DeviceCamera;
import stub.DkApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clock-in screen: today's state from the stand-in, clock-in inside a fence and outside (OutClockActivity). */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    @Before
    public void setUp() {
        // A Tuesday, before the 09:00 start of company C01's shift.
        setNow("2026-12-15T08:50:00");
        Constants.Companion.setFindSuspect(false);
        AppTestSupport.signIn(stand.server, "1001");
        // The user's consent given at the start (WelcomeActivity) and the location permission.
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void setNow(String time) {
        stand.server.dk.clock = Clock.fixed(LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant(),
                ZoneId.systemDefault());
    }

    /**
     * The device's GPS is at the position whose AMap (GCJ-02) coordinates are about latitude/longitude, and the
     * device's geocoder knows its address; the GPS reports it until the screen has a fix.
     */
    static void devicePosition(double latitude, double longitude, String address, String city,
                               BooleanSupplier located) {
        Application app = RuntimeEnvironment.getApplication();
        DPoint shifted;
        try {
            shifted = new CoordinateConverter(app).from(CoordinateConverter.CoordType.GPS)
                    .coord(new DPoint(latitude, longitude)).convert();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Address known = new Address(Locale.CHINA);
        known.setAddressLine(0, address);
        known.setLocality(city);
        shadowOf((Geocoder) ReflectionHelpers.getStaticField(LocationUtil.class, "geocoder"))
                .setFromLocation(Collections.singletonList(known));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(2 * latitude - shifted.getLatitude());
        fix.setLongitude(2 * longitude - shifted.getLongitude());
        fix.setAccuracy(5);
        LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The location SDK's own thread takes the fix; on a busy machine that can take a while.
        long end = System.currentTimeMillis() + 30_000;
        while (!located.getAsBoolean() && System.currentTimeMillis() < end) {
            fix.setTime(System.currentTimeMillis());
            shadowOf(device).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            LockSupport.parkNanos(50_000_000L);
        }
        assertTrue("no location fix reached the screen", located.getAsBoolean());
    }

    static void tap(View view) {
        CommonUtils.setLastClickTime(0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /**
     * The user pulls the list down. (The screen's own reload after a clock-in is dropped by the refresh layout while
     * it is still closing from the previous load, which a fast answer hits.)
     */
    private static void pullToRefresh(AlarmClockActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screens this test opened; they go at its end, which stops their location. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    private AlarmClockActivity open() {
        AlarmClockActivity a = keep(Robolectric.buildActivity(AlarmClockActivity.class)).setup().get();
        waitFor(() -> a.dkCircleInfo != null && a.findViewById(R.id.tv_morning_time).getVisibility() != View.VISIBLE
                || a.morningList.size() > 0);
        return a;
    }

    private <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        screens.add(screen);
        return screen;
    }

    @Test
    public void clockInInsideTheFenceIsStoredAndShownAsTodaysRecord() {
        AlarmClockActivity a = open();
        assertEquals("白班 09:00-18:00", text(a, R.id.tv_banci));
        assertEquals("星期二", text(a, R.id.tv_week));
        assertEquals(2, stand.server.dk.companies.get(0).sites.size());
        assertEquals(0.5f, a.findViewById(R.id.tv_morning).getAlpha(), 0.01);

        tap(a.findViewById(R.id.cl_dk_view));
        assertEquals("正在定位...", ShadowToast.getTextOfLatestToast());
        devicePosition(39.9088, 116.4606, "北京市朝阳区建国路88号", "北京市", () -> a.locationResult);
        assertTrue(a.isInside);
        // AMap's next result here is a network-location failure (13: no SIM or Wi-Fi on this machine), which its SDK
        // sends a few seconds after the fix on its first start only: the test hands the screen's listener the same.
        AMapLocation failure = new AMapLocation("lbs");
        failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        ((AMapLocationListener) ((Map<?, ?>) ReflectionHelpers.getStaticField(LocationUtil.class, "started")).get(a))
                .onLocationChanged(failure);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内勤打卡", text(a, R.id.tv_dk));

        tap(a.findViewById(R.id.cl_dk_view));
        waitFor(() -> a.successTime != 0);
        pullToRefresh(a);
        waitFor(() -> a.morningList.size() == 1);
        DkApi.ClockRecord stored = stand.server.dk.clocks.get(stand.server.dk.clocks.size() - 1);
        assertEquals("1001", stored.employeeId);
        assertEquals(1, stored.clockType);
        assertTrue(stored.inRange);
        assertEquals("08:50", text(a, R.id.tv_morning_time));
        assertEquals("北方制造总部", text(a, R.id.tv_morning_address));
        assertEquals(View.GONE, a.findViewById(R.id.tv_morning_dk_status).getVisibility());

        // Evening: the second clock-in is the 下班 one, early before 18:00.
        setNow("2026-12-15T17:40:00");
        a.successTime = 0;
        // A suspect device is warned and may go on; the clock-in is marked as an anomaly.
        Constants.Companion.setFindSuspect(true);
        tap(a.findViewById(R.id.cl_dk_view));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        tap(dialogs.get(dialogs.size() - 1).findViewById(R.id.tv_dialog_positive));
        waitFor(() -> a.successTime != 0);
        pullToRefresh(a);
        waitFor(() -> "17:40".equals(text(a, R.id.tv_night_time)));
        assertTrue(stand.server.dk.clocks.get(stand.server.dk.clocks.size() - 1).anomaly);
        assertEquals("早退", text(a, R.id.tv_night_dk_status));
    }

    @Test
    public void outsideTheFenceTheOutClockScreenUploadsTheClockIn() throws Exception {
        AlarmClockActivity a = open();
        devicePosition(39.9500, 116.3000, "北京市海淀区中关村大街1号", "北京市", () -> a.locationResult);
        assertFalse(a.isInside);
        assertEquals("外勤打卡", text(a, R.id.tv_dk));
        tap(a.findViewById(R.id.cl_dk_view));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(OutClockActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<OutClockActivity> c = keep(Robolectric.buildActivity(OutClockActivity.class, started)).setup();
        OutClockActivity out = c.get();
        devicePosition(39.9500, 116.3000, "北京市海淀区中关村大街1号", "北京市", out::getLocationResult);
        assertEquals("北京市海淀区中关村大街1号", text(out, R.id.tv_address));

        // The photo of the place, taken with the camera, is scaled and saved by the screen and goes with the clock-in.
        DeviceCamera.install();
        shadowOf(out.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(out.findViewById(R.id.iv_camera));
        DeviceCamera.takePhoto(out);
        assertTrue(out.photoFile.getPath().startsWith(CommonUtils.getExternalPicDir(out).getPath()));

        ((EditText) out.findViewById(R.id.et_reason)).setText("拜访客户");
        tap(out.findViewById(R.id.cl_dk_view));
        waitFor(out::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(out).getResultCode());
        DkApi.ClockRecord stored = stand.server.dk.clocks.get(stand.server.dk.clocks.size() - 1);
        assertFalse(stored.inRange);
        assertEquals("拜访客户", stored.remark);
        assertEquals("北京市海淀区中关村大街1号", stored.location);
        assertEquals(39.95, stored.latitude, 1e-5);
        assertEquals("/upload/clock/Out_Clock_" + out.currentTime + ".jpg", stored.imageUrl);

        shadowOf(a).receiveResult(started, Activity.RESULT_OK, null);
        waitFor(() -> a.morningList.size() == 1);
        assertEquals("外勤", text(a, R.id.tv_morning_dk_status));
        assertEquals("北京市海淀区中关村大街1号", text(a, R.id.tv_morning_address));
    }

    @Test
    public void withoutTheLocationPermissionTheTipOpensTheAppsSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Here AMap's SDK answers no start until its own start-up (its servers unreachable) is over: wait for that.
        AMapLocationClient sdk = new AMapLocationClient(RuntimeEnvironment.getApplication());
        boolean[] answered = {false};
        sdk.setLocationListener(fix -> answered[0] = true);
        waitFor(() -> {
            sdk.stopLocation();
            sdk.startLocation();
            return answered[0];
        });
        sdk.onDestroy();
        AlarmClockActivity a = keep(Robolectric.buildActivity(AlarmClockActivity.class)).setup().get();
        // Its 获取失败 goes with the clock's next tick; the tip and 当前定位 stay.
        waitFor(() -> a.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        assertEquals("当前定位", text(a, R.id.tv_dk));
        tap(a.findViewById(R.id.tv_tip));
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
    }

    @Test
    public void withoutAScheduleOrServerTheScreenSaysSo() {
        stand.server.dk.companies.get(0).shift = null;
        AlarmClockActivity a = open();
        assertEquals("管理员未给您排班", text(a, R.id.tv_banci));
        devicePosition(39.9088, 116.4606, "北京市朝阳区建国路88号", "北京市", () -> a.locationResult);
        tap(a.findViewById(R.id.cl_dk_view));
        assertEquals("管理员未给您排班", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stand.server.dk.clocks.size() - 2);

        // The attendance server down: no shift, the clock runs on the server time, no way to clock in.
        stand.server.dk.available = false;
        AlarmClockActivity down = keep(Robolectric.buildActivity(AlarmClockActivity.class)).setup().get();
        long serverNow = stand.server.dk.clock.millis();
        waitFor(() -> down.currentTime >= serverNow);
        assertEquals("", text(down, R.id.tv_banci));
        devicePosition(39.9088, 116.4606, "北京市朝阳区建国路88号", "北京市", () -> down.locationResult);
        tap(down.findViewById(R.id.cl_dk_view));
        assertEquals(null, shadowOf(down).getNextStartedActivity());
        assertEquals(2, stand.server.dk.clocks.size());
    }

    @Test
    public void awayFromTheScreenItsClockGoesOnByTheTimeAway() {
        AlarmClockActivity a = open();
        long serverNow = stand.server.dk.clock.millis();
        // The clock runs from the server's time.
        waitFor(() -> a.currentTime > serverNow);
        long shown = a.currentTime;
        ActivityController<?> screen = screens.get(0);
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        screen.resume();
        // It goes on by the time the screen was away (on the device clock), and no more.
        assertEquals(shown + a.openTime - a.closeTime, a.currentTime);
    }
}
