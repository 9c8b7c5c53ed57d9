package app.screenshot.capture

import android.content.Context
import compat.api.ContextCallback

class ContextHook : ContextCallback {
    override fun onAttach(context: Context) {
    }
}
