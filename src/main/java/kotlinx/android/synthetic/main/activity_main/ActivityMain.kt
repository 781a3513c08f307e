// The view properties of layout/activity_main.xml, in the form the kotlin-android-extensions plugin gave them.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hrm.fyw.R

/**
 * Both receivers look the view up by the same R.id. An activity or fragment importing this package
 * must therefore have inflated a layout holding that id, and each read searches the tree again.
 */
val Activity.viewpager: com.ck.baseresoure.view.NoScrollViewPager get() = findViewById(R.id.viewpager)
/**
 * The fragment form goes through requireView(). Reading it before onCreateView returns or after
 * onDestroyView throws IllegalStateException rather than returning a view.
 */
val Fragment.viewpager: com.ck.baseresoure.view.NoScrollViewPager get() = requireView().findViewById(R.id.viewpager)
/**
 * The ids come in three groups with the same four prefixes (ll_, iv_…_nor, cl_icon_, tv_), one
 * group each for home, shop and self. Every property is bound to its own id, so an id renamed in
 * the layout stops the matching line here from compiling, since R.id is generated from the layout.
 */
val Activity.ll_home: android.widget.LinearLayout get() = findViewById(R.id.ll_home)
val Fragment.ll_home: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_home)
val Activity.iv_home_nor: android.widget.ImageView get() = findViewById(R.id.iv_home_nor)
val Fragment.iv_home_nor: android.widget.ImageView get() = requireView().findViewById(R.id.iv_home_nor)
val Activity.cl_icon_home: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_icon_home)
val Fragment.cl_icon_home: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.cl_icon_home)
/**
 * The declared FywTextView type is what the lookup result is cast to. The element in the layout
 * must be that class or a subclass, or the read fails with ClassCastException.
 */
val Activity.tv_home: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_home)
val Fragment.tv_home: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_home)
val Activity.ll_shop: android.widget.LinearLayout get() = findViewById(R.id.ll_shop)
val Fragment.ll_shop: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_shop)
val Activity.iv_shop_nor: android.widget.ImageView get() = findViewById(R.id.iv_shop_nor)
val Fragment.iv_shop_nor: android.widget.ImageView get() = requireView().findViewById(R.id.iv_shop_nor)
val Activity.cl_icon_shop: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_icon_shop)
val Fragment.cl_icon_shop: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.cl_icon_shop)
val Activity.tv_shop: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_shop)
val Fragment.tv_shop: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_shop)
val Activity.ll_self: android.widget.LinearLayout get() = findViewById(R.id.ll_self)
val Fragment.ll_self: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_self)
val Activity.iv_self_nor: android.widget.ImageView get() = findViewById(R.id.iv_self_nor)
val Fragment.iv_self_nor: android.widget.ImageView get() = requireView().findViewById(R.id.iv_self_nor)
val Activity.cl_icon_self: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_icon_self)
val Fragment.cl_icon_self: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.cl_icon_self)
val Activity.tv_self: com.hrm.fyw.ui.view.FywTextView get() = findViewById(R.id.tv_self)
val Fragment.tv_self: com.hrm.fyw.ui.view.FywTextView get() = requireView().findViewById(R.id.tv_self)
