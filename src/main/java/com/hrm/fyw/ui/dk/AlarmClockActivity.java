/*
 * Runs an attendance clock-in screen: a Tencent map with the user's position and clock-in areas,
 * morning and evening clock cards, and a live HH:mm clock. initView sets up the map and starts
 * location, then registers ClockStatusObserver instances on the "post_out_position" event-bus
 * channel and on four view-model live data. It also builds the loading dialog, wires click and
 * pull-to-refresh handlers, and starts a refresh. Public methods such as commonInside,
 * commonOutside and the card updaters store location and card state in public fields, which
 * clockIn later sends to the view model. The shown clock lives in currentTime, which TimeTicker
 * advances on the shared handler and which the pause/resume pair corrects for time spent in the
 * background.
 */
package com.hrm.fyw.ui.dk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ck.baseresoure.StatusBarUtil;
import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.Address;
import com.hrm.fyw.model.bean.DKCircleInfo;
import com.hrm.fyw.model.bean.JsonContent;
import com.hrm.fyw.model.bean.TodayClockBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.util.LocationUtil;
import com.hrm.fyw.util.Utils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.attendance.ClickRouter;
import app.attendance.ClockStatusObserver;
import app.attendance.MarkerClickHandler;
import app.listener.EventRouter;
import app.task2.DispatchTask;
import app.util.CommonUtils;
import util.ViewIds;

/**
 * 打卡界面
 */
public final class AlarmClockActivity extends BaseVMActivity<DkViewModel> {

    /**
     * Views keyed by id, filled lazily by _$_findCachedViewById and emptied by
     * _$_clearFindViewByIdCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Request codes checked in onActivityResult; REQUEST_OUTSIDE is the code used to launch
     * OutClockActivity, and a REQUEST_SETTING result is ignored there.
     */
    public final int REQUEST_LOCATION = 100;
    public final int REQUEST_OUTSIDE = 101;
    public final int REQUEST_SETTING = 1000;
    public String week;
    public final String getWeek() {
        return week;
    }
    public final void setWeek(String value) {
        week = value;
    }
    public TencentMap tencentMap;
    public final TencentMap getTencentMap() {
        return tencentMap;
    }
    public final void setTencentMap(TencentMap value) {
        tencentMap = value;
    }
    public String name;
    public Marker centerMarker;
    public DKCircleInfo dkCircleInfo;
    public List<Address> circleDatas = new ArrayList<>();
    public boolean isInside;
    /**
     * Location name that clockIn sends; commonInside sets it to the matched title, and
     * commonOutside leaves it unchanged.
     */
    public String addressLocationName;
    public double longitude;
    public double latitude;
    public boolean hasLocation;
    public String addressOutSideName;
    public BaseDialog loadingDialog;
    public ProgressBar progressBar;
    public TextView loadingText;
    public List<TodayClockBean> morningList = new ArrayList<>();
    public String working;
    public String worked;
    /**
     * Read by updateMorningCard: only 1 shows the missing-card badge, while the default -1 and any
     * other value dim the card.
     */
    public int missing = -1;
    /**
     * Must be true for startOutClock to open OutClockActivity.
     */
    public boolean canClockOut;
    public AlarmClockActivity.TimeTicker myRunnable;
    /**
     * Shown clock in epoch milliseconds: TimeTicker adds 1000 per tick, onResume adds the paused
     * interval, and startOutClock passes it as the "time" extra.
     */
    public long currentTime;
    /**
     * 24-hour hours:minutes pattern, so the one-second ticks only change the text at minute
     * boundaries.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
    public Calendar calendar = Calendar.getInstance();
    public String deviceName;
    /**
     * Bound to the looper of the thread that builds the activity; TimeTicker reposts itself here
     * and the lifecycle methods remove it.
     */
    public Handler handler = new Handler();
    /**
     * Stays true until the first onResume finishes, so that call skips the background-time
     * correction, because closeTime has not been recorded yet.
     */
    public boolean isFirst = true;
    /**
     * Epoch ms of the last successful clock-in; with the default 0, the first refreshCircleInfo
     * call always reloads.
     */
    public long successTime;
    public long openTime;
    public long closeTime;
    public boolean isLoading;
    /**
     * While true, TimeTicker stops rescheduling itself; onPause sets it, and each onResume after
     * the first clears it.
     */
    public boolean isPause;
    public boolean locationResult;
    public static final int DEFAULT_STATE = 0;

