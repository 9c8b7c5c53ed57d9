package ui.longshot

/** The source slice a full screen is derived from: the scrollable layer itself. */
typealias EditHandler = ScrollableLayer
