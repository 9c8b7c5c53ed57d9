package rusconfig

import android.content.Context
import utils.Logger

/**
 * Keeps track of the travel engine configs that the ROM update service has updated: each update
 * is stored with its time, so the config is parsed again when next read.
 */
object RusConfigManager {
    private const val PREFS = "travelengine_rus_config"

    @JvmStatic
    fun update(context: Context, configName: String) {
        Logger.info("RusConfigManager", "config updated: $configName")
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong(configName, System.currentTimeMillis())
            .apply()
    }

    @JvmStatic
    fun lastUpdate(context: Context, configName: String): Long =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(configName, 0L)
}
