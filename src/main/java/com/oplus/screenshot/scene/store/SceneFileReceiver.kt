/*
 * Stores incoming scene files: each file is written to disk, and a row with its scene type, name,
 * file and version is added to received_scene_files_records. handleReceive borrows a database from
 * SceneDatabaseHelper and runs three steps in a fixed order. collectObsoleteFiles finds the files
 * of rows that clash by scene name or file name. removeLegacyRecords deletes those rows, and
 * saveSceneFiles writes the new files and rows in one transaction. Each clashing file is reloaded
 * through a loader built on the shared SceneCache. Only the names the batch does not rewrite are
 * returned.
 */
package com.oplus.screenshot.scene.store

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import app.scene.cache.SceneCache
import log.LogHub
import app.scene.proto.RegisteredScene
import app.scene3.ReceivedSceneFile
import app.scene3.sceneType

class SceneFileReceiver(private val context: Context, private val sceneStore: SceneCache) {

    fun createContentValues() = ContentValues()

    /**
     * Returns null only when no database can be obtained. Otherwise it returns the obsolete names
     * even if deleting or saving fails, because those errors are logged and swallowed.
     */
    fun handleReceive(sceneFiles: Collection<ReceivedSceneFile>): Set<String>? {
        val databaseHelper = SceneDatabaseHelper.getInstance(context)
        val database = databaseHelper.requestDatabase("receive")
        if (database == null) {
            LogHub.longshotLogger.error(TAG, "handleReceive", "ERROR!! Failed to open database")
            return null
        }

        LogHub.longshotLogger.debug(TAG, "handleReceive") {
            val files = sceneFiles.mapTo(mutableSetOf()) { it.record.first }
            "received files: $files"
        }

        try {
            // Must run before removeLegacyRecords, because it reads the same clashing rows that
            // the delete removes; in the reverse order it would find nothing.
            val obsoleteFiles = database.collectObsoleteFiles(sceneFiles)
            try {
                database.removeLegacyRecords(sceneFiles)
                database.saveSceneFiles(sceneFiles)
            } catch (e: Throwable) {
                LogHub.longshotLogger.error(TAG, "handleReceive", "ERROR!!", e)
            }
            return obsoleteFiles
        } finally {
            // Runs on every path after the database was obtained, pairing requestDatabase under
            // the same "receive" key.
            databaseHelper.releaseDatabase(database, "receive")
        }
    }

