/*
 * Observes live data for two pages, chosen by the constructor used: the score page (type 0) and
 * the social insurance history page (type 1). The three ObjectRef fields wrap text views owned by
 * the host, and their elements are read only when a change arrives, so they may be assigned after
 * the observer is built. Social history data fills the status layout, three money totals and the
 * list adapter. Score data fills three point totals and then requests the score list for the
 * activity's current page.
 */
package app.shop.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.ScoreDetailBean;
import com.hrm.fyw.model.bean.SocialHistoryBean;
import com.hrm.fyw.ui.shop.ScoreActivity;
import com.hrm.fyw.ui.social.SocialHistoryActivity;

import java.util.Collection;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class DataObserver implements Observer {
    /**
     * In constructor order, these hold the views onChanged names tv_total, tv_get and tv_use on
     * the score page, or rv_personal, tv_company and tv_total on the social history page.
     */
    public final ObjectRef firstRef;
    public final ObjectRef secondRef;
    public final ObjectRef thirdRef;
    public final Object host;
    /**
     * Set only by the constructors: 0 selects the score branch of onChanged and 1 the social
     * history branch.
     */
    public final int type;

    // 积分页
    public DataObserver(ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3, ScoreActivity scoreActivity) {
        this.type=0;
        this.firstRef = objectRef;
        this.secondRef = objectRef2;
        this.thirdRef = objectRef3;
        this.host = scoreActivity;
    }
    // 社保缴纳记录页
    public DataObserver(SocialHistoryActivity socialHistoryActivity, ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3) {
        this.type=1;
        this.host = socialHistoryActivity;
        this.firstRef = objectRef;
        this.secondRef = objectRef2;
        this.thirdRef = objectRef3;
    }

    @Override
    public final void onChanged(Object t) {
        switch (type){
            case 1: {
                final SocialHistoryActivity activity = (SocialHistoryActivity) this.host;
                final ObjectRef  rv_personal = this.firstRef;
                final ObjectRef  tv_company = this.secondRef;
                final ObjectRef  tv_total = this.thirdRef;
                final SocialHistoryBean socialHistoryBean = (SocialHistoryBean) t;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(rv_personal, "$rv_personal");
                Intrinsics.checkNotNullParameter(tv_company, "$tv_company");
                Intrinsics.checkNotNullParameter(tv_total, "$tv_total");

                Collection insurances = socialHistoryBean.getInsurances();
                // A null or empty insurance list shows the empty toast and the EMPTY status, but
                // the totals and the adapter below are still updated from the same bean.
                if (insurances == null || insurances.isEmpty()) {
                    String string = activity.getString(R.string.social_empty);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.social_empty)");
                    activity.showToast(string);
                    LoadingLayout loadingLayout = activity.statusLayout;
                    // statusLayout behaves as an uninitialized lateinit property here: if it is
                    // still null this throws, so the null assignment after it is never reached.
                    if (loadingLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                        loadingLayout = null;
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                } else {
                    LoadingLayout loadingLayout2 = activity.statusLayout;
                    if (loadingLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                        loadingLayout2 = null;
                    }
                    loadingLayout2.setStatus(LoadingLayout.SUCCESS);
                }
                ((TextView) rv_personal.element).setText(Intrinsics.stringPlus("￥", Float.valueOf((float) (socialHistoryBean.getPersonSocialMoney() + socialHistoryBean.getPersonAccumulateFundMoney()))));
                ((TextView) tv_company.element).setText(Intrinsics.stringPlus("￥", Float.valueOf((float) (socialHistoryBean.getEnterpriseSocialMoney() + socialHistoryBean.getEnterpriseAccumulateFundMoney()))));
                ((TextView) tv_total.element).setText(Intrinsics.stringPlus("￥", Double.valueOf(socialHistoryBean.getAllMoney())));
                // The totals above each add the social and AccumulateFund amounts and prefix ￥, so
                // 100 and 50 show ￥150.0 through Float's string form; the adapter must likewise be
                // initialized or this throws.
                BaseQuickAdapter baseQuickAdapter = activity.adapter;
                if (baseQuickAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    baseQuickAdapter = null;
                }


                // The whole insurance list, possibly empty, replaces the adapter data, and
                // loadMoreEnd(true) then ends loading more, so the list is shown as a single page.
                baseQuickAdapter.setNewData(socialHistoryBean.getInsurances());
                BaseQuickAdapter baseQuickAdapter2 = activity.adapter;
                if (baseQuickAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    baseQuickAdapter2 = null;
                }
                baseQuickAdapter2.loadMoreEnd(true);
                return;
            }
            case 0: {
                final ObjectRef tv_total =this.firstRef;
                final ObjectRef tv_get = this.secondRef;
                final ObjectRef tv_use = this.thirdRef;
                final ScoreActivity activity =(ScoreActivity)this.host;

                final CommonUiBean commonUiBean = (CommonUiBean) t;

                Intrinsics.checkNotNullParameter(tv_total, "$tv_total");
                Intrinsics.checkNotNullParameter(tv_get, "$tv_get");
                Intrinsics.checkNotNullParameter(tv_use, "$tv_use");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // With null data the three views show zero values. Otherwise data is cast to
                // ScoreDetailBean, each point count is formatted by CommonUtils.thousand, and the
                // gained count gets a + prefix while the used count gets a - prefix.
                if (commonUiBean != null) {
                    ((TextView)tv_total.element).setText(CommonUtils.thousand(((ScoreDetailBean)commonUiBean.data).getBalancePoints()));
                    ((TextView)tv_get.element).setText(Intrinsics.stringPlus("+", CommonUtils.thousand(((ScoreDetailBean)commonUiBean.data).getObtainPoints())));
                    ((TextView)tv_use.element).setText(Intrinsics.stringPlus("-", CommonUtils.thousand(((ScoreDetailBean)commonUiBean.data).getConsumePoints())));
                } else {
                    ((TextView)tv_total.element).setText("0.00");
                    ((TextView)tv_get.element).setText("+0.00");
                    ((TextView)tv_use.element).setText("-0.00");
                }


                // Runs after every change, null or not, so each score summary update is followed
                // by a list request for the activity's current page.
                activity.getMViewModel().getScoreList(activity.page);

                return;
            }
        }
    }


}
