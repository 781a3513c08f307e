/*
 * Serves two roles for the holiday detail screen. Tapping an attachment item opens the photo
 * viewer on the activity's picture list. The loading layout's reload action fetches the details
 * again through getData.
 */
package app.attendance;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.ui.dk.HolidayDetailActivity;
import com.hrm.fyw.ui.social.ScanPhotoActivity;

public final class HolidayDetailListener implements LoadingLayout.OnReloadListener, BaseQuickAdapter.OnItemClickListener {
    public final HolidayDetailActivity activity;

    public HolidayDetailListener(HolidayDetailActivity holidayDetailActivity, int index) {
        this.activity = holidayDetailActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        HolidayDetailActivity detailActivity = this.activity;
        // The tapped adapter position is passed on as the index into picDatas.
        ScanPhotoActivity.Companion.start(detailActivity, detailActivity.picDatas, i);
    }

    @Override
    public void onReload(View v) {
        activity.getData();
    }
}
