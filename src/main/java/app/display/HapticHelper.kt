/*
 * Triggers haptic feedback on a view using one fixed feedback constant.
 */
package app.display

import android.view.View

object HapticHelper {
    @JvmStatic
    fun performHaptic(view: View) {
        view.performHapticFeedback(307)
    }
}
