/*
 * Applies LiveData results to SelfFragment, with classId choosing one of seven handlers. They
 * cover the score balance, the order-count badges, the social document totals, personal data, the
 * unread-message badge, a check on whether to prompt for documents, and a trigger that refetches
 * the unread count. Most handlers write to the fragment's views through _$_findCachedViewById,
 * which returns null once the fragment's view is gone, and some call back into its view model to
 * start the next request.
 */
package app.clockin.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.util.CommonUtils;
import app.util.DaoUtilsKt;
import util.ViewIds;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.OrderStatisticItemBean;
import com.hrm.fyw.model.bean.PersonalDataBean;
import com.hrm.fyw.model.bean.ScoreDetailBean;
import com.hrm.fyw.model.bean.SelfDocTotalBean;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.person.SelfViewModel;
import com.hrm.fyw.ui.social.SocialDocSeeActivity;
import com.hrm.fyw.ui.view.FywTextView;
import com.hrm.fyw.util.GsonUtils;
import com.hrm.fyw.util.UserSpUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PersonCenterObserver implements Observer {
    /**
     * Set at construction: 0 to 5 select the handlers below, and any other value selects the
     * unread-count refetch.
     */
    public final int classId;
    public final SelfFragment fragment;

    public PersonCenterObserver(SelfFragment selfFragment, int classId) {
        this.classId = classId;
        this.fragment = selfFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.classId) {
            case 0:
                SelfFragment selfFragment = this.fragment;
                CommonUiBean commonUiBean = (CommonUiBean) obj;
                Intrinsics.checkNotNullParameter(selfFragment, "this$0");
                // Stops the refresh indicator whether or not data arrived.
                selfFragment.stopRefreshing();
                // Non-null data is a score result; when data is null, only the error code is kept,
                // stored as permissionCode.
                if (commonUiBean.data != null) {
                    ((ImageView) selfFragment._$_findCachedViewById(ViewIds.iv_eye)).setVisibility(View.VISIBLE);
                    selfFragment.scoreDetail = (ScoreDetailBean) commonUiBean.data;
                    // The order-statistics request is made only after score data has arrived.
                    selfFragment.getMViewModel().getOrderStatistic();
                    // The stored "scoreeyeself" setting decides masking: exactly "1" shows the
                    // balance formatted by CommonUtils.thousand with the open icon; any other
                    // value shows asterisks with the closed icon.
                    if (Intrinsics.areEqual(UserSpUtil.getSP(selfFragment.getMContext(), "scoreeyeself"), "1")) {
                        ImageView imageView = (ImageView) selfFragment._$_findCachedViewById(ViewIds.iv_eye);
                        if (imageView != null) {
                            imageView.setImageResource(R.mipmap.icon_score_open);
                        }
                        FywTextView fywTextView = (FywTextView) selfFragment._$_findCachedViewById(ViewIds.tv_score_remain);
                        if (fywTextView != null) {
                            fywTextView.setText(CommonUtils.thousand(((ScoreDetailBean) commonUiBean.data).getBalancePoints()));
                            return;
                        }
                        return;
                    }
                    FywTextView fywTextView2 = (FywTextView) selfFragment._$_findCachedViewById(ViewIds.tv_score_remain);
                    if (fywTextView2 != null) {
                        fywTextView2.setText("******");
                    }
                    ImageView imageView2 = (ImageView) selfFragment._$_findCachedViewById(ViewIds.iv_eye);
                    if (imageView2 != null) {
                        imageView2.setImageResource(R.mipmap.icon_score_close);
                        return;
                    }
                    return;
                }
                selfFragment.permissionCode = commonUiBean.errorCode;
                return;
            case 1:
                SelfFragment selfFragment2 = this.fragment;
                List<? extends OrderStatisticItemBean> list = (List) obj;
                Intrinsics.checkNotNullParameter(selfFragment2, "this$0");
                selfFragment2.stopRefreshing();
                // Both badges are hidden before the loop, so a key missing from the list leaves
                // its badge hidden instead of showing an old count.
                SuperTextView superTextView = (SuperTextView) selfFragment2._$_findCachedViewById(ViewIds.tv_get_num);
                if (superTextView != null) {
                    superTextView.setVisibility(View.GONE);
                }
                SuperTextView superTextView2 = (SuperTextView) selfFragment2._$_findCachedViewById(ViewIds.tv_finish_num);
                if (superTextView2 != null) {
                    superTextView2.setVisibility(View.GONE);
                }
                Intrinsics.checkNotNullExpressionValue(list, "it");
                for (OrderStatisticItemBean next : list) {
                    String key = next.getKey();
                    // Two fixed keys select the badge and items with other keys are ignored; a
                    // later item with the same key overwrites the earlier count.
                    if (Intrinsics.areEqual(key, "\u5f85\u6536\u8d27")) {
                        SuperTextView getNumView = (SuperTextView) selfFragment2._$_findCachedViewById(ViewIds.tv_get_num);
                        if (getNumView != null) {
                            getNumView.setVisibility(View.VISIBLE);
                        }
                        // Counts above 99 are capped: 120 shows "99+", while 99 shows "99".
                        if (next.getValue() > 99) {
                            SuperTextView superTextView3 = (SuperTextView) selfFragment2._$_findCachedViewById(ViewIds.tv_get_num);
                            if (superTextView3 != null) {
                                superTextView3.setText("99+");
                            }
                        } else {
                            SuperTextView superTextView4 = (SuperTextView) selfFragment2._$_findCachedViewById(ViewIds.tv_get_num);
                            if (superTextView4 != null) {
                                superTextView4.setText(String.valueOf(next.getValue()));
                            }
                        }
                    } else if (Intrinsics.areEqual(key, "\u5f85\u786e\u8ba4")) {
                        SuperTextView finishNumView = (SuperTextView) selfFragment2._$_findCachedViewById(ViewIds.tv_finish_num);
                        if (finishNumView != null) {
                            finishNumView.setVisibility(View.VISIBLE);
                        }
                        if (next.getValue() > 99) {
                            SuperTextView superTextView5 = (SuperTextView) selfFragment2._$_findCachedViewById(ViewIds.tv_finish_num);
                            if (superTextView5 != null) {
                                superTextView5.setText("99+");
                            }
                        } else {
                            SuperTextView superTextView6 = (SuperTextView) selfFragment2._$_findCachedViewById(ViewIds.tv_finish_num);
                            if (superTextView6 != null) {
                                superTextView6.setText(String.valueOf(next.getValue()));
                            }
                        }
                    }
                }
                return;
            case 2:
                SelfFragment selfFragment3 = this.fragment;
                SelfDocTotalBean selfDocTotalBean = (SelfDocTotalBean) obj;
                Intrinsics.checkNotNullParameter(selfFragment3, "this$0");
                // The loading indicator is dismissed before either outcome.
                selfFragment3.dismissLoading();
                // If there is any document data or history, a dialog opens whose button is handled
                // by SocialDocPositiveListener; if both lists are empty, SocialDocSeeActivity
                // starts at once.
                if (!selfDocTotalBean.getDocData().isEmpty() || !selfDocTotalBean.getHistory().isEmpty()) {
                    BaseDialog.with(selfFragment3.getMContext()).setContentMsg("\u60a8\u7684\u793e\u4fdd\u8d44\u6599\u5c1a\u672a\u8865\u5145", 17).setSingleButtonNormal().setPositiveMsg("\u53bb\u8865\u5145", new SocialDocPositiveListener(selfDocTotalBean, selfFragment3)).create().show();
                    return;
                } else {
                    selfFragment3.startActivity(new Intent(selfFragment3.getMContext(), SocialDocSeeActivity.class));
                    return;
                }
            case 3:
                SelfFragment selfFragment4 = this.fragment;
                CommonUiBean commonUiBean2 = (CommonUiBean) obj;
                Intrinsics.checkNotNullParameter(selfFragment4, "this$0");
                // The fragment's title field receives the whole data object serialised to JSON.
                String parseToJson = GsonUtils.parseToJson(commonUiBean2.data);
                Intrinsics.checkNotNullExpressionValue(parseToJson, "parseToJson<PersonalDataBean>(it.data)");
                selfFragment4.title = parseToJson;
                FywTextView fywTextView3 = (FywTextView) selfFragment4._$_findCachedViewById(ViewIds.tv_group);
                PersonalDataBean personalDataBean3 = (PersonalDataBean) commonUiBean2.data;
                String str = null;
                // Null data sets both text views to null text.
                fywTextView3.setText(personalDataBean3 == null ? null : personalDataBean3.getDepartmentName());
                FywTextView fywTextView4 = (FywTextView) selfFragment4._$_findCachedViewById(ViewIds.tv_level);
                PersonalDataBean personalDataBean4 = (PersonalDataBean) commonUiBean2.data;
                if (personalDataBean4 != null) {
                    str = personalDataBean4.getJobPositionName();
                }
                fywTextView4.setText(str);
                return;
            case 4:
                SelfFragment selfFragment5 = this.fragment;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(selfFragment5, "this$0");
                // Zero hides the badge; any other count shows it, capped at "99+" above 99. A null
                // count takes the show branch and is rejected by the not-null check that follows.
                if (num == null || num.intValue() != 0) {
                    ((SuperTextView) selfFragment5._$_findCachedViewById(ViewIds.tv_unread_num)).setVisibility(View.VISIBLE);
                    Intrinsics.checkNotNullExpressionValue(num, "it");
                    if (num.intValue() > 99) {
                        ((SuperTextView) selfFragment5._$_findCachedViewById(ViewIds.tv_unread_num)).setText("99+");
                        return;
                    } else {
                        ((SuperTextView) selfFragment5._$_findCachedViewById(ViewIds.tv_unread_num)).setText(String.valueOf(num));
                        return;
                    }
                } else {
                    ((SuperTextView) selfFragment5._$_findCachedViewById(ViewIds.tv_unread_num)).setVisibility(View.GONE);
                    return;
                }
            case 5:
                SelfFragment selfFragment6 = this.fragment;
                CommonUiBean commonUiBean3 = (CommonUiBean) obj;
                Intrinsics.checkNotNullParameter(selfFragment6, "this$0");
                // data is unboxed directly, so it must be a non-null Boolean. False dismisses
                // loading and starts SocialDocSeeActivity; true leaves loading showing and passes
                // two request paths to the view model.
                if (!((Boolean) commonUiBean3.data).booleanValue()) {
                    selfFragment6.dismissLoading();
                    selfFragment6.startActivity(new Intent(selfFragment6.getMContext(), SocialDocSeeActivity.class));
                    return;
                }
                SelfViewModel mViewModel = selfFragment6.getMViewModel();
                StringBuilder sb = new StringBuilder();
                sb.append("https://portal.example/ApplyingMaterials/MaterialsNeeded/ByEmployee/");
                UserBean userBean = DaoUtilsKt.getUserBean();
                String str2 = null;
                // Each path ends with the stored user's employee ID; if no user is stored,
                // StringBuilder appends the text "null" instead.
                sb.append(userBean == null ? null : userBean.getEmployeeID());
                String sb2 = sb.toString();
                StringBuilder sb3 = new StringBuilder();
                sb3.append("https://portal.example/InsuredApply/BusinessTypesNeedToConfirm/");
                UserBean userBean2 = DaoUtilsKt.getUserBean();
                if (userBean2 != null) {
                    str2 = userBean2.getEmployeeID();
                }
                sb3.append(str2);
                mViewModel.shouldShowDialog(sb2, sb3.toString());
                return;
            default:
                SelfFragment selfFragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(selfFragment7, "this$0");
                // Any change, whatever its value, starts a fresh unread-count fetch.
                selfFragment7.getMViewModel().getUnReadCount();
                return;
        }
    }
}
