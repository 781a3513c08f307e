/*
 * Binds one day cell of a seven-column attendance calendar from a DkTjCalendarBean: the date, a
 * selection fill, and a status label for rest, holiday, work or no-clock days. Each status branch
 * reads the cells before and after it in getData() by adapter position. Runs of equal status
 * within one row are then drawn as one band: the left connector view joins the previous cell, the
 * right connector joins the next, and only the first cell of a run keeps its label. Positions that
 * are multiples of seven start a new row, so a band never wraps. Cells with no date hide the
 * status area.
 */
package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.DkTjCalendarBean;

import app.clockin.calendar.StatusConstants;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * @description: 打卡数据明细
 */
public final class CalendarAdapter extends BaseQuickAdapter<DkTjCalendarBean, BaseViewHolder> {

    /**
     * Inflates item_pb_list for every cell; that layout must hold every view id read in convert
     * (tv_time, tv_status, ll_status, view_left, view_right, view_block).
     */
    public CalendarAdapter() {
        super(R.layout.item_pb_list);
    }


    /**
     * Called for each bound cell. Holders are recycled, so any view the chosen branch does not set
     * keeps what an earlier binding left. For example, a status that matches none of the four
     * checked constants only updates ll_status visibility and the date, and leaves the label and
     * connectors as they were.
     */
    @Override
    public void convert(BaseViewHolder helper, DkTjCalendarBean item) {
        // Throws when helper is null; a null item is allowed and simply binds nothing.
        Intrinsics.checkNotNullParameter(helper, "helper");
        if (item != null) {
            // The date and status views are SuperTextViews so their solid fill can change per
            // binding; the left, right and block views are plain views coloured by the run logic
            // below.
            SuperTextView sptTime = helper.getView(R.id.tv_time);
            SuperTextView sptStatus = helper.getView(R.id.tv_status);
            View llStatus = helper.getView(R.id.ll_status);
            View viewRight = helper.getView(R.id.view_right);
            View viewLeft = helper.getView(R.id.view_left);
            View viewBlock = helper.getView(R.id.view_block);
            String dateTime = item.getDateTime();
            // isBlank also counts whitespace-only text as blank, so such dates take the final else
            // branch with the hidden status row.
            if (dateTime != null && !StringsKt.isBlank(dateTime)) {
                // WEEKSTATUS and PRENEXTSTATUS cells still show their date but hide the whole
                // status row; every other status shows it.
                if (item.getStatue() == StatusConstants.Companion.getWEEKSTATUS() || item.getStatue() == StatusConstants.Companion.getPRENEXTSTATUS()) {
                    llStatus.setVisibility(View.GONE);
                } else {
                    llStatus.setVisibility(View.VISIBLE);
                }
                sptTime.setText(item.getDateTime());
                // The date colour is set again on every binding so a recycled cell cannot keep
                // another colour.
                sptTime.setTextColor(mContext.getResources().getColor(R.color.color_010101));
                // Selected cells get the color_e7edf5 fill; the else branch resets it to white,
                // which recycled holders need.
                if (item.getIsSelect()) {
                    ShapeUtils.setSolidColor(mContext, R.color.color_e7edf5, sptTime);
                } else {
                    ShapeUtils.setSolidColor(mContext, R.color.white, sptTime);
                }
                // getAdapterPosition is the holder's index into getData(), or -1
                // (RecyclerView.NO_POSITION) while it is not bound; at -1 the branches below skip
                // all connector and label-run work.
                int currentPosition = helper.getAdapterPosition();
                // Previous day's index, -1 for position 0; each branch tests it before calling
                // getData().get.
                int beforePosition = currentPosition - 1;
                // 与前一天状态相同时背景连成一片，每行第一格（位置为7的倍数）重新开始
                if (item.getStatue() == StatusConstants.Companion.getREST()) {
                    // Rest branch. Example: rest days at positions 7, 8 and 9 with position 10 not
                    // rest. Cell 7 is a row start, so it keeps 休 and a white left edge. Cells 8
                    // and 9 match their previous cell and are not row starts, so their label is
                    // cleared and their left edges are filled. Cells 7 and 8 fill their right
                    // edges because the next cell is rest. Cell 9 gets a white right edge.
                    ShapeUtils.setSolidColor(mContext, R.color.color_d4e6ff, sptStatus);
                    sptStatus.setTextColor(mContext.getResources().getColor(R.color.color_3c85ed));
                    // The label is set here first; the run branches below either set it again or
                    // clear it.
                    sptStatus.setText("休");

                    // The first cell has no previous day, so it starts a new run.
                    if (currentPosition > -1) {
                        // True only when the previous cell is also rest, so this cell continues a
                        // run. Otherwise the else branch starts a new run with the label shown and
                        // a white left edge.
                        if (beforePosition > -1 && getData().get(beforePosition).getStatue() == StatusConstants.Companion.getREST()) {

                            // A position divisible by seven is the first column of a row, so the
                            // band is cut here. The label comes back and the left edge stays
                            // white, even though the previous day was rest.
                            if (currentPosition % 7 == 0) {
                                sptStatus.setText("休");
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewLeft);
                                // Index of the following cell; it opens a new row when it is
                                // divisible by seven.
                                int before2Position = currentPosition + 1;
                                // applyBackgroundColorAndCount is the left operand of &&, so it
                                // runs on every pass with this colour, the block view and this
                                // adapter. Its return value is the bound the next index must stay
                                // below before getData().get is reached. The right edge is filled
                                // only when the next cell is rest and does not begin a new row.
                                if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.white, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getREST() &&
                                        before2Position % 7 != 0) {
                                    // A filled right edge joins this cell to the following day.
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_d4e6ff, viewRight);
                                } else {
                                    // A white right edge ends the band at this cell. For example,
                                    // at position 13 the next index is 14, which opens a new row.
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                                }
                            } else {
                                // This is the middle or end of a run within a row, so the label is
                                // blanked and only the run's first cell shows it.
                                sptStatus.setText("");
                                // A filled left edge joins this cell to the previous day's band.
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_d4e6ff, viewLeft);
                                int before2Position = currentPosition + 1;
                                // The same next-cell test as above, here passing the fill colour
                                // to the count helper.
                                if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.color_d4e6ff, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getREST() &&
                                        before2Position % 7 != 0) {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_d4e6ff, viewRight);
                                } else {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                                }
                            }

                        } else {
                            // New run: this is position 0, or the previous cell is not rest. The
                            // label shows and the left edge is white.
                            sptStatus.setText("休");
                            ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewLeft);
                            int before2Position = currentPosition + 1;
                            // A lone rest day followed by another rest day outside a new row opens
                            // the band on its right side only.
                            if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.white, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getREST() &&
                                    before2Position % 7 != 0) {
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_d4e6ff, viewRight);
                            } else {
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                            }
                        }
                    }
                } else if (item.getStatue() == StatusConstants.Companion.getHOLIDAY()) {
                    // The holiday branch follows the rest branch step for step, using the 假 label
                    // and red tones; only the matched status and the colours differ.
                    ShapeUtils.setSolidColor(mContext, R.color.color_ffd7d7, sptStatus);
                    sptStatus.setTextColor(mContext.getResources().getColor(R.color.color_eb4e4e));
                    sptStatus.setText("假");

                    if (currentPosition > -1) {
                        // The previous cell is also a holiday, so this cell continues that run
                        // unless it starts a row.
                        if (beforePosition > -1 && getData().get(beforePosition).getStatue() == StatusConstants.Companion.getHOLIDAY()) {

                            // Row start: the label is kept and the band is broken on the left.
                            if (currentPosition % 7 == 0) {
                                sptStatus.setText("假");
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewLeft);
                                int before2Position = currentPosition + 1;
                                // The right edge fills only if the next cell is a holiday and not
                                // a row start; the helper call always runs first.
                                if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.color_eb4e4e, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getHOLIDAY() &&
                                        before2Position % 7 != 0) {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_ffd7d7, viewRight);
                                } else {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                                }
                            } else {
                                // Inside a holiday run the label is hidden.
                                sptStatus.setText("");
                                // The fill colour on the left edge joins this cell to the previous
                                // holiday.
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_ffd7d7, viewLeft);
                                int before2Position = currentPosition + 1;
                                // The same next-cell test, with the fill colour passed to the
                                // helper.
                                if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.color_ffd7d7, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getHOLIDAY() &&
                                        before2Position % 7 != 0) {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_ffd7d7, viewRight);
                                } else {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                                }
                            }
                        } else {
                            // Start of a holiday run: label shown, left edge white.
                            sptStatus.setText("假");
                            ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewLeft);
                            int before2Position = currentPosition + 1;
                            // The right edge fills only when the next day continues the holiday in
                            // the same row.
                            if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.color_eb4e4e, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getHOLIDAY() &&
                                    before2Position % 7 != 0) {
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_ffd7d7, viewRight);
                            } else {
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                            }
                        }
                    }

                } else if (item.getStatue() == StatusConstants.Companion.getWORK()) {
                    // The work branch uses the same run rules with the 班 label and orange tones.
                    // Its fill is set directly on the SuperTextView, which resolves the colour the
                    // same way ShapeUtils.setSolidColor does.
                    sptStatus.setSolid(mContext.getResources().getColor(R.color.color_ffe5cb));
                    sptStatus.setText("班");
                    sptStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent));

                    if (currentPosition > -1) {
                        // The previous day is also a work day, so this cell continues that run.
                        if (beforePosition > -1 && getData().get(beforePosition).getStatue() == StatusConstants.Companion.getWORK()) {

                            // The first column cuts the band even inside a run of work days.
                            if (currentPosition % 7 == 0) {
                                sptStatus.setText("班");
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewLeft);
                                int before2Position = currentPosition + 1;
                                // The next work day must exist below the helper's returned bound
                                // and lie in the same row.
                                if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.colorAccent, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getWORK() &&
                                        before2Position % 7 != 0) {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_ffe5cb, viewRight);
                                } else {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                                }
                            } else {
                                // Inside a work run the label is cleared.
                                sptStatus.setText("");
                                // The left edge is filled to meet the previous work day.
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_ffe5cb, viewLeft);
                                int before2Position = currentPosition + 1;
                                // The same test for the right edge, passing the fill colour.
                                if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.color_ffe5cb, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getWORK() &&
                                        before2Position % 7 != 0) {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_ffe5cb, viewRight);
                                } else {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                                }
                            }
                        } else {
                            // Start of a work run: label shown, left edge white.
                            sptStatus.setText("班");
                            ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewLeft);
                            int before2Position = currentPosition + 1;
                            // The right edge fills only if the next day is work and not a row
                            // start.
                            if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.colorAccent, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getWORK() &&
                                    before2Position % 7 != 0) {
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_ffe5cb, viewRight);
                            } else {
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                            }
                        }
                    }
                } else if (item.getStatue() == StatusConstants.Companion.getNOCLOCK()) {
                    // The no-clock branch uses the same run rules with the 无 label and grey tones.
                    sptStatus.setSolid(mContext.getResources().getColor(R.color.color_F0F3FA));
                    sptStatus.setText("无");
                    sptStatus.setTextColor(mContext.getResources().getColor(R.color.color_909399));

                    if (currentPosition > -1) {
                        // The previous day also has no clock-in, so this cell continues that run.
                        if (beforePosition > -1 && getData().get(beforePosition).getStatue() == StatusConstants.Companion.getNOCLOCK()) {

                            // A row start keeps the label and a white left edge.
                            if (currentPosition % 7 == 0) {
                                sptStatus.setText("无");
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewLeft);
                                int before2Position = currentPosition + 1;
                                // The right edge fills only when the next day also has no clock-in
                                // and stays in this row.
                                if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.color_909399, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getNOCLOCK() &&
                                        before2Position % 7 != 0) {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_F0F3FA, viewRight);
                                } else {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                                }
                            } else {
                                // Inside the run the label is hidden.
                                sptStatus.setText("");
                                // The left edge is filled to meet the previous no-clock day.
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_F0F3FA, viewLeft);
                                int before2Position = currentPosition + 1;
                                // The same right-edge test, with the fill colour passed to the
                                // helper.
                                if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.color_F0F3FA, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getNOCLOCK() &&
                                        before2Position % 7 != 0) {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_F0F3FA, viewRight);
                                } else {
                                    ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                                }
                            }
                        } else {
                            // Start of a no-clock run: label shown, left edge white.
                            sptStatus.setText("无");
                            ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewLeft);
                            int before2Position = currentPosition + 1;
                            // The right edge fills only when the run continues into the next cell
                            // of the same row.
                            if (before2Position < ViewBackgroundCountUtils.applyBackgroundColorAndCount(mContext, R.color.color_909399, viewBlock, this) && getData().get(before2Position).getStatue() == StatusConstants.Companion.getNOCLOCK() &&
                                    before2Position % 7 != 0) {
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.color_F0F3FA, viewRight);
                            } else {
                                ViewBackgroundUtils.setBackgroundColorRes(mContext, R.color.white, viewRight);
                            }
                        }
                    }
                }

            } else {
                // Cells with a null or blank date hide the status row, clear the date and reset
                // its fill to white.
                llStatus.setVisibility(View.GONE);
                sptTime.setText("");
                ShapeUtils.setSolidColor(mContext, R.color.white, sptTime);
            }
        }

    }

}
