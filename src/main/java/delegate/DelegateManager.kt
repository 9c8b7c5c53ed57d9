/*
 * One shared instance adds and removes views through the WindowManager of each view's own context,
 * logging the given name first.
 */
package delegate

import android.view.View
import android.view.WindowManager
import log.LogHub

/** Adds the screenshot windows' decor views to their window manager and removes them again. */
class DelegateManager private constructor() {

    fun attach(name: String?, view: View, params: WindowManager.LayoutParams) {
        LogHub.info(TAG, "attach: $name")
        view.context.getSystemService(WindowManager::class.java).addView(view, params)
    }

    fun detach(name: String?, view: View) {
        LogHub.info(TAG, "detach: $name")
        // removeViewImmediate removes the view before returning. A view that this window manager
        // doesn't hold makes it throw IllegalArgumentException.
        view.context.getSystemService(WindowManager::class.java).removeViewImmediate(view)
    }

    companion object {
        private const val TAG = "DelegateManager"
        private val instance = DelegateManager()

        @JvmStatic
        fun getInstance(): DelegateManager = instance
    }
}
