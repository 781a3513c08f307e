// The view properties of layout/activity_order_list.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_order_list

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

/**
 * back is declared as a FrameLayout, so the element with this id must be of that class for the
 * cast on each read to succeed.
 */
val Activity.back: android.widget.FrameLayout get() = findViewById(R.id.back)
val Fragment.back: android.widget.FrameLayout get() = requireView().findViewById(R.id.back)
val Activity.mViewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.mViewPager)
val Fragment.mViewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.mViewPager)
/**
 * The getter only finds the indicator; nothing here links it to mViewPager, so that link is left
 * to the caller.
 */
val Activity.magic: com.ck.baseresoure.view.CustomInterceptMagicIndicator get() = findViewById(R.id.magic)
val Fragment.magic: com.ck.baseresoure.view.CustomInterceptMagicIndicator get() = requireView().findViewById(R.id.magic)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Fragment.tv_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_title)