    /**
     * Device name defaults to the hardware model; initView replaces it with the Bluetooth name
     * when the system setting has one.
     */
    public AlarmClockActivity() {
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
        deviceName = model;
    }

    /**
     * Shows the loading dialog, then hands the stored location fields, device name and the given
     * type to the view model's neiQinClock. Each dialog piece is null-checked because the pieces
     * only exist after initView.
     */
    public final void clockIn(int type) {
        if (loadingText != null) {
            loadingText.setText("加载中...");
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        this.getMViewModel().neiQinClock(addressLocationName, hasLocation, latitude, longitude, "", deviceName, type);
    }

    /**
     * Works only through tencentMap, so initView assigns the map before calling this;
     * onActivityResult calls it again when location comes back on. LocationUtil.start receives
     * this activity for both arguments, and marker taps go to the shared MarkerClickHandler
     * instance.
     */
    public final void initMap() {
        if (tencentMap != null) {
            tencentMap.setMyLocationEnabled(true);
        }
        LocationUtil.start(this, this);

        if (tencentMap != null) {
            tencentMap.setOnTapMapViewInfoWindowHidden(true);
        }

        if (tencentMap != null) {
            tencentMap.setOnMarkerClickListener(MarkerClickHandler.INSTANCE);
        }

    }

    public final void startOutClock() {
        JsonContent jsonContent;
        if (dkCircleInfo == null) {
            jsonContent = null;
        } else {
            jsonContent = dkCircleInfo.getJsonContent();
        }

        // A null circle info, null JSON content or null shift compares unequal here, so those
        // cases fall through to the canClockOut check; if that is false too, nothing happens.
        if (Intrinsics.areEqual(jsonContent == null ? null : jsonContent.getShift(), "管理员未给您排班")) {
            this.showToast("管理员未给您排班");
        } else if (canClockOut) {
            Intent intent = new Intent(this, OutClockActivity.class);
            intent.putExtra("time", this.getCurrentTime());
            this.startActivityForResult(intent, REQUEST_OUTSIDE);
        }

    }

    /**
     * Adds a filled circle of the given radius with a 0.5 outline, plus a centred, non-draggable
     * marker titled with the address. It removes nothing, so repeated calls stack overlays, and it
     * posts a DispatchTask on the map view 500 ms later.
     */
    public final void drawLocationCircle(LatLng latlng, double radius, String address) {
        if (tencentMap != null) {
            tencentMap.addCircle(
                    (new CircleOptions())
                            .center(latlng)
                            .radius(radius)
                            .fillColor(getResources()
                .getColor(R.color.color_map_dk_center))
                .strokeColor(getResources()
                .getColor(R.color.color_map_dk_stoke))
                .strokeWidth(0.5f));
        }

        if (tencentMap != null) {
            tencentMap
                    .addMarker((new MarkerOptions(latlng))
                            .anchor(0.5f, 0.5f)
                            .title(address)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_fragment_location_center))
                    .draggable(false));
        }

