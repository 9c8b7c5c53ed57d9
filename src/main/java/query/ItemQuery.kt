package query

import app.scene.RequestData
import app.scene.SceneFilesData
import app.scene.SceneListData

interface ItemQuery {
    suspend fun listItems(request: RequestData): Collection<SceneListData>?
    suspend fun listGroups(request: RequestData): Collection<SceneFilesData>?
}
