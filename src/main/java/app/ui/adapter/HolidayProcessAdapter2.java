/*
 * Draws approval steps as a vertical timeline. Each row shows a step title and the approver's
 * name, with connector lines above and below. The connectors are hidden at the ends, so the line
 * starts at the first step and stops at the last.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.StepApproversItemData;

import kotlin.jvm.internal.Intrinsics;

public final class HolidayProcessAdapter2 extends com.chad.library.adapter.base.BaseQuickAdapter {

    public HolidayProcessAdapter2() {
        super(R.layout.item_holiday_detail_process);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object o) {
        StepApproversItemData item = (StepApproversItemData) o;
        Intrinsics.checkNotNullParameter(helper, "helper");

        View vt = helper.getView(R.id.view_top);
        View vb = helper.getView(R.id.view_bottom);
        TextView levelTv = (TextView) helper.getView(R.id.tv_level);
        TextView levelNameTv = (TextView) helper.getView(R.id.tv_level_name);
        // A null item gives a null text, which clears the view, so recycled rows never show a
        // previous step's labels.
        levelTv.setText(item == null ? null : item.getTitle());
        levelNameTv.setText(item == null ? null : item.getPersonName());

        // A single step gets no connectors. Otherwise both are shown again, which recycled holders
        // need, and then the ends are trimmed. With 3 steps, position 0 hides the top line,
        // position 2 hides the bottom line, and position 1 keeps both.
        if (getData().size() == 1) {
            vt.setVisibility(View.INVISIBLE);
            vb.setVisibility(View.INVISIBLE);
        } else {
            vt.setVisibility(View.VISIBLE);
            vb.setVisibility(View.VISIBLE);
            if (helper.getAdapterPosition() == 0) {
                vt.setVisibility(View.INVISIBLE);
            } else if (helper.getAdapterPosition() == getData().size() - 1) {
                vb.setVisibility(View.INVISIBLE);
            }
        }

    }


}
