/*
 * Builds a bottom-sheet picker in code. The picker reads a product's Skus and shows one row of
 * value chips for each attribute key, plus a quantity stepper and a confirm button. setData must
 * run before the dialog is shown, because it builds every view and then calls refresh. After that,
 * each chip tap or count change edits chosen or currentCount and calls refresh again. refresh
 * recolours and enables the chips, clamps the count to the matched Sku's stock, and updates the
 * head texts and the confirm button. selectedSku is kept across setData calls, so reopening the
 * dialog starts from the last confirmed choice.
 */
package com.hrm.fyw.ui.shop.sku

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.facebook.drawee.view.SimpleDraweeView
import skudata.SkuDialogData

/**
 * Bottom dialog that picks a product's spec (one value per attribute) and a quantity. Only values
 * that still have stock together with the other chosen values can be picked. Confirming hands the
 * chosen Sku and count to the callback given to setData, then closes.
 */
class ProductSkuDialog(context: Context) : Dialog(context) {

    /**
     * The older listener form of the callback.
     */
    interface OnSkuActionListener {
        fun onSelect(str: String)
        fun reUnSelect()
        fun onAdded(sku: Sku, i: Int)
    }

    /** The Sku chosen when the dialog was last confirmed; restored when it opens again. */
    var selectedSku: Sku? = null

    /** The quantity shown when the dialog opens. */
    var currentCount = 1

    /**
     * Starts empty and is replaced in setData; buildView and the availability checks read the Sku
     * list and picture from here.
     */
    private var data = SkuDialogData()
    private var callback: ((Sku, Int) -> Unit)? = null
    /**
     * Attribute keys in the order of the first Sku's attributes; they set the row order and which
     * keys must be chosen before a Sku matches.
     */
    private val keys = mutableListOf<String>()
    /**
     * Key to chosen value, at most one value per key; a missing entry means that attribute is
     * still unchosen.
     */
    private val chosen = mutableMapOf<String, String>()
    /**
     * The chips of each key's row; each chip's tag holds its value, so refresh can check it
     * without a separate list.
     */
    private val valueViews = mutableMapOf<String, MutableList<TextView>>()

    private lateinit var tvPrice: TextView
    private lateinit var tvStock: TextView
    private lateinit var tvSelected: TextView
    private lateinit var tvCount: TextView
    private lateinit var btnConfirm: Button

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Resets the keys and the choice and rebuilds the whole content, so calling it again with
     * other data leaves nothing stale; currentCount is not reset and carries over.
     */
    fun setData(data: SkuDialogData, callback: (Sku, Int) -> Unit) {
        this.data = data
        this.callback = callback
        keys.clear()
        chosen.clear()
        data.skus.firstOrNull()?.attributes?.forEach { keys.add(it.key) }
        // Brings back the last confirmed combination; keys it has that this data lacks stay in
        // chosen but have no chip.
        selectedSku?.attributes?.forEach { chosen[it.key] = it.value }
        // buildView must come first: refresh writes to the lateinit text views and walks
        // valueViews, which only buildView creates.
        buildView()
        refresh()
    }

