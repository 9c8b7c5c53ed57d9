/*
 * Immutable record of a received scene file; equality and hashing come from all four properties.
 */
package app.scene3

data class RecvSceneFileRecord(
    val sceneType: String,
    val sceneName: String,
    val sceneFile: String,
    val sceneVer: Long
)
