/*
 * Provides a base fragment that inflates its layout only once and, on attach, builds a loading
 * dialog and a permission requester. On the first resume it creates the ViewModel class given by
 * providerVMClass, adds it as a lifecycle observer, observes its exception LiveData and calls
 * onFragmentFirstVisible. The firstVisibleDone flag links onResume and onDestroy. Loading and
 * toast helpers post work to the activity's UI thread. A gallery launcher registered in the
 * constructor passes results to the callback stored by go2Gallery, and a bottom dialog routes
 * camera, gallery or cancel choices through debounced listeners.
 */
package app.clockin.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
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
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.listener.ActivityObserver;
import app.listener.BackKeyListener;
import app.listener.DialogShowRunnable;
import app.listener.MessageDialogRunnable;
import app.listener.PrivacyConsentConsumer;
import app.listener.ToastResRunnable;
import app.listener.ToastTextRunnable;
import app.task2.DispatchTask;
import app.util.CommonUtils;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.dialog.Builder;
import com.ck.baseresoure.view.loading.IosLoadView;
import com.hrm.fyw.R;
import com.hrm.fyw.http.BaseViewModel;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * VM is bound to BaseViewModel. The fragment meets the CoroutineScope contract by handing it to
 * coroutineScope.
 */
public abstract class BaseFragment<VM extends BaseViewModel>  extends Fragment implements CoroutineScope  {


    /**
     * Kept across calls so onCreateView inflates only once. bindVDB binds to this view.
     */
    public View rootView;
    /**
     * Exposed through getBinding and setBinding. Nothing in this class assigns it.
     */
    public ViewDataBinding binding;
    public TextView tvContent;
    public IosLoadView iosLoadView;
    /**
     * Built in onAttach around the inflated loading layout. iosLoadView and tvContent point into
     * that same layout.
     */
    public BaseDialog progressDialog;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Holds the context passed to onAttach. getMContext throws until it is set.
     */
    public Context appContext;
    public com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
    /**
     * Main-dispatcher scope behind getCoroutineContext. onDestroy cancels it, so coroutines
     * launched on this fragment end with it.
     */
    public final CoroutineScope coroutineScope = CoroutineScopeKt.MainScope();
    /**
     * Becomes true once the first-resume setup has finished. Later resumes skip ViewModel creation
     * and onFragmentFirstVisible.
     */
    public boolean firstVisibleDone = false;

    /**
     * Layout resource that onCreateView inflates into rootView.
     */
    public abstract int layoutRes();

    /**
     * Called at most once per instance with the flag set, from onResume after any ViewModel setup.
     */
    public abstract void onFragmentFirstVisible();


    /**
     * Holds the output URI last chosen by createImageUriAdapter10. It stays null until that method
     * succeeds.
     */
    public Uri cameraUri;


    public void onError(Throwable e) {
        String error = e.getMessage();
    }

    /**
     * Subclasses return their ViewModel class here. A null return skips the ViewModel creation
     * block in onResume.
     */
    public Class<VM> providerVMClass() {
        return null;
    }

    /**
     * Cache used by _$_findCachedViewById, keyed by view id. onDestroyView clears it so views from
     * a discarded hierarchy are not returned.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();

    /**
     * Binds the retained rootView with DataBinding and throws if no binding comes back. The cast
     * to T is unchecked, so the caller must ask for the layout's own binding type.
     */
    public <T extends ViewDataBinding> T bindVDB() {
        ViewDataBinding bind = DataBindingUtil.bind(rootView);
        Intrinsics.checkNotNull(bind);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(rootView!!)!!");
        return (T) bind;
    }


    public VM viewModel;
    /**
     * Throws an uninitialized-property exception instead of returning null while no ViewModel has
     * been set.
     */
    public final VM getMViewModel() {
        VM vm = this.viewModel;
        if (vm != null) {
            return vm;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        return null;
    }

    public final void setMViewModel(VM viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<set-?>");
        this.viewModel = viewModel;
    }


    public final void setMContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.appContext = context;
    }

    /**
     * Throws until onAttach has stored a context.
     */
    public final Context getMContext() {
        Context context = this.appContext;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        return null;
    }

    public final IosLoadView getIosLoadView() {
        return this.iosLoadView;
    }

    public final void setIosLoadView(IosLoadView iosLoadView) {

        this.iosLoadView = iosLoadView;
    }

