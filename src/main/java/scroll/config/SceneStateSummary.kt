/*
 * Builds a one-line summary of three bounds, each rendered through its toString, only when
 * invoked.
 */
package scroll.config

import app.buildinfo.Bounds

internal class SceneStateSummary(
    private val result: Bounds,
    private val sceneScroll: Bounds,
    private val sceneInset: Bounds
) : () -> String {
    override fun invoke(): String {
        return "result=" + this.result + ", sceneScroll=" + this.sceneScroll + ", sceneInset=" + this.sceneInset
    }
}
