/*
 * Shows one employee's details. The title and back button are set up first; then the "data" extra
 * is parsed with Gson into a PersonalDataBean, and each field is written into its own TextView. If
 * parsing yields nothing, the method returns early and the detail rows keep whatever the layout
 * gives them. The title and back views go through the id-to-view cache, while the detail rows call
 * findViewById directly.
 */
package com.hrm.fyw.ui.person;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.PersonalDataBean;
import com.hrm.fyw.http.BaseViewModel;
import com.hrm.fyw.ui.base.BaseVMActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.CommonUtils;
import util.ViewIds;

/**
 * Personal information, opened from the self tab with the text to show in the "data" extra.
 */
public final class PersonalInfoActivity extends BaseVMActivity<BaseViewModel> {
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    @Override
    public Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) _$_findCachedViewById(ViewIds.tv_title)).setText("个人信息");
        View backView = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                long now = System.currentTimeMillis();
                // A tap closes the screen only if more than 300 ms have passed since the last
                // accepted tap stored in CommonUtils, so a tap 301 ms later counts but one 300 ms
                // later does not.
                if (now - CommonUtils.getLastClickTime() > 300L || backView instanceof Checkable) {
                    CommonUtils.setLastClickTime(now);
                    PersonalInfoActivity.this.finish();
                }
            }
        });
        // "data" is the self tab's PersonalDataBean as JSON: one labelled row per field.
        PersonalDataBean bean = new Gson().fromJson(getIntent().getStringExtra("data"), PersonalDataBean.class);
        // A missing extra makes fromJson return null, which lands here; text that is not valid
        // JSON makes fromJson throw JsonSyntaxException instead of reaching this check.
        if (bean == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) findViewById(R.id.tv_en_name)).setText(bean.getEnglishName());
        ((TextView) findViewById(R.id.tv_gender)).setText(bean.getGenderName());
        ((TextView) findViewById(R.id.tv_age)).setText(String.valueOf(bean.getAge()));
        ((TextView) findViewById(R.id.tv_birthday)).setText(bean.getBirthDate());
        ((TextView) findViewById(R.id.tv_mobile)).setText(bean.getMobile());
        ((TextView) findViewById(R.id.tv_work_email)).setText(bean.getWorkEmail());
        ((TextView) findViewById(R.id.tv_work_number)).setText(bean.getWorkNumber());
        ((TextView) findViewById(R.id.tv_employee_id)).setText(bean.getEmployeeID());
        ((TextView) findViewById(R.id.tv_company_name)).setText(bean.getCompanyName());
        ((TextView) findViewById(R.id.tv_department)).setText(bean.getDepartmentName());
        ((TextView) findViewById(R.id.tv_job)).setText(bean.getJobPositionName());
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.cachedViews.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Misses fall back to findViewById and only non-null views are stored, so a missing id is
        // searched again each time.
        View view = cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            }
        }
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_personal_info;
    }
}
