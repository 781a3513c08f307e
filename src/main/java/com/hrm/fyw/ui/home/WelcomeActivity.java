/*
 * Full-screen launch screen that gates startup on privacy consent. It sets up a borderless window
 * and builds a dialog whose text holds two tappable agreement links plus agree and cancel buttons.
 * If the stored "showwel" flag equals "0", the dialog is shown and the buttons drive what happens
 * next. Any other stored value skips the dialog and posts a DispatchTask after one second. The
 * back key is swallowed so the user cannot leave without choosing.
 */
package com.hrm.fyw.ui.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.ck.baseresoure.StatusBarUtil;
import com.ck.baseresoure.view.dialog.BaseDialog;
import com.hrm.fyw.R;
import com.hrm.fyw.http.BaseViewModel;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.person.ProtocolActivity;
import com.hrm.fyw.ui.web.WebActivity;
import com.hrm.fyw.util.UserSpUtil;

import app.listener.BackKeyListener;
import app.task2.DispatchTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WelcomeActivity extends BaseVMActivity<BaseViewModel> {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Holds views already found by id, filled lazily by _$_findCachedViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarFullTransparent(this);
        // Marks the privacy notice as shown and agreed for the location client before any location
        // use.
        AMapLocationClient.updatePrivacyShow(this,true,true);
        AMapLocationClient.updatePrivacyAgree(this,true);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        // Cutout mode is only available from API 28, so it is set on that level and above, letting
        // content draw into the short-edge notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        View dialog_view = View.inflate(this,R.layout.layout_wel_dialog,null);
        TextView tv_text = dialog_view.findViewById(R.id.tv_color);
        TextView tv_agree = dialog_view.findViewById(R.id.tv_agree);
        TextView tv_cancel = dialog_view.findViewById(R.id.tv_cancel);

        SpannableString spannableString = new SpannableString("你可阅读《会员服务协议》和《用户隐私数据保护协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务");
        // Span offsets are character indexes into the string above, with the end excluded. Offsets
        // 4 to 12 cover the seven characters of the service agreement title with its brackets, and
        // 13 to 25 cover the eleven characters of the privacy title. Any change to the text must
        // update both ranges.
        spannableString.setSpan(new ServiceAgreementSpan(), 4,12,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(),13,25,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links draw
        // but do nothing.
        tv_text.setText(spannableString);
        // 设置TextView可点击
        tv_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_text.setHintTextColor(getResources().getColor(R.color.transparent));
        // Both buttons use a 300 ms debounce gap and share the activity so they can finish it.
        tv_agree.setOnClickListener(new AgreeClickListener(300,tv_agree,this));
        tv_cancel.setOnClickListener(new CancelClickListener(300,tv_cancel,this));

        // The dialog appears only when the stored value is exactly "0". Null or any other value
        // takes the delayed dispatch path.
        if (Intrinsics.areEqual(UserSpUtil.getSP(this, "showwel"), "0")){
            // The dialog cannot be dismissed by touching outside or inside it, and the back key
            // goes to BackKeyListener, so only the two buttons close it.
            BaseDialog.with(this)
                    //设置弹窗内容布局
                    .setView(dialog_view)
                    // 设置动画样式
                    .setAnimation(0)
                    //设置是否能够被取消
                    .setCanceledOnTouchOutside(false)
                    .setCanceledInContentView(false)
                    .setListener(BackKeyListener.INSTANCE)
                    // 显示弹窗
                    .create()
                    .show();
        }else {
            // 已同意过协议，延迟一秒后继续
            new Handler().postDelayed(new DispatchTask(this),1000);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }


    @Override
    public boolean isFullTransparent() {
        return true;
    }

    @Override
    public boolean isDarkMode() {
        return true;
    }

    @Override
    public boolean canSwipe() {
        return false;
    }

    // 拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back, consuming it so the screen cannot be left by back. Other keys
        // report unhandled without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * 会员服务协议
     */
    public final class ServiceAgreementSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // Opens the protocol screen on top, leaving this screen and the dialog in place.
            startActivity(new Intent(WelcomeActivity.this, ProtocolActivity.class));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the default link styling from super, then overrides only the color.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.color_3c85ed));
        }
    }

    /**
     * 隐私政策服务协议
     */
    public final class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Opens the privacy agreement page in the in-app web screen with a fixed title.
            WebActivity.Companion.start(WelcomeActivity.this,"隐私协议","https://m.provider.example/protocol/appreleaseNew");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.color_3c85ed));
        }
    }


}
