package app.guide

import android.graphics.Rect
import app.guide.state.TeachStateInfo
import app.longshot.overlay.ScreenshotPreview

interface GuideBridgeCallback {
    /**
     * set teach state
     */
    fun showTeach(teachInfo: TeachStateInfo, guideType: String)

    /**
     * set exit teach
     */
    fun exit()

    /**
     * set teach success
     */
    fun teachSuccess()

    /**
     * set teach fail
     */
    fun teachFail()

    /**
     * get visible range
     */
    fun getVisibleRange(): Rect

    /**
     * finish user guide
     */
    fun finishTeach()

    /**
     * resume user guide
     */
    fun resumeTeach()

    /**
     * screenshot start
     */
    fun screenshotStart()

    fun addGuideBridgeView(view: ScreenshotPreview?, animated: Boolean = true)

    fun removeGuideBridgeView(view: ScreenshotPreview?)
}
