/*
 * Contract that computes a touchable Region for a View and passes it to a callback.
 */
package compat.api

import android.graphics.Region
import android.view.View

interface TouchRegionListener {
    fun computeTouchableRegion(view: View, callback: (Region) -> Unit)
}
