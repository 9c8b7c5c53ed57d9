/*
 * Decides whether a package and activity pair is blacklisted, and which screenshot switches are
 * on, from an online config kept in three places: an in-memory reference, SharedPreferences and a
 * ContentProvider call. Reads check memory first and then SharedPreferences, which also fills
 * memory. If both give nothing, they fall back to the bundled asset blacklist or a default
 * SwitchConfig. isInBlacklist starts a background refresh when the memory copy is older than 60
 * hours or no blacklist is found, and the refresh saves the provider's config to SharedPreferences
 * and memory under a mutex. The provider authority depends on a flag that only isBriretecInstalled
 * sets.
 */
package com.oplus.gleanerservice.toolkit.config

import android.content.Context
import android.content.ContentProviderClient
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import briretec.toolkit.BriretecLog
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

object ConfigInfoManager {
    private const val TAG = "ConfigInfoManager"
    /**
     * Guards refreshOnlineConfigAsync so that at most one refresh coroutine runs at a time;
     * compareAndSet raises it and the coroutine's finally block clears it.
     */
    private val updating = AtomicBoolean(false)
    /**
     * Memory copy of the config, filled by readCachedOnlineConfig and saveOnlineConfig; it is null
     * until one of them succeeds.
     */
    private val cachedConfig = AtomicReference<OnlineConfig?>(null)

    /**
     * Written by isBriretecInstalled and read by fetchFromProvider on an IO thread, hence
     * volatile; it stays false until the check finds the package.
     */
    @Volatile
    private var briretecInstalled = false
    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later refreshes can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()


    /**
     * Asset path of the fallback blacklist read by readLocalBlacklist.
     */
    private object Assets {
        const val LOCAL_BLACKLIST = "rule/local_black_list.json"
    }

    /**
     * readCachedOnlineConfig and saveOnlineConfig must use these same names to see each other's
     * data.
     */
    private object SharedPrefsKeys {
        const val PREF_NAME = "online_config_prefs"
        const val KEY_BLACKLIST = "blacklist_json"
        const val KEY_SWITCHES = "switches_json"
        const val KEY_TIMESTAMP = "timestamp"
    }



    private val mutex = Mutex()  // 用于协程中的同步控制

    /**
     * 从 ContentProvider 获取配置。
     * @param context 应用上下文，用于访问 ContentProvider。
     * @return 返回解析后的 OnlineConfig 对象，失败时返回 null。
     */
    private fun fetchFromProvider(context: Context): OnlineConfig? {
        // If isBriretecInstalled was never called, the flag is still false and the directservice
        // provider is used.
        val authority = if (briretecInstalled) {
             "com.oplus.gleanerservice.flashnotes.function.FunctionProvider"
        } else {
             "com.oplus.directservice.flashnotes.function.FunctionProvider"
        }
        val uri = Uri.Builder()
            .scheme("content")
            .authority(authority)
            .build()

        // The client is null when no provider answers; client?.call then yields null and the
        // method returns null.
        val client: ContentProviderClient? = context.contentResolver.acquireUnstableContentProviderClient(uri)
        return try {
            // The provider must return a Bundle whose "config" key holds OnlineConfig JSON; a
            // missing bundle or key gives null.
            val result: Bundle = client?.call("getConfig", null, null) ?: return null
            val json = result.getString("config") ?: return null

            val config = gson.fromJson(json, OnlineConfig::class.java)

            // A negative timestamp is only logged; the config is still returned and then saved.
            if (config.timestamp < 0) {
                BriretecLog.debug(TAG, "fetchFromProvider: timestamp is abnormal!")
            }
            config

        } catch (t: Throwable) {
            BriretecLog.error(TAG,"fetchFromProvider: error: ${t.message}" )
            null
        } finally {
            // Runs on every path, including the early returns, so the client is always released.
            client?.close()
        }
    }

    // -------------------- 核心方法 --------------------

    /**
     * 获取当前缓存的在线配置。
     * @return 当前缓存的 OnlineConfig 对象。
     */
    private fun getCachedConfig(): OnlineConfig? = cachedConfig.get()

