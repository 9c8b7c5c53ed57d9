/*
 * One reply item: an optional scene type code and a nullable-keyed file map.
 */
package app.scene

import com.google.gson.annotations.SerializedName

data class SceneFilesData(
        @SerializedName("sceneType") val sceneTypeCode: Int? = null,
        @SerializedName("sceneFiles") val sceneFiles: Map<String?, String?>? = null
)
