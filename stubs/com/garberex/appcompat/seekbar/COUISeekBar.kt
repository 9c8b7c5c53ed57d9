// Stand-in for the UI kit's seek bar: a platform SeekBar with the kit's listener (a start, b progress, c stop).
package com.garberex.appcompat.seekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

open class COUISeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs) {

    /** The kit's seek bar listener: [c] on touch start, [b] on progress, [a] on touch stop. */
    interface l_2 {
        fun a(seekBar: COUISeekBar?)
        fun b(seekBar: COUISeekBar?, progress: Int, fromUser: Boolean)
        fun c(seekBar: COUISeekBar?)
    }

    fun setOnSeekBarChangeListener(listener: l_2?) {
        setOnSeekBarChangeListener(listener?.let { kit ->
            object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = kit.b(this@COUISeekBar, progress, fromUser)
                override fun onStartTrackingTouch(seekBar: SeekBar?) = kit.c(this@COUISeekBar)
                override fun onStopTrackingTouch(seekBar: SeekBar?) = kit.a(this@COUISeekBar)
            }
        })
    }
}
