/*
 * Reads device features, settings and system properties for the collection feature, and turns read
 * failures into logged defaults. Private getter objects choose between a wrapper API and a legacy
 * API by comparing the SDK level with a threshold, and the public functions on FeatureUtils call
 * them. Timed booleans are kept as colon-joined strings in global settings: formatTemporaryValue
 * builds the text, parseTemporaryValue reads it back, and isOverdueNow checks both wall-clock and
 * uptime to decide whether a value is still usable. Fold support is cached in memory once a read
 * succeeds.
 */
package app.feature

import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import appfeature.AppFeatureReader
import com.oplus.content.OplusFeatureConfigManager
import com.oplus.viewextract.ViewExtractSDK
import com.oplus.wrapper.os.SystemProperties
import com.oplus.wrapper.os.UserHandle
import featureconfig.LegacyFeatureConfig
import infocollection.log.InfoCollectionLogger
import settingscompat.LegacyGlobalSettings
import settingscompat.LegacySystemSettings
import sysprop.LegacySystemProperties
import kotlin.math.abs

@Suppress("MemberVisibilityCanBePrivate")
object FeatureUtils {

    private const val TAG = "InvokerFeatureUtils"

    /**
     * Feature lookups. Each getter here catches any thrown error, logs it, and returns false or
     * the caller's default, so callers never see an exception from these reads.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private object FeatureGetter {
        fun getAppFeature(context: Context, featureName: String) = runCatching {
            AppFeatureReader.isSupported(context.contentResolver, featureName)
        }.onFailure {
            InfoCollectionLogger.logError(TAG, "SystemFeatureGetter", it) { "ERROR when get app feature $featureName" }
        }.getOrDefault(false)

        fun getAppFeatureBoolean(context: Context, featureName: String, defaultValue: Boolean) = runCatching {
            AppFeatureReader.getBoolean(context.contentResolver, featureName, defaultValue)
        }.onFailure {
            InfoCollectionLogger.logError(TAG, "SystemFeatureGetter", it) { "ERROR when get app feature $featureName" }
        }.getOrDefault(defaultValue)

        /**
         * Picks the feature source by SDK level: at or above the threshold it asks the wrapper
         * config manager, below it the legacy config. Exceptions are not caught here;
         * getOplusFeature catches them.
         */
        private fun hasOplusFeature(featureName: String): Boolean {
            val targetSdk = identity(34)
            return when {
                AndroidSdk.getSdkInt() >= targetSdk -> OplusFeatureConfigManager.getInstance()
                    .hasFeature(featureName)

                AndroidSdk.getSdkInt() < targetSdk -> LegacyFeatureConfig.hasFeature(featureName)
                else -> false
            }
        }

