/*
 * Abstract base activity that builds an optional view model, a loading dialog, permission
 * handling, swipe-back and status-bar styling, and photo capture or pick helpers. onCreate runs a
 * fixed order: theme, super, status bar color, view model creation and lifecycle hookup,
 * startObserve, setContentView, fitsSystemWindows, then initView and initData. The view model and
 * rxPermissions are set along the way, and later helpers read them through getters that throw
 * while they are unset. Loading, toast and dismiss helpers post runnables with runOnUiThread, so
 * any thread may call them. onDestroy cancels the coroutine scope and detaches the view model.
 */
package com.hrm.fyw.ui.base;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ck.baseresoure.StatusBarUtil;
import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.loading.IosLoadView;
import com.hrm.fyw.R;
import com.hrm.fyw.http.BaseViewModel;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import app.listener.ActivityObserver;
import app.listener.BackKeyListener;
import app.listener.DialogShowRunnable;
import app.listener.EventRouter;
import app.listener.MessageDialogRunnable;
import app.listener.PrivacyConsentConsumer;
import app.listener.ToastResRunnable;
import app.listener.ToastTextRunnable;

import app.task2.DispatchTask;

import app.util.CommonUtils;

public abstract class BaseVMActivity<VM extends BaseViewModel> extends AppCompatActivity implements CoroutineScope, LifecycleObserver {
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    public SlidrInterface slidrInterface;
    public BaseDialog progressDialog;
    public RxPermissions rxPermissions;
    public VM viewModel;
    /**
     * Stays -1 only until onCreate sets it to the app's white; initView reads it for the status
     * bar.
     */
    public int statusBarColor = -1;
    public IosLoadView iosLoadView;
    public TextView tvContent;
    /**
     * Written by createImageUriAdapter10 through setCameraUri; it keeps its last value until the
     * next write.
     */
    public Uri cameraUri;
    public final static int defaultFlag;
    /**
     * Stored by go2Gallery just before the picker launches; the result handler for the launcher is
     * the EventRouter built in the constructor.
     */
    public Function1<? super ActivityResult, Unit> galleryCallback;
    public final ActivityResultLauncher<Intent> galleryLauncher;

    static {
        defaultFlag = 0;
    }
    /**
     * 注册图库选择的结果回调
     */
    public BaseVMActivity() {
        // The Activity Result API requires registration before the activity is started, so the
        // launcher is registered at construction rather than on each pick.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new EventRouter(this));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026eryData?.invoke(it)\n    }");
        this.galleryLauncher = launcher;
    }


    /**
     * Inflates getLayoutResId() with data binding and makes it the content view; onCreate has
     * already set that layout, so calling this afterwards replaces that hierarchy with a bound
     * one.
     */
    public <T extends ViewDataBinding> T bindVDB() {
        T t = DataBindingUtil.setContentView(this, getLayoutResId());
        Intrinsics.checkNotNullExpressionValue(t, "setContentView(this,getLayoutResId())");
        return t;
    }

