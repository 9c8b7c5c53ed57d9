/*
 * Builds a color picker panel that keeps one selected ARGB color in sync across an RGB grid
 * picker, an HSV ring picker, an alpha seekbar, a preview pane and a paged list of saved swatches.
 * Construction picks one of two layouts by window width and then wires each sub-view. Choices made
 * in the pickers, on the seekbar or from a saved swatch write selectedColor, refresh the dependent
 * views and notify the listener given to setOnColorSelectedListener; initSelectedColor refreshes
 * the views without notifying. The two pickers share one slot and cross-fade when their chips are
 * tapped, and a running fade is reversed from its current alpha. Saved swatches persist in
 * SharedPreferences under the name passed in, with a trailing zero entry acting as the add button.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.garberex.appcompat.chip.COUIChip
import com.garberex.appcompat.indicator.COUIPageIndicator
import com.garberex.appcompat.uiutil.i_2
import com.oplus.zoomwindow.OplusZoomWindowManager
import com.valberen.vfxsdk.doodleengine.AnimResources
import com.valberen.vfxsdk.doodleengine.DimenResources
import com.valberen.vfxsdk.doodleengine.DoodleEngineDrawableIds
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.LayoutIds
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.StringRes
import com.valberen.vfxsdk.doodleengine.toolkit.toOpaque
import com.valberen.vfxsdk.doodleengine.toolkit.withAlpha
import com.valberen.vfxsdk.doodleengine.util.RoundFrameLayout
import com.valberen.vfxsdk.doodleengine.util.WindowUtils
import app.log2.Loggers

/**
 * ColorPicker对外屏蔽对内响应, 操作ColorPicker内部的所有SubView
 */
