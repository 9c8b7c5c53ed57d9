/*
 * Builds, only when invoked, a load log line naming the target's description and the scene name.
 */
package app.scene.cache

import app.scene.proto.RegisteredScene
import scene2.Scene

class SceneLoadMessage(private val target: Scene, private val scene: RegisteredScene?) : () -> String {
    override fun invoke(): String {
        return "load ${target.description} as scene ${scene?.sceneName}"
    }
}
