/*
 * Common read-only view of a scene file's version, name and file.
 */
package app.scene

interface SceneFileLike {

    val sceneVersion: Long

    val sceneName: String

    val sceneFile: String

}
