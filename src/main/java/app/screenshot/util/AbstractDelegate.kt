package app.screenshot.util

internal sealed class AbstractDelegate(
    protected val provider: ComponentProvider,
    protected val delegate: VisibleAreaProvider,
    protected val config: WindowInfoProvider,
): ScrollStrategy {
}
