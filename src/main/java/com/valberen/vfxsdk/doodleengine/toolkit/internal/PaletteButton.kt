/*
 * A toolbar palette widget with two layouts: a single rainbow-ring picker button, or six buttons
 * where the first opens the picker and the other five apply fixed colors. The init block inflates
 * the layout, binds the buttons and tints the fixed ones from a color-to-view map. Every click,
 * whether from Android or from handleClick with raw coordinates, first passes a brush-type gate
 * that blocks eraser and lasso. Selection is tracked in one selectedBtn field.
 * setPaletteButtonStyle must be called before handleClick, setButtonAlpha or performPaletteClick
 * act as intended, because style starts at -1.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.valberen.vfxsdk.doodleengine.DoodleEngineDrawableIds
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.LayoutIds
import com.valberen.vfxsdk.doodleengine.StringRes
import com.valberen.vfxsdk.doodleengine.StyleableIds
import com.valberen.vfxsdk.doodleengine.toolkit.showToast
import com.valberen.vfxsdk.doodleengine.toolkit.toOpaque
import app.log2.Loggers

/**
 * The view registers itself as the click listener of every palette button, so all taps route
 * through onClick below.
 */
class PaletteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {
    private lateinit var paletteBtn: DeToolkitCheckedImageView
    private lateinit var paletteRow1: LinearLayout
    private lateinit var paletteRow2: LinearLayout
    private lateinit var palettePlentyBtn1: DeToolkitCheckedImageView
    private lateinit var palettePlentyBtn2: DeToolkitCheckedImageView
    private lateinit var palettePlentyBtn3: DeToolkitCheckedImageView
    private lateinit var palettePlentyBtn4: DeToolkitCheckedImageView
    private lateinit var palettePlentyBtn5: DeToolkitCheckedImageView
    private lateinit var palettePlentyBtn6: DeToolkitCheckedImageView
    /**
     * Holds the rainbow selector drawable so it can be reattached to palettePlentyBtn1 after it is
     * cleared while a picked color is shown.
     */
    private var palettePlentyBtn1Fg: Drawable? = null

    /**
     * The one button currently checked; updateSelectedBtn and updateSelectedColorByPenChanged
     * uncheck the previous one before replacing it, so at most one stays checked through them.
     */
    private var selectedBtn: DeToolkitCheckedImageView? = null

    /**
     * PALETTE_STYLE_BASIC: paletteBtn
     * PALETTE_STYLE_PLENTY: paletteRow1, paletteRow2
     */
    private var style = -1

    private var onPaletteClickListener: OnClickListener? = null
    /**
     * Receives the ARGB int key of a fixed color button when that button is chosen.
     */
    private var onStableColorSelectedListener: ((Int) -> Unit)? = null

    /**
     * Maps each fixed color (an ARGB int) to the button showing it; keys are unique, so a color
     * matches at most one button.
     */
    private val stableColorViewMap = mutableMapOf<Int, DeToolkitCheckedImageView>()

    /**
     * Set only by setStatus and printed in the click logs.
     */
    private var status = true

    /**
     * Gates both onClick and handleClick: ERASER and LASSO show a toast and ignore the tap.
     */
    private var brushType = BrushType.PAINT

    companion object {
        const val PALETTE_STYLE_BASIC = 0 // 彩虹环
        const val PALETTE_STYLE_PLENTY = 1 // 显示多个固定颜色按钮
        const val TAG = "PaletteButton"
    }

    enum class BrushType {
        /**
         * 画笔
         */
        PAINT,

        /**
         * 橡皮
         */
        ERASER,

        /**
         * 套索
         */
        LASSO
    }

