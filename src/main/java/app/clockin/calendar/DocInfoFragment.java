/*
 * Shows the info step of a document-submission form: info materials are listed for editing, with
 * buttons that either move to the next step or save or commit directly. On first display it sorts
 * infoData into a MaterialAdapter and picks the visible buttons based on whether express or
 * picture data exist. It also wires click handlers that share one 300 ms last-click time. Commit
 * and save serialize infoData to JSON for the view model, after isWriteComplete checks the
 * adapter's items. Two DocInfoResultObserver instances react to the commit result and to request
 * completion, and views are found through a per-fragment cache cleared in onDestroyView.
 */
package app.clockin.calendar;

import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MaterialAdapter;
import app.util.CommonUtils;
import util.ViewIds;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.dialog.Builder;
import com.google.gson.Gson;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.ui.social.SocialDocCommitActivity;
import com.hrm.fyw.ui.social.SocialDocViewModel;
import com.hrm.fyw.util.Utils;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 档案信息补充
 */
public final class DocInfoFragment extends BaseFragment<SocialDocViewModel> {
    /**
     * Supplied by the caller; whether expressData and picData are empty decides if this fragment
     * is the last step.
     */
    public final List<MaterialBean>infoData;
    public final List<MaterialBean>expressData;
    public final List<MaterialBean>picData;
    /**
     * Created only when infoData is non-empty, so it stays null otherwise.
     */
    public MaterialAdapter adapter;
    /**
     * Maps a view id to its view, filled lazily by _$_findCachedViewById.
     */
    public Map<Integer, View> findViewCache = new LinkedHashMap<>();

    public DocInfoFragment(List<MaterialBean> infoData, List<MaterialBean> expressData, List<MaterialBean> picData) {
        this.infoData = infoData;
        this.expressData = expressData;
        this.picData = picData;
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_doc_info;
    }

    @Override
    public Class<SocialDocViewModel> providerVMClass() {
        return SocialDocViewModel.class;
    }

