/*
 * Common shape of capture and scroll scene files; sceneInfo exposes the typed scene body.
 */
package app.scene.proto

import app.scene.query.SceneInfo

/**
 * 场景文件的内容：场景名、版本、支持的协议版本范围和场景本身
 */
abstract class RegisteredScene {
    abstract val sceneName: String
    abstract val sceneVersion: Long
    abstract val minProtoVersion: Long
    abstract val maxProtoVersion: Long
    abstract val sceneInfo: SceneInfo?
}
