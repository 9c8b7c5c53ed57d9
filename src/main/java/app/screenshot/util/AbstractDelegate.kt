package app.screenshot.util

internal sealed class AbstractDelegate(
    protected val topActivityGetter: ComponentProvider,
    protected val displayRegionGetter: VisibleAreaProvider,
    protected val visibleWindowInfoGetter: WindowInfoProvider,
): ScrollStrategy {
}
