/*
 * Holds a grid cell's position, span size and a skip flag for a spring-chain effect, and moves the
 * view through its translation offsets. The setters only store values, while the two spring
 * updates change translationX and translationY.
 */
package com.garberex.appcompat.springchain

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class COUIGridSpringChainItem : FrameLayout {
    /**
     * Position starts at 0, 0 and size at 1 by 1 until setItemXY and setItemSize overwrite them.
     */
    var itemX = 0
    var itemY = 0
    var itemWidth = 1
    var itemHeight = 1
    var skipSpringChainCalc = false
    /**
     * Defaults to this item itself until setProxyView supplies another view.
     */
    private var proxyView: View = this

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attributeSet, defStyleAttr, defStyleRes)

    fun setItemSize(itemWidth: Int, itemHeight: Int) {
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
    }

    fun setItemXY(itemX: Int, itemY: Int) {
        this.itemX = itemX
        this.itemY = itemY
    }

    fun setProxyView(proxyView: View) {
        this.proxyView = proxyView
    }

    /**
     * Translation is an offset from the laid-out position, so a value of 0 puts the item back
     * where layout placed it.
     */
    fun updateSpringX(value: Float) {
        translationX = value
    }

    fun updateSpringY(value: Float) {
        translationY = value
    }
}
