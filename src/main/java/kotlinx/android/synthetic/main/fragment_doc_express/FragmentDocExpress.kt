// The view properties of layout/fragment_doc_express.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.fragment_doc_express

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

/**
 * The Activity forms search the activity's window, which reaches this fragment's views only while
 * the fragment's view is attached to it.
 */
val Activity.rv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv)
val Fragment.rv: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv)
val Activity.tv_address: android.widget.TextView get() = findViewById(R.id.tv_address)
val Fragment.tv_address: android.widget.TextView get() = requireView().findViewById(R.id.tv_address)
val Activity.tv_person: android.widget.TextView get() = findViewById(R.id.tv_person)
val Fragment.tv_person: android.widget.TextView get() = requireView().findViewById(R.id.tv_person)
/**
 * Both express fields are typed TextView: whatever subclass the layout uses, only TextView members
 * are reachable without a cast.
 */
val Activity.et_express: android.widget.TextView get() = findViewById(R.id.et_express)
val Fragment.et_express: android.widget.TextView get() = requireView().findViewById(R.id.et_express)
val Activity.et_express_company: android.widget.TextView get() = findViewById(R.id.et_express_company)
val Fragment.et_express_company: android.widget.TextView get() = requireView().findViewById(R.id.et_express_company)
/**
 * The three button rows are looked up anew on every read; a listener set on one stays with that
 * view instance, so it is gone once the fragment's view is recreated.
 */
val Activity.ll_commit: android.widget.LinearLayout get() = findViewById(R.id.ll_commit)
val Fragment.ll_commit: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_commit)
val Activity.ll_save: android.widget.LinearLayout get() = findViewById(R.id.ll_save)
val Fragment.ll_save: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_save)
val Activity.ll_pre: android.widget.LinearLayout get() = findViewById(R.id.ll_pre)
val Fragment.ll_pre: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_pre)
