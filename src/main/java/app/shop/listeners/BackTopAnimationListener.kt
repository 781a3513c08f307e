/*
 * Moves the back_top frame vertically to each value a ValueAnimator produces. Mode 0 and every
 * other mode run the same assignment, so the mode does not change what happens.
 */
package app.shop.listeners

import android.animation.ValueAnimator
import android.widget.FrameLayout
import util.ViewIds
import com.hrm.fyw.ui.shop.ProductDetailActivity

class BackTopAnimationListener(val activity: ProductDetailActivity, val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                var a = activity
                // animatedValue must be a Float, as a float animator produces, or the cast throws.
                a.findViewById<FrameLayout>(ViewIds.back_top).translationY = animation.animatedValue as Float
            }
            else -> {
                var a = activity
                a.findViewById<FrameLayout>(ViewIds.back_top).translationY = animation.animatedValue as Float
            }
        }
    }
}
