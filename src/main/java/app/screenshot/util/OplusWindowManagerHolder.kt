package app.screenshot.util

import android.view.OplusWindowManager

/** One window-manager extension shared by the window-info readers. */
object OplusWindowManagerHolder {
    private val windowManager: OplusWindowManager by lazy { OplusWindowManager() }

    @JvmStatic
    fun getInstance(): OplusWindowManager = windowManager
}