    //启动后初始化数据
    @Override
    public void onFragmentFirstVisible() {
        //渲染材料info
        if(!infoData.isEmpty()){
            ((RecyclerView)_$_findCachedViewById(ViewIds.rv)).setLayoutManager(new LinearLayoutManager(getMContext(), RecyclerView.VERTICAL, false));
            //类型为1的材料排在最后
            List<MaterialBean>tempList=CollectionsKt.sortedWith(infoData, new Comparator<MaterialBean>() {
                @Override
                public int compare(MaterialBean o1, MaterialBean o2) {
                    // compareValues orders false before true, so type-1 items move to the end
                    // while sortedWith, being stable, keeps the others in order; types [1,0,2,1]
                    // become [0,2,1,1].
                    return ComparisonsKt.compareValues(o1.getMaterialType() == 1, o2.getMaterialType() == 1);
                }
            });
            adapter=new MaterialAdapter();
            adapter.bindToRecyclerView((RecyclerView)_$_findCachedViewById(ViewIds.rv));
            // The adapter holds a sorted new list whose elements are the same MaterialBean objects
            // as in infoData.
            adapter.setNewData((List) tempList);
        }
        //监听ScrollView布局变化
        if(_$_findCachedViewById(ViewIds.scrollView)!=null){
            ((NestedScrollView)_$_findCachedViewById(ViewIds.scrollView)).getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this));
        }
        //如果没有快递和图片, 则将“下一步”切换为“保存”或“提交”
        if(expressData.isEmpty()&&picData.isEmpty()){
            // With no express or picture step, this page is the last one, so commit and save
            // replace the next button.
            _$_findCachedViewById(ViewIds.ll_next).setVisibility(View.GONE);
            _$_findCachedViewById(ViewIds.ll_commit).setVisibility(View.VISIBLE);
            _$_findCachedViewById(ViewIds.ll_save).setVisibility(View.VISIBLE);
        }else {
            _$_findCachedViewById(ViewIds.ll_next).setVisibility(View.VISIBLE);
            _$_findCachedViewById(ViewIds.ll_commit).setVisibility(View.GONE);
            _$_findCachedViewById(ViewIds.ll_save).setVisibility(View.GONE);
        }
        //监听点击事件, 300毫秒内的重复点击不处理
        final LinearLayout commitView = (LinearLayout) _$_findCachedViewById(ViewIds.ll_commit);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                long currentTimeMillis = System.currentTimeMillis();
                // Runs only if more than 300 ms passed since the last click recorded in
                // CommonUtils, which all four buttons share; after a click at 1000 ms, one at 1250
                // ms is dropped and one at 1301 ms passes.
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || commitView instanceof Checkable) {
                    // The time is recorded before validation, so a click that fails validation
                    // still opens a new 300 ms window.
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    if(isWriteComplete()){
                        //提示框
                        BaseDialog.with(getMContext())
                                .setExtraContentViewTop(View.inflate(getMContext(), R.layout.layout_tip_img, null))
                                .setContentMsg("提交后不可更改，确认提交？", Gravity.CENTER, new int[]{0, Utils.dp2px(getMContext(), 20), 0,  Utils.dp2px(getMContext(), 35)})
                                .setPositiveMsg("确定", new Builder.PositiveClickListener() {
                                    @Override
                                    public void positive() {
                                        // The loading text is shown before the request; the commit
                                        // result and finish are handled by the observers
                                        // registered below.
                                        showLoading("正在提交...", true);
                                        getMViewModel().commitMaterials(new Gson().toJson(infoData));
                                    }
                                })
                                .setNegativeMsg("取消")
                                .create().show();
                    }
                }
            }
        });
        final LinearLayout saveView = (LinearLayout) _$_findCachedViewById(ViewIds.ll_save);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || saveView instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    if(isWriteComplete()){
                        showLoading("正在暂存...", true);
                        // Saving skips the confirmation dialog but still requires the same
                        // completeness check as committing.
                        getMViewModel().tempSaveMaterials(new Gson().toJson(infoData));
                    }
                }
            }
        });
        //下一步
        final LinearLayout nextView = (LinearLayout) _$_findCachedViewById(ViewIds.ll_next);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || nextView instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    ((SocialDocCommitActivity)getMContext()).switchTo2();
                }
            }
        });
        //返回
        final LinearLayout preView = (LinearLayout) _$_findCachedViewById(ViewIds.ll_pre);
        preView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtils.getLastClickTime() > 300L || preView instanceof Checkable) {
                    CommonUtils.setLastClickTime(currentTimeMillis);
                    // getActivity returns null when the fragment is detached, so finishing is
                    // skipped then.
                    if(getActivity()!=null)
                        getActivity().finish();
                }
            }
        });
        //网络请求监听
        //提交材料
        getMViewModel().getMCommitMaterials().observe(DocInfoFragment.this, new DocInfoResultObserver(this, 0));
        //请求结束
        getMViewModel().getMFinished().observe(DocInfoFragment.this, new DocInfoResultObserver(this, 1));
    }

    //校验文档信息是否填写完整
    public boolean isWriteComplete(){
        // Checks the adapter's current items in order; only types 0 and 1 need a non-blank written
        // value, and the first one missing shows a toast and returns false. For [type 0 "abc",
        // type 1 "  "] it fails on the second item. An empty list returns true.
        List<MaterialBean>appData=getCompleteDatas();
        for (int i=0;i<appData.size();i++){
            if(appData.get(i).getMaterialType()==0||appData.get(i).getMaterialType()==1){//类型0和1需要校验填写内容
                if(appData.get(i).getWritedValue()==null||StringsKt.isBlank(appData.get(i).getWritedValue())){
                    showToast("请将个人资料补充完整");
                    return false;
                }
            }
        }
        return true;
    }

    public final List<MaterialBean> getInfoData(){
        return infoData;
    }

    public final List<MaterialBean> getExpressData(){
        return expressData;
    }

    public final List<MaterialBean> getPicData(){
        return picData;
    }

    public List<MaterialBean> getCompleteDatas(){
        // Mirrors the condition under which the adapter was created, so the adapter is never read
        // while null; with no info materials an empty list is returned and validation passes.
        if(!infoData.isEmpty()){
            return (List) adapter.getData();
        }else{
            return new ArrayList<>();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // A cache hit returns at once; on a miss the view is looked up from the fragment root, and
        // only non-null results are cached.
        View view = findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before the view is created or after it is destroyed there is no root, so null is
                // returned and nothing is cached.
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                findViewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps views from an old layout from being returned
        // once the view is recreated.
        _$_clearFindViewByIdCache();
    }
}