    private fun buildView() {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.setPadding(dp(15), dp(15), dp(15), dp(15))

        // Head: picture, price, stock and the current choice, with a close button.
        val head = LinearLayout(context)
        head.gravity = Gravity.CENTER_VERTICAL
        val picture = SimpleDraweeView(context)
        picture.setImageURI(data.pictureUrl)
        head.addView(picture, LinearLayout.LayoutParams(dp(80), dp(80)))
        val info = LinearLayout(context)
        info.orientation = LinearLayout.VERTICAL
        info.setPadding(dp(10), 0, 0, 0)
        tvPrice = text(18, Color.parseColor("#f5222d"))
        tvStock = text(13, Color.parseColor("#999999"))
        tvSelected = text(13, Color.parseColor("#262626"))
        info.addView(tvPrice)
        info.addView(tvStock)
        info.addView(tvSelected)
        head.addView(info, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val close = text(22, Color.parseColor("#999999"))
        close.text = "×"
        close.gravity = Gravity.CENTER
        close.setOnClickListener { dismiss() }
        head.addView(close, LinearLayout.LayoutParams(dp(40), dp(40)))
        root.addView(head)

        // One row of values per attribute.
        valueViews.clear()
        for (key in keys) {
            val title = text(14, Color.parseColor("#262626"))
            title.text = key
            title.setPadding(0, dp(15), 0, dp(8))
            root.addView(title)
            val row = LinearLayout(context)
            val views = mutableListOf<TextView>()
            // Distinct values of this key across all Skus, in order of first appearance. For
            // example, Skus (红,S), (红,M), (蓝,S) give the chips 红, 蓝 for the first key and S, M for
            // the second.
            for (value in data.skus.mapNotNull { sku -> sku.attributes.firstOrNull { it.key == key }?.value }.distinct()) {
                val chip = text(13, Color.parseColor("#262626"))
                chip.text = value
                chip.tag = value
                chip.gravity = Gravity.CENTER
                chip.setPadding(dp(12), dp(5), dp(12), dp(5))
                chip.setOnClickListener {
                    // Tapping the chosen value again unchooses it. A chip that refresh has
                    // disabled gets no click, so an unavailable value cannot be chosen.
                    if (chosen[key] == value) chosen.remove(key) else chosen[key] = value
                    refresh()
                }
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.rightMargin = dp(10)
                row.addView(chip, params)
                views.add(chip)
            }
            valueViews[key] = views
            val scroll = HorizontalScrollView(context)
            scroll.isHorizontalScrollBarEnabled = false
            scroll.addView(row)
            root.addView(scroll)
        }

        // Quantity.
        val countRow = LinearLayout(context)
        countRow.gravity = Gravity.CENTER_VERTICAL
        countRow.setPadding(0, dp(20), 0, dp(20))
        val countTitle = text(14, Color.parseColor("#262626"))
        countTitle.text = "数量"
        countRow.addView(countTitle, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val cut = text(18, Color.parseColor("#262626"))
        cut.text = "－"
        cut.gravity = Gravity.CENTER
        cut.setOnClickListener {
            // The count never drops below 1.
            if (currentCount > 1) {
                currentCount -= 1
                refresh()
            }
        }
        tvCount = text(14, Color.parseColor("#262626"))
        tvCount.gravity = Gravity.CENTER
        val add = text(18, Color.parseColor("#262626"))
        add.text = "＋"
        add.gravity = Gravity.CENTER
        add.setOnClickListener {
            // Stock is only known once every key is chosen. Before that the count can rise freely,
            // and refresh cuts it down when a Sku is matched.
            val stock = currentSku()?.stockQuantity
            if (stock != null && currentCount >= stock) {
                Toast.makeText(context, "当前数量超过库存", Toast.LENGTH_SHORT).show()
            } else {
                currentCount += 1
                refresh()
            }
        }
        countRow.addView(cut, LinearLayout.LayoutParams(dp(36), dp(30)))
        countRow.addView(tvCount, LinearLayout.LayoutParams(dp(48), dp(30)))
        countRow.addView(add, LinearLayout.LayoutParams(dp(36), dp(30)))
        root.addView(countRow)

        btnConfirm = Button(context)
        btnConfirm.text = "确定"
        btnConfirm.setOnClickListener {
            val sku = currentSku()
            if (sku == null) {
                Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show()
            } else {
                // Remembered so that the next setData starts from this combination.
                selectedSku = sku
                callback?.invoke(sku, currentCount)
                dismiss()
            }
        }
        root.addView(btnConfirm, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)))

        setContentView(root)
        // Pins the dialog to the bottom of the screen at full width, with its height fitted to the
        // content.
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The Sku matching every chosen value, or null while an attribute is still unchosen.
     */
    private fun currentSku(): Sku? {
        // Any key without a chosen value means there is no Sku yet.
        if (keys.any { chosen[it] == null }) return null
        // The first Sku whose every attribute equals the chosen value for its key. With 颜色=蓝 and
        // 尺码=S chosen, (蓝,S) matches and (蓝,M) does not.
        return data.skus.firstOrNull { sku -> sku.attributes.all { chosen[it.key] == it.value } }
    }

    /**
     * A value can be picked when some Sku with stock has it together with the values chosen for
     * the other attributes.
     */
    private fun isAvailable(key: String, value: String): Boolean = data.skus.any { sku ->
        sku.stockQuantity > 0 && sku.attributes.all { attribute ->
            if (attribute.key == key) attribute.value == value
            else chosen[attribute.key] == null || chosen[attribute.key] == attribute.value
        }
    }

    private fun refresh() {
        for ((key, views) in valueViews) {
            for (chip in views) {
                val value = chip.tag as String
                // Example: with 颜色=蓝 chosen and Skus (红,S,5), (红,M,0), (蓝,S,3), the chip S is
                // available through (蓝,S,3). M is not, because the only M has no stock. 红 is
                // available through (红,S,5), since its own key is compared against the chip and 尺码
                // is unchosen.
                val available = isAvailable(key, value)
                val selected = chosen[key] == value
                // A chosen chip stays enabled even when it has become unavailable, so it can still
                // be tapped to unchoose it.
                chip.isEnabled = available || selected
                chip.setTextColor(
                    when {
                        selected -> Color.WHITE
                        available -> Color.parseColor("#262626")
                        else -> Color.parseColor("#cccccc")
                    }
                )
                val background = GradientDrawable()
                background.cornerRadius = dp(4).toFloat()
                background.setColor(if (selected) Color.parseColor("#f5222d") else Color.parseColor("#f5f5f5"))
                chip.background = background
            }
        }
        val sku = currentSku()
        // Clamps the count to the matched stock, with 1 as the floor. A count of 7 with stock 3
        // becomes 3; with stock 0 it becomes 1, and the confirm button below is disabled.
        if (sku != null && currentCount > sku.stockQuantity) {
            currentCount = maxOf(1, sku.stockQuantity)
        }
        tvCount.text = currentCount.toString()
        // Always shows data.maxPrice, whichever Sku is matched.
        tvPrice.text = app.util.CommonUtils.thousand(data.maxPrice)
        tvStock.text = if (sku == null) "" else "库存${sku.stockQuantity}件"
        tvSelected.text = if (sku == null) {
            "请选择 " + keys.filter { chosen[it] == null }.joinToString(" ")
        } else {
            "已选：" + sku.attributes.joinToString("、") { it.value }
        }
        // Confirming needs a fully matched Sku with at least one item in stock.
        btnConfirm.isEnabled = sku != null && sku.stockQuantity > 0
    }

    /**
     * Builds the plain text views used for the labels, chips and buttons, with the size in sp.
     */
    private fun text(sp: Int, color: Int): TextView {
        val view = TextView(context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp.toFloat())
        view.setTextColor(color)
        return view
    }

    /**
     * Converts dp to pixels for the current display, truncating toward zero.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
}