        fun getOplusFeature(name: String) = runCatching {
            hasOplusFeature(name)
        }.onFailure {
            InfoCollectionLogger.logError(TAG, "SystemFeatureGetter", it) { "ERROR when get oplus feature $name" }
        }.getOrDefault(false)
    }

    /**
     * Reads of ints return the caller's default and reads of strings return null when they throw.
     * Writes in setGlobalSetting are not wrapped, so their errors reach the caller.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private object SettingsGetter {
        fun getGlobalSettingInt(context: Context, name: String, defaultValue: Int = 0): Int {
            val contentResolver = context.contentResolver
            return runCatching {
                Settings.Global.getInt(contentResolver, name, defaultValue)
            }.onFailure {
                InfoCollectionLogger.logError(TAG, "SystemSettingsGetter", it) {
                    "ERROR when get value with key $name, use default value $defaultValue"
                }
            }.getOrDefault(defaultValue)
        }

        fun getGlobalSettingString(context: Context, name: String) = runCatching {
            Settings.Global.getString(context.contentResolver, name)
        }.onFailure {
            InfoCollectionLogger.logError(TAG, "SystemSettingsGetter", it) { "ERROR when get string with key $name" }
        }.getOrNull()

        /**
         * Reads an int system setting for a user, which defaults to the current user. The wrapper
         * path goes through the content resolver, while the legacy path is given only the name,
         * default and user.
         */
        fun getSystemSettingIntForUser(
            context: Context,
            name: String,
            defaultValue: Int = 0,
            userHandle: Int = UserHandle.USER_CURRENT
        ): Int {
            val contentResolver = context.contentResolver
            return runCatching {
                val targetSdk = identity(34)
                when {
                    AndroidSdk.getSdkInt() >= targetSdk -> com.oplus.wrapper.provider.Settings.System.getIntForUser(
                        contentResolver, name, defaultValue, userHandle
                    )

                    AndroidSdk.getSdkInt() < targetSdk -> LegacySystemSettings.getIntForUser(name, defaultValue, userHandle)
                    else -> 0
                }
            }.onFailure {
                InfoCollectionLogger.logError(TAG, "SystemSettingsGetter", it) {
                    "ERROR when get value with key $name, use default value $defaultValue"
                }
            }.getOrDefault(defaultValue)
        }

        fun getSecureSettingInt(context: Context, name: String, defaultValue: Int): Int {
            val contentResolver = context.contentResolver
            return runCatching {
                Settings.Secure.getInt(contentResolver, name, defaultValue)
            }.onFailure {
                InfoCollectionLogger.logError(TAG, "SystemSettingsGetter", it) {
                    "ERROR when get value with key $name, use default value $defaultValue"
                }
            }.getOrDefault(defaultValue)
        }

        /**
         * Writes through exactly one of the two APIs, chosen by SDK level. There is no error
         * handling, so a failing write throws out of setSupportLanguageList or
         * updateCollectionExtSupportState.
         */
        fun setGlobalSetting(context: Context, name: String, value: String) {
            val targetSdk = identity(34)
            if (AndroidSdk.getSdkInt() >= targetSdk) {
                Settings.Global.putString(context.contentResolver, name, value)
            }
            if (AndroidSdk.getSdkInt() < targetSdk) {
                LegacyGlobalSettings.putString(name, value)
            }
        }
    }

    /**
     * Property reads split by SDK level like the other getters. Only the int read catches errors;
     * getSystemPropertyString lets them propagate to getMyStockType.
     */
    private object SystemPropertyGetter {
        fun getSystemPropertyInt(key: String, defaultValue: Int): Int {
            val targetSdk = identity(34)
            return when {
                AndroidSdk.getSdkInt() >= targetSdk -> {
                    runCatching {
                        SystemProperties.getInt(key, defaultValue)
                    }.onFailure {
                        InfoCollectionLogger.logError(TAG, "SystemPropertiesGetter", it) {
                            "ERROR when get value with key $key, use default value $defaultValue"
                        }
                    }.getOrDefault(defaultValue)
                }

                AndroidSdk.getSdkInt() < targetSdk -> {
                    runCatching {
                        LegacySystemProperties.getInt(key, defaultValue)
                    }.onFailure {
                        InfoCollectionLogger.logError(TAG, "SystemPropertiesGetter", it) {
                            "ERROR when get value with key $key, use default value $defaultValue"
                        }
                    }.getOrDefault(defaultValue)
                }

                else -> defaultValue
            }
        }

        fun getSystemPropertyString(key: String): String {
            val targetSdk = identity(34)
            return when {
                AndroidSdk.getSdkInt() >= targetSdk -> SystemProperties.get(key)
                AndroidSdk.getSdkInt() < targetSdk -> LegacySystemProperties.get(key)
                else -> ""
            }
        }
    }

    // utils
    data class TemporaryValue<T>(val value: T, val recordDate: Long, val uptime: Long, val overdueTime: Long)

    /**
     * Builds the stored text as value:recordDate:uptime:expiry, where the last field is an uptime
     * deadline, not a duration. Example: value true, wall time 1,000,000, uptime 5,000 and
     * overdueTime 172,800,000 give "true:1000000:5000:172805000".
     */
    fun formatTemporaryValue(methodTag: String, value: Any, overdueTime: Long): String {
        val recordDate = currentTime()
        val uptime = SystemClock.uptimeMillis()
        val result = "$value:$recordDate:$uptime:${uptime + overdueTime}"

        InfoCollectionLogger.logInfo(
            TAG,
            methodTag
        ) { "recordTime=$recordDate, uptime=$uptime, result=$result" }

        return result
    }

    /**
     * Reverses formatTemporaryValue. It returns null for blank text, for text that does not split
     * into exactly four parts (so a value whose text contains a colon cannot round-trip), or for
     * any non-numeric time. The first part is true only if it reads "true" ignoring case; anything
     * else becomes false, not null.
     */
    fun parseTemporaryValue(text: String): TemporaryValue<Boolean>? {
        if (text.isEmpty() || text.isBlank()) return null
        val split = text.split(":")

        if (split.size != 4) return null
        val value = split[0].toBoolean()
        val recordTime = split[1].toLongOrNull() ?: return null
        val uptime = split[2].toLongOrNull() ?: return null
        val overdueTime = split[3].toLongOrNull() ?: return null

        return TemporaryValue(
            value = value,
            recordDate = recordTime,
            uptime = uptime,
            overdueTime = overdueTime
        )
    }

    /**
     * Treats the value as expired whenever the clocks cannot be trusted. That covers wall time not
     * later than the record, uptime not later than the record (uptime restarts at boot), or the
     * two clocks having moved by amounts more than 30,000 ms apart, as after a manual clock
     * change.
     */
    fun <T> TemporaryValue<T>.isOverdueNow(key: String): Boolean {
        val uptime = SystemClock.uptimeMillis()
        val currentDate = currentTime()

        InfoCollectionLogger.logInfo(
            TAG,
            "isOverdueNow"
        ) { "key=$key, recordDate=$recordDate, uptime=${this.uptime}, overdueTime=$overdueTime, currentDate=$currentDate, currentUptime=$uptime" }

        if (currentDate <= recordDate || uptime <= this.uptime) {
            return true
        }

        val overdueTimeDelta = uptime - this.uptime
        val systemTimeDelta = currentDate - recordDate

        if (abs(overdueTimeDelta - systemTimeDelta) > 30 * 1000) {
            return true
        }

        // Subtracting the stored uptime from overdueTime recovers the original lifetime, so this
        // compares wall time with recordDate plus that lifetime. Example: recordDate 1,000,000,
        // uptime 5,000, overdueTime 172,805,000, now 1,100,000 at uptime 105,000. Both deltas are
        // 100,000 and the limit is 173,800,000, so the value is still valid.
        return currentDate > recordDate + this.overdueTime - this.uptime
    }

    fun currentTime() = System.currentTimeMillis()

    // features
    fun isViewExtractSupported(): Boolean {
        // Support is judged by whether the ViewExtractSDK class can be referenced at runtime. If
        // the class is absent, touching it throws; runCatching catches that, the error is logged,
        // and the result is false.
        val viewExtractSDK = runCatching {
            ViewExtractSDK::class.java.toString()
        }
        val find = viewExtractSDK.getOrNull()
        if (find != null) {
            InfoCollectionLogger.logInfo(
                TAG,
                "isViewExtractSupported"
            ) { "view extract is supported. find=($find)" }
            return true
        }
        viewExtractSDK.exceptionOrNull()?.let {
            InfoCollectionLogger.logInfo(
                TAG,
                "isViewExtractSupported"
            ) { "view extract is unsupported. err=$it" }
        }
        return false
    }

    /**
     * Any lookup failure is reported as not a tablet.
     */
    fun isTablet(): Boolean = FeatureGetter.getOplusFeature("oplus.hardware.type.tablet")

    fun getMyStockType(): String = SystemPropertyGetter.getSystemPropertyString("ro.oplus.image.my_stock.type")

    /**
     * Null means either not read yet or the last read failed. A failure leaves it null, so the
     * next call retries the lookup.
     */
    private var cachedFoldSupport: Boolean? = null
    /**
     * Only a successful lookup is cached, whatever its value. After a failure this call returns
     * false without caching.
     */
    fun isFoldDevice(): Boolean {
        cachedFoldSupport ?: run {
            runCatching {
                OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.fold_remap_display_disabled")
            }.onSuccess { result ->
                cachedFoldSupport = result
            }.onFailure {
                InfoCollectionLogger.logFailure(TAG, "isSmallFoldScreen isFoldFeature(),error")
            }
        }
        return cachedFoldSupport ?: false
    }

    fun isDeviceUnfold(context: Context): Boolean {
        val isFlip = isFoldDevice()
        InfoCollectionLogger.logInfo(TAG, "isDeviceUnfold") { "isFlipDevice=$isFlip" }
        // Returns true only on a device without the fold feature whose global folding mode is 1.
        // When isFoldDevice is true, the setting is not read and the result is false.
        return if (!isFlip) {
            val foldingMode = SettingsGetter.getGlobalSettingInt(context, "oplus_system_folding_mode", 0)
            InfoCollectionLogger.logInfo(TAG, "isDeviceUnfold") { "foldingMode=$foldingMode" }
            foldingMode == 1
        } else {
            false
        }
    }

    /**
     * Requires the app feature to be both present and set true. A missing feature returns early,
     * before the boolean read.
     */
    fun isCollectionFeatureEnabled(context: Context): Boolean {
        val supported = FeatureGetter.getAppFeature(context, "com.oplus.globalcollect.enable")
        InfoCollectionLogger.logInfo(TAG, "isCollectionFeatureEnabled") { "isSupported=$supported" }

        if (!supported) return false

        val isEnabled = FeatureGetter.getAppFeatureBoolean(context, "com.oplus.globalcollect.enable", false)
        InfoCollectionLogger.logInfo(TAG, "isCollectionFeatureEnabled") { "isFeatureEnabled=$isEnabled" }

        if (!isEnabled) return false

        return true
    }

    /**
     * Falls back to 0 when the property is absent or the read fails.
     */
    fun getGlobalCollectEnable(): Int {
        return SystemPropertyGetter.getSystemPropertyInt("debug.oplus.globalcollect.enable", 0)
    }

    // settings tag
    internal fun getChildrenModeOn(context: Context): Int =
        SettingsGetter.getGlobalSettingInt(context, "children_mode_on")

    /**
     * Reads for the system user rather than the current one, with default 0.
     */
    internal fun getSuperPowerSaveMode(context: Context): Int =
        SettingsGetter.getSystemSettingIntForUser(
            context,
            "super_powersave_mode_state",
            0,
            UserHandle.USER_SYSTEM
        )

    internal fun getDeviceProvisioned(context: Context): Int =
        SettingsGetter.getGlobalSettingInt(context, "device_provisioned")

    /**
     * Default 1 means a missing or unreadable setting counts as setup complete.
     */
    internal fun getUserSetupComplete(context: Context): Int =
        SettingsGetter.getSecureSettingInt(context, "user_setup_complete", 1)

    fun getSupportLanguageList(context: Context): String? =
        SettingsGetter.getGlobalSettingString(context, "support_language_list")

    fun setSupportLanguageList(context: Context, languageList: String) =
        SettingsGetter.setGlobalSetting(context, "support_language_list", languageList)

    /**
     * Stores the ext-support flag with a lifetime of 172,800,000 ms. getCachedExtSupport reads it
     * back, and it stops being returned once isOverdueNow reports it expired.
     */
    fun updateCollectionExtSupportState(context: Context, supported: Boolean) {
        val name = "cache_oplus_globalcollect_extsupport"
        // valid for two days
        val value = formatTemporaryValue("updateCollectionExtSupportState", supported, 2 * 24 * 60 * 60 * 1000L)
        SettingsGetter.setGlobalSetting(context, name, value)
    }

    /**
     * Returns the cached boolean only when the setting exists, parses and is not overdue; every
     * other case gives null. This lets callers tell "no usable cache" apart from a cached false.
     * Overdue entries are logged but left in the setting.
     */
    private fun getValidTemporaryBoolean(context: Context, key: String): Boolean? {
        val text = SettingsGetter.getGlobalSettingString(context, key)
        InfoCollectionLogger.logInfo(
            TAG,
            "getValidTemporaryBoolean"
        ) { "$key=$text" }
        text?.let {
            parseTemporaryValue(it)?.let { temporaryValue ->
                if (temporaryValue.isOverdueNow(key)) {
                    InfoCollectionLogger.logInfo(
                        TAG,
                        "getValidTemporaryBoolean"
                    ) { "$key is overdue" }
                } else {
                    return temporaryValue.value
                }
            }
        }
        return null
    }

    /**
     * Reads the scanning flag through the same timed-cache check; null means there is no valid
     * entry.
     */
    fun getCachedScanning(context: Context) = getValidTemporaryBoolean(context, "cache_oplus_globalcollect_scanning")

    fun getCachedExtSupport(context: Context) = getValidTemporaryBoolean(context, "cache_oplus_globalcollect_extsupport")
}
