package reject

import request.ScreenshotRequest
import scene.config.SceneConfigRepository

/**
 * Refuses the long screenshot when the capture scene matched for the top app does not support scroll capture.
 */
internal class SceneScrollReject : ComponentReject() {

    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.unsupported

    override val name: String
        get() = "RejectSceneScroll"
    override val trackKey: String
        get() = "SCENE_SCROLL_UNSUPPORTED"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?): Boolean {
        val scenes = SceneConfigRepository.create()
        scenes.loadCaptureScene(request.service, request.component)
        val rejectReason = scenes.getScrollIntConfig(FUNCTION_SCROLL)
        return rejectReason != null && rejectReason != SUPPORTED
    }

    private companion object {
        const val FUNCTION_SCROLL = 3
        const val SUPPORTED = -1
    }
}
