/*
 * Creates a popup that hosts a Toolkit bound to a PaintView and places it beside or over that
 * view. Construction inflates one of four layouts through a cloned inflater whose factory builds
 * the Toolkit with the paint view's preferences. It then links the Toolkit and PaintView to this
 * window and calls show(), which holds back the real placement in showPopup until the host has a
 * window token. The other public methods only forward to the Toolkit and do nothing if the layout
 * held none.
 */
package com.valberen.vfxsdk.doodleengine.toolkit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import app.log2.Loggers
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.LayoutIds
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.AbsPenView

@SuppressLint("InflateParams")
class ToolkitPopupWindow(
    private val paintView: PaintView,
    private var mDir: Int,
    private var mMovable: Boolean = false,
    val context: Context? = null,
    val compact: Boolean = false,
) : PopupWindow() {

    companion object {
        const val TAG = "ToolkitPopupWindow"
    }

    var toolkit: Toolkit? = null
        private set


    init {
        if (mMovable) {
            isTouchable = false
        }
        if (context != null && context !is Activity) {
            windowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            isClippingEnabled = false
        }

        val originInflater = LayoutInflater.from(getUiContext(paintView))
        val inflater = originInflater.cloneInContext(getUiContext(paintView))
        inflater.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(
                parent: View?,
                name: String,
                context: Context,
                attrs: AttributeSet,
            ): View? {
                // The tag name is compared with the simple class name, so a layout must use the
                // bare Toolkit tag. Any other name goes to the original inflater's factory, and a
                // null result lets the inflater create the view itself.
                if (name == Toolkit::class.simpleName) {
                    return Toolkit(
                        context,
                        attrs,
                        preference = paintView.prefs
                    )
                }

                return originInflater.factory2?.onCreateView(parent, name, context, attrs)
            }

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet) =
                onCreateView(null, name, context, attrs)

        }

        // Movable wins over direction. For example, mMovable=true with compact=false picks the
        // movable layout whatever mDir is, while mMovable=false with mDir=1 picks the vertical
        // layout.
        val root = if (mMovable && compact) {
            inflater.inflate(LayoutIds.de_movable_toolkit_window_small, null, false)
        } else if (mMovable)
            inflater.inflate(LayoutIds.de_movable_toolkit_window, null, false)
        else if (mDir == 0)
            inflater.inflate(LayoutIds.de_toolkit_window_h, null, false);
        else
            inflater.inflate(LayoutIds.de_toolkit_window_v, null, false);

        // The toolkit reference and contentView must be set before show(), because showPopup
        // measures the toolkit and displays this content.
        toolkit = root.findViewById<Toolkit>(IdRes.toolkit)
        toolkit?.setPaintView(paintView)
        paintView.setToolkitPopupWindow(this)
        contentView = root
        show()
    }

    fun addPenView(penView: AbsPenView, check: Boolean = false) {
        toolkit?.addPenView(penView, check);
    }

    fun checkMenuStatus() {
        toolkit?.checkMenuStatus()
    }

    fun setBackground(color: Color) {
        toolkit?.setBackground(color)
    }

    fun setBackground(color: Int) {
        toolkit?.setBackground(color)
    }


    private fun showPopup() {
        val location = IntArray(2)
        paintView.getLocationOnScreen(location)
        // Because of this guard, a second scheduled showPopup does nothing once the first has
        // shown the window.
        if (isShowing) {
            return
        }
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        toolkit?.measure(widthSpec, heightSpec)
        if (mMovable) {
            // A movable popup is sized to the current window bounds and shown at 0,0, so it covers
            // the whole window.
            val wm = getUiContext(paintView).getSystemService(WindowManager::class.java)
            val bounds = wm.currentWindowMetrics.bounds
            width = bounds.width()
            height = bounds.height()
            showAtLocation(paintView, Gravity.NO_GRAVITY, 0, 0)
        } else {
            // Direction 0 docks a full-width strip at the bottom, shifted by the paint view's
            // screen x. Any other value docks a full-height strip on the right, shifted by its
            // screen y.
            if (mDir == 0) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = toolkit!!.measuredHeight
                showAtLocation(paintView, Gravity.BOTTOM, location[0], 0)
            } else {
                width = toolkit!!.measuredWidth
                height = ViewGroup.LayoutParams.MATCH_PARENT
                showAtLocation(paintView, Gravity.RIGHT, 0, location[1])
            }
        }
    }

    fun getUiContext(paintView: PaintView): Context {
        return this.context ?: paintView.context
    }

    fun popupWindowDismiss() {
        toolkit?.popupWindowDismiss()
    }

    fun show() {
        // If the Activity's decor view already has a window token, the show is simply posted to
        // the paint view's message queue, and exceptions there are not caught.
        if (paintView.context is Activity) {
            val context = paintView.context as Activity
            if (context.window.decorView.windowToken != null) {
                paintView.post {
                    showPopup()
                }
            } else {
                // Without a token there is one retry after 200 ms. If the token is still missing
                // then, this call shows nothing, and errors in the deferred show are logged
                // instead of thrown.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        val context = paintView.context as Activity
                        if (context.window.decorView.windowToken != null) {
                            paintView.post {
                                try {
                                    showPopup()
                                } catch (e: Exception) {
                                    Loggers.paintLogger.error(TAG, "showPopup error:${e.message}")
                                }
                            }
                        }
                    },
                    200
                )
            }
        } else {
            // Non-Activity contexts always wait 200 ms before posting, with the same error
            // logging.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    paintView.post {
                        try {
                            showPopup()
                        } catch (e: Exception) {
                            Loggers.paintLogger.error(TAG, "showPopup error:${e.message}")
                        }
                    }
                },
                200
            )
        }


    }

}
