/*
 * Handles two clicks of the recharge screen, chosen by mode: mode 0 closes the activity, any other
 * mode toggles the recharge guide popup for the page shown in the view pager. Opening inflates the
 * tip layout, wires its three tab labels, guide image and status layout to listeners that share
 * ObjectRef holders, loads guide picture 0, and shows the popup below the title bar and explain
 * row. The popup is stored in the activity, where the dismiss listener, the outside-touch listener
 * and later clicks find it.
 */
package app.shop.listeners;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ck.baseresoure.StatusBarUtil;
import com.ck.baseresoure.view.LoadingLayout;
import com.ck.baseresoure.view.NoScrollViewPager;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.shop.ShopRechargeActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.shizhefei.view.largeimage.LargeImageView;

import app.util.CommonUtils;
import util.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class RechargeTipClickListener implements View.OnClickListener {
    /**
     * 0 means the close action; any other value means the explain toggle.
     */
    public final int mode;
    public final ShopRechargeActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Mode 0 only finishes the activity; no popup state is touched.
                Activity activity = (Activity) this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            default: {
                ShopRechargeActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Guide URLs come from the data entry at the pager's current item, so the pager
                // index must stay within datas.
                java.util.List<String> rechargeGuidePictureUrl = activity.datas.get(((NoScrollViewPager) activity._$_findCachedViewById(ViewIds.viewpager)).getCurrentItem()).getRechargeGuidePictureUrl();
                if (!rechargeGuidePictureUrl.isEmpty()) {
                    LinearLayout linearLayout = (LinearLayout) activity._$_findCachedViewById(ViewIds.ll_explain);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_explain");
                    // The keyboard is hidden before either opening or closing the popup.
                    CommonUtils.hideKeyBoard(linearLayout);
                    PopupWindow popupWindow = activity.popupWindow;
                    // Build and show the tip popup unless it is already showing, in which case it is dismissed
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        // Each view goes into its own ObjectRef so the listeners created below
                        // share the same holders.
                        ObjectRef objectRef = new ObjectRef();
                        objectRef.element = View.inflate(activity, R.layout.layout_recharge_tip, null);
                        ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_explain)).setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, activity.getResources().getDrawable(R.mipmap.icon_recharge_explain_up), (Drawable) null);
                        ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_explain)).setText("收起说明");
                        View view2 = (View) objectRef.element;
                        ObjectRef objectRef2 = new ObjectRef();
                        objectRef2.element = view2.findViewById(R.id.tv_one);
                        ObjectRef objectRef3 = new ObjectRef();
                        objectRef3.element = view2.findViewById(R.id.tv_two);
                        ObjectRef objectRef4 = new ObjectRef();
                        objectRef4.element = view2.findViewById(R.id.tv_three);
                        ObjectRef objectRef5 = new ObjectRef();
                        objectRef5.element = view2.findViewById(R.id.iv);
                        ObjectRef objectRef6 = new ObjectRef();
                        objectRef6.element = view2.findViewById(R.id.statusLayout);
                        ((LoadingLayout) objectRef6.element).setOnReloadListener(new StatusReloadListener(activity, objectRef2, objectRef3, objectRef4, objectRef5, objectRef6));
                        ((LargeImageView) objectRef5.element).setCriticalScaleValueHook(new ImageScaleLimiter());
                        // These checks throw if the tip layout lacks any of the looked-up ids,
                        // before anything is loaded.
                        TextView textView = (TextView) objectRef2.element;
                        Intrinsics.checkNotNullExpressionValue(textView, "tv_one");
                        TextView textView2 = (TextView) objectRef3.element;
                        Intrinsics.checkNotNullExpressionValue(textView2, "tv_two");
                        TextView textView3 = (TextView) objectRef4.element;
                        Intrinsics.checkNotNullExpressionValue(textView3, "tv_three");
                        LargeImageView largeImageView = (LargeImageView) objectRef5.element;
                        Intrinsics.checkNotNullExpressionValue(largeImageView, "iv");
                        LoadingLayout loadingLayout = (LoadingLayout) objectRef6.element;
                        Intrinsics.checkNotNullExpressionValue(loadingLayout, "statusLayout");
                        // Page 0 is loaded first, so the first tab's guide is shown when the popup
                        // opens.
                        activity.loadGuidePicture(0, textView, textView2, textView3, largeImageView, loadingLayout);
                        ((View) objectRef2.element).setOnClickListener(new ShopRechargeFirstTabClickListener(300L, (View) objectRef2.element, activity, objectRef2, objectRef3, objectRef4, objectRef5, objectRef6));
                        ((View) objectRef3.element).setOnClickListener(new ShopRechargeSecondTabClickListener(300L, (View) objectRef3.element, activity, objectRef2, objectRef3, objectRef4, objectRef5, objectRef6));
                        ((View) objectRef4.element).setOnClickListener(new ShopRechargeThirdTabClickListener(300L, (View) objectRef4.element, activity, objectRef2, objectRef3, objectRef4, objectRef5, objectRef6));
                        // The popup height is measured once from the activity's status layout and
                        // cached; 0 means not yet measured, so a still-unmeasured layout of height
                        // 0 is measured again on the next open.
                        if (activity.popupWindowHeight == 0) {
                            activity.popupWindowHeight = ((LoadingLayout) activity._$_findCachedViewById(ViewIds.statusLayout)).getHeight();
                        }
                        // Width is the full screen; height is the cached height minus the explain
                        // row, for example 1600 - 120 = 1480 px, so the popup fills the space
                        // under that row.
                        activity.popupWindow = new PopupWindow((View) objectRef.element, CommonUtils.getScreenWidth(activity), activity.popupWindowHeight - ((LinearLayout) activity._$_findCachedViewById(ViewIds.ll_explain)).getHeight());
                        PopupWindow popupWindow2 = activity.popupWindow;
                        if (popupWindow2 != null) {
                            popupWindow2.setAnimationStyle(R.style.PopupWindowAnimation);
                        }
                        PopupWindow popupWindow3 = activity.popupWindow;
                        if (popupWindow3 != null) {
                            // The popup itself does not react to outside touches; the touch
                            // listener on ll_root dismisses it instead, and being focusable the
                            // popup takes input focus while shown.
                            popupWindow3.setOutsideTouchable(false);
                        }
                        PopupWindow popupWindow4 = activity.popupWindow;
                        if (popupWindow4 != null) {
                            popupWindow4.setFocusable(true);
                        }
                        PopupWindow popupWindow5 = activity.popupWindow;
                        if (popupWindow5 != null) {
                            // This listener resets the explain label and currentTipPage whichever
                            // way the popup closes.
                            popupWindow5.setOnDismissListener(new RechargeTipDismissListener(activity));
                        }
                        ((LinearLayout) activity._$_findCachedViewById(ViewIds.ll_root)).setOnTouchListener(new PopupDismissTouchListener(objectRef, activity));
                        PopupWindow popupWindow6 = activity.popupWindow;
                        if (popupWindow6 != null) {
                            popupWindow6.setBackgroundDrawable(new BitmapDrawable());
                        }
                        PopupWindow popupWindow7 = activity.popupWindow;
                        if (popupWindow7 != null) {
                            LinearLayout linearLayout2 = (LinearLayout) activity._$_findCachedViewById(ViewIds.ll_explain);
                            int height = ((LinearLayout) activity._$_findCachedViewById(ViewIds.ll_explain)).getHeight();
                            // Gravity 48 is Gravity.TOP; the y offset adds the status bar, title
                            // bar and explain row heights, so the popup's top edge sits right
                            // under the explain row.
                            popupWindow7.showAtLocation(linearLayout2, 48, 0, StatusBarUtil.getStatusBarHeight(activity) + height + ((RelativeLayout) activity._$_findCachedViewById(ViewIds.rl_bar)).getHeight());
                            return;
                        }
                        return;
                    }
                    // Reached only when the popup exists and is showing, so this branch closes it
                    // and the dismiss listener then restores the label.
                    PopupWindow popupWindow8 = activity.popupWindow;
                    if (popupWindow8 != null && popupWindow8.isShowing()) {
                        PopupWindow popupWindow9 = activity.popupWindow;
                        if (popupWindow9 == null) {
                            return;
                        }
                        popupWindow9.dismiss();
                        return;
                    }
                    return;
                }
                // With no guide URLs for the current page, only a toast is shown and no popup
                // opens.
                activity.showToast("暂无说明数据");
                return;
            }
        }
    }

    public RechargeTipClickListener(ShopRechargeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
