/*
 * Collects the surface controls of the windows that pass a predicate. Null windows reach the
 * predicate and are dropped afterwards. A null list, no matches or no surfaces all give an empty
 * array, never null.
 */
package app.screenshot.util

import android.view.SurfaceControl
import com.oplus.app.OplusWindowInfo

object SurfaceControlFilter {
    @JvmStatic
    fun collectSurfaces(
        windows: List<OplusWindowInfo?>?,
        predicate: (OplusWindowInfo?) -> Boolean
    ): Array<SurfaceControl> {
        return windows?.asSequence()?.filter(predicate)?.mapNotNull {
            it?.mSurfaceControl
        }?.toList()?.takeIf {
            it.isNotEmpty()
        }?.toTypedArray() ?: emptyArray()
    }
}
