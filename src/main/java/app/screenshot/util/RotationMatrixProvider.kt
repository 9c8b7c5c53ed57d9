/*
 * Builds a rotation matrix when the display rotation has changed since the rotation stored in the
 * request, and stores the new rotation for the next call.
 */
package app.screenshot.util

import android.graphics.Matrix
import request.ScreenshotRequest
import com.oplus.screenshot.common.graphics.DisplayUtils
import log.LogHub

object RotationMatrixProvider {

    /**
     * Synchronized because the call reads and then writes request.windowId.
     */
    @JvmStatic
    @Synchronized
    fun getRotationMatrix(
        request: ScreenshotRequest
    ): Matrix? {
        // windowId is used here as the previously seen rotation; -1 means none was recorded, so no
        // matrix is built.
        val lastRotation = request.windowId
        if (lastRotation == -1) {
            return null
        }

        val curRotation = request.display.rotation
        if (lastRotation == curRotation) return null
        val windowOri = DisplayUtils.rotationToAngle(lastRotation)
        val curOri = DisplayUtils.rotationToAngle(curRotation)
        // Stored before the zero-angle check, so the next call compares against the current
        // rotation. For example, going from angle 90 to angle 0 gives (0 - 90 + 360) % 360 = 270.
        request.windowId = curRotation
        val matrixD = (curOri - windowOri + 360) % 360
        if (matrixD == 0) {
            return null
        }
        LogHub.debug("CaptureCache") { "not same ,need rotation: $matrixD" }
        val rotationMatrix = Matrix()
        rotationMatrix.postRotate(matrixD.toFloat())
        return rotationMatrix
    }
}