    init {
        // The compact flag comes from the Toolkit styleable; the TypedArray is recycled right
        // after the single read.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.Toolkit)
        val compact = typedArray.getBoolean(StyleableIds.Toolkit_compact, false)
        typedArray.recycle()
        // Compact always uses the small horizontal layout, whatever the orientation; otherwise the
        // orientation already parsed by LinearLayout from attrs picks horizontal or vertical.
        if (compact) {
            LayoutInflater.from(context)
                    .inflate(LayoutIds.de_toolkit_palette_horizontal_small, this)
        } else {
            if (orientation == HORIZONTAL) {
                LayoutInflater.from(context)
                        .inflate(LayoutIds.de_toolkit_palette_horizontal, this)
            } else {
                LayoutInflater.from(context).inflate(LayoutIds.de_toolkit_palette_vertical, this)
            }
        }

        paletteBtn = findViewById(IdRes.palette_btn)
        paletteBtn.setOnClickListener(this)
        paletteBtn.setImageResource(DoodleEngineDrawableIds.de_toolkit_palette)
        if (compact) {
            paletteBtn.setBackgroundResource(DoodleEngineDrawableIds.de_toolkit_palette_rainbow_ring_selector_small)
        } else {
            paletteBtn.setBackgroundResource(DoodleEngineDrawableIds.de_toolkit_palette_rainbow_ring_selector)
        }
        paletteBtn.contentDescription = context.getString(StringRes.de_toolkit_palette)
        // The single picker button starts checked even though selectedBtn is still null.
        paletteBtn.setChecked(true)
        paletteRow1 = findViewById(IdRes.palette_plenty_row1)
        paletteRow2 = findViewById(IdRes.palette_plenty_row2)
        palettePlentyBtn1 = findViewById(IdRes.palette_plenty_btn_1)
        palettePlentyBtn2 = findViewById(IdRes.palette_plenty_btn_2)
        palettePlentyBtn3 = findViewById(IdRes.palette_plenty_btn_3)
        palettePlentyBtn4 = findViewById(IdRes.palette_plenty_btn_4)
        palettePlentyBtn5 = findViewById(IdRes.palette_plenty_btn_5)
        palettePlentyBtn6 = findViewById(IdRes.palette_plenty_btn_6)

        palettePlentyBtn2.contentDescription = context.getString(StringRes.de_toolkit_switch_color)
        palettePlentyBtn3.contentDescription = context.getString(StringRes.de_toolkit_switch_color)
        palettePlentyBtn4.contentDescription = context.getString(StringRes.de_toolkit_switch_color)
        palettePlentyBtn5.contentDescription = context.getString(StringRes.de_toolkit_switch_color)
        palettePlentyBtn6.contentDescription = context.getString(StringRes.de_toolkit_switch_color)

        palettePlentyBtn1.setOnClickListener(this)
        palettePlentyBtn2.setOnClickListener(this)
        palettePlentyBtn3.setOnClickListener(this)
        palettePlentyBtn4.setOnClickListener(this)
        palettePlentyBtn5.setOnClickListener(this)
        palettePlentyBtn6.setOnClickListener(this)
        // 动态设置drawable
        palettePlentyBtn1Fg =
                ContextCompat.getDrawable(context, DoodleEngineDrawableIds.de_toolkit_palette_rainbow_selector)
        // The image is expected to be a LayerDrawable with a paint_pick_color layer, which
        // updateCustomBtnColor tints later.
        palettePlentyBtn1.setImageResource(DoodleEngineDrawableIds.de_toolkit_palette)
        palettePlentyBtn1.foreground = palettePlentyBtn1Fg
        palettePlentyBtn1.setBackgroundResource(DoodleEngineDrawableIds.de_toolkit_palette_rainbow_ring_selector)
        palettePlentyBtn1.setForegroundGravity(Gravity.CENTER)
        palettePlentyBtn1.contentDescription = context.getString(StringRes.de_toolkit_palette)

        stableColorViewMap[-2799309] = palettePlentyBtn2
        stableColorViewMap[-14710019] = palettePlentyBtn3
        stableColorViewMap[-13389755] = palettePlentyBtn4
        stableColorViewMap[-868560] = palettePlentyBtn5
        stableColorViewMap[-16777216] = palettePlentyBtn6

        // Each fixed button is tinted with its own map key, so the color shown and the color
        // reported to the callback stay the same.
        stableColorViewMap.forEach { (color, dataSet) -> dataSet.setImageColor(color) }
    }

    /**
     * Restores the rainbow foreground on the custom button because a fixed color now replaces the
     * picked one, then reports the key of the tapped view. A view not in the map, such as
     * palettePlentyBtn1, triggers no callback.
     */
    private fun handleClickPlentyBtn(v: View?) {
        updateSelectedBtn(v)
        palettePlentyBtn1.foreground = palettePlentyBtn1Fg
        stableColorViewMap.forEach {
            val color = it.key
            val dataSet = it.value
            if (dataSet == v) {
                onStableColorSelectedListener?.invoke(color)
            }
        }
    }

    private fun updateCustomBtnColor(color: Int) {
        //设置color时转成不透明
        paletteBtn.drawable?.let {
            // runCatching swallows a failed cast or a missing layer, which also skips invalidate
            // for that button; the other button is still tried.
            runCatching {
                    (it as LayerDrawable)
                            .findDrawableByLayerId(IdRes.paint_pick_color)
                            .setTint(color.toOpaque())
                    paletteBtn.invalidate()
            }
        }

        // Both the basic and the plenty custom buttons are tinted, so the picked color survives a
        // later style switch.
        palettePlentyBtn1.drawable?.let {
            runCatching {
                    (it as LayerDrawable)
                            .findDrawableByLayerId(IdRes.paint_pick_color)
                            .setTint(color.toOpaque())
                    palettePlentyBtn1.invalidate()
            }
        }
    }

