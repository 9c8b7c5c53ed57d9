package tint

import android.util.TypedValue
import android.widget.TextView

/** Tints a button's text with the theme's accent colour; `enabled = false` leaves the colour as it is. */
object ViewTintHelper {
    @JvmStatic
    fun setTint(view: TextView, enabled: Boolean) {
        if (!enabled) return
        val value = TypedValue()
        if (view.context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)) {
            view.setTextColor(value.data)
        }
    }
}
