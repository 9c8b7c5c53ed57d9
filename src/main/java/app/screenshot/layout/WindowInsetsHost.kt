/*
 * Gives insets-aware views a helper that hands one inset rectangle, possibly null, to each direct
 * child implementing InsetsApplier; the loop does not descend further.
 */
package app.screenshot.layout

import android.graphics.Rect
import android.view.ViewGroup
import screenshot.events.InsetsApplier

interface WindowInsetsHost: InsetsApplier {

    companion object InsetsDispatcher {
        fun dispatchInsets(group: ViewGroup, insets: Rect?) {
            for(i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if(child is InsetsApplier) {
                    child.applyInsets(insets)
                }
            }
        }
    }
}
