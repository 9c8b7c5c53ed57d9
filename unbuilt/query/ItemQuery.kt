package query

import app.scene.RequestData
import app.scene.SceneFilesData
import app.scene.SceneListData

interface ItemQuery {
    suspend fun listItems(req: RequestData): Collection<SceneListData>
    suspend fun listGroups(req: RequestData): Collection<SceneFilesData>
}
