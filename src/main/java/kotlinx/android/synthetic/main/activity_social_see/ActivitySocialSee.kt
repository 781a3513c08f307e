// The view properties of layout/activity_social_see.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_social_see

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

/**
 * Each read is a fresh findViewById, and the Fragment form throws through requireView() when the
 * fragment has no view.
 */
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Fragment.tv_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_title)
val Activity.refreshLayout: com.ck.baseresoure.view.AutoSwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
val Fragment.refreshLayout: com.ck.baseresoure.view.AutoSwipeRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Activity.rv_pic: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_pic)
val Fragment.rv_pic: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_pic)
/**
 * Typed as plain View here, whereas the salary-content and social-free files type back as
 * FrameLayout, so FrameLayout calls need a cast under this import.
 */
val Activity.back: android.view.View get() = findViewById(R.id.back)
val Fragment.back: android.view.View get() = requireView().findViewById(R.id.back)
