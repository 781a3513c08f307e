/*
 * Bundles many unrelated one-off UI actions into a single Runnable type, each run later against
 * one captured object. Every constructor stores a fixed kind code from 2 to 15 together with its
 * argument in target. run switches on that code and casts target back to the type that constructor
 * took. Several branches close progress indicators after work ends, others move focus or scroll,
 * and one decides where the launch screen goes next. The object cannot change once built, so
 * running it again repeats the same action on the same target.
 */
package app.task2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.StatusBarUtil;
import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.loading.IosLoadView;
import com.ck.baseresoure.view.toast.CustomToast;
import com.hrm.fyw.R;
import com.hrm.fyw.SampleApplicationLike;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.dk.AlarmClockActivity;
import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.ui.home.WelcomeActivity;
import com.hrm.fyw.ui.notify.NotifyFileActivity;
import com.hrm.fyw.ui.person.SuggestActivity;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;
import com.hrm.fyw.ui.social.SocialDetailActivity;
import com.hrm.fyw.util.ARouterUtils;
import com.hrm.fyw.util.Constants;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import app.clockin.calendar.BaseFragment;
import app.ui.adapter.DocUploadAdapter;
import app.ui.adapter.MaterialAdapter2;
import app.ui.adapter.MaterialAdapter3;
import app.util.CommonUtils;
import app.util.DaoUtilsKt;
import util.ViewIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

// Runs one of several deferred UI actions on its target, chosen by the constructor used.
public final class DispatchTask implements Runnable {
    /**
     * Chosen only by the constructor, never by callers. No constructor uses 0 or 1, and kind 15 is
     * handled by run's default branch.
     */
    public final int kind;
    /**
     * Holds the single captured object. Its runtime type must match the constructor that set kind,
     * or the cast in run throws ClassCastException.
     */
    public final Object target;

    public DispatchTask(Function0 block) {
        this.kind = 2;
        this.target = block;
    }

    public DispatchTask(BaseVMActivity baseVMActivity) {
        this.kind = 7;
        this.target = baseVMActivity;
    }

    public DispatchTask(AlarmClockActivity alarmClockActivity) {
        this.kind = 8;
        this.target = alarmClockActivity;
    }

    public DispatchTask(MainActivity mainActivity) {
        this.kind = 10;
        this.target = mainActivity;
    }

    public DispatchTask(WelcomeActivity welcomeActivity) {
        this.kind = 11;
        this.target = welcomeActivity;
    }

    public DispatchTask(NotifyFileActivity notifyFileActivity) {
        this.kind = 12;
        this.target = notifyFileActivity;
    }

    public DispatchTask(SuggestActivity suggestActivity) {
        this.kind = 13;
        this.target = suggestActivity;
    }

    public DispatchTask(PayRemainScoreActivity payRemainScoreActivity) {
        this.kind = 14;
        this.target = payRemainScoreActivity;
    }

    public DispatchTask(SocialDetailActivity socialDetailActivity) {
        this.kind = 15;
        this.target = socialDetailActivity;
    }

    public DispatchTask(ObjectRef objectRef) {
        this.kind = 5;
        this.target = objectRef;
    }

    public DispatchTask(DocUploadAdapter docUploadAdapter) {
        this.kind = 3;
        this.target = docUploadAdapter;
    }

    public DispatchTask(MaterialAdapter2 materialAdapter2) {
        this.kind = 6;
        this.target = materialAdapter2;
    }

    public DispatchTask(MaterialAdapter3 materialAdapter3) {
        this.kind = 4;
        this.target = materialAdapter3;
    }

    public DispatchTask(BaseFragment baseFragment) {
        this.kind = 9;
        this.target = baseFragment;
    }