@SuppressLint("ViewConstructor")
internal class DeToolkitColorPicker @JvmOverloads constructor(
    context: Context,
    paintView: PaintView,
    private val prefs: String,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * STABLE_COLOR_* are the default swatches as opaque ARGB ints; STABLE_COLOR_FAKE (0) is the
     * placeholder the pager adapter shows as its add button and must stay last in the list.
     */
    companion object {
        const val STABLE_COLOR_FAKE = 0
        const val STABLE_COLOR_RED = 0xffd54933.toInt()
        const val STABLE_COLOR_ORANGE = 0xfffe7848.toInt()
        const val STABLE_COLOR_YELLOW = 0xfff2bf30.toInt()
        const val STABLE_COLOR_GREEN = 0xff33b045.toInt()
        const val STABLE_COLOR_BLUE = 0xff1f8afd.toInt()
        const val STABLE_COLOR_PURPLE = 0xff9d47ff.toInt()
        const val STABLE_COLOR_BLACK = 0xff000000.toInt()
        const val STABLE_COLOR_GRAY = 0xff474747.toInt()
        const val STABLE_COLOR_WHITE = 0xFFFFFFFF.toInt()

        /**
         * Shared by every instance and read only in initGetColorButton during construction, so
         * changing it afterwards does not affect a picker that already exists.
         */
        private var isEnableColorExtraction: Boolean = false
        internal fun setColorExtractionEnabled(enabled: Boolean) {
            isEnableColorExtraction = enabled
        }
    }

    private var mPaintView: PaintView = paintView
    private var mAnimatorListener: ValueAnimator.AnimatorUpdateListener? = null
    /**
     * Width threshold in pixels: windows at or below it get the small layout with six swatches per
     * page.
     */
    private var mSmallLevel = context.resources.getDimension(DimenResources.de_toolkit_color_picker_small_limit)
    private var mKeepHeight = false
    /**
     * Last window size recorded by getWindowSize; needRecreate compares the current size against
     * it.
     */
    private var mWindowWidth = 0
    private var mWindowHeight = 0
    private val popOffsetX: Int by lazy(PopOffsetProvider(context))
    private var pop: TextView? = null
    private var popDrawable: Drawable? = null
    private var seekbar: SeekBar? = null
    private var rgbPicker: DeToolkitRGBPicker? = null
    private var rgbChip: COUIChip? = null
    private var hsvPicker: DeToolkitHsvPicker? = null
    private var hsvChip: COUIChip? = null
    /**
     * Swatches per pager page; inflateColorPicker sets it before inflateStableColorsPage passes it
     * to the adapter.
     */
    private var colorCount = 10
    /**
     * Loaded from preferences on first access, which happens in inflateStableColorsPage, and
     * handed to the adapter; saveStableColors writes this list back.
     */
    private val stableColors: MutableList<Int> by lazy { loadStableColors() }
    private var onColorSelectedListener: ((Int) -> Unit)? = null
    /**
     * Current color with alpha included; it is null until a picker, swatch or initSelectedColor
     * sets it, and while it is null the pane, seekbar color and callback updates do nothing.
     */
    private var selectedColor: Int? = null
    private var selectedColorPane: View? = null
    private var stableColorPageAdapter: StableColorPageAdapter? = null
    private var stableColorPageIndicator: COUIPageIndicator? = null
    private val mDuration = 200L
    private val mInterpolator: Interpolator = AnimationUtils.loadInterpolator(context, AnimResources.curve_color_item_opacity_inout)
    /**
     * Both animators run from 0 to 255 or back, and mAnimatorListener maps that value onto the
     * popup's alpha, scale and lift.
     */
    private val mShowAnimator = ValueAnimator.ofInt(0, 0xFF)
    private val mDismissAnimator = ValueAnimator.ofInt(0xFF, 0)
    private var isRGBChipChecked = false
    private var isHSVChipChecked = false
    /**
     * Cross-fade animators for the two pickers; each is rebuilt when missing, when a reversal
     * shortened it, or when its opposite is mid-run.
     */
    private var hsvEntryAnimator: ValueAnimator? = null
    private var hsvExitAnimator: ValueAnimator? = null
    private var rgbEntryAnimator: ValueAnimator? = null
    private var rgbExitAnimator: ValueAnimator? = null
    private var colorExtractor: ImageView? = null
    private var mMainMenuWrapper: RoundFrameLayout? = null
    /**
     * A value below zero means the popup's resting translationY has not been captured; the first
     * touch on the seekbar records it as the baseline for the lift animation.
     */
    private var mPopTranslateY = -99999f

    /**
     * Maps progress to a pixel distance along the track inside the padding, e.g. width 600 with 30
     * padding on each side and progress 500 of max 1000 gives 540 * 500 / 1000 = 270.
     */
    private fun calculateDistanceByProgress(seekBar: SeekBar, progress: Int): Int {
        return (seekBar.measuredWidth - seekBar.paddingStart - seekBar.paddingEnd) * progress / seekBar.max // compatibleFit LTR & RTL
    }

    private fun getWindowSize() {
        getContext().getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.let {
            mWindowWidth = it.width()
            mWindowHeight = it.height()
        }
    }

    /**
     * Fades the HSV picker in. If its exit fade is running, that fade is cancelled and the entry
     * starts from the current alpha with a proportionally shorter duration, e.g. exit at 0.4 gives
     * 0.4→1 over 150 ms; otherwise a full 0→1 fade of 250 ms is built.
     */
    private fun inflatHSVEntryAnimator() {
        // Only a freshly started entry animation gets the start delay
        var needStartDelay = false
        // The existing animator is reused only if it is the full 250 ms one and no exit is
        // running, so a shortened reversal is replaced next time; the update listener is attached
        // only when an animator is built, so reuse does not stack listeners.
        if (hsvEntryAnimator == null || hsvEntryAnimator?.duration != 250L || (hsvExitAnimator != null && hsvExitAnimator?.isRunning == true)) {
            if (hsvExitAnimator != null && hsvExitAnimator?.isRunning == true) {
                val value = hsvExitAnimator?.animatedValue as Float
                hsvExitAnimator?.cancel()
                hsvEntryAnimator = ValueAnimator.ofFloat(value, 1F).apply {
                    duration = ((1.0 - value) * 250).toLong()
                }
            } else {
                hsvEntryAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
                    duration = 250
                }
                needStartDelay = true
            }
            hsvEntryAnimator?.interpolator = mInterpolator
            hsvEntryAnimator?.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                hsvPicker?.alpha = value
            }
        }
        hsvEntryAnimator?.setTarget(hsvPicker)
        hsvEntryAnimator?.start()
        if (needStartDelay) {
            hsvEntryAnimator?.startDelay = 90
        } else {
            hsvEntryAnimator?.startDelay = 0
        }
    }

    /**
     * Fades the HSV picker out, reversing a running entry from its current alpha, e.g. entry at
     * 0.7 gives 0.7→0 over 140 ms; the full fade is 1→0 over 200 ms.
     */
    private fun inflatHSVExitAnimator() {
        if (hsvExitAnimator == null || hsvExitAnimator?.duration != 200L || (hsvEntryAnimator != null && hsvEntryAnimator?.isRunning == true)) {
            if (hsvEntryAnimator != null && hsvEntryAnimator?.isRunning == true) {
                val value = hsvEntryAnimator?.animatedValue as Float
                hsvEntryAnimator?.cancel()
                hsvExitAnimator = ValueAnimator.ofFloat(value, 0F).apply {
                    duration = (200 * value).toLong() // 基准200,进度降低缩短动效
                }
            } else {
                hsvExitAnimator = ValueAnimator.ofFloat(1F, 0F).apply {
                    duration = 200
                }
            }
            hsvExitAnimator?.interpolator = mInterpolator
            hsvExitAnimator?.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                hsvPicker?.alpha = value
                // Once alpha reaches 0.001 or less the picker is set GONE, so the faded picker
                // leaves layout and input.
                if (value <= 0.001f) {
                    hsvPicker?.visibility = GONE
                }
            }
        }
        hsvExitAnimator?.setTarget(hsvPicker)
        hsvExitAnimator?.start()
    }

    /**
     * Same logic as inflatHSVEntryAnimator, applied to the RGB picker.
     */
    private fun inflatRGBEntryAnimator() {
        var needStartDelay = false
        if (rgbEntryAnimator == null || rgbEntryAnimator?.duration != 250L || (rgbExitAnimator != null && rgbExitAnimator?.isRunning == true)) {
            if (rgbExitAnimator != null && rgbExitAnimator?.isRunning == true) {
                val value = rgbExitAnimator?.animatedValue as Float
                rgbExitAnimator?.cancel()
                rgbEntryAnimator = ValueAnimator.ofFloat(value, 1F).apply {
                    duration = ((1.0 - value) * 250).toLong()
                }
            } else {
                rgbEntryAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
                    duration = 250
                }
                needStartDelay = true
            }
            rgbEntryAnimator?.interpolator = mInterpolator
            rgbEntryAnimator?.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                rgbPicker?.alpha = value
            }
        }
        rgbEntryAnimator?.setTarget(rgbPicker)
        rgbEntryAnimator?.start()
        if (needStartDelay) {
            rgbEntryAnimator?.startDelay = 90
        } else {
            rgbEntryAnimator?.startDelay = 0
        }
    }

    /**
     * Same logic as inflatHSVExitAnimator, applied to the RGB picker.
     */
    private fun inflatRGBExitAnimator() {
        if (rgbExitAnimator == null || rgbExitAnimator?.duration != 200L || (rgbEntryAnimator != null && rgbEntryAnimator?.isRunning == true)) {
            if (rgbEntryAnimator != null && rgbEntryAnimator?.isRunning == true) {
                val value = rgbEntryAnimator?.animatedValue as Float
                rgbEntryAnimator?.cancel()
                rgbExitAnimator = ValueAnimator.ofFloat(value, 0F).apply {
                    duration = (200 * value).toLong()
                }
            } else {
                rgbExitAnimator = ValueAnimator.ofFloat(1F, 0F).apply {
                    duration = 200
                }
            }
            rgbExitAnimator?.interpolator = mInterpolator
            rgbExitAnimator?.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                rgbPicker?.alpha = value
                if (value <= 0.001f) {
                    rgbPicker?.visibility = GONE
                }
            }
        }
        rgbExitAnimator?.setTarget(rgbPicker)
        rgbExitAnimator?.start()
    }

    /**
     * Must run first in init, because it inflates the layout that every later findViewById
     * searches and sets colorCount.
     */
    private fun inflateColorPicker() {
        if (WindowUtils.getWindowWidth(context) <= mSmallLevel) {
            LayoutInflater.from(context).inflate(LayoutIds.de_toolkit_color_picker_small, this, true)
            colorCount = 6
        } else {
            LayoutInflater.from(context).inflate(LayoutIds.de_toolkit_color_picker_portrait, this, true)
            colorCount = 10
        }
        // Background blur is turned on for the popup wrapper only where WindowUtils reports it as
        // available.
        if (WindowUtils.isBackgroundBlurAvailable()) {
            mMainMenuWrapper = findViewById<RoundFrameLayout?>(IdRes.coui_popup_wrapper)?.apply {
                initUseBackgroundBlur(true, i_2.a)
            }
        }
    }

    private fun inflateHsvPicker() {
        hsvPicker = findViewById(IdRes.hsv_picker)
        // A picked color replaces only the RGB part and keeps the alpha already chosen, e.g. a
        // previous alpha of 0x80 with a newly picked red yields red at 0x80; with no previous
        // color the picked color is taken whole.
        hsvPicker?.setOnColorSelectedListener { color ->
            selectedColor = selectedColor?.let { color.withAlpha(Color.alpha(it)) } ?: color
            updateAlphaSeekbar()
            updateColorPane()
            updateStableColors()
            triggerColorChangedCallback()
        }
        // Starts fully transparent because RGB is the default tab; the entry fade brings it to 1.
        hsvPicker?.alpha = 0F
    }

    private fun inflateRGBPicker() {
        rgbPicker = findViewById(IdRes.rgb_picker)
        // Same rule as the HSV picker: the new RGB value is used and the previous alpha is kept.
        rgbPicker?.setOnColorSelectedListener { color, _ ->
            selectedColor = selectedColor?.let { color.withAlpha(Color.alpha(it)) } ?: color
            updateAlphaSeekbar()
            updateColorPane()
            updateStableColors()
            triggerColorChangedCallback()
        }
    }

    private fun inflateSeekbar() {
        pop = findViewById(IdRes.alpha_seekbar_popup_text)
        popDrawable = ContextCompat.getDrawable(context, DoodleEngineDrawableIds.de_toolkit_seekbar_popup_indicator)
        pop?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, popDrawable, null, null)

        seekbar = findViewById(IdRes.alpha_picker)
        // A max of 1000 gives per-mille alpha steps; onSeekBarProgressChanged maps them to 0..255
        // and to whole percent for the popup text.
        seekbar?.max = 1000
        seekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags change the color, so the progress that updateAlphaSeekbar sets
                // in code does not loop back into selectedColor and the callback.
                if (fromUser) {
                    onSeekBarProgressChanged(seekBar, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Positions the popup and applies the current value before the show animation
                // starts, so the popup appears over the thumb.
                onSeekBarProgressChanged(seekBar, seekBar.progress)
                if (mPopTranslateY < 0f) {
                    mPopTranslateY = pop!!.translationY
                }
                startShowAnimation()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                startDismissAnimation()
            }
        })

        // Shared by the show and dismiss animators. At value v in 0..255 the popup gets alpha
        // v/255 and scale 0.9 + 0.1·v/255, and sits 5% of its height above the resting Y; e.g.
        // v=255 gives alpha 1, scale 1.0 and a lift of 0.05·height.
        mAnimatorListener = ValueAnimator.AnimatorUpdateListener {
            pop?.apply {
                alpha = it.animatedValue as Int / 255f
                val value = 0.9f + (it.animatedValue as Int / 255f) * 0.1f
                scaleX = value
                scaleY = value
                translationY = mPopTranslateY - this.height * 0.05f * (it.animatedValue as Int / 255f)
            }
        }
        mShowAnimator.apply {
            duration = mDuration
            interpolator = mInterpolator
            addUpdateListener(mAnimatorListener)
        }
        mDismissAnimator.apply {
            duration = mDuration
            interpolator = mInterpolator
            addUpdateListener(mAnimatorListener)
        }
    }

    private fun inflateSelectedColorPane() {
        selectedColorPane = findViewById(IdRes.selected_color_pane)
    }

    private fun inflateStableColorsPage() {
        val pager = findViewById<ViewPager2>(IdRes.stable_color_pager) ?: return
        // Keeps up to four pages on each side of the current page alive.
        pager.offscreenPageLimit = 4

        stableColorPageAdapter = StableColorPageAdapter(
            pager = pager,
            colors = stableColors,
            selectedIndex = -1
        ).apply { setPageSize(colorCount) }.apply {
            // The add-button slot appends the current color (nothing is added when no color is
            // selected) and saves the list; any other slot makes its stored color the selection
            // and pushes it to both pickers, the seekbar, the pane and the listener.
            setColorSelectedListener { position ->
                if (isAddButton(position)) {
                    selectedColor?.let {
                        addColor(it)
                        updateIndicatorCount()
                    }
                    saveStableColors()
                } else {
                    selectedColor = stableColors[position]
                    updateColorPicker()
                    updateAlphaSeekbar()
                    updateColorPane()
                    triggerColorChangedCallback()
                }
            }
            // After a swatch is deleted the list is saved and the dot count refreshed, since the
            // page count can drop.
            setDeleteListener {
                saveStableColors()
                updateIndicatorCount()
            }
        }
        pager.adapter = stableColorPageAdapter

        stableColorPageIndicator = findViewById(IdRes.indicator)
        updateIndicatorCount()

        // Forwards pager scroll events to the indicator so its dots follow swiping.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                stableColorPageIndicator?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                stableColorPageIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                stableColorPageIndicator?.onPageSelected(position)
            }
        })
    }

    /**
     * Chip clicks switch which picker is shown. The two flags record the active tab, so tapping
     * the active chip again does not restart the fades. RGB starts as the active tab.
     */
    private fun inflateTab() {
        hsvChip = findViewById(IdRes.color_ring)
        hsvChip?.contentDescription = context.getString(StringRes.de_toolkit_color_picker_ring)
        hsvChip?.isChecked = false
        isHSVChipChecked = false
        hsvChip?.setOnClickListener {
            rgbChip?.isChecked = false
            hsvChip?.isChecked = true
            // If HSV is already active, the click only re-asserts the chip states.
            if (isHSVChipChecked) {
                return@setOnClickListener
            }
            isHSVChipChecked = !isHSVChipChecked
            hsvPicker?.visibility = View.VISIBLE
            inflatHSVEntryAnimator()
            // The RGB picker fades out while the HSV picker fades in; it becomes GONE only when
            // its exit fade ends.
            inflatRGBExitAnimator()
            isRGBChipChecked = false
            selectedColor?.let { hsvPicker?.setSelectedColor(it) }
        }

        rgbChip = findViewById(IdRes.color_grid)
        rgbChip?.contentDescription = context.getString(StringRes.de_toolkit_color_picker_grid)
        rgbChip?.isChecked = true
        isRGBChipChecked = true
        rgbChip?.setOnClickListener {
            rgbChip?.isChecked = true
            hsvChip?.isChecked = false
            // Unlike the HSV chip, a tap on the already active RGB chip still pushes the current
            // color into the RGB picker.
            if (isRGBChipChecked) {
                selectedColor?.let { rgbPicker?.setSelectedColor(it) }
                return@setOnClickListener
            }
            isRGBChipChecked = !isRGBChipChecked
            rgbPicker?.visibility = View.VISIBLE
            inflatRGBEntryAnimator()
            inflatHSVExitAnimator()
            isHSVChipChecked = false
            selectedColor?.let { rgbPicker?.setSelectedColor(it) }
        }
    }

    /**
     * Runs once. The button's visibility follows the companion flag at construction time, and a
     * click asks the paint view to enter color extraction mode.
     */
    private fun initGetColorButton() {
        if (colorExtractor == null) {
            colorExtractor = findViewById(IdRes.get_color)
            colorExtractor?.contentDescription = context.getString(StringRes.de_toolkit_color_picker)
            (colorExtractor as ImageView).setOnClickListener {
                mPaintView.enterColorExtractorMode()
            }
            if (!isEnableColorExtraction) {
                colorExtractor!!.visibility = GONE
            } else {
                colorExtractor!!.visibility = VISIBLE
            }
        }
    }

    private fun isZoomWindowState(): Boolean {
        return true == kotlin.runCatching {
            OplusZoomWindowManager.getInstance().getCurrentZoomWindowState().run {
                context.applicationInfo.packageName == zoomPkg && windowShown
            }
        }.getOrNull()
    }

    /**
     * Swatches are stored as one comma-separated string of signed decimal ints, e.g. opaque red
     * 0xffd54933 is stored as -2799309 and read back by toInt. With nothing stored, the nine
     * defaults plus the add-button placeholder are used. An entry that is not an integer makes
     * toInt throw.
     */
    private fun loadStableColors(): MutableList<Int> {
        val prefs = context.getSharedPreferences(prefs, Context.MODE_PRIVATE)
        val colorsText = prefs.getString("stable_colors", null)
        return colorsText?.split(",")?.map { it.toInt() }?.toMutableList()
            ?: mutableListOf(
                STABLE_COLOR_RED,
                STABLE_COLOR_ORANGE,
                STABLE_COLOR_YELLOW,
                STABLE_COLOR_GREEN,
                STABLE_COLOR_BLUE,
                STABLE_COLOR_PURPLE,
                STABLE_COLOR_BLACK,
                STABLE_COLOR_GRAY,
                STABLE_COLOR_WHITE,
                STABLE_COLOR_FAKE // 作为PagerAdapter的添加按钮, 请勿删除
            )
    }

    @SuppressLint("SetTextI18n")
    private fun onSeekBarProgressChanged(seekBar: SeekBar, progress: Int) {
        // Progress below 10 is clamped, so alpha never reaches zero from the seekbar: 10 maps to
        // 10 * 255 / 1000 = 2, 500 to 127 and 1000 to 255.
        val progress = if (progress < 10) 10 else progress
        selectedColor = selectedColor?.let { it.withAlpha(progress * 0xFF / seekBar.max) }
        pop?.apply {
            // In RTL the track runs the other way, so the distance is subtracted rather than
            // added; popOffsetX shifts the popup so it sits centered over the thumb.
            translationX = if (this@DeToolkitColorPicker.layoutDirection == LAYOUT_DIRECTION_RTL) {
                popOffsetX - calculateDistanceByProgress(seekBar, progress).toFloat()
            } else {
                calculateDistanceByProgress(seekBar, progress).toFloat() - popOffsetX
            }
        }
        // Per-mille becomes percent through integer division, e.g. 505 shows 50%.
        pop?.text = "${progress / 10}%"
        selectedColor?.let {
            // The popup indicator is tinted with the new color and set again on the text view; the
            // pane, swatch highlight and listener follow.
            popDrawable?.setTint(it)
            pop?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, popDrawable, null, null)
            updateColorPane()
            updateStableColors()
            triggerColorChangedCallback()
        }
    }

    /**
     * Recolors the seekbar's secondary layer as a gradient from transparent to the opaque color,
     * reversed in RTL. This happens only when the background is a LayerDrawable holding that layer
     * as a GradientDrawable.
     */
    private fun refreshSeekBarColor(color: Int) {
        seekbar?.background?.let { backLayer ->
            (backLayer as? LayerDrawable)?.let { layerDrawable ->
                (layerDrawable.findDrawableByLayerId(IdRes.de_toolkit_seekbar_bg_secondary_layer) as? GradientDrawable)?.let {
                    val colorOpaque = color.toOpaque()
                    val colorTransparent = color.withAlpha(0)
                    it.colors = if (layerDrawable.layoutDirection == LAYOUT_DIRECTION_RTL) {
                        intArrayOf(colorOpaque, colorTransparent)
                    } else {
                        intArrayOf(colorTransparent, colorOpaque)
                    }
                }
            }
        }
    }

    /**
     * Writes the list in the comma-separated form that loadStableColors parses; apply() commits
     * asynchronously.
     */
    private fun saveStableColors() {
        val prefs = context.getSharedPreferences(prefs, Context.MODE_PRIVATE)
        val colorsText = stableColors.joinToString(separator = ",", transform = IntToTextMapper)
        prefs.edit().putString("stable_colors", colorsText).apply()
    }

    /**
     * Both animators are cancelled first because they share one update listener; without that, two
     * animators could drive the popup at once.
     */
    private fun startDismissAnimation() {
        mDismissAnimator.cancel()
        mShowAnimator.cancel()
        mDismissAnimator.start()
    }

    private fun startShowAnimation() {
        mDismissAnimator.cancel()
        mShowAnimator.cancel()
        mShowAnimator.start()
    }

    private fun triggerColorChangedCallback() {
        selectedColor?.let {
            Loggers.paintLogger.log("Toolkit", "color selected from color picker: $it")
            onColorSelectedListener?.invoke(it)
        }
    }

    /**
     * Maps alpha 0..255 onto progress 0..1000, e.g. alpha 128 gives 128 / 255 * 1000 = 501 after
     * truncation; the fromUser check ignores this change.
     */
    private fun updateAlphaSeekbar() {
        selectedColor?.let {
            refreshSeekBarColor(it)
            seekbar?.let { seekBar ->
                seekBar.progress = (Color.alpha(it) / 255f * seekBar.max).toInt()
            }
        }
    }

    /**
     * Tints only the foreground layer of the pane's layered background, and only when that layer
     * is a VectorDrawable.
     */
    private fun updateColorPane() {
        selectedColor?.let {
            (selectedColorPane?.background as? LayerDrawable)?.let { background ->
                background.findDrawableByLayerId(IdRes.layer_fg)?.let { drawable ->
                    if (drawable is VectorDrawable) {
                        drawable.setTint(it)
                    }
                }
            }
        }
    }

    /**
     * Pushes the selection into both pickers, including the hidden one, so switching tabs shows
     * the current color.
     */
    private fun updateColorPicker() {
        selectedColor?.let {
            hsvPicker?.setSelectedColor(it)
            rgbPicker?.setSelectedColor(it)
        }
    }

    /**
     * Sets one dot per adapter item and hides the indicator when there is at most one; INVISIBLE
     * keeps its layout space.
     */
    private fun updateIndicatorCount() {
        stableColorPageIndicator?.setDotsCount(stableColorPageAdapter?.itemCount ?: (0))
        if (stableColorPageAdapter!!.itemCount > 1) {
            stableColorPageIndicator?.visibility = VISIBLE
        } else {
            stableColorPageIndicator?.visibility = INVISIBLE
        }
    }

    private fun updateStableColors() {
        // indexOf returns the first match, so with duplicate swatches the first one is
        // highlighted.
        val selectedIndex = selectedColor?.let { stableColors.indexOf(it) } ?: -1
        stableColorPageAdapter?.setSelectedIndex(
            if (selectedIndex == stableColors.size - 1) -1 else selectedIndex // 添加按钮无法被选中
        )
        stableColorPageAdapter?.notifyDataSetChanged()
    }

    fun hideDeletePopupWindow() {
        stableColorPageAdapter?.dismissPopup()
    }

    /**
     * Sets the color from outside without calling the listener; null returns early and leaves the
     * current state as it is.
     */
    fun initSelectedColor(color: Int?) {
        selectedColor = color ?: return
        updateColorPicker()
        updateAlphaSeekbar()
        updateColorPane()
        updateStableColors()
    }

    internal fun keepHeight(): Boolean {
        return mKeepHeight
    }

    /**
     * Re-reads the window size and reports whether it differs from the size recorded at
     * construction or at the previous call.
     */
    internal fun needRecreate(): Boolean {
        val oldW = mWindowWidth
        val oldH = mWindowHeight
        getWindowSize()
        return oldW != mWindowWidth || oldH != mWindowHeight
    }

    fun refreshUimode() {
        rgbChip?.refresh()
        hsvChip?.refresh()
    }

    fun setDarkTheme(isDarkTheme: Boolean) {
        Loggers.paintLogger.log("ColorPicker", "setDarkTheme $isDarkTheme")
        rgbPicker?.onThemeChanged(isDarkTheme)
        hsvPicker?.onThemeChanged(isDarkTheme)
    }

    fun setOnColorSelectedListener(callback: (Int) -> Unit) {
        onColorSelectedListener = callback
    }

    /**
     * The layout is inflated first, and colorCount is set before the pager takes its page size.
     */
    init {
        inflateColorPicker()
        inflateRGBPicker()
        inflateHsvPicker()
        inflateTab()
        inflateSelectedColorPane()
        inflateSeekbar()
        inflateStableColorsPage()
        getWindowSize()
        initGetColorButton()
    }
}
