/*
 * Lets a user pick one of several organizations at login. initView parses a JSON list of companies
 * from the "data" extra into datas and finishes at once if it is empty. Otherwise it shows the
 * list with the first item preselected and wires the back and enter buttons. initData subscribes
 * one observer to a "login_finish" bus event and another to the view model's password-check
 * result. The shared selected index ties the list, the item-click router and EnterClickListener
 * together.
 */
package com.hrm.fyw.ui.login;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CompanyBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.login.LoginCompanyObserver;
import app.listener.EventRouter;
import app.ui.adapter.CompanyAdapter;
import util.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 多重选择组织界面
 */
public final class LoginCompanyActivity extends BaseVMActivity<LoginViewModel> {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Assigned in initView only when the list is non-empty.
     */
    public CompanyAdapter adapter;

    /**
     * Index into datas of the chosen company; it starts at 0, matching the item preselected in
     * initView.
     */
    public int selected;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Filled once from the intent in initView and then handed to the adapter as its data.
     */
    public List<CompanyBean> datas = new ArrayList<>();

    public final List<CompanyBean> getDatas() {
        return datas;
    }

    public final void setDatas(List<CompanyBean> datas) {
        // Rejects a null list with an exception.
        Intrinsics.checkNotNullParameter(datas, "<set-?>");
        this.datas = datas;
    }

    public final int getSelected() {
        return selected;
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public void initData() {
        super.initData();
        // The second argument picks the observer's mode: 0 for the login-finished event, 1 for the
        // password-check result.
        LiveEventBus.get("login_finish").observe(this,new LoginCompanyObserver(this,0));
        getMViewModel().getMLoginCheckPwd().observe(this,new LoginCompanyObserver(this,1));
    }

    @Override
    public void initView() {
        super.initView();
        String data = getIntent().getStringExtra("data");
        Collection current = datas;
        // Fails fast with an exception if the parser returns null, for example when the extra
        // holds no usable list.
        ArrayList parsed = GsonUtils.parseJsonToList(data, CompanyBean.class);
        Intrinsics.checkNotNullExpressionValue(parsed, "parseJsonToList(data, CompanyBean::class.java)");
        current.addAll(parsed);
        Collection loaded = datas;
        boolean empty;
        if (loaded != null && !loaded.isEmpty()) {
            empty = false;
        } else {
            empty = true;
        }

        // With no companies there is nothing to choose, so the screen closes before any views are
        // wired.
        if (empty) {
            finish();
        } else {
            // Orientation 1 in the layout manager below is vertical, not reversed.
            View backView = _$_findCachedViewById(ViewIds.back);
            ((FrameLayout) backView).setOnClickListener(new BackClickListener(300L, backView, this));
            ((RecyclerView) _$_findCachedViewById(ViewIds.rv)).setLayoutManager(new LinearLayoutManager(this, 1, false));
            adapter = new CompanyAdapter();
            var companyAdapter = adapter;
            if (companyAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                companyAdapter = null;
            }
            // Marks the first company selected before binding so the list opens with a highlighted
            // row that agrees with selected == 0.
            datas.get(0).setSelected(true);
            companyAdapter.bindToRecyclerView((RecyclerView) _$_findCachedViewById(ViewIds.rv));
            companyAdapter.setNewData(getDatas());
            // Item taps go to EventRouter, which receives this activity.
            companyAdapter.setOnItemClickListener((new EventRouter(this)));
            var enterView = _$_findCachedViewById(ViewIds.tv_enter);
            ((SuperTextView) enterView).setOnClickListener(new EnterClickListener(300L, enterView, this));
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
    public Class<LoginViewModel> providerVMClass() {
        // The base activity uses this class for getMViewModel, the LoginViewModel that
        // EnterClickListener calls.
        return LoginViewModel.class;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_company;
    }

}
