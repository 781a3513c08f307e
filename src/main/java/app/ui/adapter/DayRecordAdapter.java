/*
 * Lists one day's clock-in records as a timeline. Each row shows the time and location, 内勤 or 外勤
 * depending on whether the punch was in range, and the result text. The result's colour pair is
 * chosen by matching that text. The top and bottom line views are hidden at the list ends, so the
 * line starts at the first record and stops at the last.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.DayClock;

import kotlin.jvm.internal.Intrinsics;

/**
 * 某天打卡记录
 */
public final class DayRecordAdapter extends BaseQuickAdapter<DayClock, BaseViewHolder> {

    public DayRecordAdapter() {
        super(R.layout.item_day_record);
    }


    @Override
    public void convert(BaseViewHolder helper, DayClock item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // Views are looked up before the null check; a null item leaves the recycled row
        // unchanged.
        View viewTop = helper.getView(R.id.view_top);
        View viewBottom = helper.getView(R.id.view_bottom);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvAddress = helper.getView(R.id.tv_address);
        SuperTextView tvDkStatus = helper.getView(R.id.tv_dk_status);
        SuperTextView tvDkType = helper.getView(R.id.tv_dk_type);
        if (item != null) {
            tvAddress.setText(item.getLocation());
            tvTime.setText(item.getClockTime());

            if (item.getIsInRange()) {
                tvDkType.setText("内勤");
            } else {
                tvDkType.setText("外勤");
            }

            tvDkStatus.setText(item.getClockResult());
            // A switch on a String calls hashCode on it, so a null clock result throws a
            // NullPointerException here, although setText above accepts null.
            switch (item.getClockResult()) {
                // 迟到 and 早退 share the accent text colour and the same fill; 缺卡 gets its own red
                // pair; any other text falls to the blue default.
                case "迟到":
                    tvDkStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    tvDkStatus.setSolid(Color.parseColor("#ffdfba"));
                    break;
                case "早退":
                    tvDkStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    tvDkStatus.setSolid(Color.parseColor("#ffdfba"));
                    break;
                case "缺卡":
                    tvDkStatus.setTextColor(Color.parseColor("#F95A79"));
                    tvDkStatus.setSolid(Color.parseColor("#FFE0E6"));
                    break;
                default:
                    tvDkStatus.setTextColor(Color.parseColor("#3C85ED"));
                    tvDkStatus.setSolid(Color.parseColor("#dfe9ff"));
                    break;
            }

            // A single record hides both lines. Otherwise, position 0 hides the top line, the last
            // position hides the bottom line, and middle rows show both. With three records,
            // positions 0, 1 and 2 get top hidden, both shown, and bottom hidden.
            if (getData().size() == 1) {
                viewTop.setVisibility(View.INVISIBLE);
                viewBottom.setVisibility(View.INVISIBLE);
            } else {
                if (helper.getAdapterPosition() == 0) {
                    viewTop.setVisibility(View.INVISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                } else if (helper.getAdapterPosition() == getData().size() - 1) {
                    viewTop.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.INVISIBLE);
                } else {
                    viewTop.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                }
            }


        }
    }
}
