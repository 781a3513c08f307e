/*
 * Binds leave records into item_holiday_check_list rows, and index decides how every row is laid
 * out. For each non-null record the status field gets the record's description, coloured by its
 * numeric status. Index then picks which date fills the time field, which label fills the name
 * field, and whether the status field is hidden. Because convert reads index on each bind, a value
 * passed to setIndex applies to rows bound after the change.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.DataHoliday;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class HolidayCheckAdapter extends BaseQuickAdapter<DataHoliday, BaseViewHolder> {
    /**
     * Expected range is 0 to 3; any other value leaves the time and name fields as they were.
     */
    public int index;

    public HolidayCheckAdapter(int index) {
        super(R.layout.item_holiday_check_list);
        this.index = index;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DataHoliday dataHoliday) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        TextView nameView = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView statusView = (TextView) baseViewHolder.getView(R.id.tv_status);
        TextView timeView = (TextView) baseViewHolder.getView(R.id.tv_time);
        if (dataHoliday != null) {
            statusView.setText(dataHoliday.getDescription());
            // Codes 4 and 5 share the same red; any other code keeps the colour the text view
            // already had.
            switch (dataHoliday.getStatus()) {
                case 1:
                    TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_FFB813, statusView);
                    break;
                case 2:
                    TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_506FFF, statusView);
                    break;
                case 3:
                    TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_00c250, statusView);
                    break;
                case 4:
                    TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_f63b3b, statusView);
                    break;
                case 5:
                    TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_f63b3b, statusView);
                    break;
            }
            // Mapping of index: 0 shows the start date, 1 the created date, 2 the completed date,
            // and 3 the created date with the status hidden. Indexes 1 and 2 share the same label.
            int currentIndex = this.index;
            if (currentIndex != 0) {
                if (currentIndex != 1) {
                    if (currentIndex != 2) {
                        if (currentIndex == 3) {
                            timeView.setText(CommonUtils.formatTtime(dataHoliday.getCreatedDate()));
                            statusView.setVisibility(View.GONE);
                            nameView.setText("待查看请假表单");
                            return;
                        }
                        return;
                    }
                    timeView.setText(CommonUtils.formatTtime(dataHoliday.getCompletedDate()));
                    nameView.setText("待处理请假表单审批");
                    return;
                }
                timeView.setText(CommonUtils.formatTtime(dataHoliday.getCreatedDate()));
                nameView.setText("待处理请假表单审批");
                return;
            }
            timeView.setText(CommonUtils.formatTtime(dataHoliday.getStartDate()));
            nameView.setText("请假表单审批状态");
        }
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
