/*
 * One reply item: an optional scene type code and a scene file list.
 */
package app.scene

import com.google.gson.annotations.SerializedName

data class SceneListData(
        @SerializedName("sceneType") val sceneTypeCode: Int? = null,
        @SerializedName("sceneList") val sceneList: Collection<SceneFileInfo>? = null
)
