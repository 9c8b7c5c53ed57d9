/*
 * Always returns a new SimpleBounds(0.32f, 0.78f); INSTANCE is one shared, stateless provider.
 */
package scroll.config

import app.buildinfo.SimpleBounds

internal class DefaultScrollRangeProvider : () -> SimpleBounds {
    override fun invoke(): SimpleBounds {
        return SimpleBounds(0.32f, 0.78f)
    }

    internal companion object {
        val INSTANCE = DefaultScrollRangeProvider()
    }
}
