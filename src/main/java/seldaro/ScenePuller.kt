/*
 * Turns raw JSON strings, keyed by name, into capture or scroll scene objects and passes them to
 * SceneFilesManager.receiveSceneFiles. pullUpgradeableSceneFiles chooses the parser from the type
 * string, and the helper methods parse each entry with a Gson built by SceneFileSerializer.
 * Entries that fail to parse are logged and dropped. In strict mode the parse error is rethrown,
 * which aborts the whole pull before anything is handed over. The strict-mode flag and the Gson
 * instance are each created once per puller and reused for every later call.
 */
package seldaro

import android.content.Context
import app.scene.cache.SceneFilesManager
import scene.format.SceneStrictMode
import app.scene.proto.CaptureScene2
import app.scene.proto.RegisteredScene
import app.scene.proto.ScrollScene2
import app.scene.proto.SceneFileSerializer
import com.google.gson.Gson
import log.LogHub

class ScenePuller(private val context: Context, private val sceneFilesManager: SceneFilesManager) {

    private companion object {
        private const val tag = "SeldaRoPuller"
    }

    /**
     * Built on the first conversion and shared by both scene types.
     */
    private val gson: Gson by lazy {
        SceneFileSerializer().createGson()
    }

    /**
     * Read once per instance, so a change to strict mode after first use is not seen by this
     * puller.
     */
    private val debugFlag: Boolean by lazy {
        SceneStrictMode.isStrictModeEnabled()
    }

    private fun convertCaptureScene(data: String): CaptureScene2? {
        return kotlin.runCatching {
            gson.fromJson(data, CaptureScene2::class.java)
        }.onFailure {
            LogHub.debugLogger.warn(tag, "convertToCaptureScene") {
                "ERROR when convert! err=$it, data=$data"
            }
            // Rethrowing inside onFailure lets the error escape through the helper maps to the
            // caller of pullUpgradeableSceneFiles; without strict mode, getOrNull yields null.
            if (debugFlag) throw it
        }.getOrNull()
    }

    private fun convertScrollScene(data: String): ScrollScene2? {
        return kotlin.runCatching {
            gson.fromJson(data, ScrollScene2::class.java)
        }.onFailure {
            LogHub.debugLogger.warn(tag, "convertToScrollScene") {
                "ERROR when convert! err=$it, data=$data"
            }
            if (debugFlag) throw it
        }.getOrNull()
    }

    /**
     * Keys are kept unchanged, and null results are skipped. For example, three entries with one
     * malformed value produce a two-entry map and log sourceDataSize=3, convertedSceneSize=2.
     */
    private fun toCaptureSceneFiles(data: Map<String, String>): Map<String, CaptureScene2> {
        val result = mutableMapOf<String, CaptureScene2>()
        data.forEach { (key, value) ->
            val captureScene = convertCaptureScene(value)
            if (captureScene != null) {
                result[key] = captureScene
            }
        }
        LogHub.debugLogger.debug(tag, "toCaptureSceneFiles") {
            "sourceDataSize=${data.size}, convertedSceneSize=${result.size}"
        }
        return result
    }

    /**
     * Same filtering as toCaptureSceneFiles, but parsing into ScrollScene2.
     */
    private fun toScrollSceneFiles(data: Map<String, String>): Map<String, ScrollScene2> {
        val result = mutableMapOf<String, ScrollScene2>()
        data.forEach { (key, value) ->
            val scrollScene = convertScrollScene(value)
            if (scrollScene != null) {
                result[key] = scrollScene
            }
        }
        LogHub.debugLogger.debug(tag, "toScrollSceneFiles") {
            "sourceDataSize=${data.size}, convertedSceneSize=${result.size}"
        }
        return result
    }

    fun pullUpgradeableSceneFiles(sceneFileType: String, sceneFilesData: Map<String, String>) {
        val registered: Map<String, RegisteredScene>
        // Matching is exact and case-sensitive: only "Capture" and "Scroll" are accepted.
        when (sceneFileType) {
            "Capture" -> {
                registered = toCaptureSceneFiles(sceneFilesData)
            }
            "Scroll" -> {
                registered = toScrollSceneFiles(sceneFilesData)
            }
            else -> {
                LogHub.debugLogger.warn(tag, "pullUpgradeableSceneFiles") {
                    "Unsupported type $sceneFileType"
                }
                // In strict mode an unknown type fails loudly; otherwise the call returns without
                // contacting sceneFilesManager.
                if (debugFlag) {
                    throw IllegalArgumentException("$tag: Unsupported type $sceneFileType")
                }
                return
            }
        }
        // This is also reached with an empty map when every entry failed to parse outside strict
        // mode.
        sceneFilesManager.receiveSceneFiles(context, registered)
    }
}
