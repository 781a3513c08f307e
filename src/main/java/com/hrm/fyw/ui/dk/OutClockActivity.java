/*
 * Screen for an out-of-office clock-in. It shows a map, the address found, the server time and a
 * remark, and sends them with an optional photo. initView reads the "time" extra and sets up the
 * map. It then registers OutClockObserver with index 0 on mOutQinModel, 1 on mDKCircleInfo and 2
 * on the "post_out_position" bus, and starts LocationUtil. checkAndSubmit reloads the clock info,
 * and its observer leads to submitClock. showOutSuccess and outClockFail end the request.
 * latitude, longitude, addressName, isAnomaly and photoFile are public or have setters, and they
 * are read when the form is built.
 */
package com.hrm.fyw.ui.dk;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.util.LocationUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.attendance.ClickRouter;
import app.attendance.LaunchCameraAction2;
import app.attendance.OutClockObserver;
import app.attendance.ShowPermissionToastAction;
import app.listener.EventRouter;
import app.util.CommonUtils;
import app.util.DaoUtilsKt;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 外勤打卡：不在打卡范围内时，带定位、备注和现场照片提交外勤打卡。
 * 由打卡界面启动（extra "time" 为服务器时间），成功后以RESULT_OK返回。
 */
public final class OutClockActivity extends BaseVMActivity<DkViewModel> {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set by the "post_out_position" observer. Submitting needs a location result and an address.
     */
    private boolean locationResult;
    private String addressName;
    public boolean isAnomaly;
    public double latitude;
    public double longitude;
    public Marker marker;
    public TencentMap tencentMap;
    /**
     * Becomes true once the camera has been centred on the first position.
     */
    public boolean unusedFlag;
    /**
     * Server time in epoch milliseconds, handed over by the clock screen.
     */
    public long currentTime;
    /**
     * Starts as Build.MODEL. initView replaces it with the Bluetooth name when the system reports
     * one.
     */
    public String deviceName = Build.MODEL;
    /**
     * The photo taken for this clock-in (scaled and saved by EventRouter), or null while none is taken.
     */
    public java.io.File photoFile;
    /**
     * The TakePicture contract delivers a Boolean to EventRouter, saying whether the photo was
     * written to the launched Uri.
     */
    public final ActivityResultLauncher<Uri> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicture(), (ActivityResultCallback) new EventRouter(this));

    public final boolean getLocationResult() {
        return locationResult;
    }

    public final void setLocationResult(boolean value) {
        locationResult = value;
    }

    public final String getAddressName() {
        return addressName;
    }

    /**
     * Also writes the address into tv_address, so it can only run once the layout is in place.
     */
    public final void setAddressName(String value) {
        addressName = value;
        ((TextView) findViewById(R.id.tv_address)).setText(value);
    }

    public final long getCurrentTime() {
        return currentTime;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_out_clock;
    }

    @Override
    public Class<DkViewModel> providerVMClass() {
        return DkViewModel.class;
    }

    @Override
    public void initView() {
        super.initView();
        // Without the extra, the phone's clock is used, so both the shown time and the submitted
        // time then follow the device.
        currentTime = getIntent().getLongExtra("time", System.currentTimeMillis());
        // The Bluetooth name may be null, and then Build.MODEL stays as deviceName.
        String bluetoothName = Settings.Secure.getString(getContentResolver(), "bluetooth_name");
        if (bluetoothName != null) {
            deviceName = bluetoothName;
        }
        ((TextView) findViewById(R.id.tv_title)).setText("外勤打卡");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_time)).setText(new SimpleDateFormat("HH:mm").format(new Date(currentTime)));
        tencentMap = ((MapView) findViewById(R.id.mapView)).getMap();
        // getMap may return null. Then the zoom settings are skipped.
        if (tencentMap != null) {
            tencentMap.getUiSettings().setZoomGesturesEnabled(true);
            // Zoom is kept between 15 and 18, with pinch zoom allowed.
            tencentMap.setMaxZoomLevel(18);
            tencentMap.setMinZoomLevel(15);
        }
        // The camera permission is requested together with an explanatory tip. The two actions are
        // handed to requestPermissionWithTip for its outcomes.
        findViewById(R.id.iv_camera).setOnClickListener(v -> requestPermissionWithTip(
                new String[]{Manifest.permission.CAMERA}, "外勤打卡需要拍摄现场照片，请授予相机权限",
                new LaunchCameraAction2(this), new ShowPermissionToastAction(this)));
        findViewById(R.id.cl_dk_view).setOnClickListener(new ClickRouter(this));

        getMViewModel().getMOutQinModel().observe(this, new OutClockObserver(this, 0));
        getMViewModel().getMDKCircleInfo().observe(this, new OutClockObserver(this, 1));
        LiveEventBus.get("post_out_position").observe(this, new OutClockObserver(this, 2));
        LocationUtil.start(this, this);
    }

    /**
     * Reloads the clock info with the dialog flag set. Its observer then asks for 上班/下班 on a
     * free-clock schedule, or submits at once.
     */
    public final void checkAndSubmit() {
        // The loading is closed again by showOutSuccess or outClockFail.
        showLoading(true);
        getMViewModel().getDKCircleInfo(true);
    }

    /**
     * Sends the out-of-office clock-in as a multipart form. clockType is 0 for a fixed schedule,
     * 1 (上班) or 2 (下班) when the user picked one.
     */
    public final void submitClock(int clockType) {
        UserBean userBean = DaoUtilsKt.getUserBean();
        // String.valueOf turns a null into the text "null". So with no stored user the IDCard part
        // is "null", and the same goes for location and deviceId. time is currentTime, not the
        // moment of submitting. deviceModel is always Build.MODEL, while deviceName may be the
        // Bluetooth name.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("IDCard", String.valueOf(userBean == null ? null : userBean.getIdNumber()))
                .addFormDataPart("latitude", String.valueOf(latitude))
                .addFormDataPart("longitude", String.valueOf(longitude))
                .addFormDataPart("location", String.valueOf(addressName))
                .addFormDataPart("IsAnomaly", String.valueOf(isAnomaly))
                .addFormDataPart("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTime)))
                .addFormDataPart("deviceModel", Build.MODEL)
                .addFormDataPart("deviceId", String.valueOf(CommonUtils.getAliToken()))
                .addFormDataPart("clockType", String.valueOf(clockType))
                .addFormDataPart("deviceName", deviceName)
                .addFormDataPart("remark", ((EditText) findViewById(R.id.et_reason)).getText().toString());
        // Without a photo the form has no file part. The file name carries currentTime, for
        // example Out_Clock_1000.jpg for time 1000.
        if (photoFile != null) {
            builder.addFormDataPart("file", "Out_Clock_" + currentTime + ".jpg",
                    RequestBody.create(photoFile, MediaType.parse("image/*")));
        }
        getMViewModel().outClock(builder.build());
    }

    public final void showOutSuccess() {
        dismissLoading();
        showToast("外勤打卡成功");
        setResult(RESULT_OK);
        finish();
    }

    public final void outClockFail() {
        dismissLoading();
        // Only the loading is closed. The screen and its data stay, so the user can submit again.
        showToast("网络状况不佳，请稍后重试");
    }

    @Override
    public void onResume() {
        // The MapView is given the activity's resume and pause so the map follows the screen's
        // lifecycle.
        super.onResume();
        ((MapView) findViewById(R.id.mapView)).onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MapView) findViewById(R.id.mapView)).onPause();
    }

    /**
     * The map is destroyed before super.onDestroy, while findViewById still reaches it.
     */
    @Override
    public void onDestroy() {
        ((MapView) findViewById(R.id.mapView)).onDestroy();
        super.onDestroy();
    }
}
