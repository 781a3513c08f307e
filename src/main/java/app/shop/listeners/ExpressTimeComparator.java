package app.shop.listeners;

import com.hrm.fyw.model.bean.ExpressItemBean;
import com.hrm.fyw.ui.shop.OrderDetailActivity;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ExpressTimeComparator implements Comparator {
	public final OrderDetailActivity activity;

	public ExpressTimeComparator(OrderDetailActivity orderDetailActivity) {
		this.activity = orderDetailActivity;
	}

	// Orders express items by accept time, newest first
	@Override
	public final int compare(Object o, Object o1) {
		// Both times go through formatTtime and then the activity's shared SimpleDateFormat, which
		// must be used from one thread at a time. Equal times return 0.
		try {
			OrderDetailActivity activity = this.activity;
			ExpressItemBean expressItemBean = (ExpressItemBean) o;
			ExpressItemBean expressItemBean2 = (ExpressItemBean) o1;
			Intrinsics.checkNotNullParameter(activity, "this$0");
			return Long.compare(activity.simpleDateFormat.parse(CommonUtils.formatTtime(expressItemBean2.getAcceptTime())).getTime(), activity.simpleDateFormat.parse(CommonUtils.formatTtime(expressItemBean.getAcceptTime())).getTime());
		} catch (Throwable throwable) {
			// A ParseException escapes unchecked and aborts the sort.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
