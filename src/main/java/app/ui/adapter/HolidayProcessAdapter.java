/*
 * Draws an approval timeline in which each StepApprover is one row: step title, approver name,
 * state text, and a circle marker joined to neighbouring rows by vertical lines. Line visibility
 * depends on the row's position within getData(), and the colours depend on the step's numeric
 * state.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.StepApprover;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class HolidayProcessAdapter extends BaseQuickAdapter<StepApprover, BaseViewHolder> {
    public HolidayProcessAdapter() {
        super(R.layout.item_holiday_detail_process);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, StepApprover stepApprover) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        View topLine = baseViewHolder.getView(R.id.view_top);
        View bottomLine = baseViewHolder.getView(R.id.view_bottom);
        final TextView statusView = (TextView) baseViewHolder.getView(R.id.tv_status);
        TextView levelNameView = (TextView) baseViewHolder.getView(R.id.tv_level_name);
        TextView levelView = (TextView) baseViewHolder.getView(R.id.tv_level);
        final SuperTextView circleView = (SuperTextView) baseViewHolder.getView(R.id.circle);
        levelView.setText(stepApprover == null ? null : stepApprover.getTitle());
        // Hide the connecting lines above the first and below the last step
        topLine.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
        // The lines were set visible just above because recycled rows can carry an INVISIBLE line
        // from an earlier position. With three steps, position 0 hides the top line, position 2
        // hides the bottom line and position 1 keeps both; a single step hides both.
        if (getData().size() == 1) {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        } else if (baseViewHolder.getAdapterPosition() == 0) {
            topLine.setVisibility(View.INVISIBLE);
        } else if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
            bottomLine.setVisibility(View.INVISIBLE);
        }
        if (stepApprover != null) {
            levelNameView.setText(stepApprover.getPersonName());
            statusView.setText(stepApprover.getState());
            // The circle is reset to blue on every bind so that only state 1 ends up grey; without
            // this reset, a recycled grey circle would stay grey.
            circleView.setSolid(this.mContext.getResources().getColor(R.color.color_506FFF));
            // States 4 and 5 use the same red; unknown states leave the text colour unchanged.
            switch (stepApprover.getStateEnum()) {
                case 1:
                    TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_FFB813, statusView);
                    ShapeUtils.setSolidColor(this.mContext, R.color.color_E3E4E6, circleView);
                    return;
                case 2:
                    TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_506FFF, statusView);
                    return;
                case 3:
                    TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_00c250, statusView);
                    return;
                case 4:
                    TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_f63b3b, statusView);
                    return;
                case 5:
                    TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_f63b3b, statusView);
                    return;
                default:
                    return;
            }
        }
    }
}
