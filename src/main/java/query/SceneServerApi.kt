/*
 * Suspending scene server calls: each takes a RequestData and returns a collection of list or file
 * data, or null.
 */
package query

import app.scene.RequestData
import app.scene.SceneFilesData
import app.scene.SceneListData

interface SceneServerApi {
    suspend fun requestSceneList(request: RequestData): Collection<SceneListData>?
    suspend fun pullSceneFiles(request: RequestData): Collection<SceneFilesData>?
}
