/*
 * Holds the scene server base URL; the selector reads it fresh from the global setting on each
 * call.
 */
package scene.remote

import android.provider.Settings
import app.context.AppContext

/**
 * 场景服务器的连接环境：服务器地址取自设置项 [KEY_SERVER_URL]，未设置时不连接
 */
class ConnectionEnv(val serverUrl: String?) {

    class Selector {
        /**
         * Trims spaces and trailing slashes, so " x/ " becomes "x", and a blank value becomes
         * null.
         */
        fun current(): ConnectionEnv = ConnectionEnv(
            Settings.Global.getString(AppContext.getContext().contentResolver, KEY_SERVER_URL)
                ?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }
        )
    }

    companion object {
        const val KEY_SERVER_URL = "screenshot_scene_server_url"

        @JvmStatic
        val selector = Selector()
    }
}
