// The view properties of layout/activity_classify_detail.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_classify_detail

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

val Activity.tv_title: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_title)
val Fragment.tv_title: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_title)
val Activity.back: android.widget.FrameLayout get() = findViewById(R.id.back)
val Fragment.back: android.widget.FrameLayout get() = requireView().findViewById(R.id.back)
val Activity.viewPager: com.ck.baseresoure.view.VerticalViewPager get() = findViewById(R.id.viewPager)
val Fragment.viewPager: com.ck.baseresoure.view.VerticalViewPager get() = requireView().findViewById(R.id.viewPager)
val Activity.ll_default: android.widget.LinearLayout get() = findViewById(R.id.ll_default)
val Fragment.ll_default: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_default)
val Activity.tv_default: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_default)
val Fragment.tv_default: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_default)
val Activity.tv_new: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_new)
val Fragment.tv_new: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_new)
val Activity.tv_price: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_price)
val Fragment.tv_price: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_price)
val Activity.iv_new: android.widget.ImageView get() = findViewById(R.id.iv_new)
val Fragment.iv_new: android.widget.ImageView get() = requireView().findViewById(R.id.iv_new)
val Activity.iv_price: android.widget.ImageView get() = findViewById(R.id.iv_price)
val Fragment.iv_price: android.widget.ImageView get() = requireView().findViewById(R.id.iv_price)
val Activity.ll_new: android.widget.LinearLayout get() = findViewById(R.id.ll_new)
val Fragment.ll_new: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_new)
val Activity.ll_price: android.widget.LinearLayout get() = findViewById(R.id.ll_price)
val Fragment.ll_price: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_price)
val Activity.magic: com.ck.baseresoure.view.CustomInterceptMagicIndicator get() = findViewById(R.id.magic)
val Fragment.magic: com.ck.baseresoure.view.CustomInterceptMagicIndicator get() = requireView().findViewById(R.id.magic)
