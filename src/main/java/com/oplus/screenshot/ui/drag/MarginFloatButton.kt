/*
 * A float button whose bottom margin follows the snack-bar flag and the device orientation. The
 * margin is recomputed when shouldShowSnackBar is assigned and on each configuration change.
 */
package com.oplus.screenshot.ui.drag

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import app.device.utils.DeviceUtils
import app.screenshot.util.WindowInsetsUtil
import com.oplus.screenshot.CouiDimenResourceIds

class MarginFloatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FloatButton(context, attrs, defStyleAttr) {
    var shouldShowSnackBar = false
        set(value) {
            // The field is stored first because updateBottomMargin reads it.
            field = value
            updateBottomMargin(resources.configuration)
        }

    private fun updateBottomMargin(configuration: Configuration) {
        // Returns without change when the params are missing or lack margins. In that case,
        // setting the flag before layout takes effect only on the next configuration change.
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val bottomMargin =
            if (shouldShowSnackBar) {
                // Only a portrait phone with a snack bar adds the system bottom inset to the
                // larger margin. Every other case uses the plain margin.
                if (DeviceUtils.isPortraitPhone(configuration, context)) {
                    val insets = WindowInsetsUtil.getSystemInsets(context, false)
                    resources.getDimensionPixelSize(
                        CouiDimenResourceIds.float_v2_window_widget_margin_bottom_with_snack_bar,
                    ) + insets.bottom.toInt()
                } else {
                    resources.getDimensionPixelSize(CouiDimenResourceIds.float_v2_window_widget_margin_bottom)
                }
            } else {
                resources.getDimensionPixelSize(CouiDimenResourceIds.float_v2_window_widget_margin_bottom)
            }
        params.bottomMargin = bottomMargin
        layoutParams = params
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let { updateBottomMargin(it) }
    }
}