    /**
     * 判断当前是否已过期。
     */
    private fun isExpired(lastUpdateTimestamp:Long): Boolean {
        BriretecLog.debug(TAG, "isExpired: lastUpdateTimestamp: ${lastUpdateTimestamp}")
        // Integer division counts whole elapsed hours, so 61 hours gives 61 > 60, true, while 60
        // hours 59 minutes gives 60, false. A timestamp of 0 is far past this, so an empty memory
        // cache counts as expired.
        return (System.currentTimeMillis() - lastUpdateTimestamp) / 3_600_000 > 60
    }

    /**
     * 从指定的 Assets 文件中读取文件内容并以字符串的形式返回
     *
     * @param context Android 应用上下文
     * @param path    文件的路径
     * @return 返回文件内容的字符串，如果读取失败则返回 null
     */
    private fun readAssetText(context: Context, path: String): String? =
        try {
            // use closes the reader even if readText throws; any error, such as a missing asset,
            // becomes null.
            context.assets.open(path).bufferedReader().use { it.readText() }  // 尝试读取文件内容
        } catch (t: Throwable) {
            BriretecLog.error(TAG, "readFromAssets error: ${t.message}")
            null  // 如果读取失败，则返回null
        }

    /**
     * 从指定的 Assets 文件 "rule/local_black_list.json" 中读取 JSON 数据到黑名单中
     *
     * @param context Android 应用上下文
     * @return 返回包含 BlackListEntry 的列表，如果读取失败则返回 null
     */
    private fun readLocalBlacklist(context: Context): List<BlackListEntry>? {
        return try {
            BriretecLog.debug(TAG, "readLocalBlacklist:")
            // 读取 rule 目录下指定文件的 JSON 字符串
            val json = readAssetText(context, Assets.LOCAL_BLACKLIST)
            // A null string gives null; malformed JSON throws from Gson and is caught below, also
            // giving null.
            json?.let {
                // 将 JSON 字符串转换为 List<BlackListEntry>，并返回
                gson.fromJson<List<BlackListEntry>>(it, LocalBlackListTypeToken().type)
            }
        } catch (t: Throwable) {
            BriretecLog.error(TAG, "readLocalBlacklist error: ${t.message}")
            null
        }
    }

    /**
     * 从 SharedPreferences 中读取在线配置，并将其转换为 OnlineConfig 对象
     *
     * @param context Android 应用上下文，用于访问 SharedPreferences
     * @return 返回封装了 blacklist 和 switches 的 OnlineConfig 对象，如果读取失败返回 null
     */
    private fun readCachedOnlineConfig(context: Context): OnlineConfig? {
        return try {
            BriretecLog.debug(TAG, "readOnlineConfig:")

            // 获取 SharedPreferences 对象
            val prefs = context.getSharedPreferences(SharedPrefsKeys.PREF_NAME, Context.MODE_PRIVATE)

            // 读取时间戳，如果时间戳不存在或小于等于 0，返回 null
            val timestamp = prefs.getLong(SharedPrefsKeys.KEY_TIMESTAMP, 0)
            // Zero marks no usable cache. The reset below writes 0, so once the blacklist key is
            // found missing, later reads return null until a new save.
            if (timestamp <= 0) {
                return null  // 如果没有缓存，返回 null
            }

            // 读取黑名单和开关的 JSON 字符串
            val blackJson = prefs.getString(SharedPrefsKeys.KEY_BLACKLIST, null)
            val switchJson = prefs.getString(SharedPrefsKeys.KEY_SWITCHES, null)

            // 解析黑名单 JSON 字符串为 List<BlackListEntry>，如果没有保存黑名单，则重置时间戳并使用空列表
            val blacklist = if (blackJson != null) {
                gson.fromJson<List<BlackListEntry>>(blackJson, OnlineBlackListTypeToken().type)
            } else {
                BriretecLog.debug(TAG, "readOnlineConfig: online blacklist is empty, reset update timestamp!")
                // This call still returns a config with an empty blacklist and the old timestamp,
                // and isInBlacklist replaces an empty list with the local one.
                prefs.edit().putLong(SharedPrefsKeys.KEY_TIMESTAMP, 0).apply()
                emptyList()  // 使用空的 List
            }

            // 解析开关 JSON 字符串为 SwitchConfig，如果没有保存开关，则使用默认 SwitchConfig
            val switches = if (switchJson != null) {
                gson.fromJson(switchJson, SwitchConfig::class.java)
            } else {
                SwitchConfig()
            }

            // 打印使用的在线配置信息
            BriretecLog.debug(TAG, "readOnlineConfig: use online config, timestamp: $timestamp")

            // 将最新的配置缓存并构造 OnlineConfig 对象
            val onlineConfig = OnlineConfig(blacklist!!, switches!!, timestamp)
            // Filling memory here lets later getSwitchConfig and isInBlacklist calls skip
            // SharedPreferences.
            setCachedConfig(onlineConfig)

            onlineConfig
        } catch (t: Throwable) {
            // 捕获异常并打印错误信息
            BriretecLog.error(TAG, "readCachedOnlineConfig error: ${t.message}")
            null  // 如果出错，则返回 null
        }
    }

