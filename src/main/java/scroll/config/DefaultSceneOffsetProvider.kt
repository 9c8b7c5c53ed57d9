package scroll.config

import app.buildinfo.SimpleBounds

internal class DefaultSceneOffsetProvider : () -> SimpleBounds {
    override fun invoke(): SimpleBounds {
        return SimpleBounds(0.32f, 0.78f)
    }

    internal companion object {
        val INSTANCE = DefaultSceneOffsetProvider()
    }
}
