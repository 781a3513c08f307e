/*
 * Binds recharge-history records into item_recharge_history_item rows. Each row shows the
 * formatted creation time, product, amount, order number, account, recharge type and order state,
 * and the state text is colored by whether the order is still recharging.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.RechargeHistoryItemBean;

import org.jetbrains.annotations.NotNull;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 *  文 件 名：RechargeHistoryAdapter
 *  描    述：充值历史
 */
public final class RechargeHistoryAdapter extends BaseQuickAdapter {

  public RechargeHistoryAdapter() {
    super(R.layout.item_recharge_history_item);
  }

  @Override
  public void convert(@NotNull BaseViewHolder helper, Object data) {
    RechargeHistoryItemBean item = (RechargeHistoryItemBean) data;
    Intrinsics.checkNotNullParameter(helper, "helper");
    // A null item skips all binding, so the row keeps whatever the recycled view last displayed.
    if (item != null) {
      TextView tvType = (TextView)helper.getView(R.id.tv_type);
      TextView tvStatus = (TextView)helper.getView(R.id.tv_status);
      helper.setText(R.id.tv_time, CommonUtils.formatTtime(item.getCreateTime()))
              .setText(R.id.tv_name, item.getRechargeProduct())
              .setText(R.id.tv_price, item.getRechargeAmount())
              .setText(R.id.tv_num, "订单号：" + item.getOrderNo())
              .setText(R.id.tv_account, "充值账号：" + item.getRechargeAccount());
      // StringsKt.isBlank treats whitespace-only text as empty, so a type of null, an empty string
      // or a string of spaces all show - -.
      if (item.getRechargeType() != null && !StringsKt.isBlank(item.getRechargeType())) {
        tvType.setText(item.getRechargeType());
      } else {
        tvType.setText("- -");
      }

      tvStatus.setText(item.getOrderState());
      // Only the exact state 充值中 gets color_3c85ed, and any other state gets color_999999. Setting
      // a color in both branches overwrites the color left by a recycled row.
      if (Intrinsics.areEqual("充值中", item.getOrderState())) {
        TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_3c85ed, tvStatus);
      } else {
        TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_999999, tvStatus);
      }

    }
  }
}