    public final TextView getTvContent() {

        return this.tvContent;
    }

    public final void setTvContent(TextView tvContent) {

        this.tvContent = tvContent;
    }

    public final BaseDialog getProgressDialog() {

        return this.progressDialog;
    }

    public final void setProgressDialog(BaseDialog progressDialog) {

        this.progressDialog = progressDialog;
    }


    @Override
    public void onAttach(Context context) {
        // Order matters here. The context is stored first because the loading layout and dialog
        // below are built from getMContext().
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        setMContext(context);
        // Inflated with no parent because it becomes the dialog's content view. Its two children
        // are kept for the loading runnables.
        View view = View.inflate(getMContext(), R.layout.app_progress_loading_layout, null);
        setIosLoadView((IosLoadView) view.findViewById(R.id.ios_load));
        setTvContent((TextView) view.findViewById(R.id.tv_content));
        setProgressDialog(com.ck.baseresoure.view.dialog.BaseDialog.with(getMContext())
                .setDimAmount(0.0f)
                .setDismissNull(false)
                .setAnimation(0)
                .setView(view)
                .create());
        // Created here, so requestPermissionWithTip works only after the fragment is attached.
        setRxPermissions(new com.tbruyelle.rxpermissions2.RxPermissions((Fragment) this));
    }

    public final void setRxPermissions(com.tbruyelle.rxpermissions2.RxPermissions rxPermissions) {
        Intrinsics.checkNotNullParameter(rxPermissions, "<set-?>");
        this.rxPermissions = rxPermissions;
    }

    public final com.tbruyelle.rxpermissions2.RxPermissions getRxPermissions() {
        com.tbruyelle.rxpermissions2.RxPermissions permissions = this.rxPermissions;
        if (permissions != null) {
            return permissions;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rxPermissions");
        return null;
    }


    /**
     * Only checks that view is non-null. The superclass method is not called.
     */
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
    }


    /**
     * Later calls return the first inflated view instead of inflating again. attachToRoot is false
     * because the framework adds the returned view to the container.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        if (rootView == null) {
            rootView = layoutInflater.inflate(layoutRes(), viewGroup, false);
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Setup runs on resume, once per instance, after the fragment is actually shown.
        if (!firstVisibleDone) {
            Class<VM> vm = providerVMClass();
            if (vm != null) {
                // ViewModelProvider(this) scopes the instance to this fragment's ViewModel store,
                // so it returns the same object for as long as that store lives.
                ViewModel vm2 = new ViewModelProvider(this).get(vm);
                Intrinsics.checkNotNullExpressionValue(vm2, "ViewModelProvider(this).get(it)");
                setMViewModel((VM) vm2);


                BaseViewModel vml = getMViewModel();
                Lifecycle mLifecycle = getLifecycle();
                Intrinsics.checkNotNullExpressionValue(mLifecycle, "lifecycle");
                // As a lifecycle observer, the ViewModel receives this fragment's lifecycle
                // events. onDestroy removes it again.
                mLifecycle.addObserver(vml);

            }

            //异常监听
            getMViewModel().getMException().observe(this, new ActivityObserver(this));

            // The flag is set only after onFragmentFirstVisible returns. If that call throws, the
            // whole setup runs again on the next resume.
            onFragmentFirstVisible();
            CommonUtils.MyLog("onFragmentFirstVisible");
            firstVisibleDone = true;
        }

    }


    public void _$_clearFindViewByIdCache() {
        this.cachedViews.clear();
    }

    /**
     * Checks the cache first, then searches getView(). Only non-null hits are cached, and null
     * comes back while there is no view or no match. For example, the first call for an id
     * searches the tree and stores the result, and a second call returns the stored view without
     * searching.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this.cachedViews;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                View findViewById = view2.findViewById(i);
                if (findViewById != null) {
                    map.put(i, findViewById);
                    return findViewById;
                }

            }
            view = null;
        }
        return view;
    }


    /**
     * Returns the MainScope's context, so coroutines launched on this fragment default to the main
     * dispatcher.
     */
    public CoroutineContext getCoroutineContext() {
        return coroutineScope.getCoroutineContext();
    }


