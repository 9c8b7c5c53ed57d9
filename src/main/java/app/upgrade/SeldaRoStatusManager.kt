/*
 * Keeps per-install upgrade state in a dedicated SharedPreferences file: a random client id, a
 * beta group id derived from it, and the time of the last upgrade trigger. isUpgraderColdDown
 * compares the current wall-clock time with the last trigger plus a configurable minimum interval.
 * recordTriggerUpgrade stamps a new trigger time, so the expected order is check, trigger, then
 * record. The ids are generated on first request and stored, so later calls return the same
 * values.
 */
package app.upgrade

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.res.ids2.getAppPreferences
import app.settings.BooleanSettings
import log.LogHub
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ThreadLocalRandom

class SeldaRoStatusManager(initContext: Context) {

    /**
     * Holding the application context, not the caller's, keeps this shared instance from
     * referencing a shorter-lived context.
     */
    private val appContext: Context = initContext.applicationContext

    private val prefsLazy = lazy {
        appContext.getAppPreferences("${appContext.packageName}_scene_upgrade_status", 0)
    }

    private fun getLastTriggerTime(): Long {
        return getPrefs().getLong("last_trigger_upgrade_status", 0)
    }

    /**
     * The setting can override the default, but the result is never below 5000 ms.
     */
    private val minUpgradeInterval: Long
        get() {
            // defaults to 16 hours
            val bySystemProp = BooleanSettings.SCENE_DEBUG_UPGRADE_INTERVAL.getLong(57600000L)
            val value = bySystemProp.coerceAtLeast(
                5000L
            )
            LogHub.selectLogger(value == 57600000L).info(TAG, "isUpgraderColdDown") {
                "Debug mode. minUpgradeInterval=$value"
            }
            return value
        }

    private fun getBetaGroupId(): Long {
        return getPrefs().getLong("upgrader_beta_group_id", -1)
    }

    private fun getClientId(): String? {
        return getPrefs().getString("upgrader_client_id", null)
    }

    private fun setLastTriggerTime(value: Long) {
        getPrefs().edit { putLong("last_trigger_upgrade_status", value) }
    }

    private fun setBetaGroupId(value: Long) {
        getPrefs().edit { putLong("upgrader_beta_group_id", value) }
    }

    private fun setClientId(value: String) {
        getPrefs().edit { putString("upgrader_client_id", value) }
    }

    private fun getPrefsLazy(): SharedPreferences {
        return prefsLazy.value
    }

    fun getPrefs(): SharedPreferences {
        return getPrefsLazy()
    }

    /**
     * Example: with last 1,000,000 and the default interval of 57,600,000, this returns true from
     * 58,600,000 onward. With no recorded trigger, last is 0.
     */
    fun isUpgraderColdDown(): Boolean {
        val current = getCurrentTime()
        val last = getLastTriggerTime()
        LogHub.debugLogger.debug(TAG, "isUpgraderColdDown") { "current=$current, last=$last" }
        return current >= last + minUpgradeInterval
    }

    fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * -1 marks an id that has not been generated yet. Derived ids are never negative, so a stored
     * id is always reused.
     */
    fun getOrCreateBetaGroupId(): Long {
        val id = getBetaGroupId()
        if (id > -1) {
            return id
        }
        val clientId = getOrCreateClientId()
        val newId = toBetaGroupId(clientId)
        LogHub.debugLogger.debug(TAG, "getUpgraderBetaGroupId") { "generate new beta group id: $newId" }
        setBetaGroupId(newId)
        return newId
    }

    fun toBetaGroupId(clientId: String): Long {
        // Parses the last 7 characters as hexadecimal. For example, an id ending in 00000ff gives
        // 255. Seven hex digits cap the value at 0x0FFFFFFF. Ids of 7 characters or fewer, or with
        // non-hex endings, get a random value in 0 to 0x0FFFFFFE instead.
        if (clientId.length > 7) {
            return clientId.substring(clientId.length - 7, clientId.length).toLongOrNull(16)?:
                ThreadLocalRandom.current().nextLong(0x0FFFFFFF)
        }
        return ThreadLocalRandom.current().nextLong(0x0FFFFFFF)
    }

    fun getOrCreateClientId(): String {
        val clientId = getClientId()
        if (clientId != null) {
            return clientId
        }
        val newClientId = generateClientId()
        LogHub.debugLogger.debug(TAG, "getUpgraderClientId") { "generate new client id: $newClientId" }
        setClientId(newClientId)
        return newClientId
    }

    fun generateClientId(): String {

        // Produces 32 hex characters, so a generated id always gives toBetaGroupId a parsable
        // 7-character ending.
        return UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * Starts a new cooldown period that isUpgraderColdDown measures from.
     */
    fun recordTriggerUpgrade() {
        val current = getCurrentTime()
        LogHub.debugLogger.debug(TAG, "recordTriggerUpgrade") { "current=$current" }
        setLastTriggerTime(current)
    }

    companion object {
        private const val TAG = "SeldaRoStatusManager"

        @Volatile
        private var sInstance: WeakReference<SeldaRoStatusManager>? = null

        /**
         * Uses double-checked locking on a weak reference. Once no caller holds the manager, it
         * can be collected, and the next call creates a new one. Because all of its state lives in
         * SharedPreferences, nothing is lost when that happens.
         */
        fun getInstance(context: Context): SeldaRoStatusManager {
            sInstance?.get()?.let {
                return it
            }
            synchronized(this) {
                sInstance?.get()?.let {
                    return it
                }
                val instance = SeldaRoStatusManager(context)
                sInstance = WeakReference(instance)
                return instance
            }
        }
    }
}
