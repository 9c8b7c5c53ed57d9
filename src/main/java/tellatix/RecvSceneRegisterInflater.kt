/*
 * Turns the rows of a registry table in the scene database into default and custom scene
 * registrations on the given RecvSceneRegisterTable. inflate opens the database,
 * queryRegisterTable reads the four register columns, readRows walks the cursor, and
 * addRegisterItem checks each row before registering it. The database is released on every path
 * once it has been obtained, and query errors are logged rather than thrown.
 */
package tellatix

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.oplus.screenshot.scene.store.SceneDatabaseHelper
import log.LogHub
import scene.format.SceneStrictMode
import scene2.RegisterCustomScene
import scene2.RegisterDefaultScene
import scene2.SceneFile
import scene2.parseTargets

/**
 * 将注册表数据转换成运行时的注册表对象
 */
class RecvSceneRegisterInflater(private val context: Context, private val registerTable: RecvSceneRegisterTable) {

    /**
     * Strict mode is read once, on first use, and kept for the life of this inflater.
     */
    private val debugEnabled by lazy {
        SceneStrictMode.isStrictModeEnabled()
    }

    private fun isDebugEnabled() = debugEnabled

    // 定义register table字段名，方便和数据库字段做对应
    companion object SceneRegisterTable {
        private const val TAG = "RecvSceneRegisterInflater"
        const val REGISTER_TYPE = "register_type"
        const val SCENE_NAME = "scene_name"
        const val SCENE_FILE = "scene_file"
        const val SCENE_TARGETS = "scene_targets"
    }

    /**
     * 获取register table后，需要把table的数据加入到最终的register对象
     */
    fun RecvSceneRegisterTable.addRegisterItem(regType: String?, sceneName: String?, sceneFile: String?, sceneTargets: String?) {
        LogHub.longshotLogger.debug(TAG, "addRegisterItem") {
            "regType=$regType, sceneName=$sceneName, sceneFile=$sceneFile, " +
                "sceneTargets=$sceneTargets"
        }

        // Rows that lack a type, name or file are skipped without a log entry, so a partly filled
        // row never reaches the registry.
        if (regType.isNullOrEmpty() || sceneName.isNullOrEmpty() || sceneFile.isNullOrEmpty()) {
            return
        }

        val sceneFileObj = SceneFile(sceneFile)
        // Type "Default" needs no targets. "Custom" also needs a non-empty targets string that
        // parseTargets accepts, otherwise the row is dropped.
        if (regType == "Default") {
            registerDefaultScene(
                RegisterDefaultScene(sceneName, sceneFileObj)
            )
        } else if (regType == "Custom") {
            if (sceneTargets.isNullOrEmpty()) {
                return
            }
            val targets = parseTargets(sceneTargets)?: return
            registerCustomScene(
                RegisterCustomScene(sceneName, sceneFileObj, targets)
            )
        } else {
            LogHub.longshotLogger.error(TAG, "addRegisterItem") {
                "ERROR!! Incorrect register type " + regType
            }
            // In strict mode the exception stops reading at this row and is caught and logged by
            // inflate. Otherwise the row is skipped and reading goes on.
            if (isDebugEnabled()) {
                throw IllegalStateException("${TAG}: Incorrect register type ${regType}")
            }
        }
    }

    /**
     * inflate过程中会打开数据库进行db查询，并把查询到的记录加入register table。
     * @param regTableName 注册表名
     */
    fun inflate(regTableName: String) {
        // 从数据库读取所有注册的情景模式内容
        val helper = SceneDatabaseHelper.getInstance(context)
        // A null database leaves the registry as it was.
        val db = helper.requestDatabase("inflate")
        if (db == null) {
            LogHub.longshotLogger.error(TAG, "inflate", "ERROR!! Failed to open database")
            return
        }
        try {
            // Rows registered before a failure stay registered, since nothing here removes them.
            runCatching {
                db.queryRegisterTable(regTableName)
            }.onFailure {e ->
                LogHub.longshotLogger.error(TAG, "inflate", e) {
                    "ERROR!! when query $regTableName"
                }
            }
        } finally {
            helper.releaseDatabase(db, "inflate")
        }
    }

    fun Cursor.readRows() {
        val iRegType = getColumnIndex(REGISTER_TYPE)
        val iSceneName = getColumnIndex(SCENE_NAME)
        val iSceneFile = getColumnIndex(SCENE_FILE)
        val iSceneTarget = getColumnIndex(SCENE_TARGETS)
        // The do-while reads the current row before advancing, so the cursor must already sit on a
        // valid row, which queryRegisterTable ensures with moveToFirst.
        do {
            // SQL NULLs become Kotlin nulls, so the empty checks in addRegisterItem treat them
            // like empty strings.
            val regType = if (isNull(iRegType)) null else getString(iRegType)
            val sceneName = if (isNull(iSceneName)) null else getString(iSceneName)
            val sceneFile = if (isNull(iSceneFile)) null else getString(iSceneFile)
            val sceneTargets = if (isNull(iSceneTarget)) null else
                getString(iSceneTarget)
            registerTable.addRegisterItem(regType, sceneName, sceneFile, sceneTargets)
        } while (moveToNext())
    }

    /**
     * @receiver Database opened in advance
     * @param regTableName table name
     */
    fun SQLiteDatabase.queryRegisterTable(regTableName: String) {
        // Column order does not matter for reading, since readRows looks the columns up by name.
        val columns = arrayOf(REGISTER_TYPE, SCENE_NAME, SCENE_FILE, SCENE_TARGETS)
        // columns指定需要读取的列，selection=null表示读取所有record
        query(regTableName, columns, null, null, null, null, null).use { cursor ->
            if (!cursor.moveToFirst()) {
                LogHub.longshotLogger.debug(TAG, "inflateRecvRegTable") {
                    "no register item in register table $regTableName"
                }
                // Returning here still closes the cursor, because use closes it on any exit.
                return
            }
            cursor.readRows()
        }
    }
}
