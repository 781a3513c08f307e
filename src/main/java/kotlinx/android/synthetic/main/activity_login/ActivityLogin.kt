// The view properties of layout/activity_login.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

val Activity.phone: android.widget.EditText get() = findViewById(R.id.phone)
val Fragment.phone: android.widget.EditText get() = requireView().findViewById(R.id.phone)
val Activity.code: android.widget.EditText get() = findViewById(R.id.code)
val Fragment.code: android.widget.EditText get() = requireView().findViewById(R.id.code)
val Activity.time_btn: com.ck.baseresoure.view.TimeCountButton get() = findViewById(R.id.time_btn)
val Fragment.time_btn: com.ck.baseresoure.view.TimeCountButton get() = requireView().findViewById(R.id.time_btn)
val Activity.view: android.widget.TextView get() = findViewById(R.id.view)
val Fragment.view: android.widget.TextView get() = requireView().findViewById(R.id.view)
val Activity.anim: com.hrm.fyw.ui.view.AnimationButton get() = findViewById(R.id.anim)
val Fragment.anim: com.hrm.fyw.ui.view.AnimationButton get() = requireView().findViewById(R.id.anim)
val Activity.cb: android.widget.ImageView get() = findViewById(R.id.cb)
val Fragment.cb: android.widget.ImageView get() = requireView().findViewById(R.id.cb)
val Activity.tv_protocol: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_protocol)
val Fragment.tv_protocol: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_protocol)
val Activity.tv_privacy: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_privacy)
val Fragment.tv_privacy: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_privacy)
