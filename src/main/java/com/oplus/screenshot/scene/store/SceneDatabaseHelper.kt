/*
 * Keeps the SQLite store for scene records. A process-wide helper, obtained through getInstance,
 * creates one records table and two register tables that share a column layout. On upgrade it
 * rebuilds the tables when the records table lacks its type column. Callers share one writable
 * connection by pairing requestDatabase with releaseDatabase under a usage key. The connection
 * stays open while any key is recorded, and it is closed and forgotten when the last key is
 * released, so the next request opens it again.
 */
package com.oplus.screenshot.scene.store

import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.context.AppContext
import screenshot.extend.removeLineBreaks
import log.LogHub

/**
 * The defaults point the helper at the scene records file and the current schema version, so
 * getInstance only has to pass a context.
 */
internal class SceneDatabaseHelper(
    context: Context,
    name: String? = DB_FILE_NAME,
    factory: SQLiteDatabase.CursorFactory? = null,
    version: Int = DB_VERSION,
    errorHandler: DatabaseErrorHandler? = null
) : SQLiteOpenHelper(context, name, factory, version, errorHandler) {

    companion object {

        private const val TAG = "SceneDatabaseHelper"

        private const val DB_FILE_NAME = "scene_files_records.db"
        private const val FIRST_REL_DB_VERSION = 20230817

        private const val DB_VERSION = FIRST_REL_DB_VERSION

        private const val TABLE_INFO_COLUMN_NAME = "name"

        private lateinit var helperInstance: SceneDatabaseHelper

        /**
         * Synchronized, so concurrent first calls still build a single helper. The context matters
         * only on the first call: its application context is kept, and a null context falls back
         * to AppContext. Later calls return the stored helper whatever context they pass.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): SceneDatabaseHelper {
            if (::helperInstance.isInitialized) {
                return helperInstance
            }
            return SceneDatabaseHelper(
                context?.applicationContext ?: AppContext.getContext()
            ).also {
                helperInstance = it
            }
        }
    }

    /**
     * Connection handed out to current users, or null when none is open; requestDatabase and
     * releaseDatabase read and change it only while holding usedDbLock.
     */
    @Volatile
    private var usedDb: SQLiteDatabase? = null
    private val usedDbLock = arrayOf<Any>()
    /**
     * Usage keys of the callers holding the connection. Because this is a set, repeated requests
     * with one key count once: request "a", request "a", then release "a" closes the connection.
     */
    private val dbUsageRecords = mutableSetOf<String>()

    //region - Table Field Names

    object SceneFilesTable {

        const val TABLE_NAME = "received_scene_files_records"
        const val COLUMN_SCENE_TYPE = "scene_type"
        const val COLUMN_SCENE_NAME = "scene_name"
        const val COLUMN_SCENE_FILE = "scene_file"
        const val COLUMN_SCENE_VER = "scene_ver"
    }

    /**
     * There is no table name here because the two register tables, one for capture scenes and one
     * for scroll scenes, share these columns.
     */
    object SceneRegisterTable {

        const val COLUMN_REGISTER_TYPE = "register_type"
        const val COLUMN_SCENE_NAME = "scene_name"
        const val COLUMN_SCENE_FILE = "scene_file"
        const val COLUMN_SCENE_TARGETS = "scene_targets"
    }

    //endregion

    //region - Table DDL

    private fun create1stRelVerTables(db: SQLiteDatabase) {
        createTableSceneFilesRecords(db)
        // These register table names are repeated as literals in recreate1stRelVerTables and must
        // stay identical, or the drop would miss a table.
        createTableScenesRegister(db, "received_capture_scenes_reg")
        createTableScenesRegister(db, "received_scroll_scenes_reg")
    }

    private fun createTableSceneFilesRecords(db: SQLiteDatabase) {
        // IF NOT EXISTS lets this run against a file that already holds the table without failing
        // or losing rows.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS ${SceneFilesTable.TABLE_NAME}(
            ${SceneFilesTable.COLUMN_SCENE_TYPE} VARCHAR NOT NULL,
            ${SceneFilesTable.COLUMN_SCENE_NAME} VARCHAR NOT NULL,
            ${SceneFilesTable.COLUMN_SCENE_FILE} VARCHAR NOT NULL,
            ${SceneFilesTable.COLUMN_SCENE_VER} INTEGER NOT NULL
            )
        """.trimIndent().removeLineBreaks()
        )
    }

    private fun createTableScenesRegister(db: SQLiteDatabase, tableName: String) {
        // The targets column is the only one that may hold null.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS $tableName(
                ${SceneRegisterTable.COLUMN_REGISTER_TYPE} VARCHAR NOT NULL,
                ${SceneRegisterTable.COLUMN_SCENE_NAME} VARCHAR NOT NULL,
                ${SceneRegisterTable.COLUMN_SCENE_FILE} VARCHAR NOT NULL,
                ${SceneRegisterTable.COLUMN_SCENE_TARGETS} TEXT
                )
            """.trimIndent().removeLineBreaks()
        )
    }

    private fun dropTableSceneFilesRecords(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS ${SceneFilesTable.TABLE_NAME}")
    }

    private fun dropTableScenesRegister(db: SQLiteDatabase, tableName: String) {
        db.execSQL("DROP TABLE IF EXISTS $tableName")
    }

    //endregion

    //region - Version Check

    private fun is1stRelVerDbIncorrect(db: SQLiteDatabase): Boolean {
        var isIncorrectVerDb = true
        // The records table is incorrect when it has no scene_type column.
        val cursor = db.rawQuery("PRAGMA TABLE_INFO(${SceneFilesTable.TABLE_NAME})", emptyArray())
        try {
            if (cursor.moveToFirst()) {
                do {
                    val columnIndex = cursor.getColumnIndex(TABLE_INFO_COLUMN_NAME)
                    val columnName = if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)
                    if (columnName == SceneFilesTable.COLUMN_SCENE_TYPE) {
                        isIncorrectVerDb = false
                        break
                    }
                } while (cursor.moveToNext())
            }
        } finally {
            runCatching { cursor?.close() }
        }
        LogHub.debugLogger.debug(TAG, "is1stRelVerDbIncorrect", isIncorrectVerDb.toString())
        return isIncorrectVerDb
    }

    private fun recreate1stRelVerTables(db: SQLiteDatabase) {
        LogHub.debugLogger.info(TAG, "recreate1stRelVerTables", "drop old tables")
        // Dropping first discards every stored record; the tables are then rebuilt empty with the
        // current layout.
        dropTableSceneFilesRecords(db)
        dropTableScenesRegister(db, "received_capture_scenes_reg")
        dropTableScenesRegister(db, "received_scroll_scenes_reg")

        LogHub.debugLogger.info(TAG, "recreate1stRelVerTables", "create new tables")
        create1stRelVerTables(db)
    }

    //endregion

    override fun onCreate(db: SQLiteDatabase?) {
        if (db == null) {
            LogHub.debugLogger.error(TAG, "onCreate", "ERROR!! No database.")
            return
        }
        LogHub.debugLogger.debug(TAG, "onCreate") { "create new table for db ver $DB_VERSION" }

        create1stRelVerTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (db == null) {
            LogHub.debugLogger.error(TAG, "onUpgrade", "ERROR!! No database.")
            return
        }
        LogHub.debugLogger.debug(TAG, "onUpgrade") { "oldVersion=$oldVersion, newVersion=$newVersion" }

        // SQLiteOpenHelper calls onUpgrade only when the file's version is below DB_VERSION, and
        // DB_VERSION equals FIRST_REL_DB_VERSION, so every call here reaches the column check.
        // When the column is present, the tables and their rows are left untouched.
        if (oldVersion < FIRST_REL_DB_VERSION && is1stRelVerDbIncorrect(db)) recreate1stRelVerTables(
            db
        )
    }

    /**
     * Only the connection currently handed out is accepted; any other connection, or a stale one
     * after close, is logged and ignored without touching the usage keys.
     */
    fun releaseDatabase(db: SQLiteDatabase, usage: String) {
        synchronized(usedDbLock) {
            val usedDb = this.usedDb
            if (usedDb == null || usedDb != db) {
                LogHub.debugLogger.error(TAG, "releaseDatabase") {
                    "ERROR!! Database($db) is not current used($usedDb)"
                }
                return
            }

            dbUsageRecords -= usage

            if (dbUsageRecords.isEmpty()) {
                LogHub.debugLogger.debug(TAG, "releaseDatabase") { "close since no usage anymore, db=$usedDb" }
                // Clearing the field before closing makes the next requestDatabase open a fresh
                // connection instead of returning the closed one.
                this.usedDb = null
                usedDb.close()
            }
        }
    }

    /**
     * Returns the shared connection and records the key. The lock is not held while
     * writableDatabase opens the file; the result is stored under the lock afterwards. Returns
     * null when opening fails.
     */
    fun requestDatabase(usage: String): SQLiteDatabase? {
        synchronized(usedDbLock) {
            if (usedDb != null) {
                dbUsageRecords += usage
                return usedDb
            }
        }

        //open write-able database.
        val r = runCatching { writableDatabase }
        val db = r.getOrNull()
        if (r.isSuccess) {
            synchronized(usedDbLock) {
                dbUsageRecords += usage
                usedDb = db
            }
            return db
        }

        r.exceptionOrNull()?.let {
            LogHub.debugLogger.error(TAG, "requestDatabase", it) {
                "ERROR!! Failed to open database for usage $usage"
            }
        }
        return null
    }
}
