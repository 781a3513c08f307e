/*
 * Shows one recharge product: an account field, a two-column grid of preset amounts with an
 * optional custom entry, optional recharge-type tabs and the product's instructions. All setup
 * runs in onFragmentFirstVisible, which reads the product passed to the constructor and the user's
 * saved recharge list from the local user store. The fields totalMoney, payAmount and the current
 * type name and code are shared state. The amount adapter's callbacks and
 * RechargeTypeClickListener write them, and goPay reads them to build the JSON payment request for
 * PayRemainScoreActivity. Views are found through a per-fragment cache that onDestroyView empties.
 */
package app.clockin.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.CustomInterceptMagicIndicator;
import com.google.gson.Gson;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.PostRechargeBean;
import com.hrm.fyw.model.bean.RechargeDataBean;
import com.hrm.fyw.model.bean.RechargeMoneySelectBean;
import com.hrm.fyw.model.bean.RechargeType;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.shop.ScoreViewModel;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.util.Constants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.attendance.ClickDispatcher;
import app.listener.EventRouter;
import app.ui.adapter.RechargeMoneyAdapter;
import app.util.CommonUtils;
import app.util.DaoUtilsKt;
import util.ViewIds;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public final class RechargeListFragment extends BaseVmFragment<ScoreViewModel> {
    /**
     * View cache for _$_findCachedViewById, keyed by view id. It is cleared in onDestroyView, so a
     * recreated view hierarchy is never served views from the old one.
     */
    public Map<Integer, View> findViewCache = new LinkedHashMap<>();
    public final RechargeDataBean data;
    /**
     * Items shown in the amount grid. The list is cleared and rebuilt on each first-visible pass.
     */
    public List<RechargeMoneySelectBean> datas = new ArrayList<>();
    public boolean showDialog = true;
    /**
     * Amount actually charged, kept as a decimal string. goPay parses it both as a BigDecimal and
     * with Double.parseDouble, so it must stay numeric. It starts as "0", and any other value is
     * shown in tv_score during setup.
     */
    public String payAmount = "0";

    /**
     * Face value of the chosen amount. When it is non-zero at setup, the grid item whose title
     * equals its decimal string is reselected.
     */
    public int totalMoney;

    /**
     * Name and code of the selected recharge type. Both stay empty until setup picks the first tab
     * or a tab is clicked.
     */
    public String currentRechargeType = "";
    public String currentRechargeTypeCode = "";

    public RechargeMoneyAdapter rechargeMoneyListAdapter;

    /**
     * The product may be null through the no-argument constructor, in which case
     * onFragmentFirstVisible builds nothing.
     */
    @SuppressLint("ValidFragment")
    public RechargeListFragment(RechargeDataBean data) {
        this.data = data;
    }

    public RechargeListFragment() {
        this(null);
    }

    /**
     * Builds the request from the given product, the account text, totalMoney, payAmount and the
     * current type, then serializes it with Gson and starts the payment screen with payAmount as
     * the amount. Example: totalMoney 100 and payAmount "98" send BigDecimal 100 and 98 in the
     * request and 98.0 as the payment amount.
     */
    public final void goPay(RechargeDataBean bean) {
        PostRechargeBean post = new PostRechargeBean(bean.getMerchantID(), "",
                ((EditText) _$_findCachedViewById(ViewIds.et_name)).getText().toString(),
                new BigDecimal(totalMoney), new BigDecimal(payAmount), bean.getProductName(),
                bean.getProductCode(), currentRechargeType, currentRechargeTypeCode,
                bean.getRechargeSuccessPictureUrl());
        PayRemainScoreActivity.Companion.start(getMContext(), Double.parseDouble(payAmount),
                Constants.Companion.getRECHARGE(), new Gson().toJson(post));
    }

    public final String getCurrentRechargeType() {
        return currentRechargeType;
    }

    public final String getCurrentRechargeTypeCode() {
        return currentRechargeTypeCode;
    }

    public final RechargeDataBean getData() {
        return data;
    }

    public final List<RechargeMoneySelectBean> getDatas() {
        return datas;
    }

    public final String getPayAmount() {
        return payAmount;
    }

    public final RechargeMoneyAdapter getRechargeMoneyListAdapter() {
        return rechargeMoneyListAdapter;
    }

    public final boolean getShowDialog() {
        return showDialog;
    }

    public final int getTotalMoney() {
        return totalMoney;
    }

    public final void setCurrentRechargeType(String currentRechargeType) {
        this.currentRechargeType = currentRechargeType;
    }

    public final void setCurrentRechargeTypeCode(String currentRechargeTypeCode) {
        this.currentRechargeTypeCode = currentRechargeTypeCode;
    }

    public final void setDatas(List<RechargeMoneySelectBean> datas) {
        this.datas = datas;
    }

    public final void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public final void setRechargeMoneyListAdapter(RechargeMoneyAdapter rechargeMoneyListAdapter) {
        this.rechargeMoneyListAdapter = rechargeMoneyListAdapter;
    }

    public final void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public final void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_recharge_list;
    }

    @Override
    public Class<ScoreViewModel> providerVMClass() {
        return ScoreViewModel.class;
    }

    @Override
    public void onFragmentFirstVisible() {
        // Cleared first so a repeated call does not append the amounts twice.
        datas.clear();
        final RechargeDataBean it = data;
        if (it != null) {
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_name_tip)).setText("*请填写" + it.getUserNameVariable());
            ((EditText) _$_findCachedViewById(ViewIds.et_name)).setHint(it.getRechargeObject());

            // Held in an ObjectRef so that the same list reaches ClickDispatcher at the end of
            // setup.
            ObjectRef<List<RechargeDataBean>> allData = new ObjectRef<>();
            UserBean userBean = DaoUtilsKt.getUserBean();
            List<RechargeDataBean> saved = userBean == null ? null : userBean.getRechargeSaveList();
            // Setup requires a stored user with a saved recharge list. A missing user or a missing
            // list throws NullPointerException here.
            Objects.requireNonNull(saved);
            allData.element = saved;

            // Restore the account saved for this product, otherwise remember the product
            int tempCount = 0;
            // Counts the entries whose product code differs. If every entry differs, the product
            // was never saved. Example: three saved entries with no match give tempCount 3, which
            // equals the size, so the product is appended below.
            int size = allData.element.size();
            for (int i = 0; i < size; i++) {
                // On a match, the saved name fills the field. A non-empty name enables confirm
                // except for product code 10002, matching ConfirmEnableWatcher. If several entries
                // match, the last one wins.
                if (Objects.equals(allData.element.get(i).getProductCode(), it.getProductCode())) {
                    ((EditText) _$_findCachedViewById(ViewIds.et_name)).setText(allData.element.get(i).getName());
                    CharSequence name = allData.element.get(i).getName();
                    if (name != null && name.length() != 0) {
                        ((Button) _$_findCachedViewById(ViewIds.btn_confirm))
                                .setEnabled(!"10002".equals(it.getProductCode()));
                    }
                } else {
                    ++tempCount;
                }
            }

            // The append goes to the list read from the first fetch. That list is then set on a
            // freshly fetched user and written back, but only if the store still returns a user.
            if (tempCount == allData.element.size()) {
                UserBean newData = DaoUtilsKt.getUserBean();
                if (newData != null) {
                    allData.element.add(it);
                    newData.setRechargeSaveList(allData.element);
                    DaoUtilsKt.updateUser(newData);
                }
            }

            // A phone-number target limits the field to number input.
            if (it.getRechargeTargetIsPhoneNum()) {
                ((EditText) _$_findCachedViewById(ViewIds.et_name)).setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            if (Objects.equals(it.getProductCode(), "10002")) {
                ((FywTextView) _$_findCachedViewById(ViewIds.tv_jd_tip)).setVisibility(View.VISIBLE);
            } else {
                ((FywTextView) _$_findCachedViewById(ViewIds.tv_jd_tip)).setVisibility(View.GONE);
            }

            ((EditText) _$_findCachedViewById(ViewIds.et_name)).addTextChangedListener(new ConfirmEnableWatcher(it, this));

            ((RecyclerView) _$_findCachedViewById(ViewIds.rv)).setLayoutManager(new GridLayoutManager(getMContext(), 2));
            setRechargeMoneyListAdapter(new RechargeMoneyAdapter());
            // Both lists are read at the same index. For merchant M14330, payMoney therefore needs
            // at least as many entries as rechargeMoney.
            List<String> rechargeMoney = it.getRechargeMoney();
            List<String> rechargePayMoney = it.getPayMoney();
            int moneySize = rechargeMoney.size();
            for (int i = 0; i < moneySize; i++) {
                // The first amount is created with its selected flag true, and its value is shown
                // in tv_score with ".00" appended. For M14330, each item's second value comes from
                // payMoney; otherwise it repeats the face value. Example: rechargeMoney
                // ["50","100"] and payMoney ["49","98"] at M14330 show "49.00" and build items
                // (50,49) and (100,98).
                if (i == 0) {
                    if (Objects.equals(it.getMerchantID(), "M14330")) {
                        ((FywTextView) _$_findCachedViewById(ViewIds.tv_score)).setText(rechargePayMoney.get(i) + ".00");
                        datas.add(new RechargeMoneySelectBean(rechargeMoney.get(i), rechargePayMoney.get(i), true, false));
                    } else {
                        ((FywTextView) _$_findCachedViewById(ViewIds.tv_score)).setText(rechargeMoney.get(i) + ".00");
                        datas.add(new RechargeMoneySelectBean(rechargeMoney.get(i), rechargeMoney.get(i), true, false));
                    }
                } else {
                    if (Objects.equals(it.getMerchantID(), "M14330")) {
                        datas.add(new RechargeMoneySelectBean(rechargeMoney.get(i), rechargePayMoney.get(i), false, false));
                    } else {
                        datas.add(new RechargeMoneySelectBean(rechargeMoney.get(i), rechargeMoney.get(i), false, false));
                    }
                }
            }
            // The custom entry is appended last, and only when IscustomMoney is exactly the string
            // "true". It is the only item whose last flag is true.
            if (Objects.equals(it.getIscustomMoney(), "true")) {
                datas.add(new RechargeMoneySelectBean("自定义面值", "自定义面值", false, true));
            }

            // The adapter is bound to the grid before the data is set.
            if (rechargeMoneyListAdapter != null) {
                rechargeMoneyListAdapter.bindToRecyclerView((RecyclerView) _$_findCachedViewById(ViewIds.rv));
            }
            if (rechargeMoneyListAdapter != null) {
                rechargeMoneyListAdapter.setNewData(datas);
            }
            //更新数据
            if (totalMoney != 0) {
                // Restores an earlier choice. The item whose title matches totalMoney becomes the
                // only selected item, and tv_score shows the rechargeMoney entry at the same
                // index, formatted by CommonUtils.thousand. Example: totalMoney 100 with titles
                // ["50","100"] selects index 1.
                int i = 0;
                for (RechargeMoneySelectBean bean : datas) {
                    if (Objects.equals(String.valueOf(totalMoney), bean.getTitle())) {
                        ((FywTextView) _$_findCachedViewById(ViewIds.tv_score))
                                .setText(CommonUtils.thousand(Double.parseDouble(rechargeMoney.get(i))));
                        int count = datas.size();
                        for (int index = 0; index < count; index++) {
                            datas.get(index).setSelected(index == i);
                        }
                        if (rechargeMoneyListAdapter != null) {
                            rechargeMoneyListAdapter.notifyDataSetChanged();
                        }
                    }
                    i++;
                }
            }

            // A stored payAmount overwrites the face value set just above, so tv_score ends up
            // showing the amount to pay.
            if (!Objects.equals(payAmount, "0")) {
                ((FywTextView) _$_findCachedViewById(ViewIds.tv_score))
                        .setText(CommonUtils.thousand(Double.parseDouble(payAmount)));
            }

            if (rechargeMoneyListAdapter != null) {
                // getPayMoney updates only payAmount. getString updates both totalMoney and
                // payAmount from the same text, and blank text resets them to 0 and "0" and shows
                // "0.00".
                rechargeMoneyListAdapter.setEtChangeListener(new RechargeMoneyAdapter.MoneyChangeListener() {
                    @Override
                    public void getPayMoney(String money) {
                        setPayAmount(money);
                        ((FywTextView) _$_findCachedViewById(ViewIds.tv_score))
                                .setText(CommonUtils.thousand(Double.parseDouble(money)));
                    }

                    @Override
                    public void getString(String money) {
                        if (!StringsKt.isBlank(money)) {
                            ((FywTextView) _$_findCachedViewById(ViewIds.tv_score))
                                    .setText(CommonUtils.thousand(Double.parseDouble(money)));
                            // Integer.parseInt accepts whole numbers only, so text such as "12.5"
                            // throws NumberFormatException here after tv_score has already been
                            // updated.
                            setTotalMoney(Integer.parseInt(money));
                            setPayAmount(money);
                        } else {
                            ((FywTextView) _$_findCachedViewById(ViewIds.tv_score)).setText("0.00");
                            setTotalMoney(0);
                            setPayAmount("0");
                        }
                    }
                });
            }
            if (rechargeMoneyListAdapter != null) {
                rechargeMoneyListAdapter.setOnItemClickListener(new EventRouter(this));
            }

            List<RechargeType> rechargeTypes = it.getRechargeTypes();
            // Tabs appear only when the product has at least one recharge type. Otherwise the
            // indicator is hidden and the type fields keep their current values.
            if (rechargeTypes != null && !rechargeTypes.isEmpty()) {
                final CustomInterceptMagicIndicator magic =
                        (CustomInterceptMagicIndicator) _$_findCachedViewById(ViewIds.magic);
                magic.setVisibility(View.VISIBLE);

                // One helper is shared, through an ObjectRef, by every tab listener and by the
                // restore loop below, so all of them move the same indicator.
                final ObjectRef<FragmentContainerHelper> fragmentContainerHelper = new ObjectRef<>();
                fragmentContainerHelper.element = new FragmentContainerHelper(magic);

                CommonNavigator commonNavigator = new CommonNavigator(getMContext());
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // The count is read from the product on each call.
                        return it.getRechargeTypes().size();
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(getMContext());
                        indicator.setLineWidth(CommonUtils.dp2px(getMContext(), 12));
                        indicator.setLineHeight(CommonUtils.dp2px(getMContext(), 3));
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setRoundRadius(CommonUtils.dp2px(getMContext(), 2));
                        indicator.setColors(getResources().getColor(R.color.colorAccent));
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, int index) {
                        ColorTransitionPagerTitleView colorTitleView = new ColorTransitionPagerTitleView(getMContext());
                        colorTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                        colorTitleView.setSelectedColor(getResources().getColor(R.color.colorAccent));
                        colorTitleView.setText(it.getRechargeTypes().get(index).getRechargeType());
                        colorTitleView.setTextSize(14f);
                        // Each tab's listener captures that tab's index, so a click stores that
                        // tab's type name and code.
                        colorTitleView.setOnClickListener(new RechargeTypeClickListener(
                                RechargeListFragment.this, it, index, fragmentContainerHelper));
                        return colorTitleView;
                    }
                });
                magic.setNavigator(commonNavigator);

                // With no type chosen yet, the first type becomes current and the indicator
                // selects tab 0. Otherwise, the tab whose code matches the stored code is selected
                // in both the indicator and the helper. Example: a stored code equal to the third
                // type's code selects index 2, and no match leaves both untouched.
                String typeCode = currentRechargeTypeCode;
                if (typeCode == null || StringsKt.isBlank(typeCode)) {
                    setCurrentRechargeTypeCode(it.getRechargeTypes().get(0).getRechargeTypeCode());
                    setCurrentRechargeType(it.getRechargeTypes().get(0).getRechargeType());
                    magic.onPageSelected(0);
                } else {
                    int type = 0;
                    for (RechargeType rechargeType : it.getRechargeTypes()) {
                        if (Objects.equals(rechargeType.getRechargeTypeCode(), currentRechargeTypeCode)) {
                            ((CustomInterceptMagicIndicator) _$_findCachedViewById(ViewIds.magic)).onPageSelected(type);
                            fragmentContainerHelper.element.handlePageSelected(type, true);
                        }
                        type++;
                    }
                }
            } else {
                ((CustomInterceptMagicIndicator) _$_findCachedViewById(ViewIds.magic)).setVisibility(View.GONE);
            }

            // Instructions are joined with a blank line between them, so ["A","B"] gives A, an
            // empty line, then B. An empty first instruction leaves the builder empty, so the next
            // instruction is appended with no separator.
            StringBuilder builder = new StringBuilder();
            int instructionCount = it.getRechargeInstructions().size();
            for (int num = 0; num < instructionCount; num++) {
                if (builder.length() == 0) {
                    builder.append(it.getRechargeInstructions().get(num));
                } else {
                    builder.append("\n\n" + it.getRechargeInstructions().get(num));
                }
            }
            ((FywTextView) _$_findCachedViewById(ViewIds.tv_tip)).setText(builder.toString());

            ((Button) _$_findCachedViewById(ViewIds.btn_confirm)).setOnClickListener(
                    new ClickDispatcher(this, it, allData));
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Checks the cache first. On a miss, it searches the current root view and caches only
        // views it finds. Null is returned while the fragment has no view.
        View view = findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view == null) {
                return null;
            }
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after the superclass has torn down the view, so later lookups
        // search the new root instead of returning old views.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
