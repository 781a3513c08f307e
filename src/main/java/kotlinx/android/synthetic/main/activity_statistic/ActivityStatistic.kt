// The view properties of layout/activity_statistic.xml, in the form the kotlin-android-extensions plugin gave them.

package kotlinx.android.synthetic.main.activity_statistic

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

val Activity.cl_month_tj: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_month_tj)
val Fragment.cl_month_tj: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.cl_month_tj)
val Activity.cl_day_tj: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_day_tj)
val Fragment.cl_day_tj: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.cl_day_tj)
val Activity.cl_no_tj: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_no_tj)
val Fragment.cl_no_tj: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.cl_no_tj)
val Activity.refreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
val Fragment.refreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Activity.rv_day: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_day)
val Fragment.rv_day: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_day)
val Activity.tv_today: android.widget.TextView get() = findViewById(R.id.tv_today)
val Fragment.tv_today: android.widget.TextView get() = requireView().findViewById(R.id.tv_today)
val Activity.tv_des: android.widget.TextView get() = findViewById(R.id.tv_des)
val Fragment.tv_des: android.widget.TextView get() = requireView().findViewById(R.id.tv_des)
val Activity.tv_day: android.widget.TextView get() = findViewById(R.id.tv_day)
val Fragment.tv_day: android.widget.TextView get() = requireView().findViewById(R.id.tv_day)
val Activity.tv_times: android.widget.TextView get() = findViewById(R.id.tv_times)
val Fragment.tv_times: android.widget.TextView get() = requireView().findViewById(R.id.tv_times)
val Activity.tv_lates: android.widget.TextView get() = findViewById(R.id.tv_lates)
val Fragment.tv_lates: android.widget.TextView get() = requireView().findViewById(R.id.tv_lates)
val Activity.tv_early: android.widget.TextView get() = findViewById(R.id.tv_early)
val Fragment.tv_early: android.widget.TextView get() = requireView().findViewById(R.id.tv_early)
val Activity.tv_not: android.widget.TextView get() = findViewById(R.id.tv_not)
val Fragment.tv_not: android.widget.TextView get() = requireView().findViewById(R.id.tv_not)
val Activity.tv_over: android.widget.TextView get() = findViewById(R.id.tv_over)
val Fragment.tv_over: android.widget.TextView get() = requireView().findViewById(R.id.tv_over)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Fragment.tv_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_title)
val Activity.viewPager: com.ck.baseresoure.view.CustomInterceptWithHeightViewPager get() = findViewById(R.id.viewPager)
val Fragment.viewPager: com.ck.baseresoure.view.CustomInterceptWithHeightViewPager get() = requireView().findViewById(R.id.viewPager)
val Activity.fl_vp: android.widget.FrameLayout get() = findViewById(R.id.fl_vp)
val Fragment.fl_vp: android.widget.FrameLayout get() = requireView().findViewById(R.id.fl_vp)
val Activity.tv_time: android.widget.TextView get() = findViewById(R.id.tv_time)
val Fragment.tv_time: android.widget.TextView get() = requireView().findViewById(R.id.tv_time)
// back is read by the screen but not in the layout yet.
val Activity.back: android.view.View get() = findViewById(R.id.back)
val Fragment.back: android.view.View get() = requireView().findViewById(R.id.back)