    public void onDestroy() {
        super.onDestroy();
        CommonUtils.MyLog("onDestroy");
        // Cancels every child job of coroutineScope, with no cause given.
        CoroutineScopeKt.cancel(coroutineScope, (java.util.concurrent.CancellationException) null);
        // The ViewModel is registered as an observer only during the setup that sets this flag, so
        // removal is tied to it.
        if (firstVisibleDone) {
            // Remove the ViewModel's LifecycleObserver
            getLifecycle().removeObserver(getMViewModel());
        }
    }

    public void onDestroyView() {
        // The cached views belong to the destroyed hierarchy, so the cache is cleared. rootView
        // itself is kept for reuse.
        super.onDestroyView();
        CommonUtils.MyLog("onDestroyView");
        _$_clearFindViewByIdCache();
    }

    public BaseFragment() {
        // The Activity Result API requires registration before the fragment is created, which is
        // why this happens in the constructor. The callback reads galleryCallback when the result
        // arrives, so go2Gallery can swap it for each request.
        ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Function1<ActivityResult, Unit> callback = getGetGalleryData();
                // Drops the result when no callback has been set.
                if (callback != null) {
                    callback.invoke(result);
                }

            }
        });

        Intrinsics.checkNotNullExpressionValue(activityResultLauncher, "registerForActivityResul…eryData?.invoke(it)\n    }");
        galleryLauncher = activityResultLauncher;
    }

    /**
     * Overwritten by each go2Gallery call, so only the most recent callback receives a result.
     */
    public Function1<? super ActivityResult, Unit> galleryCallback;
    public final ActivityResultLauncher<Intent> galleryLauncher;

    public final Function1<ActivityResult, Unit> getGetGalleryData() {
        return (Function1<ActivityResult, Unit>) this.galleryCallback;
    }

    public final void setGetGalleryData(Function1<? super ActivityResult, Unit> galleryCallback) {

        this.galleryCallback = galleryCallback;
    }

    /**
     * The callback is stored before launching so the result reaches it. ACTION_PICK on external
     * images asks the user to choose one image.
     */
    public final void go2Gallery(Function1<? super ActivityResult, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "getData");
        this.galleryCallback = function1;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryLauncher.launch(intent);
    }

    public final ViewDataBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(ViewDataBinding binding) {

        this.binding = binding;
    }


    public void setCameraUri(Uri cameraUri) {
        this.cameraUri = cameraUri;

    }

    public Uri getCameraUri() {
        return this.cameraUri;
    }


    /**
     * Chooses where the camera writes its image, by API level. On 29 and up it inserts an empty
     * external MediaStore row when the SD card is available, and the file is not used; otherwise
     * it uses FileProvider. On 24 to 28 it uses FileProvider with the package name as authority.
     * Older versions get a file URI. Returns null after a toast when there is no camera or nothing
     * handles ACTION_IMAGE_CAPTURE.
     */
    public final Uri createImageUriAdapter10(File file) {
        Intrinsics.checkNotNullParameter(file, "tempFile");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (requireActivity().getPackageManager()
                                                                       .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && intent.resolveActivity(requireActivity().getPackageManager()) != null) {

            if (Build.VERSION.SDK_INT >= 29) {
                if (CommonUtils.isSDCardAvailable()) {

                    this.setCameraUri(requireActivity().getContentResolver()
                                                       .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new ContentValues()));
                } else {
                    // FileProvider.getUriForFile throws IllegalArgumentException when the file
                    // lies outside the paths configured for this authority.
                    this.setCameraUri(FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName(), file));
                }
            } else {
                if (Build.VERSION.SDK_INT >= 24) {
                    this.setCameraUri(FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName(), file));
                } else {
                    this.setCameraUri(Uri.fromFile(file));
                }
            }

            // Returns the stored field, so later getCameraUri calls see this same URI.
            return this.getCameraUri();
        } else {
            this.showToast("相机功能异常");
            return null;
        }
    }


    /**
     * Posts to the activity's UI thread, so it can be called from any thread. When the fragment is
     * detached, getActivity() is null and the call does nothing.
     */
    public final void showLoading(String message, boolean cancelable) {
        Intrinsics.checkNotNullParameter(message, "message");
        Activity activity = getActivity();

        if (activity != null) {
            activity.runOnUiThread((Runnable) (new MessageDialogRunnable(this, cancelable, message)));
        }
    }

    public final void showLoading(boolean cancelable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread((Runnable) (new DialogShowRunnable(this, cancelable)));
        }
    }

    /**
     * Goes through the same UI-thread path as showLoading and is skipped in the same way when
     * detached.
     */
    public final void dismissLoading() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread((Runnable) (new DispatchTask(this)));
        }
    }


    /**
     * Defaults to a cancelable loading dialog.
     */
    public final void showLoading() {
        showLoading(true);
    }

    /**
     * Posted to the UI thread and skipped when the fragment has no activity.
     */
    public final void showToast(String toast) {
        Intrinsics.checkNotNullParameter(toast, "toast");
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread((Runnable) (new ToastTextRunnable(toast, 1)));
        }

    }


    public final void showToast(int resId) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread((Runnable) (new ToastResRunnable(resId, 1)));
        }
    }


    /**
     * Runs bockSuccess and passes the message of any Throwable it throws to bockError. That
     * message may be null. For example, an IllegalStateException("x") gives bockError "x".
     * Exceptions thrown by bockError itself propagate.
     */
    public final void handleData(Function0<Unit> bockSuccess, Function1<? super String, Unit> bockError) {
        Intrinsics.checkNotNullParameter(bockSuccess, "bockSuccess");
        Intrinsics.checkNotNullParameter(bockError, "bockError");
        Throwable failure;
        try {
            bockSuccess.invoke();
            failure = null;
        } catch (Throwable e) {
            failure = e;
        }

        if (failure != null) {
            bockError.invoke(failure.getMessage());
        }
    }

    @SuppressLint({"CheckResult"})
    public void requestPermissionWithTip(String[] array, String tip, Function0<Unit> agree, Function0<Unit> deny) {
        Intrinsics.checkNotNullParameter(array, "array");
        Intrinsics.checkNotNullParameter(tip, "tip");
        Intrinsics.checkNotNullParameter(agree, "agree");
        Intrinsics.checkNotNullParameter(deny, "deny");
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = this.getRxPermissions();

        // The request uses a copy of array, while the original array goes to
        // PrivacyConsentConsumer along with tip, agree and deny. The returned subscription is not
        // kept, hence the CheckResult suppression.
        rxPermissions.request(Arrays.copyOf(array, array.length)).subscribe(new PrivacyConsentConsumer(agree, this, tip, array, deny));
    }

    public final void showCameraAndGalleryDialog(Function0<Unit> cancelFun, Function0<Unit> cameraFun, Function0<Unit> galleryFun) {
        Intrinsics.checkNotNullParameter(cancelFun, "cancelFun");
        Intrinsics.checkNotNullParameter(cameraFun, "cameraFun");
        Intrinsics.checkNotNullParameter(galleryFun, "galleryFun");
        // Inflated with no parent because the dialog hosts it. The dialog spans the screen width
        // and cannot be cancelled by touching outside or inside its content.
        View dialogView = LayoutInflater.from(this.requireActivity())
                                  .inflate(R.layout.layout_choice_pic, (ViewGroup) null);
        // Lets the click listeners reach the dialog returned by show(). element is set before any
        // click can be handled.
        ObjectRef dialogRef = new ObjectRef();
        com.ck.baseresoure.view.dialog.Builder builder = com.ck.baseresoure.view.dialog.BaseDialog.with((Context) this
                                .requireActivity())
                                                                                                .setAnimation(R.style.BottomShow)
                                                                                                .setView(dialogView)
                                                                                                .setCanceledOnTouchOutside(false)
                                                                                                .setCanceledInContentView(false)
                                                                                                .setListener(BackKeyListener.instance);
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        dialogRef.element = builder.setWidth(CommonUtils.getScreenWidth((Context) activity))
                           .create()
                           .show();
        // Each button gets a 300 ms debounced listener that dismisses the dialog and then runs its
        // own callback.
        dialogView.findViewById(R.id.cancel)
            .setOnClickListener(new DismissClickListener(300L,
            dialogView.findViewById(R.id.cancel),
            dialogRef,
            cancelFun));

        dialogView.findViewById(R.id.camera)
            .setOnClickListener(new CameraClickListener(300L,
            dialogView.findViewById(R.id.camera),
            dialogRef,
            cameraFun));

        dialogView.findViewById(R.id.gallery)
            .setOnClickListener(new GalleryClickListener(300L,
            dialogView.findViewById(R.id.gallery),
            dialogRef,
            galleryFun));

    }


}
