// Stand-in for the OS's end-of-capture call after a display capture: the host keeps nothing open between captures.
package app.capture

fun finishCapture() = Unit
