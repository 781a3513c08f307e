// The view properties of layout/activity_scan_photo.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_scan_photo

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

/**
 * view_offset is typed as a plain View, so only View members can be called on it without a cast.
 */
val Activity.view_offset: android.view.View get() = findViewById(R.id.view_offset)
/**
 * Through requireView(), the Fragment form throws IllegalStateException when read outside the span
 * between onCreateView and onDestroyView.
 */
val Fragment.view_offset: android.view.View get() = requireView().findViewById(R.id.view_offset)
val Activity.back_detail: android.widget.FrameLayout get() = findViewById(R.id.back_detail)
val Fragment.back_detail: android.widget.FrameLayout get() = requireView().findViewById(R.id.back_detail)
val Activity.title_detail: android.widget.TextView get() = findViewById(R.id.title_detail)
val Fragment.title_detail: android.widget.TextView get() = requireView().findViewById(R.id.title_detail)
val Activity.tv_right: android.widget.TextView get() = findViewById(R.id.tv_right)
val Fragment.tv_right: android.widget.TextView get() = requireView().findViewById(R.id.tv_right)
/**
 * The getter's return type casts the found view, so if the view at this id were another class, the
 * read would throw ClassCastException.
 */
val Activity.viewpager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewpager)
val Fragment.viewpager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewpager)
