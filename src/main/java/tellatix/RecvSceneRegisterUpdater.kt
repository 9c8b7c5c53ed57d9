/*
 * Stores received scene files in the scene database as registry rows, using the columns the
 * inflater reads back. Each record pairs a file name with a RegisteredScene, and the scene's class
 * picks the capture or scroll table. registerRecvSceneFiles first deletes rows that share a name
 * or file with any incoming record, then inserts one row per record. Each step runs in its own
 * transaction, and the database is released afterwards.
 */
package tellatix

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import app.scene3.ReceivedSceneFile
import com.oplus.screenshot.scene.store.SceneDatabaseHelper
import log.LogHub
import app.scene.proto.CaptureScene2
import app.scene.proto.RegisteredScene
import app.scene.proto.ScrollScene2
import scene2.RegisterSceneTarget
import scene2.flattenAll

class RecvSceneRegisterUpdater(private val context: Context) {

    private companion object {
        const val TAG = "RecvSceneRegisterUpdater"
        const val CAPTURE_SCENE_TABLE = "received_capture_scenes_reg"
        const val SCROLL_SCENE_TABLE = "received_scroll_scenes_reg"
    }

    fun registerRecvSceneFiles(sceneFiles: Collection<ReceivedSceneFile>) {
        val sceneHelper = SceneDatabaseHelper.getInstance(context)
        val db = sceneHelper.requestDatabase("register")
        if (db == null) {
            LogHub.longshotLogger.error(TAG, "registerRecvSceneFiles", "ERROR!! Failed to open database")
            return
        }
        LogHub.longshotLogger.debug(TAG, "registerRecvSceneFiles") {
            "received files: " + sceneFiles.mapTo(mutableSetOf()) { it.record.first }
        }
        // 先删除同名或同文件的旧记录，再写入新记录
        try {
            // Deletion runs first so that the fresh inserts are not matched and removed by their
            // own name or file. A failure in one step is logged inside that step and does not stop
            // the other.
            db.removeLegacyRecords(sceneFiles)
            db.registerSceneFiles(sceneFiles)
        } finally {
            sceneHelper.releaseDatabase(db, "register")
        }
    }

    fun SQLiteDatabase.registerSceneFiles(sceneFiles: Collection<ReceivedSceneFile>) {
        runCatching {
            try {
                // An exception from any record, such as an unsupported scene type, skips
                // setTransactionSuccessful, so endTransaction rolls back every insert of the
                // batch.
                beginTransaction()
                sceneFiles.forEach { registerSceneFile(this@registerSceneFiles, it.record) }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }.onFailure {
            LogHub.longshotLogger.error(TAG, "registerSceneFiles", "ERROR!", it)
        }
    }

    fun SQLiteDatabase.removeLegacyRecords(sceneFiles: Collection<ReceivedSceneFile>) {
        runCatching {
            try {
                // Both statements are compiled once and rebound for each record.
                val delCaptureSceneStmt = compileStatement(
                    "DELETE FROM ${CAPTURE_SCENE_TABLE} WHERE "
                        + "scene_name=? OR "
                        + "scene_file=?"
                )
                val delScrollSceneStmt = compileStatement(
                    "DELETE FROM ${SCROLL_SCENE_TABLE} WHERE "
                        + "scene_name=? OR "
                        + "scene_file=?"
                )
                beginTransaction()
                sceneFiles.forEach {
                    val record = it.record
                    // resolveTableName throws for a scene type it does not know, which rolls back
                    // all deletions of this batch.
                    val statement = when (resolveTableName(record)) {
                        CAPTURE_SCENE_TABLE -> delCaptureSceneStmt
                        SCROLL_SCENE_TABLE -> delScrollSceneStmt
                        else -> return@forEach
                    }
                    deleteLegacyRecord(statement, record)
                }
                setTransactionSuccessful()
                delCaptureSceneStmt.close()
                delScrollSceneStmt.close()
            } finally {
                endTransaction()
            }
        }.onFailure {
            LogHub.longshotLogger.error(TAG, "removeLegacyRecords", "ERROR!", it)
        }
    }

    private fun deleteLegacyRecord(stmt: SQLiteStatement, record: Pair<String, RegisteredScene>) {
        runCatching {
            // Arguments follow the placeholder order. For a record ("a.scene", scene named "X"),
            // every row with scene_name X or scene_file a.scene is deleted.
            val args = arrayOf(record.second.sceneName, record.first)
            stmt.bindAllArgsAsStrings(args)
            if (stmt.executeUpdateDelete() > 0) {
                LogHub.longshotLogger.debug(TAG, "deleteLegacyRecord") {
                    "remove record for ${args.contentToString()}"
                }
            }
        }.onFailure {
            // Failures are caught per record, so one failed delete still lets the transaction
            // commit.
            LogHub.longshotLogger.error(TAG, "deleteLegacyRecord", it) {
                "Failed to delete record for ${record.first}"
            }
        }
    }

    fun newContentValues(): ContentValues {
        return ContentValues()
    }

    private fun registerSceneFile(db: SQLiteDatabase, record: Pair<String, RegisteredScene>) {

        val values: ContentValues = newContentValues().apply {
            // These column names match the constants the inflater queries.
            put("register_type", resolveRegisterType(record))
            put("scene_name", record.second.sceneName)
            put("scene_file", record.first)
            put("scene_targets", buildSceneTargets(record))
        }

        val ret = db.insert(resolveTableName(record), null, values)
        // insert reports errors with -1 rather than throwing, so a failed row is only logged and
        // the surrounding transaction still commits.
        if (ret < 0) {
            LogHub.longshotLogger.error(TAG, "registerSceneFile") {
                "Failed to insert record for ${record.first}"
            }
        } else {
            LogHub.longshotLogger.info(TAG, "registerSceneFile") {
                "register recv scene file for ${record.first}"
            }
        }
    }

    private fun buildSceneTargets(record: Pair<String, RegisteredScene>): String {
        val sceneTargets = record.second.sceneInfo?.sceneTargets?: return ""
        // The LinkedHashSet drops duplicate targets and keeps first-seen order. An empty set
        // yields an empty string, the same as missing scene info.
        return LinkedHashSet<RegisterSceneTarget>().apply {
            sceneTargets.forEach {
                add(RegisterSceneTarget(it))
            }
        }.takeIf {
            it.isNotEmpty()
        }?.flattenAll()?: ""
    }

    private fun resolveTableName(record: Pair<String, RegisteredScene>): String {
        // Exact runtime classes are compared, so a subclass of either scene type is rejected.
        return when (record.second::class) {
            CaptureScene2::class -> CAPTURE_SCENE_TABLE
            ScrollScene2::class -> SCROLL_SCENE_TABLE
            else -> throw IllegalArgumentException("Unsupported scene type")
        }
    }

    private fun resolveRegisterType(record: Pair<String, RegisteredScene>): String {
        val info = record.second.sceneInfo
        // Layer 0 marks a default scene. Missing info or any other layer, for example 2, gives
        // "Custom", and the inflater then drops the row unless it has targets.
        return if (info != null && info.sceneLayer == 0) {
            "Default"
        } else {
            "Custom"
        }
    }
}
