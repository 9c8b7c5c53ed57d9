package app.screenshot.util

import android.graphics.Rect

class NoBubblesDetector(
    topActivityGetter: ComponentProvider = TopActivityWrapper(null),
    displayRegionGetter: VisibleAreaProvider = StaticDisplayRegion(Rect()),
    visibleWindowInfoGetter: WindowInfoProvider = StaticVisibleWindowInfos(emptyList())
) : AbstractDelegate(topActivityGetter, displayRegionGetter, visibleWindowInfoGetter) {

    override fun isSupported(): Boolean {
        return false
    }
}
