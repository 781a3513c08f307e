/*
 * Lets the user edit the list of home categories and save it back to the local store. initView
 * loads the stored HomeClassifyBean list, clones each entry into datas and binds that list to a
 * vertical RecyclerView through HomeClassifyAdapter. The save listener writes every entry of datas
 * back with updateHomeClassify, shows a toast, posts true on the home_category_onrefresh event and
 * finishes. The back listener finishes without writing, so the clones are dropped. Both listeners
 * share the CommonUtils click time to ignore repeat taps.
 */
package com.hrm.fyw.ui.home;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.HomeClassifyAdapter;
import app.util.CommonUtils;
import app.util.DaoUtilsKt;
import util.ViewIds;

import com.hrm.fyw.R;
import com.hrm.fyw.http.BaseViewModel;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import com.hrm.fyw.ui.base.BaseVMActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CategoryEditorActivity extends BaseVMActivity<BaseViewModel> {

    /**
     * Set in initView, and reading it earlier through getAdapterList throws.
     */
    public HomeClassifyAdapter adapterList;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Holds the clones shown in the list and written on save. setDatas replaces the whole list.
     */
    public List<HomeClassifyBean> datas = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_editor_list;
    }

    @Override
    public Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    public final HomeClassifyAdapter getAdapterList() {
        HomeClassifyAdapter adapter = this.adapterList;
        if (adapter != null) {
            return adapter;
        }
        // This Kotlin helper always throws UninitializedPropertyAccessException, so the method
        // never returns null.
        Intrinsics.throwUninitializedPropertyAccessException("adapterList");
        return null;
    }

    public final void setAdapterList(HomeClassifyAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "<set-?>");
        this.adapterList = adapter;
    }

    public final List<HomeClassifyBean> getDatas() {
        return this.datas;
    }

    public final void setDatas(List<HomeClassifyBean> list) {
        // A null list is rejected here, so getDatas never returns null.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.datas = list;
    }

    @Override
    public void initView() {
        // The catch rethrows any Throwable unchanged, so a checked exception raised in the body
        // propagates without a throws clause.
        try {
            super.initView();
            FywTextView fywTextView = (FywTextView) _$_findCachedViewById(ViewIds.tv_left);
            fywTextView.setOnClickListener(new BackClickListener(300L, fywTextView, this));
            setAdapterList(new HomeClassifyAdapter());
            // Orientation 1 is vertical, and items are not laid out in reverse.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
            ((RecyclerView) _$_findCachedViewById(ViewIds.rv)).setLayoutManager(linearLayoutManager);
            getAdapterList().bindToRecyclerView((RecyclerView) _$_findCachedViewById(ViewIds.rv));
            List<HomeClassifyBean> homeClassifyListDB = DaoUtilsKt.getHomeClassifyListDB();
            // Throws if the store returns null. An empty list leaves datas and the adapter empty,
            // and saving then writes nothing.
            Intrinsics.checkNotNull(homeClassifyListDB);
            int size = homeClassifyListDB.size();
            // Edits work on copies until they are saved.
            for (int i = 0; i < size; i++) {
                this.datas.add((HomeClassifyBean) homeClassifyListDB.get(i).clone());
            }
            // The adapter is given the datas list itself, which is also the list the save listener
            // reads.
            getAdapterList().setNewData(this.datas);
            FywTextView fywTextView2 = (FywTextView) _$_findCachedViewById(ViewIds.tv_right);
            fywTextView2.setOnClickListener(new SaveClickListener(300L, fywTextView2, this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void initData() {
        super.initData();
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
            if (view == null) {
                view = null;
            } else {
                cache.put(id, view);
            }
        }
        return view;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked at run time, so the original Throwable is thrown as it
        // is. The return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static final class BackClickListener implements View.OnClickListener {
        public final long delay;
        public final View targetView;
        public final CategoryEditorActivity activity;

        public BackClickListener(long delay, View view, CategoryEditorActivity categoryEditorActivity) {
            this.delay = delay;
            this.targetView = view;
            this.activity = categoryEditorActivity;
        }

        // Ignores repeated clicks within the delay, except on checkable views.
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            long time = System.currentTimeMillis();
            if (time - CommonUtils.getLastClickTime() > this.delay || (this.targetView instanceof Checkable)) {
                CommonUtils.setLastClickTime(time);
                // Finishes without writing datas, so edits to the clones leave the stored
                // categories unchanged.
                this.activity.finish();
            }
        }
    }

    public static final class SaveClickListener implements View.OnClickListener {
        public final long delay;
        public final View targetView;
        public final CategoryEditorActivity activity;

        public SaveClickListener(long delay, View view, CategoryEditorActivity categoryEditorActivity) {
            this.delay = delay;
            this.targetView = view;
            this.activity = categoryEditorActivity;
        }

        // Ignores repeated clicks within the delay, except on checkable views.
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            long time = System.currentTimeMillis();
            // Example with delay 300: a tap 250 ms after the last recorded click is ignored, and
            // one 301 ms after is handled.
            if (time - CommonUtils.getLastClickTime() > this.delay || (this.targetView instanceof Checkable)) {
                CommonUtils.setLastClickTime(time);
                int size = this.activity.getDatas().size();
                for (int i = 0; i < size; i++) {
                    // Each entry is written on its own. An exception part way through leaves the
                    // earlier entries stored and skips the toast, the event and finish.
                    DaoUtilsKt.updateHomeClassify(this.activity.getDatas().get(i));
                }
                this.activity.showToast("保存成功");
                // Tells subscribers of this key that the categories changed, and it is posted
                // before finish is called.
                LiveEventBus.get("home_category_onrefresh").post(true);
                this.activity.finish();
            }
        }
    }

}
