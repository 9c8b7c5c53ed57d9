/*
 * Wraps each call's arguments in a new SliceStapleDelegate, which picks the concrete stapler for
 * every image at run time.
 */
package app.slice.staple

import app.capture.AospCaptureTileInfo
import com.oplus.screenshot.OplusLanreVanResponse
import pipeline.PipelineMaterial

object SliceStapleFactory {

    @JvmStatic
    fun create(
        material: PipelineMaterial,
        response: OplusLanreVanResponse,
        tileInfo: AospCaptureTileInfo
    ): SliceStapler {
        return SliceStapleDelegate(material, response, tileInfo)
    }
}
