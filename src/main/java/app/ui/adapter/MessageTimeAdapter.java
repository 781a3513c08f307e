/*
 * Shows each message title with a relative send time: HH:mm for today, a days-ago label for up to
 * seven days back in the same or immediately preceding month, and yyyy-MM-dd otherwise. convert
 * loads the current date into the shared calendar on every bind, then reuses that calendar to hold
 * the parsed send time.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.MsgBean;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class MessageTimeAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    /**
     * Today's date, refreshed on each convert call; the month is 1-based, unlike Calendar.MONTH.
     */
    public int currentDay;
    public int currentMonth;
    public int currentYear;
    @NotNull
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Nullable
    public Calendar calendar;
    public int one = 24 * 60 * 60 * 1000;

    public MessageTimeAdapter(int layoutResId) {
        super(layoutResId);
        calendar = Calendar.getInstance();
        this.currentYear = calendar.get(Calendar.YEAR);
        this.currentMonth = calendar.get(Calendar.MONTH) + 1;
        this.currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int six = 6 * 24 * 60 * 60 * 1000;

    @Override
    public void convert(@NotNull BaseViewHolder helper, MsgBean item) {
        try {
            MsgBean bean = item;
            if (bean != null) {
                helper.setText(R.id.tv_msg,bean.getTitle());
                TextView textView = helper.getView(R.id.tv_time);
                // The current date has to be read out before the send time overwrites the same
                // calendar below.
                calendar.setTime(new Date(System.currentTimeMillis()));
                currentYear = calendar.get(Calendar.YEAR);
                currentMonth = calendar.get(Calendar.MONTH) + 1;
                currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                // Text that doesn't match the pattern throws ParseException, which leaves convert
                // unchecked.
                calendar.setTime(simpleDateFormat.parse(CommonUtils.formatTtime(bean.getSendTime())));
                if(currentYear == calendar.get(Calendar.YEAR) && currentMonth == (calendar.get(Calendar.MONTH) + 1)){  //同月直接判断天

                    // Only day-of-month is compared: today the 10th and sent the 4th gives 6,
                    // shown as six days ago, and 0 switches to the clock time. A later day in the
                    // same month gives a negative count, which still takes the days-ago branch.
                    int days = currentDay - calendar.get(Calendar.DAY_OF_MONTH);

                    if(days <= 7){
                        textView.setText(days+"天前");
                        if (days==0) {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            long millSeconds = simpleDateFormat.parse(CommonUtils.formatTtime(bean.getSendTime())).getTime();
                            textView.setText(sdf.format( millSeconds));
                        }
                    }else{
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        long millSeconds = simpleDateFormat.parse(CommonUtils.formatTtime(bean.getSendTime())).getTime();
                        textView.setText(sdf.format( millSeconds));
                    }
                }else{
                    // Only the previous month of the same year counts, so a December message seen
                    // in January falls to the full date.
                    if(currentYear == calendar.get(Calendar.YEAR) && (currentMonth-1) == (calendar.get(Calendar.MONTH) + 1)){
                        int maxDay = CommonUtils.getMaxDayByYearMonth(calendar.get(Calendar.YEAR),(calendar.get(Calendar.MONTH) + 1));
                        // Days left in the send month plus today's day: sent the 28th of a 30-day
                        // month, today the 3rd, gives 2 + 3 = 5.
                        int currentDays = (maxDay - calendar.get(Calendar.DAY_OF_MONTH)) + currentDay;
                        if(currentDays <= 7){
                            textView.setText(currentDays+"天前");
                        }else{
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            long millSeconds = simpleDateFormat.parse(CommonUtils.formatTtime(bean.getSendTime())).getTime();
                            textView.setText(sdf.format( millSeconds));
                        }
                    }else{
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        long millSeconds = simpleDateFormat.parse(CommonUtils.formatTtime(bean.getSendTime())).getTime();
                        textView.setText(sdf.format( millSeconds));
                    }
                }
            }
        } catch (ParseException e) {
            // pass the parse error on unchanged, without declaring it
            throw sneakyThrow(e);
        }
    }

    @Nullable
    public final Calendar getCalendar() {
        return this.calendar;
    }

    public final void setCalendar(@Nullable Calendar calendar) {
        this.calendar = calendar;
    }

    public final int getOne() {
        return this.one;
    }

    public final void setOne(int one) {
        this.one = one;
    }

    public final int getSix() {
        return this.six;
    }

    public final void setSix(int six) {
        this.six = six;
    }

    @NotNull
    public final SimpleDateFormat getSimpleDateFormat() {
        return this.simpleDateFormat;
    }

    public final void setSimpleDateFormat(@NotNull SimpleDateFormat format) {
        Intrinsics.checkNotNullParameter(format, "<set-?>");
        this.simpleDateFormat = format;
    }

    /**
     * The generic cast is erased, so the same exception object is thrown unchanged; the
     * RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
