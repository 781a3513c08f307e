// The view properties of layout/activity_go_holiday.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_go_holiday

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Fragment.tv_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_title)
val Activity.back: android.widget.FrameLayout get() = findViewById(R.id.back)
val Fragment.back: android.widget.FrameLayout get() = requireView().findViewById(R.id.back)
val Activity.tv_holiday_type: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_holiday_type)
val Fragment.tv_holiday_type: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_holiday_type)
val Activity.tv_holiday_start: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_holiday_start)
val Fragment.tv_holiday_start: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_holiday_start)
val Activity.tv_holiday_end: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_holiday_end)
val Fragment.tv_holiday_end: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_holiday_end)
val Activity.tv_holiday_distance: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_holiday_distance)
val Fragment.tv_holiday_distance: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_holiday_distance)
val Activity.tv_tree_person: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_tree_person)
val Fragment.tv_tree_person: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_tree_person)
val Activity.rv_status: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_status)
val Fragment.rv_status: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_status)
val Activity.step_tip: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.step_tip)
val Fragment.step_tip: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.step_tip)
val Activity.tv_work_place: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_work_place)
val Fragment.tv_work_place: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_work_place)
val Activity.iv_add: android.widget.ImageView get() = findViewById(R.id.iv_add)
val Fragment.iv_add: android.widget.ImageView get() = requireView().findViewById(R.id.iv_add)
val Activity.tv_commit: com.ck.baseresoure.view.shape.SuperTextView get() = findViewById(R.id.tv_commit)
val Fragment.tv_commit: com.ck.baseresoure.view.shape.SuperTextView get() = requireView().findViewById(R.id.tv_commit)
val Activity.et_reason: android.widget.EditText get() = findViewById(R.id.et_reason)
val Fragment.et_reason: android.widget.EditText get() = requireView().findViewById(R.id.et_reason)
val Activity.et_mobile: android.widget.EditText get() = findViewById(R.id.et_mobile)
val Fragment.et_mobile: android.widget.EditText get() = requireView().findViewById(R.id.et_mobile)
val Activity.et_person: android.widget.EditText get() = findViewById(R.id.et_person)
val Fragment.et_person: android.widget.EditText get() = requireView().findViewById(R.id.et_person)
val Activity.rv_pic: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_pic)
val Fragment.rv_pic: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_pic)
