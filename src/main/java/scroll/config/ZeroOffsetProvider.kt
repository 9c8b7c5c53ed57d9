/*
 * Supplies zero SimpleBounds; the shared INSTANCE is reused, though each call creates a new value.
 */
package scroll.config

import app.buildinfo.SimpleBounds

internal class ZeroOffsetProvider : () -> SimpleBounds {
    override fun invoke(): SimpleBounds {
        return SimpleBounds(0f, 0f)
    }

    internal companion object {
        val INSTANCE = ZeroOffsetProvider()
    }
}
