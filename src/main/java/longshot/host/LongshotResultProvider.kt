/*
 * Gives access to the LongshotUiCallback that serves as the result source.
 */
package longshot.host

import app.longshot.uihook.LongshotUiCallback

interface LongshotResultProvider {
    fun getResultSource(): LongshotUiCallback
}
