// The view properties of layout/activity_salary_content.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_salary_content

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

/**
 * Every read runs findViewById again on the activity's window; nothing is cached, so reading a
 * property twice does two lookups.
 */
val Activity.view_offset_title: android.widget.TextView get() = findViewById(R.id.view_offset_title)
/**
 * The Fragment form goes through requireView(), which throws IllegalStateException while the
 * fragment has no view, before onCreateView returns or after onDestroyView.
 */
val Fragment.view_offset_title: android.widget.TextView get() = requireView().findViewById(R.id.view_offset_title)
val Activity.ll_offset: android.widget.LinearLayout get() = findViewById(R.id.ll_offset)
val Fragment.ll_offset: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_offset)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Fragment.tv_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_title)
val Activity.back: android.widget.FrameLayout get() = findViewById(R.id.back)
val Fragment.back: android.widget.FrameLayout get() = requireView().findViewById(R.id.back)
val Activity.btn_confirm: android.widget.TextView get() = findViewById(R.id.btn_confirm)
val Fragment.btn_confirm: android.widget.TextView get() = requireView().findViewById(R.id.btn_confirm)
/**
 * R.id.refreshLayout is one id for every layout that uses that name; findViewById returns the
 * first match in the view tree, so the import chooses the type, not which view is found.
 */
val Activity.refreshLayout: com.ck.baseresoure.view.AutoSwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
val Fragment.refreshLayout: com.ck.baseresoure.view.AutoSwipeRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Activity.rv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv)
val Fragment.rv: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv)
