/*
 * Supplies scene files from the app's private debugScenes directory. loadLocalScenes lists the
 * .json files under the capture and scroll folders and parses each one into scene info.
 * upgradeScenes then reads the raw text of the named files. Both results are keyed by the type
 * strings "Capture" and "Scroll", and a type that yields nothing is left out of the map. The two
 * passes share only the path layout from resolveSceneDir, so a file that was listed but cannot be
 * read later is simply missing from the second map.
 */
package remote.scene

import android.content.Context
import app.scene.SceneFileLike
import app.scene.SceneProtoData
import app.scene.toSceneFileInfo
import com.google.gson.GsonBuilder
import log.LogHub
import scene.format.SceneStrictModeCompat
import java.io.File
import java.io.InputStreamReader

internal class LocalSceneUpdater(context: Context) : SceneUpdater(context) {
    override fun isReady(): Boolean = true

    public override suspend fun loadLocalScenes(): Map<String, Collection<SceneFileLike>> {
        val map = mutableMapOf<String, Collection<SceneFileLike>>()
        // A missing directory, or one with no usable files, leaves the key out instead of mapping
        // it to an empty collection.
        listLocalSceneFiles("Capture")?.let { map["Capture"] = it }
        listLocalSceneFiles("Scroll")?.let { map["Scroll"] = it }
        return map
    }

    public override suspend fun upgradeScenes(scenes: Map<String, Collection<SceneFileLike>>): Map<String, Map<String, String>>? {
        val map = mutableMapOf<String, Map<String, String>>()
        // scenes["Capture"] may be null; readSceneContents then returns null and no entry is
        // added.
        readSceneContents("Capture", scenes["Capture"])?.let { map["Capture"] = it }
        readSceneContents("Scroll", scenes["Scroll"])?.let { map["Scroll"] = it }
        // May be an empty map, but never null, when neither type has readable content.
        return map
    }

    override val logTag: String = "LocalEmulateUpdater"

    /**
     * Read once, on first use. When strict mode is on, a malformed scene JSON throws out of
     * readSceneInfoFromFile instead of being skipped.
     */
    private val debugEnabled by lazy { SceneStrictModeCompat.isStrictModeEnabledCompat() }

    private fun resolveSceneDir(
        type: String,
        sceneFile: String? = null,
    ): File {
        // The layout is filesDir/debugScenes/capture or filesDir/debugScenes/scroll; any other
        // type throws IllegalArgumentException.
        val debugScenesDir = File(context.filesDir, "debugScenes")
        val typeDir =
            when (type) {
                "Capture" -> File(debugScenesDir, "capture")
                "Scroll" -> File(debugScenesDir, "scroll")
                else -> throw IllegalArgumentException("LocalEmulateUpdater: Unsupported file type $type")
            }
        // With no name, the type directory itself is returned: resolveSceneDir("Scroll") gives
        // debugScenes/scroll, and with "a.json" it gives debugScenes/scroll/a.json.
        return if (sceneFile.isNullOrEmpty()) {
            typeDir
        } else {
            File(typeDir, sceneFile)
        }
    }

    private fun listLocalSceneFiles(type: String): Collection<SceneFileLike>? {
        val dir = resolveSceneDir(type)
        val files =
            if (dir.exists() && dir.isDirectory) {
                // The extension match ignores case, so A.JSON is included; listFiles returns null
                // on an I/O error, which orEmpty turns into no files.
                dir.listFiles { _, name -> name.endsWith(".json", ignoreCase = true) }
                    .orEmpty()
                    .ifEmpty {
                        LogHub.longshotLogger.warn(LOG_TAG, "listLocalSceneFiles") { "No scene files under dir: ${dir.absolutePath}" }
                        // Because ifEmpty is inline, this return leaves listLocalSceneFiles
                        // itself, not just the lambda.
                        return null
                    }
            } else {
                LogHub.longshotLogger.warn(LOG_TAG, "listLocalSceneFiles") { "Not a exist dir: ${dir.absolutePath}" }
                return null
            }
        // A linked set keeps the listing order and merges infos that are equal; files that fail to
        // parse return null and drop out.
        val result = files.mapNotNullTo(linkedSetOf()) { file -> readSceneInfoFromFile(file) }
        LogHub.longshotLogger.warn(LOG_TAG, "listLocalSceneFiles") { "type=$type, results.size=${result.size}" }
        // Returns null rather than an empty set, so loadLocalScenes omits the type.
        return if (result.isEmpty()) null else result
    }

    private fun readSceneInfoFromFile(sceneFile: File): SceneFileLike? {
        return if (sceneFile.exists() && !sceneFile.isDirectory) {
            runCatching {
                val content = InputStreamReader(sceneFile.inputStream())
                val gson = GsonBuilder().create()
                val proto = content.use { gson.fromJson(it, SceneProtoData::class.java) }
                val fileName = sceneFile.name
                // The plain file name is passed along; readSceneContents later resolves
                // info.sceneFile under the same type directory.
                proto.toSceneFileInfo(fileName).also {
                    LogHub.longshotLogger.info(LOG_TAG, "readSceneInfoFromFile") { "info=$it, sceneFile=${sceneFile.absolutePath}" }
                }
            }.onFailure { e ->
                LogHub.longshotLogger.error(LOG_TAG, "readSceneInfoFromFile", e) { "ERROR when read json ${sceneFile.absolutePath}" }
            }
                .run {
                    // The error is logged in both modes, but it is rethrown only in strict mode.
                    if (debugEnabled) getOrThrow() else getOrNull()
                }
        } else {
            LogHub.longshotLogger.warn(LOG_TAG, "readSceneInfoFromFile") { "Not a exist file: ${sceneFile.absolutePath}" }
            null
        }
    }

    private fun readSceneContents(
        type: String,
        fileInfo: Collection<SceneFileLike>?,
    ): Map<String, String>? {
        val map = linkedMapOf<String, String>()
        // Entries are keyed by sceneFile. Missing or unreadable files are skipped, and a repeated
        // sceneFile keeps the content read last.
        fileInfo?.forEach { info ->
            readSceneFileContent(resolveSceneDir(type, info.sceneFile))?.let { map[info.sceneFile] = it }
        }
        return map.takeIf { it.isNotEmpty() }
    }

    private fun readSceneFileContent(sceneFile: File): String? {
        return if (sceneFile.exists() && !sceneFile.isDirectory) {
            // readText decodes as UTF-8 by default. A failure is logged and becomes null, even in
            // strict mode.
            runCatching { sceneFile.readText() }
                .onSuccess {
                    LogHub.longshotLogger.info(LOG_TAG, "readSceneFileContent") { "content.size=${it.length}, sceneFile=${sceneFile.absolutePath}" }
                }.onFailure { e ->
                    LogHub.longshotLogger.error(LOG_TAG, "readSceneFileContent", e) { "ERROR when read file ${sceneFile.absolutePath}" }
                }
                .getOrNull()
        } else {
            LogHub.longshotLogger.warn(LOG_TAG, "readSceneFileContent") { "Not a exist file: ${sceneFile.absolutePath}" }
            null
        }
    }

    companion object {
        private const val LOG_TAG = "LocalEmulateUpdater"
    }
}
