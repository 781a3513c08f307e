/*
 * Shows one leave request's details and its approval process, loaded through DkViewModel. The
 * caller passes a Bundle under "BundleKey" holding "type" and the request "id". initView reads the
 * type, sets up a vertical process list and a three-column picture grid, hides the ll_op bar
 * unless the type is 1, and then calls getData. getData checks connectivity and either shows the
 * loading state and asks the view model for the detail, or shows the no-network state. initData
 * subscribes HolidayDetailObserver instances to two view-model LiveData streams, so results arrive
 * asynchronously after the request.
 */
package com.hrm.fyw.ui.dk;

import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.LoadingLayout;
import com.ck.baseresoure.view.dialog.BaseDialog;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.NodeBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;

import app.attendance.HolidayDetailListener;
import app.attendance.HolidayDetailObserver;
import app.ui.adapter.HolidayPicAdapter;
import app.ui.adapter.HolidayProcessAdapter;
import app.util.CommonUtils;
import util.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HolidayDetailActivity extends BaseVMActivity<DkViewModel> {
    /**
     * View cache keyed by resource id, used by _$_findCachedViewById.
     */
    public Map<Integer, View> viewCache9 = new LinkedHashMap();
    /**
     * Copied from the bundle's "type" in initView; only the value 1 keeps ll_op visible.
     */
    public int type;
    /**
     * Set in initView; getAdapterDetailProcess throws if read before that.
     */
    public HolidayProcessAdapter adapterDetailProcess;
    public HolidayPicAdapter adapterPic;
    public ArrayList<String> picDatas = new ArrayList<>();
    public ArrayList<NodeBean> ccDatas = new ArrayList<>();
    /**
     * Has no value until setDialogRefuse is called, and getDialogRefuse throws before then.
     */
    public BaseDialog dialogRefuse;
    public StringBuilder sb = new StringBuilder();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_holiday_detail;
    }

    @Override
    public Class<DkViewModel> providerVMClass() {
        return DkViewModel.class;
    }

    /**
     * Used when the bundle exists but has no "type" key; the resulting 0 hides ll_op.
     */
    public static final int DEFAULT_TYPE = 0;

    public final HolidayProcessAdapter getAdapterDetailProcess() {
        HolidayProcessAdapter holidayProcessAdapter = this.adapterDetailProcess;
        if (holidayProcessAdapter != null) {
            return holidayProcessAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapterDetailProcess");
        return null;
    }

    public final HolidayPicAdapter getAdapterPic() {
        HolidayPicAdapter holidayPicAdapter = this.adapterPic;
        if (holidayPicAdapter != null) {
            return holidayPicAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapterPic");
        return null;
    }

    public final ArrayList<NodeBean> getCcDatas() {
        return this.ccDatas;
    }

    public final BaseDialog getDialogRefuse() {
        BaseDialog baseDialog = this.dialogRefuse;
        if (baseDialog != null) {
            return baseDialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogRefuse");
        return null;
    }


    public final ArrayList<String> getPicDatas() {
        return this.picDatas;
    }

    public final StringBuilder getSb() {
        return this.sb;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public void initData() {
        super.initData();
        // Both observers are bound to this activity's lifecycle, so they get updates only while it
        // is started and are removed when it is destroyed. The two differ only in the second
        // constructor argument.
        getMViewModel().getMHolidayPostModel().observe(this, new HolidayDetailObserver(this, 0));
        getMViewModel().getMHolidayDetail().observe(this, new HolidayDetailObserver(this, 1));
    }

    @Override
    public void initView() {
        super.initView();

        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).setText("请假申请");
        Bundle bundleExtra = getIntent().getBundleExtra("BundleKey");

        // With no "BundleKey" bundle the value is null, and the check below throws a
        // NullPointerException, so callers must pass the bundle. A bundle without "type" yields 0.
        Integer integer = bundleExtra == null ? null : bundleExtra.getInt("type", DEFAULT_TYPE);
        Intrinsics.checkNotNull(integer);
        this.type = integer;
        ((FywTextView) _$_findCachedViewById(ViewIds.tv_title)).getPaint().setFakeBoldText(true);
        View back = (FrameLayout) _$_findCachedViewById(ViewIds.back);
        back.setOnClickListener(new BackClickListener(300, back, this));

        ((LoadingLayout) _$_findCachedViewById(ViewIds.loadLayout)).setOnReloadListener(new HolidayDetailListener(this, 0));
        ((RecyclerView) _$_findCachedViewById(ViewIds.rv_status)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        // Each adapter getter throws while its field is null, so the setter must run before the
        // getter on the next lines.
        setAdapterDetailProcess(new HolidayProcessAdapter());
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rv_status);
        getAdapterDetailProcess().bindToRecyclerView(recyclerView);
        ((RecyclerView) _$_findCachedViewById(ViewIds.rv_pic)).setLayoutManager(new GridLayoutManager(this, 3, 1, false));
        // The reload action uses a HolidayDetailListener built with 0, and picture taps use one
        // built with 1.
        setAdapterPic(new HolidayPicAdapter(false));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.rv_pic);
        getAdapterPic().bindToRecyclerView(recyclerView2);
        getAdapterPic().setOnItemClickListener(new HolidayDetailListener(this, 1));
        // Type 0 (the default) or any other value except 1 hides the ll_op bar.
        if (this.type != 1) {
            ((ConstraintLayout) _$_findCachedViewById(ViewIds.ll_op)).setVisibility(View.GONE);
        }
        // Starts the first load only after every view and adapter is set up.
        getData();
    }

    public static final class BackClickListener implements View.OnClickListener {
        public final long clickInterval;
        public final View targetView;
        public final HolidayDetailActivity activity;

        public BackClickListener(long j, View view, HolidayDetailActivity holidayDetailActivity) {
            this.clickInterval = j;
            this.targetView = view;
            this.activity = holidayDetailActivity;
        }

        @Override
        public final void onClick(View view) {
            long currentTimeMillis = System.currentTimeMillis();
            // Shares the 300 ms debounce and CommonUtils timestamp used by the other screens'
            // listeners.
            if (currentTimeMillis - CommonUtils.getLastClickTime() > this.clickInterval || this.targetView instanceof Checkable) {
                CommonUtils.setLastClickTime(currentTimeMillis);
                ((FrameLayout) this.targetView).getId();
                this.activity.finish();
            }
        }
    }

    /**
     * The Kotlin parameter check throws on null, so this field can only be set to a real adapter.
     */
    public final void setAdapterDetailProcess(HolidayProcessAdapter holidayProcessAdapter) {
        Intrinsics.checkNotNullParameter(holidayProcessAdapter, "<set-?>");
        this.adapterDetailProcess = holidayProcessAdapter;
    }

    public final void setAdapterPic(HolidayPicAdapter holidayPicAdapter) {
        Intrinsics.checkNotNullParameter(holidayPicAdapter, "<set-?>");
        this.adapterPic = holidayPicAdapter;
    }

    public final void setCcDatas(ArrayList<NodeBean> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.ccDatas = arrayList;
    }

    public final void setDialogRefuse(BaseDialog baseDialog) {
        Intrinsics.checkNotNullParameter(baseDialog, "<set-?>");
        this.dialogRefuse = baseDialog;
    }

    public final void setPicDatas(ArrayList<String> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.picDatas = arrayList;
    }

    public final void setSb(StringBuilder sb) {
        Intrinsics.checkNotNullParameter(sb, "<set-?>");
        this.sb = sb;
    }

    public final void setType(int i) {
        this.type = i;
    }


    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache9.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        View view = this.viewCache9.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        this.viewCache9.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Shows LOADING and requests the detail only when a network is available. Otherwise it shows a
     * toast and switches the loading layout to NO_NETWORK without calling the view model.
     */
    public final void getData() {
        if (CommonUtils.isNetworkAvailable(this)) {
            ((LoadingLayout) _$_findCachedViewById(ViewIds.loadLayout)).setStatus(LoadingLayout.LOADING);
            DkViewModel dkViewModel = getMViewModel();
            Bundle bundleExtra = getIntent().getBundleExtra("BundleKey");
            // Re-reads the bundle on each call; if it is absent, a null id is passed to the view
            // model.
            dkViewModel.getHolidayDetail(bundleExtra == null ? null : bundleExtra.getString("id"));
            return;
        }
        showToast(R.string.network_error);
        ((LoadingLayout) _$_findCachedViewById(ViewIds.loadLayout)).setStatus(LoadingLayout.NO_NETWORK);
    }
}
