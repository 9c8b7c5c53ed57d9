/*
 * Stitch strategy that applies only when view stitching is enabled and both the last and current
 * queued stitch data report a found scroll view. It triggers the screenshot action and runs
 * ViewStitchExecutor with companion data cached per material. It then passes the result to the
 * base class's finishing steps.
 */
package impl

import app.longshot.stitch.LongshotStitchParams
import app.longshot.stitch.LongshotStitchQueue
import app.longshot.stitch.StitchCompanionData
import app.longshot.stitch.StitchResult
import app.screenshot2.ScreenshotSenseManager
import app.stitch.view.ViewStitchExecutor
import pipeline.PipelineMaterial
import stitch2.isViewStitchEnabled

class ViewStitchImpl : AbsLongshotStitchImpl() {

    override val logTag = "ViewStitchImpl"
    private val displayName = "View"

    override fun matches(material: PipelineMaterial, dataMap: Map<String, Any?>): Boolean {
        return material.isViewStitchEnabled && material.longshotStitchQueue.isFullyStitchable()
    }

    override suspend fun doStitch(
        material: PipelineMaterial,
        params: LongshotStitchParams,
        dataMap: Map<String, Any?>
    ): StitchResult {
        ScreenshotSenseManager.instance.applyScreenshotAction()
        val viewStitchExecutor = ViewStitchExecutor(
            material,
            params,
            getCompanion(material)
        )
        return viewStitchExecutor.stitchView()
    }

    companion object {

        // 取出或创建并缓存拼接伴随数据
        private fun getCompanion(material: PipelineMaterial): StitchCompanionData {
            // The data is kept under its own key, so view and pixel rounds on one material keep
            // separate companion data that persists between rounds.
            var companionData = material.extras["StitchViewCompanionData"] as? StitchCompanionData
            if (companionData == null) {
                companionData = StitchCompanionData()
                material.extras["StitchViewCompanionData"] = companionData
            }
            return companionData
        }

        fun LongshotStitchQueue.isFullyStitchable(): Boolean {
            // A missing last or current data, missing rect data or a false flag all yield false,
            // because null never equals true.
            return lastStitchData?.stitchRectData?.isScrollViewFound == true
                && currentStitchData?.stitchRectData?.isScrollViewFound == true
        }

    }

}
