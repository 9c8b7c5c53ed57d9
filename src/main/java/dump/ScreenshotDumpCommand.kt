package dump

import request.ScreenshotRequest
import app.raldalin.WindowDumper

/**
 * description: runs a dump command for a screenshot request
 *
 * @param cmd subname of dump
 */
class ScreenshotDumpCommand(private val cmd : String) {
    companion object {
        const val PARAM_DISPLAY_ID = "display_id"
    }

    private fun runCommand(request: ScreenshotRequest, displayId:Int):String {
        val params = arrayListOf<String>().apply {
            add("$PARAM_DISPLAY_ID=$displayId")
        }
        return WindowDumper.dump(request.service, cmd, request.logTag, params)
    }

    /**
     * run the dump command for the given display
     */
    fun dumpScreenshot(request: ScreenshotRequest, displayId: Int): String {
        request.markTimer("Dump#screenshot")
        val result = runCommand(request, displayId)
        request.finishTimer("Dump#screenshot")
        return result
    }
}
