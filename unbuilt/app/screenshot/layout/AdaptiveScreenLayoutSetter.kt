/*
 * Pads a view so its content clears the navigation bar and cutout, using margins from
 * AdaptiveScreenMeasurer. The sides that may keep padding come from the side attribute, which
 * defaults to 0, so no side is padded. apply() first asks the root DecorView whether custom layout
 * is intercepted and skips padding if so. Otherwise applyPadding re-measures and sets all four
 * paddings, replacing any earlier ones.
 */
package app.screenshot.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.device.utils.ResourceUtils
import com.oplus.screenshot.R
import com.oplus.screenshot.ui.widget.DecorView
import log.LogHub
import screenshot.extend.isRtl

class AdaptiveScreenLayoutSetter(private val viewTag: String, context: Context, attributeSet: AttributeSet?) {
    private val measurer = AdaptiveScreenMeasurer(context)
    /**
     * Read once at construction; without an AttributeSet the value falls back to 0.
     */
    private val layoutSide = attributeSet?.run {
        context.obtainStyledAttributes(attributeSet,
            R.styleable.AdaptiveScreenLayout
        ).getInt(R.styleable.AdaptiveScreenLayout_side, 0)
    } ?: 0


    private fun applyPadding(view: View) {
        measurer.measure()
        val isRtl = view.isRtl()

        var marginLeft = measurer.marginLeft
        var marginTop = measurer.marginTop
        var marginRight = measurer.marginRight
        var marginBottom = measurer.marginBottom

        // Side flags: 1 = top, 4 = bottom, 2 = start, 8 = end; a cleared flag drops that side's padding.
        if(layoutSide.isFlagClear(1)) {
            marginTop = 0
        }
        if(layoutSide.isFlagClear(4)) {
            marginBottom = 0
        }

        // Start and end swap physical sides under RTL, so flag 2 clears right in RTL and left in
        // LTR. For example, side 0x5 keeps only top and bottom in either direction.
        if(layoutSide.isFlagClear(2)) {
            if(isRtl) {
                marginRight = 0
            } else {
                marginLeft = 0
            }
        }

        if(layoutSide.isFlagClear(8)) {
            if(isRtl) {
                marginLeft = 0
            } else {
                marginRight = 0
            }
        }

        LogHub.debugLazyWithSubTag(TAG, viewTag) {
            "layout(${ResourceUtils.getResourceNameWithContext(view.context, view.id)}): layoutSide=0x${Integer.toHexString(layoutSide)}, " +
                    "padding=($marginLeft, $marginTop, $marginRight, $marginBottom)"
        }

        view.setPadding(marginLeft, marginTop, marginRight, marginBottom)
    }

    private fun isCustomLayoutIntercepted(container: View): Boolean {
        // Views whose root is not a DecorView are never intercepted.
        val decorView = container.rootView as? DecorView ?: return false
        return decorView.isInterceptCustomLayout.also {
            LogHub.debugLazyWithSubTag(TAG, viewTag) {
                "isInterceptCustomLayout=${it}"
            }
        }
    }

    private fun Int.isFlagClear(flag: Int) = (this and flag) == 0

    fun apply(container: View) {
        if(isCustomLayoutIntercepted(container)) {
            return
        }
        applyPadding(container)
    }

    companion object {
        private const val TAG = "AdaptiveScreenLayoutSetter"
    }
}
