/*
 * Routes callbacks from several listener interfaces (list item clicks, wheel selections, reloads,
 * map marker clicks, a dialog's negative button and device checks) through one class whose
 * behaviour is picked by the kind given at construction. Static fields hold ready-made instances
 * for kinds 0 to 14, so callers can reuse one listener per kind. On item clicks, only kinds 12 and
 * 13 act on the tapped view. Marker clicks behave the same for every kind.
 */
package app.attendance;

import android.view.View;

import com.ck.baseresoure.view.LoadingLayout;
import com.ck.baseresoure.view.dialog.Builder;
import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;
import com.hrm.fyw.ui.dk.AlarmClockActivity;
import com.hrm.fyw.ui.dk.AlarmClockSettingActivity;
import com.hrm.fyw.ui.home.FestivalHomeActivity;
import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.ui.person.DeviceActivity;
import com.hrm.fyw.ui.person.HistoryInfoActivity;
import com.hrm.fyw.ui.salary.SalaryContentListActivity;
import com.hrm.fyw.ui.shop.OrderWriteActivity;
import com.hrm.fyw.ui.shop.ScoreActivity;
import com.hrm.fyw.ui.shop.ShopHomeFragment;
import com.hrm.fyw.ui.shop.ShopRechargeHistoryActivity;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import app.clockin.calendar.ProvinceListFragment;
import app.shop.listeners.ViewRunnable;

public final class ActionDispatcher implements TencentMap.OnMarkerClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener, OnItemSelectedListener, LoadingLayout.OnReloadListener, com.lahm.library.VirtualCheckCallback, com.lahm.library.EmulatorCheckCallback, Builder.NegativeClickListener {

    /**
     * Chooses the branch taken in each switch below. It is final, so an instance never changes
     * behaviour after it is built.
     */
    public final int kind;

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // A kind without a case, such as 2 or 14, falls to the default and returns without
        // touching the view.
        switch (kind) {
            case 1: {
                return;
            }
            case 5: {
                FestivalHomeActivity.Companion companion = FestivalHomeActivity.Companion;
                return;
            }
            case 9: {
                return;
            }
            case 10: {
                return;
            }
            case 12: {
                // block repeated taps for a short while
                view.setEnabled(false);
                // The view is disabled before the runnable is queued. postDelayed hands
                // ViewRunnable the view and mode 0 to run on the view's handler 300 ms later.
                view.postDelayed(new ViewRunnable(view, 0), 300L);
                return;
            }
            case 13: {
                // Same steps as kind 12. The only difference is that mode 1 is passed to
                // ViewRunnable.
                view.setEnabled(false);
                view.postDelayed(new ViewRunnable(view, 1), 300L);
                return;
            }
            default: {
                return;
            }
        }

    }

    @Override
    public void onItemSelected(int index) {

        switch (kind) {

            case 2: {
                return;
            }
            default: {
                return;
            }
        }

    }

    @Override
    public void onReload(View v) {
        switch (kind) {
            case 4: {
                return;
            }

            default: {
                return;
            }
        }

    }

    /**
     * Opens the marker's info window only when it is not already shown. The result is true for
     * every marker and every kind.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean isInfoWinShow = marker.isInfoWindowShown();
        if (!isInfoWinShow) {
            marker.showInfoWindow();
        }
        return true;
    }

    @Override
    public void negative() {
    }

    @Override
    public void findSuspect() {
    }

    @Override
    public void findEmulator(String emulatorLocal) {
    }

    public ActionDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Shared instances, one for each kind from 1 to 14, plus KIND_0 below. Each carries only its
     * final kind, so the same object can be registered as a listener in many places.
     */
    public static final ActionDispatcher KIND_1 = new ActionDispatcher(1);
    public static final ActionDispatcher KIND_2 = new ActionDispatcher(2);
    public static final ActionDispatcher KIND_3 = new ActionDispatcher(3);
    public static final ActionDispatcher KIND_4 = new ActionDispatcher(4);
    public static final ActionDispatcher KIND_5 = new ActionDispatcher(5);
    public static final ActionDispatcher KIND_6 = new ActionDispatcher(6);
    public static final ActionDispatcher KIND_7 = new ActionDispatcher(7);
    public static final ActionDispatcher KIND_8 = new ActionDispatcher(8);
    public static final ActionDispatcher KIND_9 = new ActionDispatcher(9);
    public static final ActionDispatcher KIND_10 = new ActionDispatcher(10);
    public static final ActionDispatcher KIND_11 = new ActionDispatcher(11);
    public static final ActionDispatcher KIND_12 = new ActionDispatcher(12);
    public static final ActionDispatcher KIND_13 = new ActionDispatcher(13);
    public static final ActionDispatcher KIND_14 = new ActionDispatcher(14);

    public static final ActionDispatcher KIND_0 = new ActionDispatcher(0);

}
