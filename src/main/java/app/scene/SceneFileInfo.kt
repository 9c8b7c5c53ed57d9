/*
 * Holds one scene file entry, defaulting to empty strings and a Long.MIN_VALUE version.
 */
package app.scene

import com.google.gson.annotations.SerializedName

data class SceneFileInfo(

        @SerializedName("id")
        val sceneFileId: Long? = null,

        @SerializedName("sceneFileName")
        override val sceneFile: String = "",

        @SerializedName("sceneName")
        override val sceneName: String = "",

        @SerializedName("sceneVer")
        override val sceneVersion: Long = Long.MIN_VALUE
) : SceneFileLike {

    /**
     * Copies the id only from another SceneFileInfo, so other sources yield a null id.
     */
    constructor(other: SceneFileLike) : this(
            (other as? SceneFileInfo)?.sceneFileId,
            other.sceneFile,
            other.sceneName,
            other.sceneVersion
    )

}
