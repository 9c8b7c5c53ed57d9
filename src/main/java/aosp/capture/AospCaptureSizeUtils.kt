/*
 * Derives the tile layout for a scroll capture from the view bounds in a response and from the
 * screen geometry. calcCaptureSize gives the content width and a capped height. buildCaptureSpec
 * narrows the tile height to what fits both below the view's position and between the status and
 * navigation bars, then counts how many tiles cover the content. isEmptySpec flags specs with no
 * tiles.
 */
package aosp.capture

import app.capture.AospCaptureTileInfo as ScreenCaptureSpec
import app.capture.json.LanreVanItem
import com.oplus.screenshot.OplusLanreVanResponse
import pipeline.PipelineMaterial
import kotlin.math.min
import kotlin.math.roundToInt

/** Size (width to height) of the content the scroll capture may cover. */
@JvmInline
value class AospCaptureSize(val value: Pair<Int, Int>)

private fun PipelineMaterial.displayHeight(): Int = session.screenRectCopy.height()

private fun PipelineMaterial.consumedHeight(): Int = sessionHelper.statusBarHeight + sessionHelper.navigationBarHeight

private fun calcAvailableHeight(material: PipelineMaterial): Int {
    val shotOptions = material.session.screenRectCopy
    return shotOptions.height() - material.consumedHeight()
}

private fun calcTileHeight(material: PipelineMaterial, size: AospCaptureSize): Int {
    val maxTilesHeight = material.displayHeight() - material.lanreVan.position
    return min(maxTilesHeight, size.value.second)
}

fun PipelineMaterial.calcCaptureSize(
    response: OplusLanreVanResponse
): AospCaptureSize =
    scrollConfigs.getScrollConfig().let { options ->
        val boundsInWindow = response.boundsInWindow
        val childWidth = boundsInWindow.width()
        // A non-positive width or height throws IllegalStateException through error(), before the
        // width is used as a divisor below.
        if (childWidth <= 0) {
            error("boundsInWindow.width is incorrect, value=$childWidth")
        }
        val childHeight = boundsInWindow.height()
        if (childHeight <= 0) {
            error("boundsInWindow.height is incorrect, value=$childHeight")
        }
        // Caps apply in turn: the bounds area scaled by tileSizeProportion and capped by
        // tileSizeMax, divided by the width, then capped by the scaled window height. Example:
        // 1000x3000 bounds, proportion 0.5, a large tileSizeMax and a 2400 window give 1,500,000 /
        // 1000 = 1500, then min(1500, 1200) = 1200.
        val maxTilesHeight = min(options.tileSizeMax, (childHeight * childWidth * options.tileSizeProportion).roundToInt())
        val maxTilesNum = maxTilesHeight / childWidth
        val maxSize = (response.windowBounds.height() * options.tileSizeProportion).roundToInt()
        val childMaxHeight = min(maxTilesNum, maxSize)
        AospCaptureSize(childWidth to childMaxHeight)
    }

fun PipelineMaterial.buildCaptureSpec(
    response: OplusLanreVanResponse,
    viewInfo: LanreVanItem?
): ScreenCaptureSpec {
    val contentSize = calcCaptureSize(response)
    val tileHeight = calcTileHeight(this, contentSize)
    val availableHeight = calcAvailableHeight(this)
    val maxTileHeight = min(tileHeight, availableHeight)
    return ScreenCaptureSpec(
        tileWidth = contentSize.value.first,
        tileHeight = maxTileHeight,
        maxTilesNum = if (maxTileHeight > 0) (contentSize.value.second + maxTileHeight - 1) / maxTileHeight else 0,
        selectedViewInfo = viewInfo
    )
}

fun ScreenCaptureSpec.isEmptySpec(): Boolean = maxTilesNum <= 0

object AospCaptureSizeUtils {
    fun buildCaptureSpec(material: PipelineMaterial, response: OplusLanreVanResponse, viewInfo: LanreVanItem?) =
        material.buildCaptureSpec(response, viewInfo)

    fun isEmptySpec(spec: ScreenCaptureSpec): Boolean = spec.isEmptySpec()
}
