/*
 * Sealed base that stores the three providers its detector subclasses share.
 */
package app.screenshot.util

internal sealed class BaseBubblesDetector(
    protected val topActivityGetter: ComponentProvider,
    protected val displayRegionGetter: VisibleAreaProvider,
    protected val visibleWindowInfoGetter: WindowInfoProvider,
): ScrollStrategy {
}
