/*
 * Routes the results of a points-payment screen's data streams back into that screen, and the type
 * given at construction chooses one of five handlers. Every handler first dismisses the activity's
 * loading indicator and then acts on its value. A string flag opens either PayIdentifySendActivity
 * or the payment keyboard dialog. A payment HttpException is routed by its code to a success
 * screen, a retry or forgot-password dialog, a score reload or a failure screen. Score detail
 * toggles the pay button against the order price, a recharge result opens the result screen or a
 * dialog, and a Boolean closes the screen.
 */
package app.pay.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.RechargeResultBean;
import com.hrm.fyw.model.bean.ScoreDetailBean;
import com.hrm.fyw.ui.shop.OrderCardSuccessActivity;
import com.hrm.fyw.ui.shop.OrderFeedBackFailActivity;
import com.hrm.fyw.ui.shop.OrderPaySuccessActivity;
import com.hrm.fyw.ui.shop.ShopRechargeResultActivity;
import com.hrm.fyw.ui.shop.pay.PayIdentifySendActivity;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.ui.view.PayKeyBroadDialog;
import com.hrm.fyw.util.Constants;
import com.hrm.fyw.util.Utils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.util.CommonUtils;
import util.ViewIds;

import app.callback.PayKeyBoardCallback;

import app.api.HttpException;

public final class PayRemainScoreObserver implements Observer {


    /**
     * Chooses which handler in onChanged runs; 0 to 3 have their own branches and every other
     * value falls to the closing branch.
     */
    public final int type;

    /**
     * The screen whose views, fields and intent extras every branch reads and whose navigation it
     * drives.
     */
    public final PayRemainScoreActivity activity;

