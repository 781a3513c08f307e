// The view properties of layout/activity_pay_remain_score.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_pay_remain_score

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

/**
 * view_offset and back_detail are typed as plain View, so callers get no widget methods without a
 * cast of their own.
 */
val Activity.view_offset: android.view.View get() = findViewById(R.id.view_offset)
val Fragment.view_offset: android.view.View get() = requireView().findViewById(R.id.view_offset)
val Activity.back_detail: android.view.View get() = findViewById(R.id.back_detail)
val Fragment.back_detail: android.view.View get() = requireView().findViewById(R.id.back_detail)
val Activity.tv_score_remain: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_score_remain)
val Fragment.tv_score_remain: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_score_remain)
val Activity.iv_way: android.widget.ImageView get() = findViewById(R.id.iv_way)
val Fragment.iv_way: android.widget.ImageView get() = requireView().findViewById(R.id.iv_way)
val Activity.iv_circle: android.widget.ImageView get() = findViewById(R.id.iv_circle)
val Fragment.iv_circle: android.widget.ImageView get() = requireView().findViewById(R.id.iv_circle)
/**
 * tv_score, tv_score_remain and tv_need_score share the FywTextView type but use three different
 * ids. Swapping one for another still compiles, so check the id when editing.
 */
val Activity.tv_score: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_score)
val Fragment.tv_score: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_score)
/**
 * tv_commit and tv_commit_disable are separate lookups on two ids. The getters read neither view's
 * state, so which one is shown is up to the code using them.
 */
val Activity.tv_commit: com.ck.baseresoure.view.shape.SuperTextView get() = findViewById(R.id.tv_commit)
val Fragment.tv_commit: com.ck.baseresoure.view.shape.SuperTextView get() = requireView().findViewById(R.id.tv_commit)
val Activity.tv_commit_disable: com.ck.baseresoure.view.shape.SuperTextView get() = findViewById(R.id.tv_commit_disable)
val Fragment.tv_commit_disable: com.ck.baseresoure.view.shape.SuperTextView get() = requireView().findViewById(R.id.tv_commit_disable)
val Activity.tv_need_score: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_need_score)
val Fragment.tv_need_score: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_need_score)
/**
 * tv_time is a plain android.widget.TextView, unlike the FywTextView fields next to it. Its
 * Fragment form throws IllegalStateException through requireView() when the fragment has no view.
 */
val Activity.tv_time: android.widget.TextView get() = findViewById(R.id.tv_time)
val Fragment.tv_time: android.widget.TextView get() = requireView().findViewById(R.id.tv_time)
