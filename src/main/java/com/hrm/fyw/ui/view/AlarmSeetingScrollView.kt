/*
 * Decides when a nested scroll view takes a drag away from its children. A drag is taken only if
 * it starts above a y limit and falls in the first or third quarter of the screen width. When its
 * size changes, the view posts a UiActionRunnable that holds the first grandchild. The view
 * expects its first child to be a ViewGroup that has at least one child.
 */
package com.hrm.fyw.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.attendance.UiActionRunnable
import app.util.CommonUtils
import kotlin.jvm.internal.Ref.ObjectRef

class AlarmSeetingScrollView : NestedScrollView {
    /**
     * Interception needs y below this value. At the default 0, every move has y >= 0, so no drag
     * is taken until a caller raises it.
     */
    @JvmField var topBoundary = 0f
    private var edgeWidth = 0f

    constructor(context: Context):this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?):this(context,attributeSet,0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int):super(context,attributeSet,defStyleAttr){
        // This is a quarter of the screen width. For example, 1080 px gives 270.
        edgeWidth = CommonUtils.getScreenWidth(context).div(4f)
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action
        val onX = ev?.x
        val onY = ev?.y
        val able = if(action != null && action == MotionEvent.ACTION_DOWN){
            false
        }else if(action != null && action == MotionEvent.ACTION_MOVE){
            when{
                // onY is non-null here because action is non-null only when ev is. With edgeWidth
                // 270, x=100 and x=600 are intercepted, but x=300 and x=900 are not.
                onY!! >= topBoundary -> false
                onX == null -> false
                onX > 0 && onX < edgeWidth -> true
                onX > 2 * edgeWidth && onX <  3 * edgeWidth  -> true
                else -> false
            }
        } else {
            false
        }

        Log.e("sssss", "intercept$able")
        return able
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This cast fails if the first child is not a ViewGroup.
        val linOne = getChildAt(0) as ViewGroup
        val etLeft = ObjectRef<View>()
        etLeft.element = linOne.getChildAt(0)
        val etRight = linOne.getChildAt(1)
        // post runs the runnable after the current layout pass has finished.
        post(UiActionRunnable(this, etLeft))
    }

    fun doNothing(){
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }
}
