/*
 * Stacks an image view and a SuperTextView overlay in a FrameLayout so recognized text can be
 * selected over the image. The scale view constructor adds both children at once. The
 * attribute-set constructor waits until attach, takes child 0 as the scale view, keeps the overlay
 * sized to it and creates the OcrTouchDispatcher. A scale view that is an ImageStatusHost sends
 * matrix changes, adjusted by the setData scale, and single taps to this layout. setData also
 * shows a one-time swipe tooltip, anchored at the selection, when the preferences allow it.
 */
package com.oplus.supertext.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.supertext.core.view.supertext.SuperTextTouchListener
import com.oplus.supertext.core.view.supertext.SuperTextView
import textui.SuperTextEventListener
import g3.b_2 as OcrResult2
import app.resources.StringResources
import app.textselect.TextGesture
import app.ocr4.SlidingSelectionPrefs
import app.ocr4.getMatrixValue

@SuppressLint("ViewConstructor")
class SuperTextLayout : FrameLayout, ImageStatusListener {

    /**
     * Read only when mSwipeView is first created; in the scale view constructor this happens
     * during construction, so later changes don't reach the overlay.
     */
    var isDebug = false

    /**
     * Created on first use, with highlighting on and long-press vibration off.
     */
    private val mSwipeView: SuperTextView by lazy {
        SuperTextView(context).apply {
            setDebugMode(this@SuperTextLayout.isDebug)
            setLongPressTextVibratorEnable(false)
            setEnableHighlight(true)
            addSuperTextEventListener(object : SuperTextEventListener() {
                override fun setSelectedText(superText: String?) {
                    onDataLoadedCallback
                }
            })
        }
    }
    /**
     * Extra factor applied in onMatrixChanged; set by setData, and 1 passes the matrix on
     * unchanged.
     */
    private var mScale = 1.0f
    private val mArray = FloatArray(9)
    private val mTempMatrix: Matrix by lazy { Matrix() }
    private var mOcrSuperTextLayoutEventDispatcher: OcrTouchDispatcher? = null
    /**
     * Non-null only when the preferences allowed the tip and it has not been dismissed; the
     * dismiss listener clears it, so setData won't start the guide again.
     */
    private var mSwipeTips: COUIToolTips? = null
    /**
     * True only on the attribute-set path until onAttachedToWindow has done its one-time setup.
     */
    private var mInitScaleView = false
    private var mScaleView: View? = null
    /**
     * Invisible 1x1 anchor whose translation follows the selection center so the tooltip can point
     * at it.
     */
    private var mGuideView: View? = null

    interface OnDataLoadedCallback

    /**
     * The callback is not stored: the getter always returns null and the setter ignores the value.
     */
    var onDataLoadedCallback: OnDataLoadedCallback?
        get() = null
        set(value) {}

    /**
     * Get recognized text
     */
    fun getSuperTextString(): String {
        // Empty string when the overlay has no text.
        return mSwipeView.getSuperTextString() ?: ""
    }

    /**
     * Get SuperTextView
     */
    fun getSuperTextView(): SuperTextView {
        return mSwipeView
    }

    /**
     * handle back event
     */
    fun handleBack(): Boolean {
        return mSwipeView.handleBack()
    }

    constructor(scaleView: View, context: Context) : super(context) {
        mSwipeTips = if (SlidingSelectionPrefs.isSelectionAllowed(context, false)) {
            COUIToolTips(context).apply {
                setDismissOnTouchOutside(false)
                setContent(context.resources.getString(StringResources.long_press_and_swipe_to_select_text))
                setOnDismissListener {
                    mSwipeTips = null
                }
            }
        } else {
            null
        }
        mScaleView = scaleView
        // The listener is registered first, then the scale view is added and the overlay after it,
        // so the overlay is drawn on top.
        initObserver()
        addScaleView()
        addSwipeView()
    }

