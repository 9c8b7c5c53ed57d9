/*
 * Implements SceneServerApi by sending requests through a lazily built SceneServerConnector and
 * turning the replies into parsed scene collections. Both request methods call a named server
 * method ("scene-list" or "scene-file"), accept only status 200, and parse the body with gson and
 * the strict-mode flag. Any other status is logged as an error and yields null. The connector and
 * the flag are each created once on first use and shared by both methods.
 */
package remote.scene

import app.log.Logger2
import app.scene.RequestData
import app.scene.Response
import app.scene.SceneFilesData
import app.scene.SceneListData
import app.scene.countDataItems
import app.scene.parseSceneFilesData
import app.scene.parseSceneListData
import com.google.gson.Gson
import log.LogHub
import query.SceneServerApi
import scene.format.SceneStrictModeCompat
import scene.remote.ConnectionEnv
import scene.remote.SceneServerConnector

/**
 * 与scene-server服务器交互的类(Query)
 */
class RemoteSceneServer(
    /**
     * json解析工具
     */
    private val gson: Gson,
    /**
     * 连接环境
     */
    private val connectionEnv: ConnectionEnv,
) : SceneServerApi {

    private companion object {
        /**
         * tag
         */
        private const val TAG = "RemoteSceneServer"
    }

    /**
     * 连接器
     */
    private val client: SceneServerConnector by lazy {
        SceneServerConnector(gson, connectionEnv)
    }

    /**
     * Read once on first access and fixed for this instance afterwards, so neither request method
     * sees a later change of strict mode.
     */
    private val featureEnabled: Boolean by lazy {
        SceneStrictModeCompat.isStrictModeEnabledCompat()
    }

    override suspend fun requestSceneList(request: RequestData): Collection<SceneListData>? {
        val response: Response = client.requestServerMethod("scene-list", request)
        // Only exactly 200 counts as success; any other code, including other 2xx codes, returns
        // null rather than throwing.
        return if (response.code == 200) {
            LogHub.longshotLogger.debug(TAG, "requestSceneList") {"response ok! body.size=${response.body?.countDataItems()}"}
            // A 200 response with a null body throws IllegalArgumentException here instead of
            // returning null, so callers meet this failure differently from a bad status code.
            requireNotNull(response.body).let { body ->
                body.parseSceneListData(gson, featureEnabled).also { result ->
                    LogHub.longshotLogger.debug(TAG, "requestSceneList") {"results.size=${result?.size}"}
                }
            }
        } else {
            LogHub.longshotLogger.error(TAG, "requestSceneList") {"response error! code=${response.code}, msg=${response.message}"}
            null
        }
    }

    /**
     * Mirrors requestSceneList but calls "scene-file" and parses into SceneFilesData; keep the
     * status and null handling of the two in step.
     */
    override suspend fun pullSceneFiles(request: RequestData): Collection<SceneFilesData>? {
        val response: Response = client.requestServerMethod("scene-file", request)
        return if (response.code == 200) {
            LogHub.longshotLogger.debug(TAG, "pullSceneFiles"){"response ok! body.size=${response.body?.countDataItems()}"}
            requireNotNull(response.body).let { body ->
                body.parseSceneFilesData(gson, featureEnabled).also { result ->
                    LogHub.longshotLogger.debug(TAG, "pullSceneFiles") {"results.size=${result?.size}"}
                }
            }
        } else {
            LogHub.longshotLogger.error(TAG, "pullSceneFiles"){"response error! code=${response.code}, msg=${response.message}"}
            null
        }
    }
}
