package app.screenshot.util

import android.view.OplusWindowManager

/** One window-manager extension shared by the window-info readers. */
object OplusWindowManagerHolder {
    private val instance: OplusWindowManager by lazy { OplusWindowManager() }

    @JvmStatic
    fun getInstance(): OplusWindowManager = instance
}
