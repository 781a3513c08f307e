// The view properties of layout/activity_social_free.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_social_free

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

/**
 * These four share names and types with activity_salary_content's properties; a file importing
 * both packages must alias one of them to use either.
 */
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Fragment.tv_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_title)
val Activity.back: android.widget.FrameLayout get() = findViewById(R.id.back)
val Fragment.back: android.widget.FrameLayout get() = requireView().findViewById(R.id.back)
/**
 * AutoSwipeRefreshLayout is from the com.ck.baseresoure library; the view found under
 * R.id.refreshLayout is cast to it when read.
 */
val Activity.refreshLayout: com.ck.baseresoure.view.AutoSwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
val Fragment.refreshLayout: com.ck.baseresoure.view.AutoSwipeRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Activity.rv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv)
val Fragment.rv: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv)
