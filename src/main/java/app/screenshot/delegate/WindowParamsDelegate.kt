package app.screenshot.delegate

import android.view.View
import android.view.WindowManager

/** Applies new window layout params to a view already added to its window manager. */
class WindowParamsDelegate {
    fun updateViewParams(view: View, params: WindowManager.LayoutParams) {
        view.context.getSystemService(WindowManager::class.java).updateViewLayout(view, params)
    }

    companion object {
        val instance: WindowParamsDelegate by lazy { WindowParamsDelegate() }
    }
}