    /* 保存最新接收到的场景文件 */
    fun SQLiteDatabase.saveSceneFiles(sceneFiles: Collection<ReceivedSceneFile>) {
        // All inserts share one transaction. A file that cannot be written or inserted only loses
        // its own row, because failures are logged rather than thrown, and files already on disk
        // are not rolled back.
        try {
            beginTransaction()
            for (sceneFile in sceneFiles) {
                saveSceneFile(this, sceneFile.record)
            }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /**
     * Binding both the scene name and the file name removes a row when either matches. Errors are
     * swallowed, so the rest of the batch is still processed.
     */
    private fun deleteLegacyRecord(statement: SQLiteStatement, record: Pair<String, RegisteredScene>) {
        try {
            val args = arrayOf(record.second.sceneName, record.first)
            // 删除同名或同文件名记录
            statement.bindAllArgsAsStrings(args)
            val resultCount = statement.executeUpdateDelete()
            if (resultCount > 0) {
                // 输出删除记录
                LogHub.longshotLogger.debug(TAG, "deleteLegacyRecord") { "remove $resultCount record for $args" }
            }
        } catch (e: Throwable) {
            LogHub.longshotLogger.warn(TAG, "deleteLegacyRecord", e) { "Failed to delete record for ${record.first}" }
        }
    }

    private fun saveSceneFile(database: SQLiteDatabase, record: Pair<String, RegisteredScene>) {
        val fileName = record.first
        // The file is written before the row; if writing fails, no row is added for this file.
        SceneFileSaver.create(fileName).saveSceneFile(context, record.second) || run {
            LogHub.longshotLogger.error(TAG, "saveSceneFile") { "Failed to save $fileName" }
            return
        }

        val values = createContentValues()
        values.put("scene_type", record.sceneType)
        values.put("scene_name", record.second.sceneName)
        values.put("scene_file", fileName)
        values.put("scene_ver", record.second.sceneVersion)

        if (database.insert("received_scene_files_records", null, values) < 0) {
            LogHub.longshotLogger.error(TAG, "saveSceneFile") { "Failed to insert record for $fileName" }
        } else {
            LogHub.longshotLogger.info(TAG, "saveSceneFile") { "insert recv scene file record for $fileName" }
        }
    }

    /* 移除被刷新的场景文件记录 */
    fun SQLiteDatabase.removeLegacyRecords(sceneFiles: Collection<ReceivedSceneFile>) {
        // One compiled statement is reused for every record inside a single transaction. use
        // closes the statement, and endTransaction runs in finally.
        try {
            try {
                val deleteStatementSql =
                    "DELETE FROM received_scene_files_records WHERE scene_name=? OR scene_file=?"
                val deleteStatement = compileStatement(deleteStatementSql)

                deleteStatement.use {
                    beginTransaction()
                    for (sceneFile in sceneFiles) {
                        deleteLegacyRecord(deleteStatement, sceneFile.record)
                    }
                    setTransactionSuccessful()
                }
            } finally {
                endTransaction()
            }
        } catch (e: Throwable) {
            LogHub.longshotLogger.error(TAG, "removeLegacyRecords", "ERROR!", e)
        }
    }

    /**
     * Example: receiving b.json for scene A while rows (A, a.json) and (B, b.json) exist, the
     * query matches both. a.json and b.json are stashed and collected, then b.json is dropped
     * because this batch rewrites it, leaving {a.json}. A failed query is logged and the loop
     * moves on.
     */
    fun SQLiteDatabase.collectObsoleteFiles(
        sceneFiles: Collection<ReceivedSceneFile>
    ): Set<String> {
        val obsoleteFiles = mutableSetOf<String>()

        // 同时判定名称及文件名是否存在冲突
        for (sceneFile in sceneFiles) {
            val record = sceneFile.record
            try {
                query(
                    "received_scene_files_records",
                    arrayOf("scene_file"),
                    "scene_name=? OR scene_file=?",
                    arrayOf(record.second.sceneName, record.first), null, null, null
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        val idxFile = cursor.getColumnIndex("scene_file")

                        do {
                            val file: String? = if (cursor.isNull(idxFile)) null else cursor.getString(idxFile)
                            // The set check stashes each clashing file once, even when several
                            // received files match it.
                            if (file != null && !obsoleteFiles.contains(file)) {
                                stashLegacyFile(record, file)
                                obsoleteFiles.add(file)
                            }
                        } while (cursor.moveToNext())
                    }
                }
            } catch (e: Throwable) {
                LogHub.longshotLogger.error(TAG, "queryExistFile", "ERROR!!", e)
            }
        }

        // 本次upsert文件不具备obsolete资格
        sceneFiles.forEach { sceneFile -> obsoleteFiles.remove(sceneFile.record.first) }
        LogHub.longshotLogger.debug(TAG, "stashLegacyFiles") { "obsoleteFiles=$obsoleteFiles" }
        return obsoleteFiles
    }

    /**
     * Reloads a clashing file through an updatable loader built on the shared sceneStore, while
     * its row still exists.
     */
    private fun stashLegacyFile(record: Pair<String, RegisteredScene>, file: String) {
        // 重新加载一次被记录的旧场景文件
        val loader =
            SceneFileLoader.LoaderFactory(sceneStore)
                .createUpdatableLoader(file)
        // The load uses the class of the incoming scene, and its result only feeds the log.
        val oldScene = loader.loadScene(context, record.second::class)

        LogHub.longshotLogger.debug(TAG, "stashLegacyFile") { "stash $file, isSuccess=${oldScene != null}" }
    }

    private companion object {
        private const val TAG = "SceneFileReceiver"
    }
}
