/*
 * Stitch strategy used when pixel stitching is enabled for the material. It triggers the
 * screenshot action and runs PixelStitchExecutor with companion data kept in material.extras
 * between rounds. It then passes the result to the base class's finishing steps.
 */
package impl

import app.longshot.stitch.LongshotStitchParams
import app.longshot.stitch.StitchCompanionData
import app.longshot.stitch.StitchResult
import app.screenshot2.ScreenshotSenseManager
import log.LogHub
import pipeline.PipelineMaterial
import stitch.PixelStitchExecutor
import stitch2.isPixelStitchEnabled

class PixelStitchImpl : AbsLongshotStitchImpl() {

    override val logTag = "PixelStitchImpl"
    private val displayName = "Pixel"

    override fun matches(material: PipelineMaterial, dataMap: Map<String, Any?>): Boolean {
        // Applicability depends only on the material's isPixelStitchEnabled flag, which is also
        // logged.
        val isPixelApplicable = material.isPixelStitchEnabled
        LogHub.longshotLogger.debug(logTag, "isApplicable", "isEnabled=$isPixelApplicable")
        return isPixelApplicable
    }

    override suspend fun doStitch(
        material: PipelineMaterial,
        params: LongshotStitchParams,
        dataMap: Map<String, Any?>
    ): StitchResult {
        ScreenshotSenseManager.instance.applyScreenshotAction()
        val pixelStitchExecutor = PixelStitchExecutor(
            material,
            params,
            getCompanion(material)
        )
        return pixelStitchExecutor.stitchResult()
    }

    private companion object {

        // 取出或创建并缓存拼接伴随数据
        private fun getCompanion(material: PipelineMaterial): StitchCompanionData {
            // The first call for a material creates and stores the data, and later calls reuse it.
            // Its key differs from the view strategy's, so the two strategies never share
            // companion data.
            var companionData = material.extras["StitchPixelCompanionData"] as? StitchCompanionData
            if (companionData == null) {
                companionData = StitchCompanionData()
                material.extras["StitchPixelCompanionData"] = companionData
            }
            return companionData
        }

    }

}
