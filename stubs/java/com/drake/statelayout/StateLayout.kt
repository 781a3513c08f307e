// Stand-in for StateLayout (com.github.liangjingkanji:StateLayout, com.drake.statelayout), which Maven
// Central does not serve (JitPack only). Only what the app calls: showContent/showEmpty/showError/showLoading
// and onRefresh { }. The XML children are the content; loading/empty/error are the layouts set in
// loadingLayout/emptyLayout/errorLayout, or plain views when none is set. showLoading runs the onRefresh block.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.LayoutRes

open class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Status { LOADING, EMPTY, ERROR, CONTENT }

    @LayoutRes
    var loadingLayout: Int = View.NO_ID

    @LayoutRes
    var emptyLayout: Int = View.NO_ID

    @LayoutRes
    var errorLayout: Int = View.NO_ID

    var status: Status = Status.CONTENT
        private set

    private var onRefresh: (StateLayout.(tag: Any?) -> Unit)? = null
    private val stateViews = mutableMapOf<Status, View>()
    private var contentViews: List<View>? = null

    /** Block run by showLoading (and by a tap on the error view): reload the page's data there. */
    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout {
        onRefresh = block
        return this
    }

    @JvmOverloads
    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        show(Status.LOADING)
        if (refresh) {
            onRefresh?.invoke(this, tag)
        }
    }

    @JvmOverloads
    fun showEmpty(tag: Any? = null) {
        show(Status.EMPTY)
    }

    @JvmOverloads
    fun showError(tag: Any? = null) {
        show(Status.ERROR)
    }

    @JvmOverloads
    fun showContent(tag: Any? = null) {
        show(Status.CONTENT)
    }

    private fun show(target: Status) {
        val content = contentViews ?: (0 until childCount).map { getChildAt(it) }.also { contentViews = it }
        content.forEach { it.visibility = if (target == Status.CONTENT) View.VISIBLE else View.GONE }
        stateViews.forEach { (s, v) -> v.visibility = if (s == target) View.VISIBLE else View.GONE }
        if (target != Status.CONTENT) {
            val view = stateViews.getOrPut(target) { createStateView(target) }
            view.visibility = View.VISIBLE
        }
        status = target
    }

    private fun createStateView(state: Status): View {
        val layout = when (state) {
            Status.LOADING -> loadingLayout
            Status.EMPTY -> emptyLayout
            Status.ERROR -> errorLayout
            Status.CONTENT -> View.NO_ID
        }
        val view = if (layout != View.NO_ID) {
            LayoutInflater.from(context).inflate(layout, this, false)
        } else if (state == Status.LOADING) {
            ProgressBar(context).apply {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            }
        } else {
            View(context).apply { layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) }
        }
        if (state == Status.ERROR) {
            view.setOnClickListener { showLoading() }
        }
        addView(view)
        return view
    }
}