    private fun updateSelectedBtn(v: View?) {
        // Non-checked-image views are ignored, and tapping the already selected button changes
        // nothing. With selectedBtn null, the comparison uses 0 as its hash code.
        if (v is DeToolkitCheckedImageView && v.hashCode() != selectedBtn.hashCode()) {
            selectedBtn?.setChecked(false)
            selectedBtn = v
            selectedBtn?.setChecked(true)
        }
    }

    /**
     * Hit-tests a point given in this view's coordinates against button bounds, which are found by
     * adding the palette frame and row offsets to each button's own edges. Edges are exclusive:
     * with palette.left 10, row left 0 and a button spanning 50 to 90, x must lie strictly between
     * 60 and 100. Returns true only when a button took the tap.
     */
    fun handleClick(x: Float, y: Float): Boolean {
        Loggers.paintLogger.log(TAG, "handleClick status: $status  brushType: $brushType")
        if (brushType == BrushType.ERASER) {
            showToast(context, StringRes.de_toolkit_eraser_disable_colorpicker)
            return false
        }

        if (brushType == BrushType.LASSO) {
            showToast(context, StringRes.de_toolkit_lasso_disable_colorpicker)
            return false
        }

        val palette = findViewById<FrameLayout>(IdRes.palette)
        // Any style other than BASIC, including the initial -1, takes the six-button path.
        if (style == PALETTE_STYLE_BASIC) {
            if (x > palette.left + paletteBtn.left && x < palette.left + paletteBtn.right && y > palette.top + paletteBtn.top && y < palette.top + paletteBtn.bottom) {
                onPaletteClickListener?.onClick(paletteBtn)
                return true
            }
        } else {
            if (x > palette.left + paletteRow1.left + palettePlentyBtn1.left && x < palette.left + paletteRow1.left + palettePlentyBtn1.right && y > palette.top + paletteRow1.top + palettePlentyBtn1.top && y < palette.top + paletteRow1.top + palettePlentyBtn1.bottom) {
                // The custom button mirrors onClick: it is selected and opens the picker, but its
                // foreground is left unchanged.
                updateSelectedBtn(palettePlentyBtn1)
                onPaletteClickListener?.onClick(palettePlentyBtn1)
                return true
            } else if (x > palette.left + paletteRow1.left + palettePlentyBtn2.left && x < palette.left + paletteRow1.left + palettePlentyBtn2.right && y > palette.top + paletteRow1.top + palettePlentyBtn2.top && y < palette.top + paletteRow1.top + palettePlentyBtn2.bottom) {
                handleClickPlentyBtn(palettePlentyBtn2)
                return true
            } else if (x > palette.left + paletteRow1.left + palettePlentyBtn3.left && x < palette.left + paletteRow1.left + palettePlentyBtn3.right && y > palette.top + paletteRow1.top + palettePlentyBtn3.top && y < palette.top + paletteRow1.top + palettePlentyBtn3.bottom) {
                handleClickPlentyBtn(palettePlentyBtn3)
                return true
            } else if (x > palette.left + paletteRow2.left + palettePlentyBtn4.left && x < palette.left + paletteRow2.left + palettePlentyBtn4.right && y > palette.top + paletteRow2.top + palettePlentyBtn4.top && y < palette.top + paletteRow2.top + palettePlentyBtn4.bottom) {
                handleClickPlentyBtn(palettePlentyBtn4)
                return true
            } else if (x > palette.left + paletteRow2.left + palettePlentyBtn5.left && x < palette.left + paletteRow2.left + palettePlentyBtn5.right && y > palette.top + paletteRow2.top + palettePlentyBtn5.top && y < palette.top + paletteRow2.top + palettePlentyBtn5.bottom) {
                handleClickPlentyBtn(palettePlentyBtn5)
                return true
            } else if (x > palette.left + paletteRow2.left + palettePlentyBtn6.left && x < palette.left + paletteRow2.left + palettePlentyBtn6.right && y > palette.top + paletteRow2.top + palettePlentyBtn6.top && y < palette.top + paletteRow2.top + palettePlentyBtn6.bottom) {
                handleClickPlentyBtn(palettePlentyBtn6)
                return true
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        Loggers.paintLogger.log(TAG, "onclick status: $status  brushType:$brushType")
        if (brushType == BrushType.ERASER) {
            showToast(context, StringRes.de_toolkit_eraser_disable_colorpicker)
            return
        }
        if (brushType == BrushType.LASSO) {
            showToast(context, StringRes.de_toolkit_lasso_disable_colorpicker)
            return
        }
        // The else branch handles every other id, which in this layout means the five fixed color
        // buttons.
        when (v?.id) {
            IdRes.palette_btn -> {
                onPaletteClickListener?.onClick(v)
            }

            IdRes.palette_plenty_btn_1 -> {
                updateSelectedBtn(v)
                onPaletteClickListener?.onClick(v)
            }

            else -> {
                handleClickPlentyBtn(v)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Installs a draw filter that clears and sets no paint flags before drawing.
        canvas.drawFilter = PaintFlagsDrawFilter(0, 0)
        super.onDraw(canvas)
    }

    /**
     * performClick goes through onClick, so the brush-type gate applies here as well; with style
     * still -1 nothing happens.
     */
    fun performPaletteClick() {
        if (style == PALETTE_STYLE_BASIC) {
            paletteBtn.performClick()
        } else if (style == PALETTE_STYLE_PLENTY) {
            palettePlentyBtn1.performClick()
        }
    }

    fun setBrushType(type: BrushType) {
        Loggers.paintLogger.log(TAG, "setBrushType: $type")
        brushType = type
    }

    /**
     * In BASIC only the ring button fades; any other style fades all six buttons, including while
     * style is still -1.
     */
    fun setButtonAlpha(alpha: Float) {
        if (style == PALETTE_STYLE_BASIC) {
            paletteBtn.alpha = alpha
        } else {
            palettePlentyBtn1.alpha = alpha
            palettePlentyBtn2.alpha = alpha
            palettePlentyBtn3.alpha = alpha
            palettePlentyBtn4.alpha = alpha
            palettePlentyBtn5.alpha = alpha
            palettePlentyBtn6.alpha = alpha
        }
    }

    fun setOnPaletteClickListener(listener: OnClickListener) {
        onPaletteClickListener = listener
    }

    fun setOnStableColorSelected(callback: (color: Int) -> Unit) {
        onStableColorSelectedListener = callback
    }

    /**
     * Shows one layout and hides the other; values other than the two constants throw
     * IllegalArgumentException and leave the current style unchanged.
     */
    fun setPaletteButtonStyle(style: Int) {
        when (style) {
            PALETTE_STYLE_BASIC -> {
                this.style = PALETTE_STYLE_BASIC
                paletteBtn.visibility = View.VISIBLE
                paletteRow1.visibility = View.GONE
                paletteRow2.visibility = View.GONE
            }
            PALETTE_STYLE_PLENTY -> {
                this.style = PALETTE_STYLE_PLENTY
                paletteBtn.visibility = View.GONE
                paletteRow1.visibility = View.VISIBLE
                paletteRow2.visibility = View.VISIBLE
            }
            else -> {
                throw IllegalArgumentException("set palette button style error!")
            }
        }
    }

    fun setStatus(status: Boolean) {
        this.status = status
    }

    fun updateSelectedColorByColorPicker(color: Int?) {
        // A null color is ignored without changing the selection.
        color ?: return
        // The animator is switched off only for this programmatic selection and turned back on
        // before returning.
        palettePlentyBtn1.setNeedAnimator(false)
        updateSelectedBtn(palettePlentyBtn1)
        // Clearing the foreground shows the tinted layer as the active color until a fixed button
        // or a pen change restores the rainbow.
        palettePlentyBtn1.foreground = null
        palettePlentyBtn1.setNeedAnimator(true)
        updateCustomBtnColor(color)
    }

    /**
     * Does nothing when visibility is false. Otherwise it reselects from scratch: a value matching
     * a map key, such as -16777216, checks palettePlentyBtn6; any unmatched value checks
     * palettePlentyBtn1 with its foreground cleared.
     */
    fun updateSelectedColorByPenChanged(visibility: Boolean, colorValue: Int) {
        if (visibility) {
            selectedBtn?.setChecked(false)
            selectedBtn = null
            palettePlentyBtn1.foreground = palettePlentyBtn1Fg
            stableColorViewMap.forEach {
                val color = it.key
                val dataSet = it.value
                if (colorValue == color) {
                    selectedBtn = dataSet
                }
            }
            if (selectedBtn == null) {
                //如果当前颜色不是固定颜色之一，则选中自定义颜色按钮
                palettePlentyBtn1.foreground = null
                selectedBtn = palettePlentyBtn1
            }
            // The custom buttons are retinted even when a fixed color matched, so they always
            // reflect the latest pen color.
            updateCustomBtnColor(colorValue)
            selectedBtn?.setChecked(true)
        }
    }
}
