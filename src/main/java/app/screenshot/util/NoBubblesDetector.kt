/*
 * Supplies a detector that reports no bubbles without inspecting anything. It also supplies fixed
 * providers for its defaults: a wrapper built with null, an empty Rect and an empty window list.
 */
package app.screenshot.util

import android.graphics.Rect

internal class NoBubblesDetector(
    topActivityGetter: ComponentProvider = TopActivityWrapper(null),
    displayRegionGetter: VisibleAreaProvider = StaticDisplayRegion(Rect()),
    visibleWindowInfoGetter: WindowInfoProvider = StaticVisibleWindowInfos(emptyList())
) : BaseBubblesDetector(topActivityGetter, displayRegionGetter, visibleWindowInfoGetter) {

    /**
     * Returns false without reading any of its providers.
     */
    override fun isSupported(): Boolean {
        return false
    }
}

/** A fixed visible region. */
internal class StaticDisplayRegion(private val rect: Rect) : VisibleAreaProvider {
    override fun getVisibleRect(): Rect = rect
}

/** A fixed list of visible windows. */
internal class StaticVisibleWindowInfos(
    override val windowInfos: List<com.oplus.app.OplusWindowInfo>
) : WindowInfoProvider
