// The view properties of layout/activity_login_id_identify.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_login_id_identify

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

/**
 * Every read repeats findViewById over the activity's view tree. Nothing is cached, so keep the
 * result in a local when it is used more than once.
 */
val Activity.name: android.widget.EditText get() = findViewById(R.id.name)
/**
 * requireView() throws IllegalStateException outside the span where the fragment has a view, that
 * is before onCreateView returns or after onDestroyView.
 */
val Fragment.name: android.widget.EditText get() = requireView().findViewById(R.id.name)
val Activity.id: android.widget.EditText get() = findViewById(R.id.id)
val Fragment.id: android.widget.EditText get() = requireView().findViewById(R.id.id)
val Activity.view: android.widget.TextView get() = findViewById(R.id.view)
val Fragment.view: android.widget.TextView get() = requireView().findViewById(R.id.view)
val Activity.anim: com.hrm.fyw.ui.view.AnimationButton get() = findViewById(R.id.anim)
val Fragment.anim: com.hrm.fyw.ui.view.AnimationButton get() = requireView().findViewById(R.id.anim)
