/*
 * Builds the list of setting keys to leave out of settings search. The list depends on a
 * customization check, a boolean resource, the Android version and whether the preview window is
 * shown. getAndUpdateNonIndexKeys computes that list, logs it and returns it at once. It also
 * writes the list as one comma-joined string into a settings key on a background coroutine. The
 * customization service is looked up lazily, only once, and may be absent.
 */
package app.settings.tools

import android.content.Context
import android.os.Build
import app.resources2.IndexableKeys
import app.service.ServiceLookup
import app.settings.SettingsKey
import com.oplus.screenshot.setting.SettingDataManager
import com.oplus.screenshot.R
import com.oplus.screenshot.version.AndroidVersion
import compat.api.ContextPredicate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.LogHub

object SettingSearchUtils {
    /**
     * Resolved on first access only, and a null lookup result is cached as well, so
     * isCustomizedDisabled then keeps returning false.
     */
    private val lazyManager: Lazy<ContextPredicate?> = lazy { ServiceLookup.getService() }

    @JvmStatic
    fun getNonIndexableKeys(ctx: Context): Array<String> {
        if (isCustomizedDisabled(ctx)) {
            LogHub.warnWithSubTagAndThrowable("SettingSearchUtils", "queryNonIndexableKeys", "is customized disable")
            // When customization disables the feature, every screenshot settings key is reported
            // as non-indexable and the per-item checks below are skipped.
            return IndexableKeys.ALL_SCREENSHOT_SETTINGS_INDEXABLE_KEYS
        }

        val nonIndexKeys = mutableListOf<String>()
        // 1. 是否展示关于选项
        val res = ctx.resources
        val ifShowAbout = res.getBoolean(R.bool.about_visible_status)
        if (!ifShowAbout) {
            nonIndexKeys.add("pref_key_about_key")
        }

        // 2. 通知应用截屏监听
        if (AndroidVersion.isAtMost(Build.VERSION_CODES.TIRAMISU)) {
            nonIndexKeys.add("pref_key_screenshot_notify_apps_capture_listeners")
        }

        // 3. 隐藏顶部消息状态栏
        if (AndroidVersion.isAtMost(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            // Any device that passes the TIRAMISU check above also passes this one, so it gets
            // both version-gated keys.
            nonIndexKeys.add("pref_key_screenshot_hide_system_bar")
        }

        // 4. 收藏后删除原图
        nonIndexKeys.add("pref_key_del_origin_after_collect")

        // 不显示预览框时，隐藏预览框相关设置项
        val dataManager = SettingDataManager.getInstance()
        // Example: with the preview window off and the about entry hidden, the result holds the
        // about key, the collect key, these two keys and any version-gated keys.
        if (!dataManager.isShowPreviewWindow()) {
            nonIndexKeys.add("pref_key_screenshot_float_position")
            nonIndexKeys.add("pref_key_del_origin_after_edit")
        }
        return nonIndexKeys.toTypedArray()
    }

    @JvmStatic
    fun getAndUpdateNonIndexKeys(ctx: Context): Array<String> {
        val nonIndexKeys = getNonIndexableKeys(ctx)
        // An empty key list joins to an empty string, which is still saved.
        val keysStr = nonIndexKeys.joinToString(",")
        LogHub.infoWithThrowable("SettingSearchUtils", "getAndUpdateNonIndexKeys: $keysStr")
        // The save runs in a new scope that nothing keeps, on the default dispatcher, so the
        // caller neither waits for nor can cancel it.
        CoroutineScope(Dispatchers.Default).launch {
            saveNonIndexKeys(ctx, keysStr)
        }
        return nonIndexKeys
    }

    @JvmStatic
    fun isCustomizedDisabled(ctx: Context): Boolean {
        // A missing service counts as not disabled.
        return getManager()?.isScreenshotCustomizedDisabled(ctx) ?: false
    }

    @JvmStatic
    fun saveNonIndexKeys(ctx: Context, noIndexStr: String) {
        val contentResolver = ctx.getContentResolver()
        SettingsKey.SETTING_NONINDEX_ARRAY.write(contentResolver, noIndexStr)
    }

    fun getManager(): ContextPredicate? {
        return lazyManager.value
    }
}
