/*
 * Reads the data array of a ResponseData by counting its items or decoding each one into
 * SceneFilesData or SceneListData, and maps scene type codes to names. The three array readers
 * give null when data is absent or not an array.
 */
package app.scene

import app.log.Logger2
import com.google.gson.Gson
import com.google.gson.JsonArray
import log.LogHub

fun ResponseData.countDataItems(): Int? {
    val dataArray = data as? JsonArray ?: return null
    return dataArray.size()
}

fun ResponseData.parseSceneFilesData(gson: Gson, rethrowErrors: Boolean): Collection<SceneFilesData>? {
    val dataArray = data as? JsonArray ?: return null
    val result = ArrayList<SceneFilesData>()
    for (jsonElement in dataArray) {
        // The !! makes a null from Gson, as for a JSON null element, fail like a parse error.
        val value = runCatching { gson.fromJson(jsonElement, SceneFilesData::class.java)!! }
        value.onSuccess { result.add(it) }
        value.exceptionOrNull()
                ?.let { err ->
                    LogHub.longshotLogger.debug("SceneFilesResponse", "getSceneFilesData") { "ERROR! jsonElement=$jsonElement, err=$err" }
                    // Without rethrow, bad elements are logged and skipped, so results may be
                    // fewer than countDataItems; with it, the first failure aborts parsing.
                    if (rethrowErrors) throw err
                }
    }
    return result
}

fun ResponseData.parseSceneListData(gson: Gson, rethrowErrors: Boolean): Collection<SceneListData>? {
    val dataArray = data as? JsonArray ?: return null
    val result = ArrayList<SceneListData>()
    for (jsonElement in dataArray) {
        val value = runCatching { gson.fromJson(jsonElement, SceneListData::class.java)!! }
        value.onSuccess { result.add(it) }
        value.exceptionOrNull()
                ?.let { err ->
                    LogHub.longshotLogger.debug("SceneListResponse", "getSceneListData") { "ERROR! jsonElement=$jsonElement, err=$err" }
                    if (rethrowErrors) throw err
                }
    }
    return result
}

/**
 * Any code other than 1 or 2, including null, maps to null.
 */
private fun toSceneTypeName(sceneType: Int?): String? = when (sceneType) {
    1    -> "Capture"
    2    -> "Scroll"
    else -> null
}

fun SceneFilesData.getSceneTypeName(): String? = toSceneTypeName(sceneTypeCode)

fun SceneListData.getSceneTypeName(): String? = toSceneTypeName(sceneTypeCode)
