/*
 * Runs the component initializer with the context it receives whenever this callback is attached.
 */
package app.platform2

import android.content.Context
import compat.api.ContextCallback
import startup.ComponentInitializer

class AppInitializer : ContextCallback {
    override fun onAttach(context: Context) {
        ComponentInitializer.initialize(context)
    }
}