    @Override
    public final void onChanged(Object obj) {
        ScoreDetailBean data;
        Intent resultIntent;

        switch (this.type) {
            case 0:
                final PayRemainScoreActivity activity = this.activity;
                String t = (String)obj;
                PayRemainScoreActivity.Companion companion = PayRemainScoreActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.dismissLoading();

                // Only the exact string "false" opens PayIdentifySendActivity; any other value,
                // null included, opens the payment keyboard instead, and this screen stays open
                // either way.
                if (Intrinsics.areEqual("false", t)) {
                    activity.startActivity(new Intent(activity, PayIdentifySendActivity.class));
                } else {
                    // The dialog is put into a shared holder before its callback is built, so the
                    // callback gets a reference through which it can reach the same dialog shown
                    // below.
                    final Ref.ObjectRef<PayKeyBroadDialog> objectRef = new Ref.ObjectRef<>();
                    PayKeyBroadDialog dialog = new PayKeyBroadDialog(activity);
                    objectRef.element = dialog;
                    dialog.setCallback(new PayKeyBoardCallback(activity, objectRef));
                    objectRef.element.show();
                }
                return;
            case 1:
                final PayRemainScoreActivity activity2 = this.activity;
                HttpException httpException = (HttpException)obj;
                PayRemainScoreActivity.Companion companion2 = PayRemainScoreActivity.Companion;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.dismissLoading();

                Intent intent;

                // Code 200 is handled as a successful payment even though it arrives wrapped in an
                // HttpException; 444, 445, 47202 and 47209 get their own handling, and every other
                // code counts as a failure.
                switch (httpException.httpErrorCode) {
                    case 200:
                        // Success routing depends on payType; if it matches none of the three
                        // constants, no screen is started, yet the refresh event is still posted
                        // and this screen still closes.
                        if (activity2.payType == Constants.Companion.getSUNING()) {
                            /**
                             * 苏宁
                             */
                            intent = new Intent(activity2, OrderPaySuccessActivity.class);
                            intent.putExtra("type", Constants.Companion.getSUNING());
                            activity2.startActivity(intent);
                        } else if (activity2.payType == Constants.Companion.getCARD()) {
                            /**
                             * 提车卡
                             */
                            intent = new Intent(activity2, OrderCardSuccessActivity.class);
                            intent.putExtra("id", activity2.orderId);
                            intent.putExtra("name", activity2.getIntent().getStringExtra("name"));
                            intent.putExtra("num", activity2.getIntent().getStringExtra("num"));
                            // A missing price extra is forwarded as 0.0.
                            intent.putExtra("price", activity2.getIntent().getDoubleExtra("price", 0.0));
                            intent.putExtra("pic", activity2.getIntent().getStringExtra("pic"));
                            activity2.startActivity(intent);
                        } else if (activity2.payType == Constants.Companion.getREAL()) {
                            /**
                             * 实物
                             */
                            intent = new Intent(activity2, OrderPaySuccessActivity.class);
                            intent.putExtra("type", Constants.Companion.getREAL());
                            intent.putExtra("id", activity2.orderId);
                            activity2.startActivity(intent);
                        }
                        // Posting TRUE on the "core_onrefresh" channel lets any subscriber to that
                        // key react to the completed payment before this screen finishes.
                        LiveEventBus.get("core_onrefresh").post(Boolean.TRUE);
                        activity2.finish();
                        return;
                    case 444:
                        // The two buttons get listeners with type numbers 3 (negative) and 2
                        // (positive), unlike the 1 and 0 used for the same code in the recharge
                        // branch, so the listeners receive distinct values for the two flows.
                        BaseDialog.with(activity2).setCancelIconEnable(false)
                                .setContentMsg(httpException.httpErrorMsg)
                                .setNegativeMsg("忘记密码", new RemainScoreNegativeListener(activity2, 3))
                                .setPositiveMsg("重试", new RemainScorePositiveListener(activity2, 2))
                                .create()
                                .show();
                        return;
                    case 445:
                        // The padding values are given in dp and converted with Utils.dp2px, so
                        // the spacing scales with screen density; the listener types here are 4
                        // and 3, against 2 and 1 in the recharge branch.
                        BaseDialog.with(activity2).setCancelIconEnable(false)
                                .setContentMsg(httpException.httpErrorMsg, 17,
                                        new int[]{Utils.dp2px(activity2, 30), Utils.dp2px(activity2, 25), Utils.dp2px(activity2, 35), Utils.dp2px(activity2, 30)})
                                .setNegativeMsg("忘记密码", new RemainScoreNegativeListener(activity2, 4))
                                .setPositiveMsg("放弃付款", new RemainScorePositiveListener(activity2, 3))
                                .create()
                                .show();
                        return;
                    case 47202:
                        String str = httpException.httpErrorMsg;
                        Intrinsics.checkNotNullExpressionValue(str, "it.httpErrorMsg");
                        // The server message is shown, then loading is shown again and the score
                        // detail is requested again; the next result clears the indicator, since
                        // every branch of onChanged begins with dismissLoading.
                        activity2.showToast(str);
                        activity2.showLoading();
                        activity2.getMViewModel().getScoreDetail();
                        return;
                    case 47209:
                        Intrinsics.checkNotNullExpressionValue(httpException, "it");
                        // Code 47209 is passed unchanged to the activity's general error handler.
                        activity2.onRequestError(httpException);
                        return;
                    default:
                        // Any other code opens OrderFeedBackFailActivity with the pay type and a
                        // fixed timeout-or-network message, then closes this screen.
                        intent = new Intent(activity2, OrderFeedBackFailActivity.class);
                        intent.putExtra("type", activity2.payType);
                        intent.putExtra("errormsg", "支付超时或网络原因导致支付失败， 请重新下单");
                        activity2.startActivity(intent);
                        activity2.finish();
                        return;
                }
            case 2:
                final PayRemainScoreActivity activity3 = this.activity;
                CommonUiBean commonUiBean = (CommonUiBean)obj;
                PayRemainScoreActivity.Companion companion3 = PayRemainScoreActivity.Companion;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                activity3.dismissLoading();

                // When the detail payload is null, the views keep their previous state and only
                // the loading indicator is dismissed.
                data = (ScoreDetailBean)commonUiBean.data;
                if (data != null) {
                    ((FywTextView)activity3._$_findCachedViewById(ViewIds.tv_score_remain)).setText(
                            "(可用" + CommonUtils.thousand(data.getBalancePoints()) + ")");

                    // The comparison includes equality, so a balance of 500 against a price of 500
                    // enables paying, while 499.5 disables it; a missing price extra counts as
                    // 0.0, so any non-negative balance enables paying.
                    if (data.getBalancePoints() >= activity3.getIntent().getDoubleExtra("price", 0.0)) {
                        ((ImageView)activity3._$_findCachedViewById(ViewIds.iv_way)).setImageResource(R.mipmap.icon_score_enable);
                        ((ImageView)activity3._$_findCachedViewById(ViewIds.iv_circle)).setImageResource(R.mipmap.icon_pay_enable);
                        ((FywTextView)activity3._$_findCachedViewById(ViewIds.tv_score)).setTextColor(activity3.getResources().getColor(R.color.color_0B0B0B));

                        ((SuperTextView)activity3._$_findCachedViewById(ViewIds.tv_commit)).setVisibility(View.VISIBLE);
                        ((SuperTextView)activity3._$_findCachedViewById(ViewIds.tv_commit_disable)).setVisibility(View.GONE);
                    } else {
                        ((ImageView)activity3._$_findCachedViewById(ViewIds.iv_way)).setImageResource(R.mipmap.icon_score_disable);
                        ((ImageView)activity3._$_findCachedViewById(ViewIds.iv_circle)).setImageResource(R.mipmap.icon_pay_disable);
                        ((SuperTextView)activity3._$_findCachedViewById(ViewIds.tv_commit_disable)).setVisibility(View.VISIBLE);
                        ((FywTextView)activity3._$_findCachedViewById(ViewIds.tv_score)).setTextColor(activity3.getResources().getColor(R.color.color_999999));
                        ((SuperTextView)activity3._$_findCachedViewById(ViewIds.tv_commit)).setVisibility(View.GONE);
                    }
                }
                return;
            case 3:
                final PayRemainScoreActivity activity4 = this.activity;
                RechargeResultBean rechargeResultBean = (RechargeResultBean)obj;
                PayRemainScoreActivity.Companion companion4 = PayRemainScoreActivity.Companion;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                activity4.dismissLoading();

                // Codes 100 and 110 share one path that forwards the order fields, the order
                // number from the result and the needed-score text; 121 forwards only the code and
                // that text.
                switch (rechargeResultBean.getCode()) {
                    case 100:
                    case 110:
                        resultIntent = new Intent(activity4, ShopRechargeResultActivity.class);
                        resultIntent.putExtra("code", rechargeResultBean.getCode());
                        resultIntent.putExtra("product", activity4.orderPic);
                        resultIntent.putExtra("account", activity4.orderName);
                        resultIntent.putExtra("pic",activity4.orderNum);
                        resultIntent.putExtra("order", rechargeResultBean.getFyuOrderNo());

                        // The score is read from the tv_need_score view at this moment, as
                        // displayed text rather than as a number.
                        resultIntent.putExtra("score", ((FywTextView)activity4._$_findCachedViewById(ViewIds.tv_need_score)).getText().toString());

                        activity4.startActivity(resultIntent);
                        activity4.finish();
                        return;
                    case 121:
                        resultIntent = new Intent(activity4, ShopRechargeResultActivity.class);
                        resultIntent.putExtra("code", rechargeResultBean.getCode());

                        resultIntent.putExtra("score", ((FywTextView)activity4._$_findCachedViewById(ViewIds.tv_need_score)).getText().toString());

                        activity4.startActivity(resultIntent);
                        activity4.finish();
                        return;
                    case 444:
                        // This is the same two-button retry or forgot-password dialog as the
                        // payment branch's 444, with the message taken from the recharge result
                        // and listener types 1 and 0.
                        BaseDialog.with(activity4)
                                .setCancelIconEnable(false)
                                .setContentMsg(rechargeResultBean.getMsg())
                                .setNegativeMsg("忘记密码", new RemainScoreNegativeListener(activity4, 1))
                                .setPositiveMsg("重试", new RemainScorePositiveListener(activity4, 0))
                                .create()
                                .show();
                        return;
                    case 445:
                        BaseDialog.with(activity4)
                                .setCancelIconEnable(false)
                                .setContentMsg(rechargeResultBean.getMsg(), 17,
                                        new int[]{Utils.dp2px(activity4, 30), Utils.dp2px(activity4, 25), Utils.dp2px(activity4, 35), Utils.dp2px(activity4, 30)})
                                .setNegativeMsg("忘记密码", new RemainScoreNegativeListener(activity4, 2))
                                .setPositiveMsg("放弃付款", new RemainScorePositiveListener(activity4, 1))
                                .create()
                                .show();
                        return;
                    default:
                        // Unhandled recharge codes are wrapped in an HttpException with code 5000
                        // and the server message, so the activity's general error handler can
                        // report them.
                        activity4.onRequestError(new HttpException(5000, rechargeResultBean.getMsg()));
                        return;
                }

            // Reached for any type other than 0 to 3; the Boolean is not examined, so both true
            // and false close the screen after the loading indicator is dismissed.
            default:
                PayRemainScoreActivity activity5 = this.activity;
                Boolean bool = (Boolean) obj;
                PayRemainScoreActivity.Companion companion5 = PayRemainScoreActivity.Companion;
                Intrinsics.checkNotNullParameter(activity5, "this$0");
                activity5.dismissLoading();
                activity5.finish();
                return;
        }
    }

    /**
     * Type 0 expects a String, 1 an HttpException, 2 a CommonUiBean, 3 a RechargeResultBean and
     * any other type a Boolean; a value of another class fails at the cast in onChanged.
     */
    public PayRemainScoreObserver(PayRemainScoreActivity activity2,int i){
        this.type = i;
        this.activity = activity2;
    }
}
