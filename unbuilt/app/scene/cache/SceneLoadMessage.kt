package app.scene.cache

import app.scene.model.RegisteredScene
import scene2.SceneSource

class SceneLoadMessage(private val file: SceneSource, private val scene: RegisteredScene?) : () -> String {
    override fun invoke(): String {
        return "load ${file.name} as scene ${scene?.sceneName}"
    }
}
