package config

import android.content.Context

/**
 * Holds the application context of the travel engine client.
 */
class ContextInitializer private constructor() {
    @Volatile
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        @JvmStatic
        val instance = ContextInitializer()
    }
}
