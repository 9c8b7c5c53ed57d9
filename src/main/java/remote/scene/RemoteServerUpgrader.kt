/*
 * Fetches scene lists and scene file contents from a remote server on behalf of SceneUpdater.
 * loadLocalScenes builds a list request from UpgradeConfig, sends it, and groups the results by
 * scene type, storing a fileId-to-name map in remoteSceneFileNames as a side effect. upgradeScenes
 * then gathers file ids from the given scenes, pulls their contents, and rekeys each returned file
 * by the name stored earlier, so real names depend on loadLocalScenes having run first. isReady
 * checks only for internet availability.
 */
package remote.scene

import android.content.Context
import app.device.utils.ConnectivityUtils
import app.scene.RequestData
import app.scene.SceneFileLike
import app.scene.SceneListData
import app.scene.SceneFileRequest
import app.scene.SceneRequest
import app.scene.getSceneTypeName
import app.scene.toSceneFiles
import app.upgrade.UpgradeConfig
import com.google.gson.GsonBuilder
import log.LogHub
import seldaro.SceneUpgraderFactory

/**
 * Gets the scene files from remote server
 */
class RemoteServerUpgrader(
    context: Context,
) : SceneUpdater(context) {
    private companion object {
        /**
         * Builds a remote file name of a fileId.
         */
        private fun buildRemoteFileName(fileId: String): String {
            // The suffix is added only when missing, so "42" and "42.json" both become
            // "remote_scene_file_42.json".
            return if (fileId.endsWith(".json")) {
                "remote_scene_file_$fileId"
            } else {
                "remote_scene_file_$fileId.json"
            }
        }
    }

    /**
     * For rendering JSON.
     */
    private val gson by lazy { GsonBuilder().create() }

    /**
     * Remote API
     */
    private val api by lazy { SceneUpgraderFactory.createRemoteServer(gson) }

    /**
     * Null until groupScenesByType runs; each run replaces it wholesale, and
     * toFileNameSceneFileMap reads it to turn ids back into names.
     */
    private var remoteSceneFileNames: Map<Long, String>? = null

    private val tag = "RemoteServerUpgrader"

    /**
     * Results without a type name or with an empty scene list are skipped, and a later result with
     * the same type overwrites the earlier entry.
     */
    private fun groupScenesByType(serverResults: Collection<SceneListData>): Map<String, Collection<SceneFileLike>> {
        val sceneMap = mutableMapOf<String, Collection<SceneFileLike>>()
        val sceneFileMap = mutableMapOf<Long, String>()
        serverResults.forEach { serverResult ->
            // Extracts sceneType
            val sceneType = serverResult.getSceneTypeName()
            if (sceneType.isNullOrEmpty()) return@forEach
            val sceneList = serverResult.sceneList?.takeIf { c -> c.isNotEmpty() }
            if (null == sceneList) {
                LogHub.debugLogger.warn(tag, "extractSceneListResults") {
                    "empty scene list, sceneType=$sceneType"
                }
                return@forEach
            }
            LogHub.debugLogger.debug(tag, "extractSceneListResults") {
                "sceneType=$sceneType, sceneList.size=${sceneList.size}"
            }
            sceneMap[sceneType] = sceneList
            // A file without an id stays in the returned scene list but is left out of the name
            // map.
            sceneList.forEach {
                val fileId = it.sceneFileId
                if (null == fileId) {
                    LogHub.debugLogger.warn(tag, "extractSceneListResults") {
                        "ERROR! No file id in fileInfo: $it"
                    }
                    return@forEach
                }
                val name = it.sceneFile
                // If the same id appears twice, the last name seen wins.
                sceneFileMap[fileId] = name
            }
        }
        // Assigned even when empty, which clears names from any earlier run.
        remoteSceneFileNames = sceneFileMap
        return sceneMap
    }

    /**
     * Ids keep iteration order and duplicates are not removed, so the same id can be requested
     * twice.
     */
    private fun collectFileIds(scenes: Map<String, Collection<SceneFileLike>>): Collection<Long> {
        val fileIds = mutableListOf<Long>()
        scenes.forEach { (sceneType, sceneList) ->
            LogHub.debugLogger.debug(tag, "obtainSceneFileIdList") {
                "sceneType=$sceneType, sceneList.size=${sceneList.size}"
            }
            sceneList.toSceneFiles().forEach {
                val fileId = it.sceneFileId
                if (null == fileId) {
                    LogHub.debugLogger.warn(tag, "obtainSceneFileIdList") {
                        "ERROR! No file id in fileInfo: $it"
                    }
                    return@forEach
                }
                fileIds.add(fileId)
            }
        }
        return fileIds
    }

    /**
     * Returns the result whose key is remote scene file name.
     */
    private fun toFileNameSceneFileMap(sceneFiles: Map<String, String>): Map<String, String> {
        val map = mutableMapOf<String, String>()
        // Each key is expected to be a file id in decimal text, such as "42".
        sceneFiles.forEach { (s, json) ->
            val fileId = s.toLongOrNull()
            if (null == fileId) {
                LogHub.debugLogger.warn(tag, "toFileNameSceneFileMap") {
                    "ERROR! fileId is not int or long value: $s"
                }
            }
            // Falls back to a built name when the key is not numeric, the id is unknown, or no
            // scene list has been grouped yet.
            val fileName = fileId?.let {
                remoteSceneFileNames?.get(it)
            } ?: run {
                LogHub.debugLogger.warn(tag, "toFileNameSceneFileMap") {
                    "ERROR! No remote scene file name for fileId $s"
                }
                // Falls back to a name built from the file id
                buildRemoteFileName(s)
            }
            // If two entries resolve to the same file name, the later one overwrites the earlier.
            map[fileName] = json
        }
        return map
    }

    override val logTag: String
        get() = tag

    override suspend fun loadLocalScenes(): Map<String, Collection<SceneFileLike>> {
        val config = UpgradeConfig.getInstance(context)
        val data = buildSceneListRequest(config.clientId, config.betaGroupId)
        val serverResults = api.requestSceneList(data)
        LogHub.debugLogger.debug(tag, "onQueryRemoteSceneList") {
            "serverResults=${serverResults?.size}"
        }
        // On a null or empty response the name map from the previous run is left in place.
        return if (serverResults.isNullOrEmpty()) {
            mapOf()
        } else {
            groupScenesByType(serverResults)
        }
    }

    override fun isReady(): Boolean {
        return ConnectivityUtils.isInternetAvailable(context)
    }

    override suspend fun upgradeScenes(scenes: Map<String, Collection<SceneFileLike>>): Map<String, Map<String, String>>? {
        val fileIdList = collectFileIds(scenes)
        LogHub.debugLogger.debug(tag, "onPullUpgradeableSceneFiles") {
            "fileIdList=$fileIdList"
        }
        // Null, not an empty map, signals that there was nothing to pull; a failed pull returns
        // null as well.
        if (fileIdList.isEmpty()) {
            return null
        }
        val data = buildFileDownloadRequest(fileIdList)
        val result = api.pullSceneFiles(data)
        if (result.isNullOrEmpty()) {
            LogHub.debugLogger.error(tag, "onPullUpgradeableSceneFiles", "failed to pull scene files")
            return null
        }
        val map = mutableMapOf<String, Map<String, String>>()
        result.forEach call@{ filesData ->
            val sceneType = filesData.getSceneTypeName() ?: return@call
            val sceneFiles = filesData.sceneFiles
            if (sceneFiles.isNullOrEmpty()) return@call
            // Entries with a null key or value are removed before rekeying, so the size logged
            // below can be larger than the stored map.
            map[sceneType] = toFileNameSceneFileMap(sceneFiles.mapNotNull { (k, v) -> if (k != null && v != null) k to v else null }.toMap())
            LogHub.debugLogger.debug(tag, "onPullUpgradeableSceneFiles") {
                "sceneType=$sceneType, sceneFiles.size=${sceneFiles.size}"
            }
        }
        return map
    }

    fun buildFileDownloadRequest(fileIdList: Collection<Long>): RequestData {
        // The body of the request is the only part sent to the API.
        return SceneFileRequest(gson, fileIdList).body
    }

    fun buildSceneListRequest(clientId: String?, betaId: Long): RequestData {
        LogHub.debugLogger.debug(tag, "buildSceneListRequest") {
            "clientId=$clientId, betaGroupId=$betaId"
        }
        return SceneRequest(gson, clientId, betaId).body
    }
}
