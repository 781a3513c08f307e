/*
 * Turns a list tap into a deferred Runnable. Each constructor overload fixes a kind code from 0 to
 * 9 according to the screen or adapter it is given, and stores that owner with the tapped view and
 * the adapter position. When run() executes, it casts the owner back and calls the matching
 * private handler. That handler re-enables the view, then opens a detail screen, returns a result
 * or broadcasts a selection. Most handlers index the owner's adapter data directly with the stored
 * position, so the position must still be valid when run() executes, not only when the object was
 * built.
 */
package app.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.hrm.fyw.model.bean.ChildHomeBean;
import com.hrm.fyw.model.bean.DayClock;
import com.hrm.fyw.model.bean.FirstClassifyBean;
import com.hrm.fyw.model.bean.ProductItemBean;
import com.hrm.fyw.model.bean.ProvinceBean;
import com.hrm.fyw.model.bean.ProvinceClickBean;
import com.hrm.fyw.model.bean.SalaryBean;
import com.hrm.fyw.ui.dk.AlarmClockDayDetailActivity;
import com.hrm.fyw.ui.dk.ClockStatisticActivity;
import com.hrm.fyw.ui.home.CategoryListActivity;
import com.hrm.fyw.ui.home.FestivalAllActivity;
import com.hrm.fyw.ui.home.FestivalHomeActivity;
import com.hrm.fyw.ui.home.MsgActivity;
import com.hrm.fyw.ui.home.MsgDetailActivity;
import com.hrm.fyw.ui.notify.NotifyListActivity;
import com.hrm.fyw.ui.salary.SalaryListActivity;
import com.hrm.fyw.ui.shop.AddressListActivity;
import com.hrm.fyw.ui.shop.ClassifySortListActivity;
import com.hrm.fyw.ui.shop.MoreClassifyActivity;
import com.hrm.fyw.ui.shop.OrderDetailActivity;
import com.hrm.fyw.ui.shop.ProductDetailActivity;
import com.hrm.fyw.util.ARouterUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.adapter.DayRecordAdapter;
import app.ui.adapter.ProvinceAdapter;
import app.ui.adapter.SalaryAdapter;
import app.util.CommonUtils;
import app.clockin.calendar.ClockCalendarFragment2;
import app.clockin.calendar.HomeFragment;
import app.clockin.calendar.OrderListFragment;
import app.clockin.calendar.ShopClassifyListFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    /**
     * Screen or adapter the action works on. It is stored untyped and cast back in run(), and the
     * cast matches because each constructor sets kind and owner together and both fields are
     * final.
     */
    public final Object owner;
    /**
     * Adapter index of the tapped row. Handlers pass it straight to getData().get, so it must lie
     * inside the current data list or the lookup throws.
     */
    public final int position;
    /**
     * The tapped view. Each handler sets it enabled again near its start, before any lookup that
     * could throw.
     */
    public final View view;

    /**
     * Opens the day-detail screen for one clock-in record of the statistics activity. It copies
     * that row's location, in-range flag, remark and image URL into extras, plus a time string.
     * The adapter field is read afresh for each extra; if it was never assigned, the Kotlin helper
     * throws an uninitialized-property exception naming dayTjAdapter, so the null assignments
     * after those calls are never reached.
     */
    private static final void openClockDetail(ClockStatisticActivity clockStatisticActivity, View view2, int i) {
        Intrinsics.checkNotNullParameter(clockStatisticActivity, "this$0");
        view2.setEnabled(true);
        Intent intent = new Intent(clockStatisticActivity, AlarmClockDayDetailActivity.class);
        DayRecordAdapter dayRecordAdapter = null;
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter2 = clockStatisticActivity.dayAdapter;
        if (baseQuickAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayTjAdapter");
            baseQuickAdapter2 = null;
        }
        intent.putExtra("address", ((DayClock) baseQuickAdapter2.getData().get(i)).getLocation());
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter3 = clockStatisticActivity.dayAdapter;
        if (baseQuickAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayTjAdapter");
            baseQuickAdapter3 = null;
        }
        intent.putExtra("range", ((DayClock) baseQuickAdapter3.getData().get(i)).getIsInRange());
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter4 = clockStatisticActivity.dayAdapter;
        if (baseQuickAdapter4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayTjAdapter");
            baseQuickAdapter4 = null;
        }
        intent.putExtra("remark", ((DayClock) baseQuickAdapter4.getData().get(i)).getRemark());
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter5 = clockStatisticActivity.dayAdapter;
        if (baseQuickAdapter5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayTjAdapter");
            baseQuickAdapter5 = null;
        }
        intent.putExtra("pic", ((DayClock) baseQuickAdapter5.getData().get(i)).getImageUrl());
        // The time extra is selectedDate, one space, then the row's clock time, so a selectedDate
        // of A and a clock time of B give "A B".
        StringBuilder append = new StringBuilder().append(clockStatisticActivity.selectedDate).append(' ');
        DayRecordAdapter dayRecordAdapter2 = clockStatisticActivity.dayAdapter;
        if (dayRecordAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayTjAdapter");
        } else {
            dayRecordAdapter = dayRecordAdapter2;
        }
        intent.putExtra("time", append.append(dayRecordAdapter.getData().get(i).getClockTime()).toString());
        clockStatisticActivity.startActivity(intent);
    }

    /**
     * Opens the product detail screen for the tapped product, passing its fyuCode under the "guid"
     * key.
     */
    private static final void openProductDetail(ShopClassifyListFragment shopClassifyListFragment, View view2, int i) {
        Intrinsics.checkNotNullParameter(shopClassifyListFragment, "this$0");
        view2.setEnabled(true);
        Intent intent = new Intent(shopClassifyListFragment.getMContext(), ProductDetailActivity.class);
        List list = null;
        com.chad.library.adapter.base.BaseQuickAdapter adapter = shopClassifyListFragment.getAdapter();
        if (adapter != null) {
            list = adapter.getData();
        }
        // A fragment without an adapter leaves list null, and checkNotNull then throws a
        // NullPointerException instead of opening anything.
        Intrinsics.checkNotNull(list);
        intent.putExtra("guid", ((ProductItemBean) list.get(i)).getFyuCode());
        shopClassifyListFragment.startActivity(intent);
    }

    /**
     * Builds the same extras as the statistics version, but reads them from the calendar
     * fragment's dayListAdapter, and prefixes the time extra with the fragment's emptyText and a
     * space instead of a selected date. A never-assigned adapter throws before the activity is
     * started.
     */
    private static final void openCalendarClockDetail(ClockCalendarFragment2 clockCalendarFragment2, View view2, int i) {
        Intrinsics.checkNotNullParameter(clockCalendarFragment2, "this$0");
        view2.setEnabled(true);
        Intent intent = new Intent(clockCalendarFragment2.getMContext(), AlarmClockDayDetailActivity.class);
        DayRecordAdapter dayRecordAdapter = null;
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter2 = clockCalendarFragment2.dayListAdapter;
        if (baseQuickAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayTjAdapter");
            baseQuickAdapter2 = null;
        }
        intent.putExtra("address", ((DayClock) baseQuickAdapter2.getData().get(i)).getLocation());
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter3 = clockCalendarFragment2.dayListAdapter;
        if (baseQuickAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayTjAdapter");
            baseQuickAdapter3 = null;
        }
        intent.putExtra("range", ((DayClock) baseQuickAdapter3.getData().get(i)).getIsInRange());
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter4 = clockCalendarFragment2.dayListAdapter;
        if (baseQuickAdapter4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayTjAdapter");
            baseQuickAdapter4 = null;
        }
        intent.putExtra("remark", ((DayClock) baseQuickAdapter4.getData().get(i)).getRemark());
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter5 = clockCalendarFragment2.dayListAdapter;
        if (baseQuickAdapter5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayTjAdapter");
            baseQuickAdapter5 = null;
        }
        intent.putExtra("pic", ((DayClock) baseQuickAdapter5.getData().get(i)).getImageUrl());
        StringBuilder append = new StringBuilder().append(clockCalendarFragment2.emptyText).append(' ');
        DayRecordAdapter dayRecordAdapter2 = clockCalendarFragment2.dayListAdapter;
        if (dayRecordAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayTjAdapter");
        } else {
            dayRecordAdapter = dayRecordAdapter2;
        }
        intent.putExtra("time", append.append(dayRecordAdapter.getData().get(i).getClockTime()).toString());
        clockCalendarFragment2.startActivity(intent);
    }

    /**
     * Routes a tap on the home category grid. The tapped cell's name is compared with string
     * resources in a fixed order and the first match wins. The targets are the notification list,
     * two web pages opened inside the fragment, the shop, the festival list and the birthday
     * screen. A name that matches none of them does nothing.
     */
    private static final void openHomeCategory(HomeFragment homeFragment, View view2, int i) {
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        view2.setEnabled(true);
        // The last cell is HomeFragment's 全部: the full category list.
        if (i == homeFragment.getAdapterHomeCategory().getData().size() - 1) {
            // The last-index test runs before any name lookup, so that cell opens the category
            // list whatever name it carries.
            homeFragment.startActivity(new Intent(homeFragment.getMContext(), CategoryListActivity.class));
            return;
        }
        String categoryName = ((ChildHomeBean) homeFragment.getAdapterHomeCategory().getData().get(i)).getCategoryName();
        // Starts false, so the festival jump happens only when the time check below sets it.
        boolean z = false;
        if (Intrinsics.areEqual((Object) categoryName, (Object) homeFragment.getString(com.hrm.fyw.R.string.home_notify))) {
            homeFragment.startActivity(new Intent(homeFragment.getMContext(), NotifyListActivity.class));
        } else if (Intrinsics.areEqual((Object) categoryName, (Object) homeFragment.getString(com.hrm.fyw.R.string.home_tijian))) {
            String string = homeFragment.getString(com.hrm.fyw.R.string.home_tijian);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.home_tijian)");
            homeFragment.openWebPage(string, "https://health-check-management.example/wx/views/reservation/reservation.html");
        } else if (Intrinsics.areEqual((Object) categoryName, (Object) homeFragment.getString(com.hrm.fyw.R.string.home_business_safe))) {
            String string2 = homeFragment.getString(com.hrm.fyw.R.string.home_business_safe);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.home_business_safe)");
            homeFragment.openWebPage(string2, "https://ss.example/wx/my_safeguard/my_safeguard.html");
        } else if (Intrinsics.areEqual((Object) categoryName, (Object) homeFragment.getString(com.hrm.fyw.R.string.home_shop))) {
            homeFragment.go2Shop();
        } else if (Intrinsics.areEqual((Object) categoryName, (Object) homeFragment.getString(com.hrm.fyw.R.string.home_festival))) {
            Context mContext2 = homeFragment.getMContext();
            // The last-jump time is kept in CommonUtils rather than in this fragment. With a last
            // jump at 1000 ms, a tap at 1250 ms gives 250 and is dropped, while a tap at 1301 ms
            // gives 301 and opens the list.
            long currentTimeMillis = System.currentTimeMillis();
            // Ignore repeated taps within 300 ms.
            if (currentTimeMillis - CommonUtils.getLastJumpActivityTime() > 300) {
                z = true;
            }
            if (z) {
                mContext2.startActivity(new Intent(mContext2, FestivalAllActivity.class));
                // The stamp is updated only after a jump, so a dropped tap does not push the
                // window forward.
                CommonUtils.setLastJumpActivityTime(currentTimeMillis);
            }
        } else if (Intrinsics.areEqual((Object) categoryName, (Object) homeFragment.getString(com.hrm.fyw.R.string.home_birthday))) {
            // The same resource string goes in as both the name and the titleName extra.
            String string3 = homeFragment.getString(com.hrm.fyw.R.string.home_birthday);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.home_birthday)");
            String string4 = homeFragment.getString(com.hrm.fyw.R.string.home_birthday);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.home_birthday)");
            Intent intent = new Intent(homeFragment.getMContext(), FestivalHomeActivity.class);
            intent.putExtra("name", string3);
            intent.putExtra("titleName", string4);
            homeFragment.startActivity(intent);
        }
    }

    /**
     * Opens the order detail screen with the tapped order's guid under the "id" key.
     */
    private static final void openOrderDetail(OrderListFragment orderListFragment, View view2, int i) {
        Intrinsics.checkNotNullParameter(orderListFragment, "this$0");
        view2.setEnabled(true);
        Intent intent = new Intent(orderListFragment.getMContext(), OrderDetailActivity.class);
        intent.putExtra("id", orderListFragment.getAdapter().getData().get(i).getGuid());
        orderListFragment.startActivity(intent);
    }

    /**
     * Makes the tapped province the only selected one, redraws the list, then publishes the
     * choice.
     */
    private static final void selectProvince(ProvinceAdapter provinceAdapter, View view2, int i) {
        Intrinsics.checkNotNullParameter(provinceAdapter, "$this_apply$1");
        view2.setEnabled(true);
        int i2 = 0;
        // Each item's flag is set to whether its index equals the tapped position. Tapping
        // position 2 of four items leaves false, false, true, false and clears any earlier choice.
        for (Object next : provinceAdapter.getData()) {
            int i3 = i2 + 1;
            // The negative check trips only after the int counter wraps, which would take more
            // than Integer.MAX_VALUE items.
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ((ProvinceBean) next).setSelected(i2 == i);
            i2 = i3;
        }
        provinceAdapter.notifyDataSetChanged();
        // Posted after the flags change and the redraw, carrying the tapped index and that
        // province's Ext_Name on the PROVINCE channel of LiveEventBus.
        LiveEventBus.get("PROVINCE").post(new ProvinceClickBean(i, ((ProvinceBean) provinceAdapter.getData().get(i)).getExt_Name()));
    }

    /**
     * Opens a message. Rows with one fixed title go to the festival card screen, using data taken
     * from the row's JSON extra parameters. Every other row is handed whole to the message detail
     * screen.
     */
    private static final void openMessage(MsgActivity msgActivity, View view2, int i) throws JSONException {
        Intrinsics.checkNotNullParameter(msgActivity, "this$0");
        view2.setEnabled(true);
        if (Intrinsics.areEqual((Object) msgActivity.getAdapter().getData().get(i).getTitle(), (Object) "福利积分-员工积分贺卡")) {
            // Malformed extParameters text makes the JSONObject constructor throw JSONException,
            // which run() rethrows. A missing extData key is not an error, because optString
            // returns a default value.
            String optString = new JSONObject(msgActivity.getAdapter().getData().get(i).getExtParameters()).optString("extData");
            FestivalHomeActivity.Companion companion = FestivalHomeActivity.Companion;
            Intrinsics.checkNotNullExpressionValue(optString, "extdata");
            // The message's read state is passed through, together with an empty second string and
            // a true flag.
            companion.start(msgActivity, optString, "", true, msgActivity.getAdapter().getData().get(i).isRead());
            return;
        }
        Intent intent = new Intent(msgActivity, MsgDetailActivity.class);
        // The row bean is sent as a Parcelable extra, so its class must implement Parcelable or
        // this cast throws.
        intent.putExtra("data", (Parcelable) msgActivity.getAdapter().getData().get(i));
        msgActivity.startActivity(intent);
    }

    /**
     * Packs the tapped salary row into a Bundle under index, confirm, taskname, payroll, dataID
     * and taskID, then hands it to ARouterUtils for the salary content route. Its parameters come
     * in a different order from the other handlers, matching the salary constructor. A
     * never-assigned adapter throws before any routing happens.
     */
    private static final void openSalaryDetail(View view2, int i, SalaryListActivity salaryListActivity) {
        Intrinsics.checkNotNullParameter(salaryListActivity, "this$0");
        view2.setEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putInt("index", i);
        SalaryAdapter salaryAdapter = null;
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter = salaryListActivity.adapter;
        if (baseQuickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            baseQuickAdapter = null;
        }
        bundle.putString("confirm", ((SalaryBean) baseQuickAdapter.getData().get(i)).getIsConfirm());
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter2 = salaryListActivity.adapter;
        if (baseQuickAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            baseQuickAdapter2 = null;
        }
        bundle.putString("taskname", ((SalaryBean) baseQuickAdapter2.getData().get(i)).getTaskName());
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter3 = salaryListActivity.adapter;
        if (baseQuickAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            baseQuickAdapter3 = null;
        }
        bundle.putDouble("payroll", ((SalaryBean) baseQuickAdapter3.getData().get(i)).getPayroll());
        com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter4 = salaryListActivity.adapter;
        if (baseQuickAdapter4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            baseQuickAdapter4 = null;
        }
        bundle.putString("dataID", ((SalaryBean) baseQuickAdapter4.getData().get(i)).getSalaryCalculateDataID());
        SalaryAdapter salaryAdapter2 = salaryListActivity.adapter;
        if (salaryAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            salaryAdapter = salaryAdapter2;
        }
        bundle.putString("taskID", ((SalaryBean) salaryAdapter.getData().get(i)).getSalaryCalculateTaskID());
        ARouterUtils.Companion.jumpBundle(salaryListActivity, "/fyw/app/salary_content", bundle);
    }

    /**
     * Ends an address picker. The tapped address goes back to the caller under "address" with
     * result code -1, the value of Activity.RESULT_OK, and the activity finishes.
     */
    private static final void returnAddress(AddressListActivity addressListActivity, View view2, int i) {
        Intrinsics.checkNotNullParameter(addressListActivity, "this$0");
        view2.setEnabled(true);
        Intent intent = new Intent();
        intent.putExtra("address", (Parcelable) addressListActivity.getAdapter().getData().get(i));
        addressListActivity.setResult(-1, intent);
        addressListActivity.finish();
    }

    /**
     * Opens the sort list for the current left-hand category, sending the tapped position, the
     * category name and a list holding all right-hand items.
     */
    private static final void openClassifySortList(MoreClassifyActivity moreClassifyActivity, View view2, int i) {
        Intrinsics.checkNotNullParameter(moreClassifyActivity, "this$0");
        view2.setEnabled(true);
        Intent intent = new Intent(moreClassifyActivity, ClassifySortListActivity.class);
        // Cleared first so that repeated taps do not append the same items again to the activity's
        // list.
        moreClassifyActivity.firstClassifyList.clear();
        for (FirstClassifyBean next : (Iterable<FirstClassifyBean>) moreClassifyActivity.getAdapter().getData()) {
            String pictureUrl = next.getPictureUrl();
            boolean z = false;
            // Items with a null or empty picture URL get the placeholder "fyw" written into the
            // bean itself. This changes the adapter's own data as well as the list that is sent
            // on.
            if (pictureUrl == null || pictureUrl.length() == 0) {
                z = true;
            }
            if (z) {
                next.setPictureUrl("fyw");
            }
            moreClassifyActivity.firstClassifyList.add(next);
        }
        intent.putExtra("position", i);
        // The title comes from the left adapter at getCurrentLeftIndex, so that index must be
        // valid in the left list.
        intent.putExtra("title", moreClassifyActivity.getAdapterLeft().getData().get(moreClassifyActivity.getCurrentLeftIndex()).getName());
        intent.putParcelableArrayListExtra("data", moreClassifyActivity.firstClassifyList);
        moreClassifyActivity.startActivity(intent);
    }

    @Override
    public final void run() {
        // Case numbers match the constant each constructor writes, and default takes kind 9.
        switch (this.kind) {
            case 0:
                openClockDetail((ClockStatisticActivity) this.owner, this.view, this.position);
                return;
            case 1:
                openProductDetail((ShopClassifyListFragment) this.owner, this.view, this.position);
                return;
            case 2:
                openCalendarClockDetail((ClockCalendarFragment2) this.owner, this.view, this.position);
                return;
            case 3:
                openHomeCategory((HomeFragment) this.owner, this.view, this.position);
                return;
            case 4:
                openOrderDetail((OrderListFragment) this.owner, this.view, this.position);
                return;
            case 5:
                selectProvince((ProvinceAdapter) this.owner, this.view, this.position);
                return;
            case 6:
                // openMessage declares JSONException, which run() cannot. sneakyThrow throws it
                // unchanged, and the throw keyword here only satisfies the compiler, since
                // sneakyThrow never returns.
                try {
                    openMessage((MsgActivity) this.owner, this.view, this.position);
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                return;
            case 7:
                openSalaryDetail(this.view, this.position, (SalaryListActivity) this.owner);
                return;
            case 8:
                returnAddress((AddressListActivity) this.owner, this.view, this.position);
                return;
            default:
                openClassifySortList((MoreClassifyActivity) this.owner, this.view, this.position);
                return;
        }
    }

    /**
     * Kind 7, salary list. Unlike the other overloads, the position comes before the owner.
     */
    public ItemClickRunnable(View view2, int i, SalaryListActivity salaryListActivity) {
        this.kind = 7;
        this.view = view2;
        this.position = i;
        this.owner = salaryListActivity;
    }

    /**
     * Kind 0, clock statistics day list.
     */
    public ItemClickRunnable(View view2, ClockStatisticActivity clockStatisticActivity, int i) {
        this.kind = 0;
        this.view = view2;
        this.owner = clockStatisticActivity;
        this.position = i;
    }

    /**
     * Kind 6, message list.
     */
    public ItemClickRunnable(View view2, MsgActivity msgActivity, int i) {
        this.kind = 6;
        this.view = view2;
        this.owner = msgActivity;
        this.position = i;
    }

    /**
     * Kind 8, address picker.
     */
    public ItemClickRunnable(View view2, AddressListActivity addressListActivity, int i) {
        this.kind = 8;
        this.view = view2;
        this.owner = addressListActivity;
        this.position = i;
    }

    /**
     * Kind 9, which run() reaches through its default branch.
     */
    public ItemClickRunnable(View view2, MoreClassifyActivity moreClassifyActivity, int i) {
        this.kind = 9;
        this.view = view2;
        this.owner = moreClassifyActivity;
        this.position = i;
    }

    /**
     * Kind 5. The owner here is the province adapter itself rather than a screen.
     */
    public ItemClickRunnable(View view2, ProvinceAdapter provinceAdapter, int i) {
        this.kind = 5;
        this.view = view2;
        this.owner = provinceAdapter;
        this.position = i;
    }

    /**
     * Kind 1, product list.
     */
    public ItemClickRunnable(View view2, ShopClassifyListFragment shopClassifyListFragment, int i) {
        this.kind = 1;
        this.view = view2;
        this.owner = shopClassifyListFragment;
        this.position = i;
    }

    /**
     * Kind 3, home category grid.
     */
    public ItemClickRunnable(View view2, HomeFragment homeFragment, int i) {
        this.kind = 3;
        this.view = view2;
        this.owner = homeFragment;
        this.position = i;
    }

    /**
     * Kind 2, calendar day list.
     */
    public ItemClickRunnable(View view2, ClockCalendarFragment2 clockCalendarFragment2, int i) {
        this.kind = 2;
        this.view = view2;
        this.owner = clockCalendarFragment2;
        this.position = i;
    }

    /**
     * Kind 4, order list.
     */
    public ItemClickRunnable(View view2, OrderListFragment orderListFragment, int i) {
        this.kind = 4;
        this.view = view2;
        this.owner = orderListFragment;
        this.position = i;
    }

    // Rethrows a checked exception unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