        ((MapView) _$_findCachedViewById(util.ViewIds.mapView)).postDelayed(new DispatchTask(this), 500L);
    }

    /**
     * Full-opacity, shadowed style that the dimmed branch of updateMorningCard reverses.
     */
    public final void showMorningCard() {
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_morning_address)).setAlpha(1.0f);
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_morning)).setAlpha(1.0f);
        ((ImageView) _$_findCachedViewById(util.ViewIds.iv_morning)).setAlpha(1.0f);
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_morning_time)).setVisibility(View.VISIBLE);
        ((SuperTextView) _$_findCachedViewById(util.ViewIds.tv_morning_dk_status)).setVisibility(View.VISIBLE);
        ((FrameLayout) _$_findCachedViewById(util.ViewIds.cv_morning)).setBackgroundResource(R.drawable.common_2r_dk_shadow);
    }

    /**
     * Puts the working text in the morning card, then picks its style from missing.
     */
    public final void updateMorningCard() {
        int morning_address = util.ViewIds.tv_morning_address;
        ((FywTextView) _$_findCachedViewById(morning_address))
    .setText(working);
        // The card is fully restored first, then the time is hidden again, leaving the red-on-pink
        // missing-card badge as the only status.
        if (missing == 1) {
            this.showMorningCard();
            ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_morning_time)).setVisibility(View.GONE);
            int morning_dk_status = util.ViewIds.tv_morning_dk_status;
            ((SuperTextView) _$_findCachedViewById(morning_dk_status))
        .setText("缺卡");
            ((SuperTextView) _$_findCachedViewById(morning_dk_status))
        .setSolid(getResources()
                .getColor(R.color.color_ffe0e6));
            ((SuperTextView) _$_findCachedViewById(morning_dk_status))
        .setTextColor(getResources()
                .getColor(R.color.color_f95a79));
        } else {
            ((FywTextView) _$_findCachedViewById(morning_address)).setAlpha(0.5f);
            ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_morning)).setAlpha(0.5f);
            ((ImageView) _$_findCachedViewById(util.ViewIds.iv_morning)).setAlpha(0.5f);
            ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_morning_time)).setVisibility(View.GONE);
            ((SuperTextView) _$_findCachedViewById(util.ViewIds.tv_morning_dk_status)).setVisibility(View.GONE);
            ((FrameLayout) _$_findCachedViewById(util.ViewIds.cv_morning)).setBackgroundResource(com.hrm.fyw.R.drawable.common_2r_half_dk_shadow);
        }
    }

    /**
     * Full-opacity counterpart of the dimmed style that updateNightCard applies.
     */
    public final void showNightCard() {
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_night_address)).setAlpha(1.0f);
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_night)).setAlpha(1.0f);
        ((ImageView) _$_findCachedViewById(util.ViewIds.iv_night)).setAlpha(1.0f);
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_night_time)).setVisibility(View.VISIBLE);
        ((SuperTextView) _$_findCachedViewById(util.ViewIds.tv_night_dk_status)).setVisibility(View.VISIBLE);
        ((FrameLayout) _$_findCachedViewById(util.ViewIds.cv_night)).setBackgroundResource(R.drawable.common_2r_dk_shadow);
    }

    /**
     * Sets the worked text and always dims the card; unlike the morning card, it has no
     * missing-card branch.
     */
    public final void updateNightCard() {
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_night_address))
    .setText(worked);
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_night_address)).setAlpha(0.5f);
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_night)).setAlpha(0.5f);
        ((ImageView) _$_findCachedViewById(util.ViewIds.iv_night)).setAlpha(0.5f);
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_night_time)).setVisibility(View.GONE);
        ((SuperTextView) _$_findCachedViewById(util.ViewIds.tv_night_dk_status)).setVisibility(View.GONE);
        ((FrameLayout) _$_findCachedViewById(util.ViewIds.cv_night)).setBackgroundResource(R.drawable.common_2r_half_dk_shadow);
    }

    /**
     * Example: with successTime 100000, a call at 103000 gives 3000, which is not over 5000, so
     * the user gets a toast; at 105001 the view model reloads with true.
     */
    public final void refreshCircleInfo() {
        // Only reload the circle info if the last successful clock-in was more than 5 seconds ago
        if (System.currentTimeMillis() - successTime > (long)5000) {
            this.getMViewModel().getDKCircleInfo(true);
        } else {
            this.showToast(R.string.success_time_dk);
        }

    }

    /**
     * Marks the user as inside an area, shows the in-office icon and label, and stores title as
     * the location name that clockIn sends; a null title throws.
     */
    public final void commonInside(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        isInside = true;
        ((ImageView) _$_findCachedViewById(util.ViewIds.iv_dk_type))
    .setImageResource(R.mipmap.icon_neiqin_location);
        addressLocationName = title;
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_dk)).setText("内勤打卡");
    }

    /**
     * Clears the inside flag and shows the field icon and label; the last in-office location name
     * is kept.
     */
    public final void commonOutside() {
        isInside = false;
        ((ImageView) _$_findCachedViewById(util.ViewIds.iv_dk_type))
    .setImageResource(R.mipmap.icon_waiqin_camera);
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_dk)).setText("外勤打卡");
    }

    /**
     * Shows the tip view, whose TipClickListener opens settings, and puts failure text in tv_time;
     * a running TimeTicker overwrites that text on its next tick.
     */
    public final void showErrorLocation() {
        ((SuperTextView) _$_findCachedViewById(util.ViewIds.tv_tip)).setVisibility(View.VISIBLE);
        locationResult = false;
        ((ImageView) _$_findCachedViewById(util.ViewIds.iv_dk_type))
    .setImageResource(R.mipmap.icon_dk_not_location);
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_dk)).setText("当前定位");
        ((FywTextView) _$_findCachedViewById(util.ViewIds.tv_time)).setText("获取失败");
    }

    /**
     * Only inside decides between the two styles; title is null-checked even on the outside path.
     */
    public final void updateWithData(int type, boolean inside, String title, double lat, double lng) {
        Intrinsics.checkNotNullParameter(title, "title");
        if (inside) {
            commonInside(title);
        } else {
            commonOutside();
        }
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBarFullTransparent(this);
        StatusBarUtil.setLightMode(this);
        myRunnable = new AlarmClockActivity.TimeTicker();
        // The system Bluetooth name replaces the model name only when the setting exists.
        if (getContentResolver() != null) {
            String string = Settings.Secure.getString(getContentResolver(), "bluetooth_name");
            // Devices without a bluetooth name keep the model name
            if (string != null) {
                setDeviceName(string);
            }
        }
        // The map must be assigned before initMap, which checks tencentMap and skips the map steps
        // when it is null.
        tencentMap = ((MapView) _$_findCachedViewById(ViewIds.mapView)).getMap();
        if (tencentMap != null) {
            tencentMap.getUiSettings().setZoomGesturesEnabled(true);
            tencentMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Zoom is limited to levels 15 through 18; the built-in my-location button is hidden,
            // and the location dot uses an inflated custom view as its icon.
            tencentMap.setMaxZoomLevel(18);
            tencentMap.setMinZoomLevel(15);
            tencentMap.setMyLocationStyle(
                    new MyLocationStyle()
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromView(View.inflate(this, R.layout.layout_custom_infowindow, null)))
            );
        }

        initMap();
        // The event-bus observer and the four view-model observers all share this activity and
        // differ only by the integer 0 to 4.
        LiveEventBus.get("post_out_position")
            .observe(this, new ClockStatusObserver(this, 0));
        this.getMViewModel()
            .getMDKCircleInfo()
            .observe(this, new ClockStatusObserver(this, 1));
        this.getMViewModel()
            .getMAlitime()
            .observe(this, new ClockStatusObserver(this, 2));
        this.getMViewModel()
            .getMTodayClockBean()
            .observe(this, new ClockStatusObserver(this, 3));
        this.getMViewModel()
            .getMNeiQinModel()
            .observe(this, new ClockStatusObserver(this, 4));
        // Kept in fields so clockIn can reset the text and show the dialog on each clock-in.
        View loadingView = View.inflate(this, R.layout.layout_loading_progress, null);
        progressBar = (ProgressBar) loadingView.findViewById(R.id.pb);
        loadingText = (TextView) loadingView.findViewById(R.id.tv_content);
        loadingDialog = BaseDialog.with(this)
                .setView(loadingView)
                .setDismissNull(false)
                .setDimAmount(0.0f)
                .create();
        View dialogView = View.inflate(this, R.layout.layout_loading_dk_fail, null);
        final TextView content = (TextView) dialogView.findViewById(R.id.tv_fail_reason);
        BaseDialog.with(this)
                .setView(dialogView)
                .setDimAmount(0.0f)
                .create();

        ((FrameLayout) this._$_findCachedViewById(util.ViewIds.back)).setOnClickListener(new BackClickListener(300L, (FrameLayout) this._$_findCachedViewById(util.ViewIds.back), this));

        ((SuperTextView) _$_findCachedViewById(util.ViewIds.tv_tip)).setOnClickListener(new TipClickListener(300L, (SuperTextView) _$_findCachedViewById(util.ViewIds.tv_tip), this));
        // The clock-in area click goes through CommonUtils.click with a 1000 ms argument, while
        // the back and tip views use 300 ms listeners.
        CommonUtils.click((ConstraintLayout) _$_findCachedViewById(ViewIds.cl_dk_view), new ClickRouter(this), 1000L);
        // autoRefresh fires the listener set on the line above, so it has to come after that
        // registration.
        int refreshLayout = ViewIds.refreshLayout;
        ((SmartRefreshLayout) _$_findCachedViewById(refreshLayout)).setOnRefreshListener(new EventRouter(this));
        ((SmartRefreshLayout) _$_findCachedViewById(refreshLayout)).autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from location settings re-runs initMap only if location is now enabled.
        if (requestCode == REQUEST_LOCATION) {
            if (Utils.isLocationEnabled(this)) {
                initMap();
            } else {
                showToast(R.string.locaiton_fail_permission);
            }
        } else if (requestCode != REQUEST_SETTING && requestCode == REQUEST_OUTSIDE && resultCode == Activity.RESULT_OK) {
            ((SmartRefreshLayout) _$_findCachedViewById(util.ViewIds.refreshLayout)).autoRefresh();
        }

    }

    @Override
    public boolean isFullTransparent() {
        return true;
    }

    @Override
    public boolean canSwipe() {
        return false;
    }

    @Override
    public Class<DkViewModel> providerVMClass() {
        return DkViewModel.class;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_clock_record;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        // Misses are not stored, so an id with no view is searched again on each call and returns
        // null.
        if (view == null) {
            View found = this.findViewById(id);
            if (found == null) {
                return null;
            }

            view = found;
            cache.put(id, found);
        }

        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is sent its lifecycle call, and the ticker is removed so no queued tick
        // touches views after destruction.
        if ((MapView) _$_findCachedViewById(ViewIds.mapView) != null) {
           ((MapView) _$_findCachedViewById(ViewIds.mapView)).onDestroy();
        }

        handler.removeCallbacks(myRunnable);
    }

    /**
     * Advances the displayed clock by one second every second while not paused.
     */
    public final class TimeTicker implements Runnable {
        @Override
        public void run() {
            // DateFormat.format(Object) reads the long as epoch milliseconds. Example:
            // 08:59:59.200 plus 1000 becomes 09:00:00.200, so the text changes from "08:59" to
            // "09:00".
            setCurrentTime(currentTime + 1000);
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_time)).setText(simpleDateFormat.format(currentTime));
            // Once paused, the chain ends here, and onResume starts it again.
            if (!isPause) {
                handler.postDelayed(this, 1000L);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ((MapView) this._$_findCachedViewById(ViewIds.mapView) != null) {
           ((MapView) this._$_findCachedViewById(ViewIds.mapView)).onPause();
        }

        // Recorded so that the next onResume can add the time spent away to the clock.
        closeTime = System.currentTimeMillis();
        isPause = true;
        handler.removeCallbacks(myRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, so this call never starts the ticker then.
        if (!isFirst) {
            isPause = false;
            openTime = System.currentTimeMillis();
            // Add the time spent in the background to the displayed clock
            currentTime += openTime - closeTime;
            // Removing first keeps a tick that is still queued from doubling the rate. Example:
            // closeTime 1000000 and openTime 1090000 move the clock ahead 90000 ms, 1.5 minutes,
            // before ticking restarts.
            handler.removeCallbacks(myRunnable);
            handler.postDelayed(myRunnable, 1000L);
        }

        isFirst = false;
        if ((MapView) _$_findCachedViewById(ViewIds.mapView) != null) {
            ((MapView) _$_findCachedViewById(ViewIds.mapView)).onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if ((MapView) this._$_findCachedViewById(ViewIds.mapView) != null) {
           ((MapView) this._$_findCachedViewById(ViewIds.mapView)).onStop();
        }
    }

    public final int getREQUEST_LOCATION() {
        return this.REQUEST_LOCATION;
    }

    public final int getREQUEST_OUTSIDE() {
        return this.REQUEST_OUTSIDE;
    }

    public final int getREQUEST_SETTING() {
        return this.REQUEST_SETTING;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final List<Address> getCircleDatas() {
        return this.circleDatas;
    }

    /**
     * Intrinsics rejects null with an exception; the other non-null setters below work the same
     * way.
     */
    public final void setCircleDatas(List<Address> value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.circleDatas = value;
    }

    public final String getAddressLocationName() {
        return this.addressLocationName;
    }

    public final void setAddressLocationName(String value) {
        this.addressLocationName = value;
    }

    public final String getAddressOutSideName() {
        return this.addressOutSideName;
    }

    public final void setAddressOutSideName(String value) {
        this.addressOutSideName = value;
    }

    public final List<TodayClockBean> getMorningList() {
        return this.morningList;
    }

    public final void setMorningList(List<TodayClockBean> value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.morningList = value;
    }

    public final int getMissing() {
        return this.missing;
    }

    public final void setMissing(int value) {
        this.missing = value;
    }

    public final long getCurrentTime() {
        return this.currentTime;
    }

    public final void setCurrentTime(long value) {
        this.currentTime = value;
    }

    public final SimpleDateFormat getSimpleDateFormat() {
        return this.simpleDateFormat;
    }

    public final void setSimpleDateFormat(SimpleDateFormat value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.simpleDateFormat = value;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    /**
     * initView only passes a non-null Bluetooth name, so the default model name stays otherwise.
     */
    public final void setDeviceName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.deviceName = value;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final void setHandler(Handler value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.handler = value;
    }



    public final boolean isFirst() {
        return this.isFirst;
    }

    public final void setFirst(boolean value) {
        this.isFirst = value;
    }

    public final long getCloseTime() {
        return this.closeTime;
    }

    public final void setCloseTime(long value) {
        this.closeTime = value;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(double value) {
        this.latitude = value;
    }

    public final boolean getLocationResult() {
        return this.locationResult;
    }

    public final void setLocationResult(boolean value) {
        this.locationResult = value;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double value) {
        this.longitude = value;
    }

    public final long getOpenTime() {
        return this.openTime;
    }

    public final void setOpenTime(long value) {
        this.openTime = value;
    }

    public final boolean isPause() {
        return this.isPause;
    }

    public final void setPause(boolean value) {
        this.isPause = value;
    }

    public final long getSuccessTime() {
        return this.successTime;
    }

    public final void setSuccessTime(long value) {
        this.successTime = value;
    }

    public final String getWorked() {
        return this.worked;
    }

    public final void setWorked(String value) {
        this.worked = value;
    }

    public final String getWorking() {
        return this.working;
    }

    public final void setWorking(String value) {
        this.working = value;
    }

}
