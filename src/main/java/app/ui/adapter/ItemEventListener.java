/*
 * One listener type serves many screens: each constructor records a mode number and two captured
 * objects, owner and target, and each callback casts them back to the types that mode implies.
 * Item clicks dispatch on mode across shop floors, calendars, holidays, notices, festivals,
 * classifications and shop home ads. Long clicks confirm deleting an alarm or an address, a wheel
 * selection writes a year into a text view, and a password entry submits a score payment. getPwd
 * and onItemSelected never read mode and cast directly, so each instance only works for the
 * callback its constructor pairs it with.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.attendance.DeleteConfirmListener;
import app.clockin.calendar.ClockCalendarFragment;
import app.clockin.calendar.ClockCalendarFragment2;
import app.clockin.calendar.HolidayListFragment;
import app.clockin.calendar.NotifyFragment;
import app.util.CommonUtils;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;
import com.google.gson.Gson;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.DataHoliday;
import com.hrm.fyw.model.bean.FestivalItemBean;
import com.hrm.fyw.model.bean.FirstClassifyBean;
import com.hrm.fyw.model.bean.PostRechargeBean;
import com.hrm.fyw.ui.dk.AlarmClockListActivity;
import com.hrm.fyw.ui.dk.HolidayDetailActivity;
import com.hrm.fyw.ui.home.FestivalAllActivity;
import com.hrm.fyw.ui.home.FestivalHomeActivity;
import com.hrm.fyw.ui.salary.SalaryListActivity;
import com.hrm.fyw.ui.shop.AddressListActivity;
import com.hrm.fyw.ui.shop.MoreClassifyActivity;
import com.hrm.fyw.ui.shop.ScoreViewModel;
import com.hrm.fyw.ui.shop.ShopHomeFragment;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;
import com.hrm.fyw.ui.view.PayKeyBroadDialog;
import com.hrm.fyw.util.Constants;
import com.hrm.fyw.util.GsonUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.collections.CollectionsKt;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Objects;

public final class ItemEventListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, OnItemSelectedListener, PayKeyBroadDialog.PwdListener {
    /**
     * Fixed by the constructor: 0 shop floor, 1 alarm, 2 and 3 calendars, 4 holiday, 5 notice, 6
     * festival, 7 salary year, 8 address, 9 classification, 10 top-eight, 11 shop home ad, 12
     * payment password.
     */
    public final int mode;
    /**
     * Its type varies with mode: sometimes the enclosing fragment or activity, sometimes an
     * adapter.
     */
    public final Object owner;
    /**
     * For modes 0, 7 and 12 this is a Kotlin ObjectRef, and its element is read only when the
     * callback runs.
     */
    public final Object target;

    /**
     * Mode 7 pairs with onItemSelected; the ObjectRef holds the text view that receives the chosen
     * year.
     */
    public ItemEventListener(ObjectRef target, SalaryListActivity owner) {
        this.mode = 7;
        this.target = target;
        this.owner = owner;
    }

    public ItemEventListener(ShopFloorAdapter owner, ObjectRef target) {
        this.mode = 0;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Modes 1 and 8 are the ones handled by onItemLongClick.
     */
    public ItemEventListener(AlarmClockListActivity owner, AlarmClockAdapter target) {
        this.mode = 1;
        this.owner = owner;
        this.target = target;
    }

    public ItemEventListener(AddressListActivity owner, AddressListAdapter target) {
        this.mode = 8;
        this.owner = owner;
        this.target = target;
    }

    public ItemEventListener(ClockCalendarFragment owner, CalendarAdapter target) {
        this.mode = 2;
        this.owner = owner;
        this.target = target;
    }

    public ItemEventListener(ClockCalendarFragment2 owner, EveryDayCalendarAdapter target) {
        this.mode = 3;
        this.owner = owner;
        this.target = target;
    }

    public ItemEventListener(NotifyFragment owner, NotifyListAdapter target) {
        this.mode = 5;
        this.owner = owner;
        this.target = target;
    }

    public ItemEventListener(FestivalListAdapter2 owner, FestivalAllActivity target) {
        this.mode = 6;
        this.owner = owner;
        this.target = target;
    }

    public ItemEventListener(HolidayCheckAdapter owner, HolidayListFragment target) {
        this.mode = 4;
        this.owner = owner;
        this.target = target;
    }

    public ItemEventListener(HomeTopEightAdapter owner, ShopHomeFragment target) {
        this.mode = 10;
        this.owner = owner;
        this.target = target;
    }

    public ItemEventListener(ShopHomeFragment owner, ComponentAdAdapter target) {
        this.mode = 11;
        this.owner = owner;
        this.target = target;
    }

    public ItemEventListener(FirstClassifyAdapter owner, MoreClassifyActivity target) {
        this.mode = 9;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Mode 12 pairs with getPwd; the ObjectRef's element is the password dialog that is dismissed
     * after submitting.
     */
    public ItemEventListener(PayRemainScoreActivity owner, ObjectRef<PayKeyBroadDialog> target) {
        this.mode = 12;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Receives the entered password. Both pay types hand a request to the view model, then dismiss
     * the dialog and show loading.
     */
    @Override
    public void getPwd(String pwd) {
        PayRemainScoreActivity activity = (PayRemainScoreActivity) this.owner;
        ObjectRef<PayKeyBroadDialog> dialogRef = (ObjectRef) this.target;
        PayRemainScoreActivity.Companion companion = PayRemainScoreActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
        // For a recharge, orderId carries a JSON PostRechargeBean rather than a plain id. It is
        // parsed, three of its fields are copied into the activity's order fields, the password is
        // set, and the re-serialized JSON goes to addRecharge.
        if (activity.payType == Constants.Companion.getRECHARGE()) {
            PostRechargeBean rechargeBean = GsonUtils.parseJsonWithGson(activity.orderId, PostRechargeBean.class);
            activity.orderNum = rechargeBean.getSuccessPic();
            activity.orderPic = rechargeBean.getRechargeProductCode();
            activity.orderName = rechargeBean.getRechargeAccount();
            Intrinsics.checkNotNullExpressionValue(pwd, "pwd");
            rechargeBean.setPayPassWord(pwd);
            ScoreViewModel viewModel = activity.getMViewModel();
            String json = (new Gson()).toJson(rechargeBean);
            Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(parseJsonWithGson)");
            viewModel.addRecharge(json);
        } else {
            // Any other pay type checks the password by URL: the fixed payment prefix, then
            // orderId, a slash and the password, so orderId A1 with password 123456 ends in
            // "A1/123456".
            ScoreViewModel viewModel = activity.getMViewModel();
            StringBuilder url = new StringBuilder("https://pm.mall.example/api/order/wx/payment/");
            String orderId = activity.orderId;
            url = url.append(orderId).append('/');
            viewModel.checkPayPwd(url.append(pwd).toString());
        }

        dialogRef.element.dismiss();
        activity.showLoading();
    }

    /**
     * Dispatches on mode. Modes 0, 5, 10 and 11 defer their work to an ItemClickRunnable; modes 2,
     * 3, 4, 6 and 9 act at once.
     */
    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // SimpleDateFormat.parse throws a checked ParseException, which is rethrown unchecked
        try {
            switch (this.mode) {
                // Disables the tapped view and runs an ItemClickRunnable 300 ms later, so further
                // taps on that view do nothing while it stays disabled. The ProductListAdapter is
                // taken from the ObjectRef at click time.
                case 0: {
                    ShopFloorAdapter shopFloorAdapter = (ShopFloorAdapter) this.owner;
                    ObjectRef adapterRef = (ObjectRef) this.target;
                    Intrinsics.checkNotNullParameter(shopFloorAdapter, "this$0");
                    Intrinsics.checkNotNullParameter(adapterRef, "$adapter");
                    view.setEnabled(false);
                    view.postDelayed(new ItemClickRunnable(view, shopFloorAdapter, (ProductListAdapter) adapterRef.element, position), 300L);
                    return;
                }
                case 2: {
                    ClockCalendarFragment fragment = (ClockCalendarFragment) this.owner;
                    RecyclerView.Adapter calendarAdapter = (CalendarAdapter) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(calendarAdapter, "$this_apply");
                    // Only day cells react (not week headers or previous/next-month fillers), and
                    // only after the schedule has loaded. Before loading, any tap shows a toast;
                    // after loading, header and filler taps do nothing.
                    if (fragment.getDatas().get(position).getStatue() != ClockCalendarFragment.WEEK_STATUS && fragment.getDatas().get(position).getStatue() != ClockCalendarFragment.PRENEXT_STATUS && fragment.hasLoaded) {
                        // Builds "year-month-day" from the current month and the cell's day and
                        // parses it with the fragment's format; a ParseException leaves through
                        // sneakyThrow.
                        fragment.calendar.setTime(fragment.getFormat().parse(fragment.currentYear + "-" + fragment.currentMonth + "-" + fragment.getDatas().get(position).getDateTime()));
                        int size = fragment.getDatas().size();

                        // Deselects every other cell. The tapped cell is updated only if it was
                        // not already selected, so tapping the selected day leaves it selected and
                        // changes no text.
                        for (int index = 0; index < size; index++) {
                            if (index == position) {
                                if (!fragment.getDatas().get(index).getIsSelect()) {
                                    fragment.getDatas().get(index).setIsSelect(true);
                                    fragment.calendar.setTime(fragment.getFormat().parse(fragment.currentYear + "-" + fragment.currentMonth + "-" + fragment.getDatas().get(position).getDateTime()));
                                    // Calendar field 7 is DAY_OF_WEEK, running from 1 for Sunday
                                    // to 7 for Saturday, so subtracting one gives an index from 0
                                    // to 6 into weekNames; a Monday yields 2 - 1 = 1.
                                    int weekIndex = fragment.calendar.get(7) - 1;
                                    // Status 0 fills the shift name, start and end times, hours
                                    // and humanized setting; other statuses refresh only the date
                                    // line and the footer.
                                    if (fragment.getDatas().get(position).getStatue() == 0) {
                                        TextView shiftText = fragment.tvBc;
                                        // These views are lateinit bindings: an unset one throws
                                        // UninitializedPropertyAccessException naming it, so the
                                        // null assignment after it is never reached.
                                        if (shiftText == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_bc");
                                            shiftText = null;
                                        }

                                        shiftText.setText(fragment.getDatas().get(position).getShiftName());
                                        TextView startText = fragment.tvStart;
                                        if (startText == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_start");
                                            startText = null;
                                        }

                                        startText.setText(fragment.getDatas().get(position).getStartWorkTime());
                                        TextView endText = fragment.tvEnd;
                                        if (endText == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_end");
                                            endText = null;
                                        }

                                        endText.setText(fragment.getDatas().get(position).getEndWorkTime());
                                        TextView hoursText = fragment.tvHours;
                                        if (hoursText == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_hours");
                                            hoursText = null;
                                        }

                                        hoursText.setText(Intrinsics.stringPlus(fragment.getDatas().get(position).getWorkHours(), "小时"));
                                        String humanized = Intrinsics.stringPlus("人性化班次设置       ", fragment.getDatas().get(position).getHumanizedSetting());
                                        SpannableString spannable = new SpannableString(humanized);
                                        // The label is exactly seven characters, so span 0 to 7
                                        // colours it black and 7 to the end colours the setting
                                        // with color_555555; flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
                                        spannable.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.black)), 0, 7, 17);
                                        spannable.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.color_555555)), 7, humanized.length(), 17);
                                        TextView humanizedText = fragment.tvHumanized;
                                        if (humanizedText == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_humanized");
                                            humanizedText = null;
                                        }

                                        humanizedText.setText(spannable);
                                    }

                                    TextView dateText = fragment.tvDate;
                                    if (dateText == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tv_date");
                                        dateText = null;
                                    }

                                    dateText.setText(fragment.currentYear + "年" + fragment.fillZero(fragment.currentMonth) + "月" + fragment.getDatas().get(position).getDateTime() + "日  星期" + fragment.weekNames.get(weekIndex));
                                    // Passes the tapped cell's status so the footer matches that
                                    // day.
                                    fragment.updateFooter(fragment, null, fragment.getDatas().get(index).getStatue());
                                }
                            } else {
                                fragment.getDatas().get(index).setIsSelect(false);
                            }
                        }

                        // Rebinds all cells, because several selection flags may have changed.
                        calendarAdapter.notifyDataSetChanged();
                    } else if (!fragment.hasLoaded) {
                        fragment.showToast("暂无排班信息");
                    }

                    return;
                }
                case 3: {
                    ClockCalendarFragment2 fragment = (ClockCalendarFragment2) this.owner;
                    RecyclerView.Adapter calendarAdapter = (EveryDayCalendarAdapter) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(calendarAdapter, "$this_apply");
                    // Unlike the other calendar, there is no loaded check here; only week headers
                    // and previous/next fillers are ignored.
                    if (fragment.datas.get(position).getStatue() != ClockCalendarFragment2.WEEK_STATUS && fragment.datas.get(position).getStatue() != ClockCalendarFragment2.PRE_NEXT_STATUS) {
                        fragment.calendar.setTime(fragment.format.parse(fragment.currentYear + "-" + fragment.currentMonth + "-" + fragment.datas.get(position).getDateTime()));
                        int weekIndex = fragment.calendar.get(7) - 1;
                        TextView todayText = fragment.todayText;
                        if (todayText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tv_today");
                            todayText = null;
                        }

                        todayText.setText(fragment.currentYear + "年" + fragment.fillZero(fragment.currentMonth) + "月" + fragment.datas.get(position).getDateTime() + "日  星期" + fragment.weekLabels.get(weekIndex));
                        // Stores the tapped date with the month passed through fillZero, while the
                        // day-statistics request below uses the raw month.
                        fragment.emptyText = fragment.currentYear + "-" + fragment.fillZero(fragment.currentMonth) + "-" + fragment.datas.get(position).getDateTime();
                        int size = fragment.datas.size();

                        for (int index = 0; index < size; index++) {
                            if (index == position) {
                                // Tapping the selected day deselects it and returns to the month
                                // view, through monthShowData when pending is set and noMonthData
                                // otherwise. Tapping any other day selects it, shows a loading
                                // message and requests that day's statistics.
                                if (fragment.datas.get(index).getIsSelect()) {
                                    fragment.datas.get(index).setIsSelect(false);
                                    if (fragment.pending) {
                                        fragment.monthShowData();
                                    } else {
                                        fragment.noMonthData();
                                    }
                                } else {
                                    fragment.datas.get(index).setIsSelect(true);
                                    fragment.showLoading("请稍候...", true);
                                    fragment.getMViewModel().getDayTj(fragment.currentYear + "-" + fragment.currentMonth + "-" + fragment.datas.get(index).getDateTime());
                                }
                            } else {
                                fragment.datas.get(index).setIsSelect(false);
                            }
                        }

                        // Rebinds every cell after the selection pass.
                        calendarAdapter.notifyDataSetChanged();
                    }

                    return;
                }
                case 4: {
                    HolidayCheckAdapter checkAdapter = (HolidayCheckAdapter) this.owner;
                    HolidayListFragment fragment = (HolidayListFragment) this.target;
                    Intrinsics.checkNotNullParameter(checkAdapter, "$this_apply");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Bundle bundle = new Bundle();
                    // Tab index 0 opens the item by its task id and any other tab by its own id;
                    // the same index goes into the bundle as "type".
                    if (checkAdapter.getIndex() == 0) {
                        BaseQuickAdapter listAdapter = fragment.adapter;
                        if (listAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            listAdapter = null;
                        }

                        bundle.putString("id", ((DataHoliday) listAdapter.getData().get(position)).getTaskId());
                    } else {
                        BaseQuickAdapter listAdapter = fragment.adapter;
                        if (listAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            listAdapter = null;
                        }

                        bundle.putString("id", ((DataHoliday) listAdapter.getData().get(position)).getId());
                    }

                    bundle.putInt("type", checkAdapter.getIndex());
                    Activity activity = fragment.getActivity();
                    // A detached fragment has no activity, so nothing opens. Otherwise the open is
                    // dropped when the last jump was 300 ms ago or less, and the jump time is
                    // recorded only when an activity actually starts.
                    if (activity != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - CommonUtils.getLastJumpActivityTime() > 300L) {
                            Intent intent = new Intent(activity, HolidayDetailActivity.class);
                            intent.putExtra("BundleKey", bundle);
                            activity.startActivity(intent);
                            CommonUtils.setLastJumpActivityTime(currentTimeMillis);
                        }
                    }

                    return;
                }
                case 5: {
                    NotifyFragment fragment = (NotifyFragment) this.owner;
                    NotifyListAdapter notifyAdapter = (NotifyListAdapter) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(notifyAdapter, "$this_apply");
                    // Same deferral as mode 0: the view is disabled and an ItemClickRunnable runs
                    // 300 ms later.
                    view.setEnabled(false);
                    view.postDelayed(new ItemClickRunnable(view, fragment, notifyAdapter, position), 300L);
                    return;
                }
                case 6: {
                    BaseQuickAdapter festivalAdapter = (FestivalListAdapter2) this.owner;
                    Activity activity = (FestivalAllActivity) this.target;
                    Intrinsics.checkNotNullParameter(festivalAdapter, "$this_apply");
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The festival name is sent both as the name and as the screen title, and this
                    // branch opens the activity without any jump debounce.
                    String name = ((FestivalItemBean) festivalAdapter.getData().get(position)).getName();
                    Objects.requireNonNull(activity);
                    Intent intent = new Intent(activity, FestivalHomeActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("titleName", name);
                    activity.startActivity(intent);
                    return;
                }
                case 9: {
                    FirstClassifyAdapter classifyAdapter = (FirstClassifyAdapter) this.owner;
                    MoreClassifyActivity activity = (MoreClassifyActivity) this.target;
                    Intrinsics.checkNotNullParameter(classifyAdapter, "$this_apply");
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Iterable data = classifyAdapter.getData();
                    Intrinsics.checkNotNullExpressionValue(data, "data");
                    // Walks the data with a manual index and throws if the index overflows past
                    // Integer.MAX_VALUE, as Kotlin's indexed iteration does.
                    int index = 0;
                    for (Object item : data) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }

                        FirstClassifyBean classifyBean = (FirstClassifyBean) item;
                        // The tapped class calls setGuid and scrollToTopAndAutoRefresh only if it
                        // was not already selected, so re-tapping the current class reloads
                        // nothing. Every other class is deselected.
                        if (position == index) {
                            if (!classifyBean.getSelected()) {
                                classifyBean.setSelected(true);
                                activity.setGuid(classifyBean.getGuid());
                                activity.scrollToTopAndAutoRefresh();
                            }
                        } else {
                            classifyBean.setSelected(false);
                        }

                        index = nextIndex;
                    }

                    // Runs on every tap, including a re-tap, before the whole list is rebound.
                    activity.setCurrentLeftIndex(position);
                    classifyAdapter.notifyDataSetChanged();
                    return;
                }
                case 10: {
                    HomeTopEightAdapter topEightAdapter = (HomeTopEightAdapter) this.owner;
                    ShopHomeFragment fragment = (ShopHomeFragment) this.target;
                    Intrinsics.checkNotNullParameter(topEightAdapter, "$this_apply");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Deferred like mode 0. The ItemClickRunnable overload is chosen by argument
                    // types, here view, position, adapter and fragment.
                    view.setEnabled(false);
                    view.postDelayed(new ItemClickRunnable(view, position, topEightAdapter, fragment), 300L);
                    return;
                }
                // Serves mode 11. The casts hold only for instances built by the constructor that
                // takes ShopHomeFragment and ComponentAdAdapter.
                default: {
                    ShopHomeFragment fragment = (ShopHomeFragment) this.owner;
                    ComponentAdAdapter adAdapter = (ComponentAdAdapter) this.target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(adAdapter, "$this_apply");
                    view.setEnabled(false);
                    // The argument order view, fragment, position, adapter selects a different
                    // ItemClickRunnable constructor than the one mode 10 uses.
                    view.postDelayed(new ItemClickRunnable(view, fragment, position, adAdapter), 300L);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mode 1 asks to delete an alarm, and every other mode is treated as an address (mode 8). The
     * positive button hands the activity, adapter and position to DeleteConfirmListener.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
        switch (this.mode) {
            case 1: {
                AlarmClockListActivity activity = (AlarmClockListActivity) this.owner;
                AlarmClockAdapter alarmAdapter = (AlarmClockAdapter) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(alarmAdapter, "$this_apply");
                BaseDialog.with(activity).setContentMsg("确定删除该闹钟吗？")
                        .setNegativeMsg("取消").setPositiveMsg("确定", new DeleteConfirmListener(activity, alarmAdapter, position))
                        .create().show();
                // Returning true marks the long press as consumed.
                return true;
            }
            default: {
                AddressListActivity activity = (AddressListActivity) this.owner;
                AddressListAdapter addressAdapter = (AddressListAdapter) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(addressAdapter, "$this_apply");
                BaseDialog.with(activity)
                        .setContentMsg("确定删除该收货地址吗？")
                        .setNegativeMsg("取消").setPositiveMsg("确定", new DeleteConfirmListener(activity, addressAdapter, position))
                        .create().show();
                return true;
            }
        }
    }

    /**
     * Mode 7: the wheel's selected index picks the year label from the activity's yearOptions and
     * writes it into the text view held by target.
     */
    @Override
    public void onItemSelected(int index) {
        ObjectRef addressTextRef = (ObjectRef) this.target;
        SalaryListActivity activity = (SalaryListActivity) this.owner;
        Intrinsics.checkNotNullParameter(addressTextRef, "$tv_address");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((TextView) addressTextRef.element).setText(activity.yearOptions.get(index));
    }

    /**
     * Lets onItemClick rethrow checked exceptions such as ParseException without declaring them: T
     * is inferred as RuntimeException at the call site and the cast is erased, so the original
     * throwable is thrown unchanged. The RuntimeException return type lets the caller write throw,
     * so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
