package com.oplus.supertext.core.view

import android.graphics.Matrix
import android.view.MotionEvent

interface ImageStatusListener {

    /**
     * listen to matrix changed
     */
    fun onMatrixChanged(matrix: Matrix)

    /**
     * listen to single tap
     */
    fun onSingleTapImage(event: MotionEvent?)
}
