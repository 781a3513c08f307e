/*
 * Binds a loaded SocialDetailBean to the social insurance detail screen each time LiveData emits.
 * The views arrive as Kotlin Ref.ObjectRef holders, and each holder's element is read on every
 * emission rather than at construction. The adapter, statusLayout and innerAdapter are read
 * straight from the activity. onChanged first resets the list to a screen-high empty layout. It
 * then picks success or empty status from the two policy lists, writes the identity, money and
 * per-policy sums, and finally hands both lists to the inner adapter.
 */
package app.social;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.SocialDetailBean;
import com.hrm.fyw.model.bean.SocialTypeBean;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.social.SocialDetailActivity;
import com.hrm.fyw.util.Utils;

import app.task2.DispatchTask;
import app.util.DaoUtilsKt;
import util.ViewIds;
import app.ui.adapter.SocialTypeAdapter2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Fills the social insurance detail page from the loaded {@link SocialDetailBean}.
 */
public final class SocialDetailDataObserver implements Observer {
    /**
     * Each Ref.ObjectRef below holds in element a view that onChanged casts to TextView; any other
     * view type there fails with ClassCastException.
     */
    public final Ref.ObjectRef tv_city;
    public final Ref.ObjectRef tv_type;
    public final Ref.ObjectRef tv_company;
    public final Ref.ObjectRef tv_total;
    public final Ref.ObjectRef tv_card;
    public final Ref.ObjectRef tv_name;
    public final Ref.ObjectRef gjj3;
    public final Ref.ObjectRef sb3;
    /**
     * Owner screen whose adapter, statusLayout, innerAdapter and string resources onChanged uses;
     * those lateinit fields must be set before the first emission.
     */
    public final SocialDetailActivity activity;
    public final Ref.ObjectRef gjj1;
    public final Ref.ObjectRef gjj2;
    public final Ref.ObjectRef sb1;
    public final Ref.ObjectRef sb2;
    public final Ref.ObjectRef rv_personal;

    /**
     * Only stores the fourteen captures; the parameter order differs from the field declaration
     * order, so callers must follow this signature, not the field list.
     */
    public SocialDetailDataObserver(Ref.ObjectRef tv_city, Ref.ObjectRef tv_type, Ref.ObjectRef gjj3, Ref.ObjectRef sb3, SocialDetailActivity activity, Ref.ObjectRef gjj1, Ref.ObjectRef gjj2, Ref.ObjectRef sb1, Ref.ObjectRef sb2, Ref.ObjectRef rv_personal, Ref.ObjectRef tv_company, Ref.ObjectRef tv_total, Ref.ObjectRef tv_card, Ref.ObjectRef tv_name) {
        super();
        this.tv_city = tv_city;
        this.tv_type = tv_type;
        this.gjj3 = gjj3;
        this.sb3 = sb3;
        this.activity = activity;
        this.gjj1 = gjj1;
        this.gjj2 = gjj2;
        this.sb1 = sb1;
        this.sb2 = sb2;
        this.rv_personal = rv_personal;
        this.tv_company = tv_company;
        this.tv_total = tv_total;
        this.tv_card = tv_card;
        this.tv_name = tv_name;
    }

