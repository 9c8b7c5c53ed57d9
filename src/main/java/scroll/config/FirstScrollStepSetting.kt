/*
 * Returns getCaptureContextSize for 1011, passing the configs' context together with the scene
 * name, or 0 when no value exists.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class FirstScrollStepSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Int {
    override fun invoke(): Int {
        val sceneValue = repository.getCaptureContextSize(configs.context, 1011, configs.sceneName)
        return sceneValue ?: 0
    }
}
