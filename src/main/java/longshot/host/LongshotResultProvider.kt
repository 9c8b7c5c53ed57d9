package longshot.host

import app.longshot.uihook.LongshotUiCallback

interface LongshotResultProvider {
    val resultSource: LongshotUiCallback
}
