/*
 * Binds one cell of a daily clock-in calendar grid from a DkTjCalendarBean. A blank date gives an
 * empty white cell. Otherwise the bean's status picks the text colour and a border, and its
 * selection flag picks the fill. Because each bound cell sets text, colour, fill and stroke, a
 * recycled holder shows no styling from its previous item, except where noted below.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.DkTjCalendarBean;
import com.hrm.fyw.util.Utils;

import app.clockin.calendar.ClockCalendarFragment2;

import kotlin.text.StringsKt;

/**
 * 每日重复 打卡日历 适配器
 */
public final class EveryDayCalendarAdapter
        extends BaseQuickAdapter {
    public EveryDayCalendarAdapter() {
        // Each item is inflated from item_dk_every_day, whose tv_time view is a SuperTextView.
        super(R.layout.item_dk_every_day);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items arrive untyped from the base adapter, so each one is cast here, and a null item
        // leaves the holder untouched.
        DkTjCalendarBean mData = (DkTjCalendarBean) item;
        if (mData == null) {
            return;
        }
        SuperTextView tvTimes = (SuperTextView) helper.getView(R.id.tv_time);
        // A null or whitespace-only date marks a padding cell. Its text is cleared and it gets a
        // white fill with no stroke, whatever its status or selection.
        if (mData.getDateTime() == null || StringsKt.isBlank(mData.getDateTime())) {
            tvTimes.setText("");
            tvTimes.setTextColor(mContext.getResources().getColor(R.color.color_010101));
            ShapeUtils.setSolidColor(mContext, R.color.white, tvTimes);
            tvTimes.setStrokeColor(mContext.getResources().getColor(R.color.white));
            tvTimes.setStrokeWidth(0.0f);
        } else {
            tvTimes.setText(mData.getDateTime());
            // Branches are tried in order. If a companion constant equals 0, 1, 2 or 3, its branch
            // here wins over the matching literal branch below. A status matching no branch sets
            // only the text, and the colours stay from whatever the holder showed last.
            if (mData.getStatue() == ClockCalendarFragment2.Companion.getPRENEXTSTATUS()) {
                // Days from the previous or next month get grey text.
                tvTimes.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
                // Selected cells use the e5e7f4 fill, and unselected cells are white, in every
                // status branch.
                if (mData.getIsSelect()) {
                    ShapeUtils.setSolidColor(mContext, R.color.color_e5e7f4, tvTimes);
                } else {
                    ShapeUtils.setSolidColor(mContext, R.color.white, tvTimes);
                }
                tvTimes.setStrokeColor(mContext.getResources().getColor(R.color.white));
                // A zero stroke width removes the border, so the white stroke colour is never
                // visible.
                tvTimes.setStrokeWidth(0.0f);
            } else if (mData.getStatue() == ClockCalendarFragment2.Companion.getWEEKSTATUS()) {
                tvTimes.setTextColor(mContext.getResources().getColor(R.color.color_010101));
                if (mData.getIsSelect()) {
                    ShapeUtils.setSolidColor(mContext, R.color.color_e5e7f4, tvTimes);
                } else {
                    ShapeUtils.setSolidColor(mContext, R.color.white, tvTimes);
                }
                tvTimes.setStrokeColor(mContext.getResources().getColor(R.color.white));
                tvTimes.setStrokeWidth(0.0f);
            } else if (mData.getStatue() == 0) {
                tvTimes.setTextColor(mContext.getResources().getColor(R.color.color_010101));
                if (mData.getIsSelect()) {
                    ShapeUtils.setSolidColor(mContext, R.color.color_e5e7f4, tvTimes);
                } else {
                    ShapeUtils.setSolidColor(mContext, R.color.white, tvTimes);
                }
                tvTimes.setStrokeColor(mContext.getResources().getColor(R.color.white));
                tvTimes.setStrokeWidth(0.0f);
            } else if (mData.getStatue() == ClockCalendarFragment2.Companion.getNORMALSTATUS()) {
                tvTimes.setTextColor(mContext.getResources().getColor(R.color.color_010101));
                if (mData.getIsSelect()) {
                    ShapeUtils.setSolidColor(mContext, R.color.color_e5e7f4, tvTimes);
                } else {
                    ShapeUtils.setSolidColor(mContext, R.color.white, tvTimes);
                }
                tvTimes.setStrokeColor(mContext.getResources().getColor(R.color.white));
                tvTimes.setStrokeWidth(0.0f);
            } else if (mData.getStatue() == 1) {
                tvTimes.setTextColor(mContext.getResources().getColor(R.color.color_010101));
                if (mData.getIsSelect()) {
                    ShapeUtils.setSolidColor(mContext, R.color.color_e5e7f4, tvTimes);
                } else {
                    ShapeUtils.setSolidColor(mContext, R.color.white, tvTimes);
                }
                tvTimes.setStrokeColor(mContext.getResources().getColor(R.color.color_6D7FFB));
                tvTimes.setStrokeWidth(Utils.dp2px(mContext, 2));
            } else if (mData.getStatue() == 2) {
                tvTimes.setTextColor(mContext.getResources().getColor(R.color.color_010101));
                if (mData.getIsSelect()) {
                    ShapeUtils.setSolidColor(mContext, R.color.color_e5e7f4, tvTimes);
                } else {
                    ShapeUtils.setSolidColor(mContext, R.color.white, tvTimes);
                }
                tvTimes.setStrokeColor(mContext.getResources().getColor(R.color.colorAccent));
                tvTimes.setStrokeWidth(Utils.dp2px(mContext, 2));
            } else if (mData.getStatue() == 3) {
                tvTimes.setTextColor(mContext.getResources().getColor(R.color.color_010101));
                if (mData.getIsSelect()) {
                    ShapeUtils.setSolidColor(mContext, R.color.color_e5e7f4, tvTimes);
                } else {
                    ShapeUtils.setSolidColor(mContext, R.color.white, tvTimes);
                }
                tvTimes.setStrokeColor(mContext.getResources().getColor(R.color.red));
                tvTimes.setStrokeWidth(Utils.dp2px(mContext, 2));
            }
        }

    }

}
