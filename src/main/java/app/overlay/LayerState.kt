package app.overlay

/**
 * State handed to a canvas layer when it updates (a menu item, a scroll state...).
 */
interface LayerState
