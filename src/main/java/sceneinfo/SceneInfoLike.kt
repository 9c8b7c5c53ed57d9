/*
 * The header fields a scene file exposes: a nullable name and a numeric version.
 */
package sceneinfo

/**
 * 场景文件头：场景名与版本
 */
interface SceneInfoLike {
    val sceneName: String?
    val sceneVersion: Long
}
