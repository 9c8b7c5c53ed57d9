/*
 * Reads the dump info and the screenshot from the upstream input, then refreshes the full-screen
 * base in the shared pipeline material from that screenshot. It then picks the scroll view from
 * the dump. The chosen view and its info come back as the piece's result. All three steps run in a
 * fixed order against the same material.
 */
package aosp.lanrevan

import aosp.capture.AospFullScreenUtils
import aosp.capture.AospViewSelectionUtils
import app.pipeline.LanreVanData
import kotlinx.coroutines.CoroutineDispatcher
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial

/**
 * 获取阶段：从AOSP滚动截图流程获取需要的数据。
 * 按照以下顺序完成各步骤：
 * 1. 调用[LanreVanData.requireDumpAndImage]读取Dump与截图
 * 2. 调用[AospFullScreenUtils.obtainFullScreenBase]更新FullScreenBase
 * 3. 调用[AospViewSelectionUtils.selectViewWithIndex]选取滚动视图
 */
class AospObtainPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {

    /**
     * This one string is the tag passed to every helper call in this class, and it is also what
     * the tag property reports.
     */
    private val pipelineName = "AospObtainPiece"

    public override suspend fun onExecute(inputResult: Map<String, Any?>): Map<String, Any?> {
        // 按顺序读取上游投喂
        val (dumpInfo, captureImage) = LanreVanData.requireDumpAndImage(pipelineName, inputResult)
        // 调整FullScreenBase
        AospFullScreenUtils.obtainFullScreenBase(couplingMaterial, pipelineName, captureImage)
        // 调用selectViewWithIndex选取滚动视图及其信息
        val (viewSelection, viewInfo) = AospViewSelectionUtils.selectViewWithIndex(dumpInfo, couplingMaterial)
        // The two keys are the only way a reader of the result can find these values, so they must
        // stay in step with whatever reads this map.
        return LanreVanData.successResult(
            mapOf(
                "viewSelection" to viewSelection,
                "selectedViewInfo" to viewInfo
            )
        )
    }

    override val tag: String get() = pipelineName

    private companion object
}
