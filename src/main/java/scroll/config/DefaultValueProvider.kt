/*
 * Wraps a SceneConfigRepository as a no-argument function that returns its scroll bundle.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Returns the repository's defaults.
 */
internal class DefaultValueProvider(private val repository: SceneConfigRepository) : Function0<Any?> {
  /**
   * Queries the repository on every call rather than caching the bundle.
   */
  override fun invoke(): Any? = repository.getScrollBundle()
}
