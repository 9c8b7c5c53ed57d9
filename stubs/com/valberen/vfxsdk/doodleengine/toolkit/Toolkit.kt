// Stand-in for the doodle engine's pen toolbar: a row of pen views; a click picks the pen and hands its paint to the PaintView.
package com.valberen.vfxsdk.doodleengine.toolkit

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.valberen.vfxsdk.doodleengine.Paint
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.StyleableIds
import com.valberen.vfxsdk.doodleengine.toolkit.internal.DeToolkitEraserMenu
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.AILassoView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.AbsPenView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.BallPenView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.EraserView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.GeometryView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.LassoView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.MarkView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.PenView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.PencilView
import org.json.JSONArray
import org.json.JSONObject

class Toolkit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val preference: SharedPreferences? = null,
) : LinearLayout(context, attrs) {

    interface PenViewChangedListener {
        fun onPenViewChanged(canvasWidthRatio: Float, oldPen: AbsPenView?, newPen: AbsPenView, anim: Boolean) {}
        fun onStylusSingleClick(): Boolean = false
        fun onStylusDoubleClick(): Boolean = false
        fun onToolkitAutoFoldChanged(isAutoFold: Boolean) {}
    }

    val compact: Boolean

    var paintView: PaintView? = null
        private set

    private var popupWindow: ToolkitPopupWindow? = null
    private val penViews = ArrayList<AbsPenView>()
    private var listener: PenViewChangedListener? = null
    private var toast: ((Int) -> Unit)? = null
    private var useFingerMenuItem = true

    var checkedPenView: AbsPenView? = null
        private set

    var eraserMenu: DeToolkitEraserMenu? = null
        private set

    val eraserPaint: Paint = Paint(Paint.PaintType.ERASER)

    val currentPaint: Paint?
        get() = checkedPenView?.paint

    /** Whether the toolbar is shown over other apps (the global mark mode). */
    val isGlobalMarkMode: Boolean
        get() = popupWindow?.context != null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.Toolkit)
        compact = typedArray.getBoolean(StyleableIds.Toolkit_compact, false)
        typedArray.recycle()
    }

    fun setPaintView(view: PaintView?) {
        paintView = view
        checkedPenView?.paint?.let { applyPaint(it) }
    }

    internal fun setToolkitPopupWindow(window: ToolkitPopupWindow?) {
        popupWindow = window
    }

    fun setPenViewChangedListener(listener: PenViewChangedListener?) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    fun setToast(block: ((Int) -> Unit)?) {
        toast = block
    }

    fun showToast(stringId: Int) {
        toast?.invoke(stringId)
    }

    fun enableUseFingerMenuItem(enable: Boolean) {
        useFingerMenuItem = enable
    }

    /** Adds [penView] with the stored paint of its pen type; [last] ends the row: the stored current pen is checked. */
    fun addPenView(penView: AbsPenView, last: Boolean = false) {
        val type = typeOf(penView)
        val paint = if (type == Paint.PaintType.ERASER) eraserPaint else storedPaint(context, type)
        penView.setPaint(paint)
        penView.setDirection(if (orientation == VERTICAL) AbsPenView.DIRECTION_VERTICAL else AbsPenView.DIRECTION_HORIZONTAL, false)
        penView.setOnClickListener { handlePenViewClick(it) }
        penViews.add(penView)
        addView(penView)
        if (last) {
            val current = d(context).mType
            checkPenView(penViews.firstOrNull { typeOf(it) == current } ?: penViews.first(), false)
        } else if (checkedPenView == null) {
            checkPenView(penView, false)
        }
    }

    fun handlePenViewClick(view: View) {
        val penView = view as? AbsPenView ?: return
        if (penView === checkedPenView) {
            if (penView is EraserView) showEraserWindow(penView)
            return
        }
        checkPenView(penView, true)
    }

    private fun checkPenView(penView: AbsPenView, anim: Boolean) {
        val old = checkedPenView
        old?.setChecked(false, anim)
        penView.setChecked(true, anim)
        checkedPenView = penView
        penView.paint?.let {
            applyPaint(it)
            if (it.mType != Paint.PaintType.ERASER) k(context, it)
        }
        listener?.onPenViewChanged(1f, old, penView, anim)
    }

    private fun applyPaint(paint: Paint) {
        val view = paintView ?: return
        when (paint.mType) {
            Paint.PaintType.ERASER -> view.setEraser(paint.mEraserType, paint.mSize)
            Paint.PaintType.LASSO, Paint.PaintType.AILASSO -> view.setSelector()
            else -> view.setPaint(paint)
        }
    }

    /** Shows the eraser's menu (point/line eraser, sizes, erase all) under [penView]. */
    fun showEraserWindow(penView: AbsPenView) {
        val menu = eraserMenu ?: DeToolkitEraserMenu(context).also { created ->
            created.setOnEraserChangeListener { item ->
                if (item.ordinal == 2) {
                    EraseAllDialog(context, this).invoke().show()
                } else {
                    eraserPaint.mEraserType = Paint.EraserType.values()[item.ordinal]
                    applyPaint(eraserPaint)
                }
            }
            created.setOnStrokeChangeListener { stroke ->
                eraserPaint.mSize = Paint.sizeOf(stroke)
                applyPaint(eraserPaint)
            }
            eraserMenu = created
        }
        menu.changeTo(eraserPaint)
    }

    fun checkMenuStatus() {
        val view = paintView ?: return
        penViews.forEach { it.isEnabled = view.isEnabled }
    }

    fun setBackground(color: Color) = setBackgroundColor(color.toArgb())

    fun setBackground(color: Int) = setBackgroundColor(color)

    fun popupWindowDismiss() {
        eraserMenu = null
    }

    fun reLayoutToolkit() {
        requestLayout()
    }

    /** A stylus button click: 1 single, 2 double. */
    fun triggerStylusClick(type: Int) {
        val handled = if (type == 2) listener?.onStylusDoubleClick() else listener?.onStylusSingleClick()
        if (handled != true && type == 1) {
            val next = if (checkedPenView is EraserView) penViews.firstOrNull { it !is EraserView } else penViews.firstOrNull { it is EraserView }
            next?.let { checkPenView(it, true) }
        }
    }

    companion object {
        private const val PREFS = "doodle_toolkit"
        private const val KEY_CURRENT = "current"
        private const val KEY_PAINTS = "paints"

        private fun typeOf(penView: AbsPenView): Paint.PaintType = when (penView) {
            is BallPenView -> Paint.PaintType.BALLPEN
            is MarkView -> Paint.PaintType.MARK
            is PencilView -> Paint.PaintType.PENCIL
            is PenView -> Paint.PaintType.PEN
            is GeometryView -> Paint.PaintType.GEOMETRY
            is EraserView -> Paint.PaintType.ERASER
            is AILassoView -> Paint.PaintType.AILASSO
            is LassoView -> Paint.PaintType.LASSO
            else -> Paint.PaintType.BALLPEN
        }

        private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        private fun toJson(paint: Paint) = JSONObject().put("type", paint.mType.name).put("size", paint.mSize.toDouble())
            .put("r", paint.mRed.toDouble()).put("g", paint.mGreen.toDouble()).put("b", paint.mBlue.toDouble())
            .put("a", paint.mAlpha.toDouble()).put("geometry", paint.mGeometryType.name)

        private fun fromJson(json: JSONObject) = Paint(
            Paint.PaintType.valueOf(json.getString("type")), Paint.StrokeType.TYPE3.ordinal,
            json.getDouble("r").toFloat(), json.getDouble("g").toFloat(), json.getDouble("b").toFloat(), json.getDouble("a").toFloat()
        ).apply {
            mSize = json.getDouble("size").toFloat()
            mGeometryType = Paint.GeometryType.valueOf(json.optString("geometry", Paint.GeometryType.NONE.name))
        }

        private fun storedPaints(context: Context): MutableMap<Paint.PaintType, Paint> {
            val array = JSONArray(prefs(context).getString(KEY_PAINTS, "[]"))
            return (0 until array.length()).map { fromJson(array.getJSONObject(it)) }.associateBy { it.mType }.toMutableMap()
        }

        private fun storePaints(context: Context, paints: Collection<Paint>, current: Paint.PaintType) {
            prefs(context).edit()
                .putString(KEY_PAINTS, JSONArray().apply { paints.forEach { put(toJson(it)) } }.toString())
                .putString(KEY_CURRENT, current.name)
                .apply()
        }

        private fun storedPaint(context: Context, type: Paint.PaintType): Paint = storedPaints(context)[type] ?: Paint(type)

        /** Stores [paint] as the paint of its pen type and makes it the current pen. */
        @JvmStatic
        fun k(context: Context, paint: Paint) {
            val paints = storedPaints(context)
            paints[paint.mType] = Paint().apply { setValue(paint) }
            storePaints(context, paints.values, paint.mType)
        }

        /** The current pen's paint. */
        @JvmStatic
        fun d(context: Context): Paint {
            val current = prefs(context).getString(KEY_CURRENT, null)?.let { Paint.PaintType.valueOf(it) } ?: Paint.PaintType.BALLPEN
            return storedPaint(context, current)
        }

        /** Stores the default [paints] of the pens and makes [current] the current pen. */
        @JvmStatic
        fun m(context: Context, paints: List<Paint>, current: Paint.PaintType) {
            val stored = storedPaints(context)
            paints.forEach { stored[it.mType] = it }
            storePaints(context, stored.values, current)
        }
    }
}