    /**
     * 使用 Mutex 进行协程同步，将在线配置保存到 SharedPreferences 和内存缓存中
     *
     * @param context Android 应用上下文，用于访问 SharedPreferences
     * @param config  要保存的 OnlineConfig 对象，包含 blacklist 和 switches 以及时间戳
     */
    private suspend fun saveOnlineConfig(context: Context, config: OnlineConfig) {
        // 使用 Mutex 锁进行协程同步
        mutex.withLock {
            // The lock lets one caller at a time write the three keys and the memory copy. apply
            // only queues the disk write, so the memory copy can be updated before that write
            // finishes.
            try {
                // 获取 SharedPreferences 对象
                context.getSharedPreferences(SharedPrefsKeys.PREF_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(SharedPrefsKeys.KEY_BLACKLIST, gson.toJson(config.blacklist))
                    .putString(SharedPrefsKeys.KEY_SWITCHES, gson.toJson(config.switches))
                    .putLong(SharedPrefsKeys.KEY_TIMESTAMP, config.timestamp)
                    .apply()  // 异步提交修改

                // 更新内存缓存
                setCachedConfig(config)

                // 打印保存成功的日志
                BriretecLog.debug(TAG, "saveOnlineConfig success")

            } catch (t: Throwable) {
                // 捕获异常，并打印错误日志
                BriretecLog.error(TAG, "saveOnlineConfig error: ${t.message}")
            }
        }
    }

    /**
     * Replaces the memory copy outright, with no merge into an older config.
     */
    private fun setCachedConfig(config: OnlineConfig) = cachedConfig.set(config)

    /**
     * 从 ContentProvider 获取最新的在线配置，并将其保存到本地缓存和内存中
     *
     * @param context Android 应用上下文，用于访问 SharedPreferences 和 ContentProvider
     */
    private fun refreshOnlineConfigAsync(context: Context) {
        // If a refresh is already running, the call returns at once and queues nothing.
        if (!updating.compareAndSet(false, true)) return
        // The caller gets its answer from the current data; only later calls see the new config.
        scope.launch {
            try {
                // A null fetch result leaves both caches unchanged.
                fetchFromProvider(context)?.let { newConfig ->
                    saveOnlineConfig(context, newConfig)
                }
            } catch (t: Throwable) {
                BriretecLog.error(TAG, "updateOnlineConfigFromProvider error: ${t.message}")
            } finally {
                // Clearing in finally keeps a failed fetch or save from blocking every later
                // refresh.
                updating.set(false)
            }
        }
    }

    // 用于提供外部调用以获取当前开关配置的方法
    fun getSwitchConfig(context: Context): SwitchConfig {
        // The defaults turn normal and long screenshots on (1) and area screenshots off (0). This
        // path never starts a refresh.
        return (getCachedConfig() ?: readCachedOnlineConfig(context))?.switches ?: SwitchConfig()
    }

    // -------------------- 工具方法 --------------------

    /**
     * 判断 Briretec 是否已安装
     *
     * @param context Android 应用上下文，用于访问 PackageManager
     * @return Boolean 类型，表示 Briretec 是否已安装
     */
    fun isBriretecInstalled(context: Context) : Boolean {
        return try {
            // getPackageInfo throws when the package is absent; the catch returns false but leaves
            // the field as it was.
            val pkgInfo: PackageInfo? = context.packageManager.getPackageInfo("com.oplus.gleanerservice", 0)
            briretecInstalled = pkgInfo != null
            briretecInstalled
        } catch (t: Throwable) {
            BriretecLog.error(TAG, "isBriretecInstalled: error: ${t.message}")
            false
        }
    }

    /**
     * 判断当前页面是否在黑名单中
     */

    fun isInBlacklist(context: Context, packageName: String, activityName: String): Boolean {
        // Expiry is judged from the memory copy taken here only, so with an empty memory cache the
        // timestamp passed is 0 and a refresh starts even if SharedPreferences had data.
        val online = getCachedConfig()
        val blacklist = online?.blacklist ?: readCachedOnlineConfig(context)?.blacklist

        if (isExpired(online?.timestamp ?: 0) || blacklist == null) {
            refreshOnlineConfigAsync(context)
        }

        // A null or empty online list falls back to the asset list, which is read again on each
        // such call.
        val activeBlacklist = blacklist?.takeIf { it.isNotEmpty() } ?: run {
            val localBlacklist = readLocalBlacklist(context)
            BriretecLog.debug(TAG, "isInBlacklist: Online config is empty, use local blacklist")
            localBlacklist
        }

        // An entry matches when its package name, cut at the first '-', equals packageName and its
        // pageControlName is "allPages" or equals activityName. For example, "com.x.app-2" with
        // "allPages" matches every activity of com.x.app. With no list at all the answer is false.
        return activeBlacklist?.any { it.matches(packageName, activityName) } ?: false
    }

    /**
     * 黑名单条目，它描述了一个应用或页面的屏蔽信息
     *
     * @property pageName 页面名称
     * @property packageName 应用包名
     * @property pageControlName 页面控制名称
     */
    @Keep
    data class BlackListEntry(
        val pageName: String? = null,
        val packageName: String? = null,
        val pageControlName: String? = null
    ) {
        /**
         * 判断当前黑名单条目是否匹配传入的包名和页面名称。
         *
         * @param pkg 应用包名
         * @param activity 页面控制名称
         * @return Boolean 类型，表示是否匹配
         */
        fun matches(pkg: String, activity: String): Boolean {
            // 获取包名的实际部分（去除 '-' 之后的后缀部分）
            val parsedPackageName = packageName?.substringBefore('-') ?: packageName
            // 判断包名是否相同并且页面控制名称与传入的 activity 匹配
            return parsedPackageName == pkg && (pageControlName == "allPages" || pageControlName == activity)
        }
    }

    /**
     * 在线配置数据类，封装黑名单和开关配置
     *
     * @property blacklist 使用的黑名单列表
     * @property switches 开关配置
     * @property timestamp 时间戳
     */
    @Keep
    data class OnlineConfig(
        val blacklist: List<BlackListEntry> = emptyList(), // 默认空列表
        val switches: SwitchConfig = SwitchConfig(),      // 默认开关配置
        val timestamp: Long = System.currentTimeMillis()  // 默认时间戳为当前时间
    )

    /**
     * 全局控制各按钮显示的开关类
     *
     * @property screenshotNormal 普通截图
     * @property screenshotLong 长截图
     * @property screenshotArea 区域截图
     */
    @Keep
    data class SwitchConfig(
        var screenshotNormal: Int = 1,
        var screenshotLong: Int = 1,
        var screenshotArea: Int = 0
    )

    /**
     * These subclasses capture List<BlackListEntry> as a generic type that Gson can read; one
     * serves the SharedPreferences data, the other the asset file.
     */
    private class OnlineBlackListTypeToken : TypeToken<List<BlackListEntry>>()
    private class LocalBlackListTypeToken : TypeToken<List<BlackListEntry>>()
}
