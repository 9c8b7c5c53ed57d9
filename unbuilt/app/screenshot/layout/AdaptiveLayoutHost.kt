/*
 * Default layout hooks for views that hand their padding to an AdaptiveScreenLayoutSetter. Padding
 * is applied after inflation, and again on the first layout pass or whenever the bounds change.
 */
package app.screenshot.layout

import android.view.View

interface AdaptiveLayoutHost {
    val layoutView: View
    val layoutSetter: AdaptiveScreenLayoutSetter
    var isFirstLayout: Boolean

    fun onFinishInflate() {
        layoutSetter.apply(layoutView)
    }

    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if(isFirstLayout || changed) {
            layoutSetter.apply(layoutView)
            isFirstLayout = false
        }
    }
}
