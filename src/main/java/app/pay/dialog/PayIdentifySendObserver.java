/*
 * Handles the two results of the payment verification-code screen, and the type given at
 * construction decides which one an instance observes. Type 0 takes the send result as a string:
 * exactly "true" starts the activity's resend countdown and confirms, while any other value is
 * shown in a dialog and the code button is re-enabled. Any other type takes a PayTokenBean: a
 * non-null token is stored on the activity, saved into the stored user and handed to
 * PayPwdSetActivity before this screen closes, while null only reports a wrong code.
 */
package app.pay.dialog;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.PayTokenBean;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.shop.pay.PayIdentifySendActivity;
import com.hrm.fyw.ui.shop.pay.PayPwdSetActivity;

import kotlin.jvm.internal.Intrinsics;

import app.util.DaoUtilsKt;
import util.ViewIds;

public final class PayIdentifySendObserver implements Observer {


    /**
     * Selects the branch in onChanged; it is final, so one instance handles only one kind of
     * value.
     */
    public final int type;

    public final PayIdentifySendActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                final PayIdentifySendActivity activity = this.activity;
                String t = (String)obj;

                Intrinsics.checkNotNullParameter(activity, "this$0");

                // areEqual accepts null, so a null result also takes the failure branch.
                if (Intrinsics.areEqual("true", t)) {
                    //发送成功
                    CountDownTimer countDownTimer = activity.resendTimer;
                    // With no timer set, the countdown is skipped but the success toast still
                    // shows.
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    activity.showToast("发送成功");
                } else {
                    BaseDialog.with(activity)
                            .setCancelIconEnable(false)
                            .setSingleButtonNormal()
                            .setPositiveMsg("我知道了")
                            .setContentMsg(t)
                            .create().show();

                    //时间恢复，可重复发送
                    TextView textView = (TextView)activity._$_findCachedViewById(ViewIds.btn_code);
                    // Restores the accent color, clickability and resend label so the user can ask
                    // for a new code.
                    textView.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                    ((TextView)activity._$_findCachedViewById(ViewIds.btn_code)).setClickable(true);
                    ((TextView)activity._$_findCachedViewById(ViewIds.btn_code)).setText("重新发送");
                }

                return;
            default:
                final PayIdentifySendActivity activity2 = this.activity;
                PayTokenBean mPayTokenBean = (PayTokenBean)obj;

                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.dismissLoading();

                if (mPayTokenBean != null) {
                    //验证成功
                    activity2.setToken(mPayTokenBean.getToken());

                    UserBean mUserBean = DaoUtilsKt.getUserBean();
                    // With no stored user, the token is not persisted, but the flow still
                    // continues to the password screen.
                    if (mUserBean != null) {
                        //保存当前payToken
                        mUserBean.setPayToken(activity2.getToken());
                        DaoUtilsKt.updateUser(mUserBean);
                    }

                    activity2.showToast("验证成功");

                    Intent intent = new Intent(activity2, PayPwdSetActivity.class);
                    intent.putExtra("token", activity2.getToken());
                    activity2.startActivity(intent);
                    // Finishing removes this screen, so going back from the password screen skips
                    // it.
                    activity2.finish();
                } else {
                    //获取失败
                    activity2.showToast("验证码输入错误，请重新输入");
                }

                return;
        }
    }

    public PayIdentifySendObserver(PayIdentifySendActivity activity2,int i){
        this.type = i;
        this.activity = activity2;
    }
}
