/*
 * Shows the result screen after a password has been set, with a single confirm button that closes
 * it. The back key is consumed and canSwipe returns false, so the confirm button is the exit
 * offered here. Its view lookups go through the same kind of id cache as the set-password screen.
 */
package com.hrm.fyw.ui.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Checkable;

import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.base.BaseVMActivity;

import app.util.CommonUtils;
import util.ViewIds;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginPwdSetSuccessActivity extends BaseVMActivity<LoginViewModel> {

    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_set_pwd_result;
    }

    @Override
    public Class<LoginViewModel> providerVMClass() {
        return LoginViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        super.initView();
        final SuperTextView tv_enter = (SuperTextView) _$_findCachedViewById(ViewIds.tv_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore clicks that follow the previous one within 300 ms
                long currentTimeMillis = System.currentTimeMillis();
                // The click time is shared through CommonUtils, so a tap within 300 ms of any
                // other recorded click is dropped unless the view is Checkable.
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || tv_enter instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    finish();
                }
            }
        });
    }

    // the back key is swallowed on this screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes KEYCODE_BACK; every other key returns false without calling
        // super, so it is reported as unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
    @Override
    public boolean canSwipe(){
        return false;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Caches each found view by id; a missing view is not cached and is looked up again next
        // time.
        Map<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                cache.put(i, view);
            }
        }
        return view;
    }
}