    /**
     * 相机启动相关数据
     */
    public final Uri createImageUriAdapter10(File tempFile) {
        // Returns null when there is no camera feature, when no app handles ACTION_IMAGE_CAPTURE,
        // or when the MediaStore insert yields null. tempFile is used below Android 10 and without an SD card.
        Uri imageUri = null;
        //1、相机拍照Intent
        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //2、检查设备是否有可用相机
        PackageManager pmg = getPackageManager();
        // Both checks must pass: the device needs a camera, and some installed app must handle the
        // capture intent, or the launch would fail.
        if (pmg.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) && intentCapture.resolveActivity(pmg) != null) {
            // From Android 10 the photo target is a new MediaStore row on external storage when
            // an SD card is available, else tempFile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //10.0及以上
                if (CommonUtils.isSDCardAvailable()) {
                    // An empty ContentValues inserts a row with default columns only.
                    ContentValues contentValues = new ContentValues();
                    setCameraUri(getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues));
                } else
                    setCameraUri(FileProvider.getUriForFile(this, getPackageName(), tempFile));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7 a file Uri cannot be handed to another app, so the file is
                // wrapped by FileProvider with the package name as authority; the provider must be
                // declared with that authority and cover tempFile's folder.
                setCameraUri(FileProvider.getUriForFile(this, getPackageName(), tempFile));
            } else {
                // Below Android 7 a plain file Uri is accepted.
                setCameraUri(Uri.fromFile(tempFile));
            }
            imageUri = getCameraUri();
        } else {
            // In this branch cameraUri keeps any value stored by an earlier call, while this
            // method returns null.
            showToast("相机功能异常");
        }
        return imageUri;
    }

    public final void dismissLoading() {
        runOnUiThread(new DispatchTask(this));
    }

    public Uri getCameraUri() {
        return this.cameraUri;
    }

    /**
     * 数据解析错误
     */
    public void getDataError() {
        // Closes the loading dialog, then shows the fixed parse-error toast; both are posted to
        // the UI thread.
        dismissLoading();
        showToast("数据解析出错");
    }

    public final Function1<ActivityResult, Unit> getGetGalleryData() {
        return (Function1<ActivityResult, Unit>) this.galleryCallback;
    }

    public final IosLoadView getIosLoadView() {
        return this.iosLoadView;
    }

    /**
     * Throws when onCreate created no view model because providerVMClass returned null; the null
     * return is never reached.
     */
    public final VM getMViewModel() {
        VM vm = this.viewModel;
        if (vm != null) {
            return vm;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        return null;
    }

    public final BaseDialog getProgressDialog() {
        return this.progressDialog;
    }

    /**
     * Set in initView, so permission requests made before initView runs throw here.
     */
    public final RxPermissions getRxPermissions() {
        RxPermissions rxPermissions = this.rxPermissions;
        if (rxPermissions != null) {
            return rxPermissions;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rxPermissions");
        return null;
    }

    public final SlidrInterface getSlidrInterface() {
        return this.slidrInterface;
    }

    public final int getStatusBarColor() {
        return this.statusBarColor;
    }

    public final TextView getTvContent() {
        return this.tvContent;
    }

    /**
     * The callback is stored before launching so it is in place when the result returns; a second
     * call replaces the first callback. ACTION_PICK on the external images Uri opens an image
     * picker.
     */
    public final void go2Gallery(Function1<? super ActivityResult, Unit> getData) {
        Intrinsics.checkNotNullParameter(getData, "getData");
        setGetGalleryData(getData);
        galleryLauncher.launch(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    public void initData() {
    }

    /**
     * Builds the shared loading dialog with no dim, no animation and no cancel on content touch,
     * keeping iosLoadView and tvContent so the loading helpers can update them; then creates
     * RxPermissions and sets up swipe-back and status-bar styling.
     */
    public void initView() {
        View loadingView = View.inflate(this, R.layout.app_progress_loading_layout, null);
        this.iosLoadView = (IosLoadView)loadingView.findViewById(R.id.ios_load);
        this.tvContent = (TextView)loadingView.findViewById(R.id.tv_content);
        this.progressDialog = BaseDialog.with(this).setDimAmount(0.0F).setAnimation(0).setDismissNull(false).setCanceledInContentView(false).setView(loadingView).create();
        this.setRxPermissions(new RxPermissions(this));
        SlidrConfig slidrConfig = (new SlidrConfig.Builder()).scrimStartAlpha(0.3F).build();
        // The two branches differ only in the final dark or light status-bar call. Swipe-back is
        // attached when canSwipe() is true except on Android 8.0 (API 26), where the bar is just
        // colored instead.
        if(this.isDarkMode()) {
            if(this.canSwipe() && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                this.slidrInterface = Slidr.attach(this, slidrConfig);
                StatusBarUtil.setColorForSwipeBack(this, this.statusBarColor, 0);
            } else {
                StatusBarUtil.setColor(this, this.statusBarColor, 0);
            }

            StatusBarUtil.setDarkMode(this);
        } else {
            if(this.canSwipe() && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                this.slidrInterface = Slidr.attach(this, slidrConfig);
                StatusBarUtil.setColorForSwipeBack(this, this.statusBarColor, 0);
            } else {
                StatusBarUtil.setColor(this, this.statusBarColor, 0);
            }

            StatusBarUtil.setLightMode(this);
        }

    }

    public boolean isSwipe() {
        return this.canSwipe();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On Android 8.0 a separate theme is applied; setTheme has to come before super.onCreate
        // so the window is created with it.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setTheme(R.style.AppTheme_O);
        }

        super.onCreate(savedInstanceState);
        // Set before initView, which uses it for the status bar; a subclass can still change it
        // before its own initView styling runs.
        this.statusBarColor = CommonUtils.colorInApp(this, R.color.white);
        Class<VM> vmClass = this.providerVMClass();
        // The base startObserve and onDestroy read the view model through getMViewModel, so they
        // require this branch to have run.
        if(vmClass != null) {
            ViewModel model = (new ViewModelProvider(this)).get(vmClass);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).get(it)");
            this.setMViewModel((VM) model);
            VM vm = this.getMViewModel();
            Lifecycle lifecycle = this.getLifecycle();
            Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
            // As a lifecycle observer the view model receives this activity's lifecycle events;
            // onDestroy removes it again.
            lifecycle.addObserver(vm);
        }

        // Runs before setContentView and initView, so observers are registered before any view
        // exists.
        this.startObserve();
        this.setContentView(this.getLayoutResId());
        // The first child of android.R.id.content is the root of the layout just set.
        View contentChild = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        // XOR with true negates. Example: API 26 and not full transparent gives true; on API 29 a
        // swipe-enabled screen gives false, matching the swipe-back coloring in initView;
        // otherwise the value is the negation of isFullTransparent().
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            contentChild.setFitsSystemWindows(this.isFullTransparent() ^ true);
        } else if(this.canSwipe()) {
            contentChild.setFitsSystemWindows(false);
        } else {
            contentChild.setFitsSystemWindows(this.isFullTransparent() ^ true);
        }

        this.initView();
        this.initData();
    }

    @Override
    public void onDestroy() {
        // Coroutines are cancelled first, then the view model observer is removed, and only then
        // does the platform teardown run.
        CoroutineScopeKt.cancel(this.scope, (CancellationException) null);
        VM vm = this.getMViewModel();
        this.getLifecycle().removeObserver(vm);
        super.onDestroy();
    }

    @SuppressLint({"CheckResult"})
    public void requestPermissionWithTip(String[] array,final String tip, final Function0<Unit> agree, final Function0<Unit> deny) {
        Intrinsics.checkNotNullParameter(array, "array");
        Intrinsics.checkNotNullParameter(tip, "tip");
        Intrinsics.checkNotNullParameter(agree, "agree");
        Intrinsics.checkNotNullParameter(deny, "deny");
        // The array is copied for the varargs request; each result goes to PrivacyConsentConsumer
        // with both callbacks, the tip and the original array. The Disposable from subscribe is
        // dropped, hence the CheckResult suppression.
        this.getRxPermissions().request(Arrays.copyOf(array, array.length)).subscribe(new PrivacyConsentConsumer(agree, this, tip, array, deny));
    }

    public void sendBroadCastReceiver(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Local broadcasts reach only receivers registered with LocalBroadcastManager in this
        // process, never system-wide receivers.
        LocalBroadcastManager broadcastManager=LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(intent);
    }

    public void setCameraUri(Uri uri) {
        this.cameraUri = uri;
    }

    public final void setGetGalleryData(Function1<? super ActivityResult, Unit> callback) {
        this.galleryCallback = callback;
    }

    public final void setIosLoadView(IosLoadView view) {
        this.iosLoadView = view;
    }

    public final void setMViewModel(VM vm) {
        // Rejects null, so the view model can only be cleared by assigning the field directly.
        Intrinsics.checkNotNullParameter((BaseViewModel)vm, "<set-?>");
        this.viewModel = vm;
    }

    public final void setProgressDialog(BaseDialog dialog) {
        this.progressDialog = dialog;
    }

    public final void setRxPermissions(RxPermissions rxPermissions) {
        Intrinsics.checkNotNullParameter(rxPermissions, "<set-?>");
        this.rxPermissions = rxPermissions;
    }

    public final void setSlidrInterface(SlidrInterface slidr) {
        this.slidrInterface = slidr;
    }

    public final void setStatusBarColor(int color) {
        this.statusBarColor = color;
    }

    public final void setTvContent(TextView view) {
        this.tvContent = view;
    }

    /**
     * Shows a bottom dialog spanning the screen width with cancel, camera and gallery options;
     * outside touches and content touches do not close it, and back key handling goes to
     * BackKeyListener.baseVmInstance.
     */
    public final void showCameraAndGalleryDialog(final Function0<Unit> cancelFun, final Function0<Unit> cameraFun, final Function0<Unit> galleryFun) {
        Intrinsics.checkNotNullParameter(cancelFun, "cancelFun");
        Intrinsics.checkNotNullParameter(cameraFun, "cameraFun");
        Intrinsics.checkNotNullParameter(galleryFun, "galleryFun");
        BaseVMActivity activity = this;
        View choiceView = LayoutInflater.from(activity).inflate(R.layout.layout_choice_pic, null);
        // The dialog is put into a holder after it is created, and the listeners built below read
        // it on click to dismiss it.
        Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
        dialogHolder.element = BaseDialog.with(this).setAnimation(R.style.BottomShow).setView(choiceView).setCanceledOnTouchOutside(false).setCanceledInContentView(false).setListener(BackKeyListener.baseVmInstance).setWidth(CommonUtils.getScreenWidth(this)).create().show();
        View cancelView = choiceView.findViewById(R.id.cancel);
        // Each option uses a 300 ms guard against repeated taps; the last click time is shared
        // through CommonUtils, so a fast tap on another option is also ignored.
        cancelView.setOnClickListener((View.OnClickListener)(new CancelClickListener(300L, cancelView, dialogHolder, cancelFun)));
        View cameraView = choiceView.findViewById(R.id.camera);
        cameraView.setOnClickListener((View.OnClickListener)(new CameraClickListener(300L, cameraView, dialogHolder, cameraFun)));
        View galleryView = choiceView.findViewById(R.id.gallery);
        galleryView.setOnClickListener((View.OnClickListener)(new GalleryClickListener(300L, galleryView, dialogHolder, galleryFun)));
    }

    public final void showLoading(boolean show) {
        // Shows or hides the shared progress dialog on the UI thread; initView must have built the
        // dialog first.
        this.runOnUiThread((Runnable)(new DialogShowRunnable(this, show)));
    }

    public final void showToast(int res) {
        this.runOnUiThread((Runnable)(new ToastResRunnable(res, 0)));
    }

    public final void showToast(String toast) {
        Intrinsics.checkNotNullParameter(toast, "toast");
        this.runOnUiThread((Runnable)(new ToastTextRunnable(toast, 0)));
    }

    /**
     * Observes the view model's exception LiveData with this activity as owner, so delivery stops
     * once it is destroyed; an override that skips super drops this observer.
     */
    public void startObserve() {
        VM vm = this.getMViewModel();
        vm.getMException().observe(this, new ActivityObserver(this));
    }


    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    public @org.jetbrains.annotations.Nullable View _$_findCachedViewById(int i) {
        View view;
        // Ids not found are not cached, so a view added later, for example after bindVDB, is still
        // found.
        if ((view = viewCache.get(i)) == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            view = findViewById;
            viewCache.put(i, view);
        }
        return view;
    }

    public final void showLoading(String message, boolean show) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Posts the show or hide together with the message text to the UI thread.
        this.runOnUiThread((Runnable)(new MessageDialogRunnable(this, show, message)));
    }

    public final void showLoading() {
        // Shows the dialog with the fixed waiting message.
        showLoading("请稍候...", true);
    }

    /**
     * Default true: swipe-back is attached, and outside Android 8.0 the content root does not fit
     * system windows.
     */
    public boolean canSwipe() {
        return true;
    }

    public abstract int getLayoutResId();

    public boolean isDarkMode() {
        return false;
    }





    /**
     * When true, the content root does not fit system windows on Android 8.0 or on screens without
     * swipe-back.
     */
    public boolean isFullTransparent() {
        return false;
    }



    public Class<ViewDataBinding> providerVDB() {
        return null;
    }

    /**
     * Returning a class makes onCreate create the view model and observe its lifecycle; the
     * default null skips both.
     */
    public Class<VM> providerVMClass() {
        return (Class<VM>)null;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
