package com.oplus.screenshot.area.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.areainfo.AreaEditInfo
import com.oplus.screenshot.R

/**
 * The buttons beside a chosen area: edit (16), share (4), save (2) and cancel (8). A click hands its
 * value to the block set with [setItemClickBlock].
 */
class OperationMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The room above the menu that it keeps clear of (the top menu) */
    val avoidRect = Rect()

    var editorInfo: AreaEditInfo? = null

    private var itemClickBlock: ((Int?) -> Unit)? = null

    private val editButton = addItem(R.string.area_edit, 16)

    init {
        orientation = VERTICAL
        addItem(R.string.share, 4)
        addItem(R.string.save, 2)
        addItem(R.string.cancel, 8)
    }

    private fun addItem(textRes: Int, value: Int): Button = Button(context).also {
        it.setText(textRes)
        it.setOnClickListener { itemClickBlock?.invoke(value) }
        addView(it)
    }

    fun setItemClickBlock(block: (Int?) -> Unit) {
        itemClickBlock = block
    }

    /** All four operations, or without the edit one. */
    fun showAllOperation(all: Boolean) {
        editButton.visibility = if (all) View.VISIBLE else View.GONE
    }

    fun hideOperation() {
        visibility = View.GONE
    }

    /** Shows the operations while an area is chosen. */
    fun showOperationIfNeed() {
        val info = editorInfo
        visibility = if (info == null || info.inputState.clipBitmapRect.isEmpty) View.GONE else View.VISIBLE
    }
}
