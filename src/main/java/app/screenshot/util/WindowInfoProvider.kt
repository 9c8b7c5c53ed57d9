/*
 * Exposes the current list of window information entries as a property.
 */
package app.screenshot.util

import com.oplus.app.OplusWindowInfo

internal interface WindowInfoProvider {
    val windowInfos: List<OplusWindowInfo>
}
