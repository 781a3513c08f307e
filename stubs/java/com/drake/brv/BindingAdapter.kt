// Stand-in for BRV (com.github.liangjingkanji:BRV, com.drake.brv), which Maven Central does not serve
// (JitPack only). Only what the app calls (addType<M>(layout), models, setModels), written from its callers:
// a RecyclerView adapter whose row layout is chosen by the model's class; a row that is a data-binding layout
// gets its model in the variable BRV.modelId.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class -> layout id for the row. */
    val typePool = mutableMapOf<Class<*>, (Any, Int) -> Int>()

    var modelId: Int = BRV.modelId

    /** Rows of this adapter, one per model; setting it redraws the list. */
    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Same as assigning [models]. */
    @JvmName("setModelList")
    fun setModels(models: List<Any?>?) {
        this.models = models
    }

    /** Rows whose model is an M (or a subclass of it) use this layout. */
    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { _, _ -> layout }
    }

    fun getModel(position: Int): Any? = models?.getOrNull(position)

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = getModel(position) ?: throw NoSuchElementException("no model at position $position")
        val modelClass = model.javaClass
        val layout = typePool[modelClass]
            ?: typePool.entries.firstOrNull { it.key.isAssignableFrom(modelClass) }?.value
            ?: throw NoSuchElementException("no addType for ${modelClass.name}")
        return layout(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BindingViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(getModel(position))
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var viewDataBinding: ViewDataBinding? = null
            private set

        /** The model this row shows, set on bind. */
        var model: Any? = null
            private set

        init {
            viewDataBinding = try {
                DataBindingUtil.bind(itemView)
            } catch (e: Throwable) {
                null
            }
        }

        fun bind(model: Any?) {
            this.model = model
            val binding = viewDataBinding ?: return
            if (modelId != -1) {
                binding.setVariable(modelId, model)
            }
            binding.executePendingBindings()
        }
    }
}
