package app.clockin.calendar;

import android.view.View;

import app.util.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hrm.fyw.model.bean.SelfIconBean;
import com.hrm.fyw.util.ARouterUtils;

/**
 * Taps on the self tab's icon row (SelfFragment.datas), by the entry's name: 我的社保 and 工资条 open
 * their routes; 社保资料 asks whether documents are missing, and PersonCenterObserver (cases 5 and 2)
 * routes the answer.
 */
public final class SelfIconClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final long debounceMillis;
    public final SelfFragment host;

    public SelfIconClickListener(long debounceMillis, SelfFragment host) {
        this.debounceMillis = debounceMillis;
        this.host = host;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();
        // The last click time is shared with the tab's other listeners.
        if (now - CommonUtils.getLastClickTime() > debounceMillis) {
            CommonUtils.setLastClickTime(now);
            String name = ((SelfIconBean) adapter.getData().get(position)).getName();
            if ("我的社保".equals(name)) {
                ARouterUtils.Companion.jump(host.getMContext(), "/fyw/app/sb");
            } else if ("工资条".equals(name)) {
                ARouterUtils.Companion.jump(host.getMContext(), "/fyw/app/salary_list");
            } else if ("社保资料".equals(name)) {
                // The loading dialog stays until PersonCenterObserver has the answer.
                host.showLoading();
                host.getMViewModel().checkMaterialFinish();
            }
        }
    }
}
