/*
 * Binds recharge step indicators. Each RechargeConfirmBean row fills its SuperTextView white when
 * the bean is selected and color_b0b0b0 otherwise, so the selected flags mark the current steps.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.RechargeConfirmBean;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 *  文 件 名：RechargeIndicatorAdapter
 *  描    述：充值流程指示器
 */
public final class RechargeIndicatorAdapter extends BaseQuickAdapter {
  public RechargeIndicatorAdapter() {
    super(R.layout.item_recharge_indicator);
  }

  @Override
  public void convert(@NotNull BaseViewHolder helper, Object data) {
    RechargeConfirmBean item = (RechargeConfirmBean)data;
    Intrinsics.checkNotNullParameter(helper, "helper");
    if (item != null) {
      SuperTextView tv = (SuperTextView)helper.getView(R.id.tv);
      // Both branches set a fill color, so a recycled cell never keeps the previous step's color.
      if (item.getSelected()) {
        ShapeUtils.setSolidColor(this.mContext, R.color.white, tv);
      } else {
        ShapeUtils.setSolidColor(this.mContext, R.color.color_b0b0b0, tv);
      }

    }
  }
}
