/*
 * Scene name and version read through Gson; a null or empty name makes toSceneFileInfo return
 * null.
 */
package app.scene

import com.google.gson.annotations.SerializedName
import sceneinfo.SceneInfoLike

data class SceneProtoData(

        @SerializedName("sceneName")
        override val sceneName: String? = null,

        @SerializedName("sceneVer")
        override val sceneVersion: Long = Long.MIN_VALUE

) : SceneInfoLike
