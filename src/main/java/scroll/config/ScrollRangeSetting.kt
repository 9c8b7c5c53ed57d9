/*
 * Delegates to the static range resolver on ScrollSceneConfigs with the repository and the current
 * scene name, and passes its nullable Bounds through unchanged.
 */
package scroll.config

import app.buildinfo.Bounds
import scene.config.SceneConfigRepository

internal class ScrollRangeSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Bounds? {
    override fun invoke(): Bounds? {
        return ScrollSceneConfigs.resolveOplusRange(this.repository, this.configs.sceneName)
    }
}
