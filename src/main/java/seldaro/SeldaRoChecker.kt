/*
 * Decides which remote scene files should be downloaded by comparing them with the records of
 * files already received, stored in a local SQLite table. listReceivedSceneFiles borrows the
 * database from SceneDatabaseHelper and releases it afterwards. It reads the rows for one scene
 * type into a map keyed by scene file name and turns any failure into null.
 * obtainUpgradeableScenes then keeps each remote scene that has no local record or has a higher
 * version than its record. When no records can be read, it treats every remote scene as
 * upgradeable.
 */
package seldaro

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.scene.SceneFileLike
import app.scene3.RecvSceneFileRecord
import com.oplus.screenshot.scene.store.SceneDatabaseHelper
import log.LogHub

class SeldaRoChecker(private val context: Context) {

    private companion object {
        private const val tag = "SeldaRoChecker"
    }

    private fun queryReceivedSceneRecords(
        database: SQLiteDatabase,
        type: String
    ): Map<String, RecvSceneFileRecord>? {
        // Only rows whose scene_type equals the given type are returned; with no ordering given,
        // the row order is whatever SQLite returns.
        val query = database.query(
            "received_scene_files_records",
            arrayOf(
                "scene_type",
                "scene_name",
                "scene_file",
                "scene_ver"
            ),
            "scene_type=?",
            arrayOf(type),
            null,
            null,
            null,
        )

        // use closes the cursor on every path. An empty result gives null rather than an empty
        // map, and obtainUpgradeableScenes handles both the same way.
        return query.use { c ->
            if (!c.moveToFirst()) {
                LogHub.debugLogger.debug(tag, "inflateRecvRegTable") {
                    "no register item in register table received_scene_files_records"
                }
                return@use null
            }
            c.parseSceneRecords(type)
        }
    }

    // Reads rows starting at the current cursor position
    fun Cursor.parseSceneRecords(sceneType: String): Map<String, RecvSceneFileRecord> {
        val nameIdx = getColumnIndex("scene_name")
        val fileIdx = getColumnIndex("scene_file")
        val verIdx = getColumnIndex("scene_ver")

        // scene file name -> scene item
        val recordMap = mutableMapOf<String, RecvSceneFileRecord>()
        do {
            val name = if (isNull(nameIdx)) null else getString(nameIdx)
            val file = if (isNull(fileIdx)) null else getString(fileIdx)
            val ver = if (isNull(verIdx)) null else getLong(verIdx)
            // Rows with a null name, file or version are skipped. If two rows share a scene_file,
            // the later row overwrites the earlier one.
            if (name != null && file != null && ver != null) {
                recordMap[file] = RecvSceneFileRecord(
                    sceneType = sceneType,
                    sceneName = name,
                    sceneFile = file,
                    sceneVer = ver
                )
            }
        } while (moveToNext())
        return recordMap
    }

    fun listReceivedSceneFiles(sceneType: String): Map<String, RecvSceneFileRecord>? {
        val helper = SceneDatabaseHelper.getInstance(context)
        // The same "upgrade_check" tag is passed when releasing the database, so request and
        // release are paired.
        val db = helper.requestDatabase("upgrade_check")
        if (db == null) {
            LogHub.debugLogger.info(tag, "listReceivedSceneFiles", "ERROR!! Failed to open database")
            return null
        }

        try {
            // Query or parsing exceptions are logged and become null. The finally block releases
            // the database on both success and failure.
            val result = kotlin.runCatching { queryReceivedSceneRecords(db, sceneType) }
                .onFailure { e ->
                    LogHub.debugLogger.error(tag, "listReceivedSceneFiles", "ERROR!!", e)
                }
            return result.getOrNull()
        } finally {
            helper.releaseDatabase(db, "upgrade_check")
        }
    }

    fun obtainUpgradeableScenes(
        sceneType: String,
        remoteScenes: Collection<SceneFileLike>,
    ): Collection<SceneFileLike> {
        // scene file name -> scene item
        val recordMap: Map<String, RecvSceneFileRecord>? = listReceivedSceneFiles(sceneType)
        // With no local records, nothing has been received yet, so every remote scene is returned
        // unchanged.
        if (recordMap == null || recordMap.isEmpty()) {
            LogHub.debugLogger.debug(tag, "obtainUpgradeableScenes") { "no received $sceneType scene files in local" }
            return remoteScenes
        }

        val updatingItems = mutableSetOf<SceneFileLike>()
        remoteScenes.forEach { remote ->
            val record = recordMap[remote.sceneFile]
            // For example, a remote version of 5 against a record of 4 is added, 4 against 4 is
            // skipped, and a file absent from the records is always added.
            if (record == null || remote.sceneVersion > record.sceneVer) {
                updatingItems.add(remote)
            }
        }
        LogHub.debugLogger.debug(tag, "obtainUpgradeableScenes") { "upgradeable $sceneType scenes: $updatingItems" }
        return updatingItems
    }
}