    /**
     * Each emission rewrites the views again, but gjj1 and gjj2 change only when a 公积金 item is
     * present, and tv_card and tv_name only when a user is stored; otherwise they keep their
     * earlier text.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Ref.ObjectRef tv_city = this.tv_city;
        Ref.ObjectRef tv_type = this.tv_type;
        Ref.ObjectRef gjj3 = this.gjj3;
        Ref.ObjectRef sb3 = this.sb3;
        SocialDetailActivity activity = this.activity;
        Ref.ObjectRef gjj1 = this.gjj1;
        Ref.ObjectRef gjj2 = this.gjj2;
        Ref.ObjectRef sb1 = this.sb1;
        Ref.ObjectRef sb2 = this.sb2;
        Ref.ObjectRef rv_personal = this.rv_personal;
        Ref.ObjectRef tv_company = this.tv_company;
        Ref.ObjectRef tv_total = this.tv_total;
        Ref.ObjectRef tv_card = this.tv_card;
        Ref.ObjectRef tv_name = this.tv_name;
        // The value must be a non-null SocialDetailBean: another type fails this cast, and null
        // fails at the first getter call below.
        SocialDetailBean result = (SocialDetailBean) obj;
        // Each check throws NullPointerException naming the capture, for example "$tv_city", when
        // a holder itself is null; a null element inside a holder is not checked here.
        Intrinsics.checkNotNullParameter(tv_city, "$tv_city");
        Intrinsics.checkNotNullParameter(tv_type, "$tv_type");
        Intrinsics.checkNotNullParameter(gjj3, "$gjj3");
        Intrinsics.checkNotNullParameter(sb3, "$sb3");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(gjj1, "$gjj1");
        Intrinsics.checkNotNullParameter(gjj2, "$gjj2");
        Intrinsics.checkNotNullParameter(sb1, "$sb1");
        Intrinsics.checkNotNullParameter(sb2, "$sb2");
        Intrinsics.checkNotNullParameter(rv_personal, "$rv_personal");
        Intrinsics.checkNotNullParameter(tv_company, "$tv_company");
        Intrinsics.checkNotNullParameter(tv_total, "$tv_total");
        Intrinsics.checkNotNullParameter(tv_card, "$tv_card");
        Intrinsics.checkNotNullParameter(tv_name, "$tv_name");
        // Card and name come from the locally stored user, not from the bean; with no stored user
        // they stay as they were.
        UserBean userBean = DaoUtilsKt.getUserBean();
        if (userBean != null) {
            ((TextView) tv_card.element).setText(userBean.getIdNumber());
            ((TextView) tv_name.element).setText(userBean.getRealName());
        }
        ((TextView) tv_city.element).setText(result.getJoinCity());
        ((TextView) tv_type.element).setText(result.getPaymentType());
        double gjj_per = new BigDecimal(result.getGjjMoney()).divide(new BigDecimal(2)).setScale(2, 4).doubleValue();
        new BigDecimal(result.getPerMoney()).subtract(new BigDecimal(gjj_per)).setScale(2, 4);

        ((TextView) gjj3.element).setText(Intrinsics.stringPlus("￥", Double.valueOf(result.getGjjMoney())));
        ((TextView) sb3.element).setText(Intrinsics.stringPlus("￥", Double.valueOf(result.getSoMoney())));

        // A null adapter makes Intrinsics throw UninitializedPropertyAccessException naming
        // "adapter", so the null assignment after it is never reached; the same guard precedes
        // every later read of an activity field.
        BaseQuickAdapter baseQuickAdapter = activity.adapter;
        // Left null for the empty branch, where it takes statusLayout once that is known to be
        // set.
        LoadingLayout loadingLayout = null;
        if (baseQuickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            baseQuickAdapter = null;
        }
        // Start from the no-content layout: header-and-empty off and the empty view as tall as the
        // screen; the success branch switches both back, while the empty branch leaves them.
        baseQuickAdapter.setHeaderAndEmpty(false);
        BaseQuickAdapter baseQuickAdapter2 = activity.adapter;
        if (baseQuickAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            baseQuickAdapter2 = null;
        }
        baseQuickAdapter2.getEmptyView().getLayoutParams().height = Utils.getScreenHeight(activity);

        // Content is shown only when both personal and company policies are present
        boolean hasPolicys = false;
        // Both lists must be non-null and non-empty; for example, three personal items with an
        // empty company list give false, so the toast and EMPTY status appear although the
        // personal sums below are still written.
        Collection perPolicys = result.getPerPolicys();
        if (perPolicys != null && !perPolicys.isEmpty()) {
            Collection comPolicys = result.getComPolicys();
            hasPolicys = comPolicys != null && !comPolicys.isEmpty();
        }
        if (hasPolicys) {
            LoadingLayout loadingLayout2 = activity.statusLayout;
            if (loadingLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                loadingLayout2 = null;
            }
            loadingLayout2.setStatus(LoadingLayout.SUCCESS);
            BaseQuickAdapter baseQuickAdapter3 = activity.adapter;
            if (baseQuickAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                baseQuickAdapter3 = null;
            }
            // Header-and-empty on and empty-view height 0, so the empty view takes no space once
            // content exists; a DispatchTask for the activity is then queued on rv with View.post,
            // so it runs on the UI thread after the current work.
            baseQuickAdapter3.setHeaderAndEmpty(true);
            BaseQuickAdapter baseQuickAdapter4 = activity.adapter;
            if (baseQuickAdapter4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                baseQuickAdapter4 = null;
            }
            baseQuickAdapter4.getEmptyView().getLayoutParams().height = 0;
            ((RecyclerView) activity._$_findCachedViewById(ViewIds.rv)).post(new DispatchTask(activity));
        } else {
            // The check throws NullPointerException if the resource lookup ever returns null;
            // otherwise the text is shown as a toast before the EMPTY status.
            String string = activity.getString(R.string.social_empty);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.social_empty)");
            activity.showToast(string);
            LoadingLayout loadingLayout3 = activity.statusLayout;
            if (loadingLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
            } else {
                loadingLayout = loadingLayout3;
            }
            loadingLayout.setStatus(LoadingLayout.EMPTY);
        }

        // The housing fund is shown on its own, every other policy is summed up
        int perSize = result.getPerPolicys() == null ? 0 : result.getPerPolicys().size();
        // The sums are shown rounded half up to two places, so double noise such as
        // 0.30000000000000004 prints as 0.30. The loops run on both branches; a missing list
        // counts as empty.
        double personalSum = 0.0;
        // The item named 公积金 goes to gjj1, and every other item adds its insured money to
        // personalSum; for example, 100.5, 公积金 200.0 and 50.25 give gjj1 "￥200.0" and sb1
        // "￥150.75". With several 公积金 items, the last one's text wins.
        for (int index = 0; index < perSize; index++) {
            SocialTypeBean perItem = result.getPerPolicys().get(index);
            if (Intrinsics.areEqual("公积金", perItem == null ? null : perItem.getInsuranceName())) {
                TextView textView = (TextView) gjj1.element;
                textView.setText(Intrinsics.stringPlus("￥", perItem == null ? null : Double.valueOf(perItem.getInsuredMoney())));
            } else {
                personalSum = (perItem == null ? null : perItem.getInsuredMoney()) + personalSum;
            }
        }
        // Company policies follow the same rule into gjj2 and companySum; the size is read once,
        // while the list itself is fetched from the bean on every iteration.
        int comSize = result.getComPolicys() == null ? 0 : result.getComPolicys().size();
        double companySum = 0.0;
        for (int index = 0; index < comSize; index++) {
            SocialTypeBean comItem = result.getComPolicys().get(index);
            if (Intrinsics.areEqual("公积金", comItem == null ? null : comItem.getInsuranceName())) {
                TextView textView = (TextView) gjj2.element;
                textView.setText(Intrinsics.stringPlus("￥", comItem == null ? null : Double.valueOf(comItem.getInsuredMoney())));
            } else {
                companySum = (comItem == null ? null : comItem.getInsuredMoney()) + companySum;
            }
        }
        ((TextView) sb1.element).setText(Intrinsics.stringPlus("￥", new BigDecimal(personalSum).setScale(2, 4)));
        ((TextView) sb2.element).setText(Intrinsics.stringPlus("￥", new BigDecimal(companySum).setScale(2, 4)));
        ((TextView) rv_personal.element).setText(Intrinsics.stringPlus("￥", Double.valueOf(result.getPerMoney())));
        ((TextView) tv_company.element).setText(Intrinsics.stringPlus("￥", Double.valueOf(result.getComMoney())));
        ((TextView) tv_total.element).setText(Intrinsics.stringPlus("￥", Double.valueOf(result.getAllMoney())));

        SocialTypeAdapter2 socialTypeAdapter2 = activity.innerAdapter;
        if (socialTypeAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterInner");
            socialTypeAdapter2 = null;
        }
        // Company policies are set on the inner adapter before setNewData hands it the personal
        // list, so they are already in place when that list arrives.
        socialTypeAdapter2.setComPolicys(result.getComPolicys());
        SocialTypeAdapter2 socialTypeAdapter22 = activity.innerAdapter;
        if (socialTypeAdapter22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterInner");
            socialTypeAdapter22 = null;
        }
        socialTypeAdapter22.setNewData(result.getPerPolicys());
    }
}
