/*
 * Returns a new OplusWindowManager on every call, with nothing cached.
 */
package app.screenshot.util

import android.view.OplusWindowManager

fun createWindowManager(): OplusWindowManager {
    return OplusWindowManager()
}