    @Override
    public final void run() {
        // Each branch first checks its target with checkNotNullParameter, which throws
        // NullPointerException for a null target before any UI call.
        switch (this.kind) {
            case 2:
                Function0 block = (Function0) this.target;
                Intrinsics.checkNotNullParameter(block, "$block");
                // Kind 2 just invokes the wrapped Kotlin function and discards its result.
                block.invoke();
                return;
            case 3:
                DocUploadAdapter docUploadAdapter = (DocUploadAdapter) this.target;
                Intrinsics.checkNotNullParameter(docUploadAdapter, "this$0");
                ProgressDialog progressDialog = docUploadAdapter.progressDialog;
                // Kinds 3, 4 and 6 need the adapter's progress dialog to have been set. A null
                // dialog throws an uninitialized-property exception naming pd instead of being
                // skipped.
                if (progressDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pd");
                    throw null;
                }
                progressDialog.dismiss();
                SampleApplicationLike.Companion companion = SampleApplicationLike.Companion;
                // The download-failure toast is shown through the application-wide instance rather
                // than a screen context.
                CustomToast.showToast(companion.getInstance(), "下载失败");
                return;
            case 4:
                MaterialAdapter3 materialAdapter3 = (MaterialAdapter3) this.target;
                Intrinsics.checkNotNullParameter(materialAdapter3, "this$0");
                ProgressDialog progressDialog2 = materialAdapter3.progressDialog;
                if (progressDialog2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pd");
                    throw null;
                }
                progressDialog2.dismiss();
                SampleApplicationLike.Companion companion2 = SampleApplicationLike.Companion;
                CustomToast.showToast(companion2.getInstance(), "下载失败");
                return;
            case 5:
                ObjectRef etRef = (ObjectRef) this.target;
                Intrinsics.checkNotNullParameter(etRef, "$et");
                ((TextView) etRef.element).requestFocus();
                Object et = etRef.element;
                Intrinsics.checkNotNullExpressionValue(et, "et");
                CommonUtils.showKeyBoard((View) et);
                return;
            case 6:
                MaterialAdapter2 materialAdapter2 = (MaterialAdapter2) this.target;
                Intrinsics.checkNotNullParameter(materialAdapter2, "this$0");
                ProgressDialog progressDialog3 = materialAdapter2.progressDialog;
                if (progressDialog3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pd");
                    throw null;
                }
                progressDialog3.dismiss();
                SampleApplicationLike.Companion companion3 = SampleApplicationLike.Companion;
                CustomToast.showToast(companion3.getInstance(), "下载失败");
                return;
            case 7:
                BaseVMActivity baseVMActivity = (BaseVMActivity) this.target;
                int defaultFlag = BaseVMActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(baseVMActivity, "this$0");
                IosLoadView iosLoadView = baseVMActivity.iosLoadView;
                // Kinds 7 and 9 tolerate an absent loading view or dialog, stopping or dismissing
                // only what exists. When nothing is showing, the branch does nothing.
                if (iosLoadView != null) {
                    iosLoadView.stopAnimation();
                }
                BaseDialog baseDialog = baseVMActivity.progressDialog;
                if (baseDialog != null) {
                    baseDialog.dismissNoNull();
                    return;
                }
                return;
            case 8:
                AlarmClockActivity alarmClockActivity = (AlarmClockActivity) this.target;
                Intrinsics.checkNotNullParameter(alarmClockActivity, "this$0");
                // The marker is created only while centerMarker is null, so repeated runs add at
                // most one center marker. If tencentMap is still null, centerMarker stays null and
                // a later run tries again.
                if (alarmClockActivity.centerMarker == null) {
                    TencentMap tencentMap = alarmClockActivity.tencentMap;
                    Marker marker = null;
                    if (tencentMap != null) {
                        // An anchor of 0.5, 0.5 centers the icon on the stored latitude and
                        // longitude, and draggable false keeps the user from moving it.
                        marker = tencentMap.addMarker(new MarkerOptions(new LatLng(alarmClockActivity.latitude, alarmClockActivity.longitude)).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_fragment_location_current)).draggable(false));
                    }
                    alarmClockActivity.centerMarker = marker;
                    return;
                }
                return;
            case 9:
                BaseFragment baseFragment = (BaseFragment) this.target;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                IosLoadView iosLoadView2 = baseFragment.iosLoadView;
                if (iosLoadView2 != null) {
                    iosLoadView2.stopAnimation();
                }
                BaseDialog baseDialog2 = baseFragment.progressDialog;
                if (baseDialog2 != null) {
                    baseDialog2.dismissNoNull();
                    return;
                }
                return;
            case 10:
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Kind 10 only switches the main screen's status bar to light mode.
                StatusBarUtil.setLightMode(mainActivity);
                return;
            case 11:
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.target;
                Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
                // Logged-in users go straight to MainActivity. The notification-clicked flag from
                // the launch intent is copied over, defaulting to false when absent.
                if (DaoUtilsKt.isLogin()) {
                    Intent intent = new Intent(welcomeActivity, MainActivity.class);
                    Constants.Companion companion4 = Constants.Companion;
                    intent.putExtra(companion4.getISNOTIFYCLICKED(), welcomeActivity.getIntent().getBooleanExtra(companion4.getISNOTIFYCLICKED(), false));
                    welcomeActivity.startActivity(intent);
                } else {
                    // Otherwise the router opens the login route.
                    ARouterUtils.Companion.jump(welcomeActivity, "/fyw/app/login");
                }
                // The welcome screen finishes in both branches, so Back does not return to it.
                welcomeActivity.finish();
                return;
            case 12:
                NotifyFileActivity notifyFileActivity = (NotifyFileActivity) this.target;
                Intrinsics.checkNotNullParameter(notifyFileActivity, "this$0");
                // Kind 12 is the download-failure path. It resets downloading to false along with
                // showing the toast and hiding the progress bar, leaving the screen as it was
                // before the attempt.
                notifyFileActivity.showToast("下载失败");
                notifyFileActivity.downloading = false;
                notifyFileActivity.hidePb();
                return;
            case 13:
                SuggestActivity suggestActivity = (SuggestActivity) this.target;
                Intrinsics.checkNotNullParameter(suggestActivity, "this$0");
                ((NestedScrollView) suggestActivity._$_findCachedViewById(ViewIds.scroll_view_suggest)).fullScroll(33);
                EditText editText = (EditText) suggestActivity._$_findCachedViewById(ViewIds.et_suggest);
                Intrinsics.checkNotNullExpressionValue(editText, "et_suggest");
                CommonUtils.hideKeyBoard(editText);
                return;
            case 14:
                PayRemainScoreActivity payRemainScoreActivity = (PayRemainScoreActivity) this.target;
                PayRemainScoreActivity.Companion companion5 = PayRemainScoreActivity.Companion;
                Intrinsics.checkNotNullParameter(payRemainScoreActivity, "this$0");
                // The loading indicator is dismissed before the screen finishes.
                payRemainScoreActivity.dismissLoading();
                payRemainScoreActivity.finish();
                return;
            // Only kind 15 reaches here, since every other constructor's kind has its own case. It
            // jumps the rv list back to its first item without animation.
            default:
                SocialDetailActivity socialDetailActivity = (SocialDetailActivity) this.target;
                Intrinsics.checkNotNullParameter(socialDetailActivity, "this$0");
                ((RecyclerView) socialDetailActivity._$_findCachedViewById(ViewIds.rv)).scrollToPosition(0);
                return;
        }
    }
}
