package app.clockin.calendar;

import com.hrm.fyw.http.BaseViewModel;

/**
 * Base of the tab and list fragments that name it (self, notify, order and recharge lists, holiday
 * lists, province list). It has the same ViewModel, layout, loading, toast and picture helpers as
 * BaseFragment.
 */
public abstract class BaseVmFragment<VM extends BaseViewModel> extends BaseFragment<VM> {
}