    private fun addScaleView() {
            mScaleView?.let {
                addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
    }

    private fun addSwipeView() {
        addView(
            mSwipeView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Only the tip is set up here; the children come from layout XML and are wired in
     * onAttachedToWindow.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mSwipeTips = if (SlidingSelectionPrefs.isSelectionAllowed(context, false)) {
            COUIToolTips(context).apply {
                setDismissOnTouchOutside(false)
                setContent(context.resources.getString(StringResources.long_press_and_swipe_to_select_text))
                setOnDismissListener {
                    mSwipeTips = null
                }
            }
        } else {
            null
        }
        mInitScaleView = true
    }

    private fun initObserver() {
        // If the scale view is not a host, the overlay only gets the matrix passed to setData.
        if (mScaleView is ImageStatusHost) {
            (mScaleView as ImageStatusHost).setImageStatusListener(this)
        }
    }

    override fun onMatrixChanged(matrix: Matrix) {
        var m = matrix
        // Works on a copy, so the caller's matrix is untouched. E.g. x scale 2 with mScale 1.5
        // gives 3, and y scale is set to 3 as well; translation and skew stay.
        if (mScale != 1f) {
            mTempMatrix.set(m)
            mTempMatrix.getValues(mArray)
            mArray[0] *= mScale
            mArray[4] = mArray[0]
            mTempMatrix.setValues(mArray)
            m = mTempMatrix
        }
        mSwipeView.setMatrix(m)
    }

    override fun onSingleTapImage(event: MotionEvent?) {
        // A single tap on the image hides the overlay's selection handles.
        mSwipeView.dismissTextHandler()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mInitScaleView) {
            // The first XML child is taken as the scale view; the overlay added later sits above
            // it.
            mScaleView = getChildAt(0)
            mScaleView?.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                mSwipeView.post {
                    mSwipeView.layoutParams.apply {
                        width = right - left
                        height = bottom - top
                    }
                    mSwipeView.requestLayout()
                }
            }
            initObserver()
            addSwipeView()
            // Cleared so that attaching again neither adds the overlay twice nor replaces the
            // dispatcher.
            mInitScaleView = false
            mOcrSuperTextLayoutEventDispatcher =
                OcrTouchDispatcher(context, mSwipeView, mScaleView)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mSwipeTips?.dismiss()
    }

    /**
     * set the OCR result
     *
     * @param ocrResult text result
     * @param matrix image matrix
     * @param scale image scale
     */
    fun setData(
        ocrResult: OcrResult2,
        matrix: Matrix? = null,
        scale: Float = 1.0f,
    ) {
        // Stored first so later matrix updates use it; the matrix given here goes to the overlay
        // unscaled.
        mScale = scale
        mSwipeView.setDataWithMatrix(ocrResult, matrix)
        if (mSwipeTips != null) {
            startGuideAnim(matrix)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun startGuideAnim(
        matrix: Matrix? = null,
    ) {
        // The anchor view is added and the dismiss listener registered only on the first call; the
        // guide callback is replaced on each call so it uses the latest matrix.
        val existing = mGuideView
        val guideView = existing ?: View(context).apply {
            alpha = 0f
            visibility = VISIBLE
            isClickable = false
        }
        if (existing == null) addView(guideView, 1, 1)
        mGuideView = guideView
        mSwipeView.setEnableGuide(true)
        mSwipeView.setGuideCallback(object : SuperTextTouchListener {
            override fun onSelectionMoved(centerPoint: PointF) {
                // Maps the center from image to layout coordinates; e.g. translation x 40, scale 2
                // and center x 100 give 240. With a null matrix the array stays zero and the scale
                // is 1, so the center is used as is.
                val arr = FloatArray(9)
                matrix?.getValues(arr)
                val scale = matrix?.getMatrixValue(0) ?: 1f
                guideView.translationX = arr[2] + centerPoint.x * scale
                guideView.translationY = arr[5] + centerPoint.y * scale
                val ctx = guideView.context
                // Checked on each move; the show is posted so the new translation applies first,
                // and each show raises the stored selection count.
                if (SlidingSelectionPrefs.isSelectionAllowed(ctx, false)) {
                    guideView.post {
                        showTips(guideView, this@SuperTextLayout)
                    }
                }
            }

            override fun onSelectionCleared() = Unit

            private fun showTips(view: View, layout: SuperTextLayout) {
                SlidingSelectionPrefs.addSelectionCount(view.context, false)
                // The tip may have been dismissed by then, so it may be null.
                layout.mSwipeTips?.showWithDirection(view, 4)
            }
        })

        // When the overlay reports a dismiss, the tip is closed too.
        if (existing == null) mSwipeView.addSuperTextEventListener(object : SuperTextEventListener() {
            override fun dismiss() {
                mSwipeTips?.dismiss()
            }

            override fun onGesture(selectTextType: TextGesture) {}
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Without a dispatcher, normal FrameLayout handling applies.
        return mOcrSuperTextLayoutEventDispatcher?.dispatchTouchEvent(event) ?: super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Whenever a dispatcher exists, every event is intercepted, so the children get touches
        // only through its direct onTouchEvent calls.
        return mOcrSuperTextLayoutEventDispatcher != null
                || super.onInterceptTouchEvent(ev)
    }
}
