/*
 * A callback type with no arguments and no result, for the longshot overlay code.
 */
package app.longshot.overlay

typealias PanelCallback = () -> Unit
