// The view properties of layout/activity_card_order_detail.xml, in the form the kotlin-android-extensions plugin gave them.

package kotlinx.android.synthetic.main.activity_card_order_detail

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

val Activity.view_offset: android.view.View get() = findViewById(R.id.view_offset)
val Fragment.view_offset: android.view.View get() = requireView().findViewById(R.id.view_offset)
val Activity.view_offset_title: android.widget.TextView get() = findViewById(R.id.view_offset_title)
val Fragment.view_offset_title: android.widget.TextView get() = requireView().findViewById(R.id.view_offset_title)
val Activity.back: android.widget.FrameLayout get() = findViewById(R.id.back)
val Fragment.back: android.widget.FrameLayout get() = requireView().findViewById(R.id.back)
val Activity.back_detail: android.view.View get() = findViewById(R.id.back_detail)
val Fragment.back_detail: android.view.View get() = requireView().findViewById(R.id.back_detail)
val Activity.tv_kf_card: android.widget.TextView get() = findViewById(R.id.tv_kf_card)
val Fragment.tv_kf_card: android.widget.TextView get() = requireView().findViewById(R.id.tv_kf_card)
val Activity.tv_kf_real: android.widget.TextView get() = findViewById(R.id.tv_kf_real)
val Fragment.tv_kf_real: android.widget.TextView get() = requireView().findViewById(R.id.tv_kf_real)
val Activity.tv_copy_num: android.widget.TextView get() = findViewById(R.id.tv_copy_num)
val Fragment.tv_copy_num: android.widget.TextView get() = requireView().findViewById(R.id.tv_copy_num)
val Activity.tv_num: android.widget.TextView get() = findViewById(R.id.tv_num)
val Fragment.tv_num: android.widget.TextView get() = requireView().findViewById(R.id.tv_num)
val Activity.statusLayout: com.ck.baseresoure.view.LoadingLayout get() = findViewById(R.id.statusLayout)
val Fragment.statusLayout: com.ck.baseresoure.view.LoadingLayout get() = requireView().findViewById(R.id.statusLayout)
val Activity.nestScrollView: androidx.core.widget.NestedScrollView get() = findViewById(R.id.nestScrollView)
val Fragment.nestScrollView: androidx.core.widget.NestedScrollView get() = requireView().findViewById(R.id.nestScrollView)
val Activity.ll_offset: android.widget.LinearLayout get() = findViewById(R.id.ll_offset)
val Fragment.ll_offset: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_offset)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Fragment.tv_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_title)
val Activity.title_detail: android.widget.TextView get() = findViewById(R.id.title_detail)
val Fragment.title_detail: android.widget.TextView get() = requireView().findViewById(R.id.title_detail)
