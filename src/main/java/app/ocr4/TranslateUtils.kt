/*
 * Decides once whether a unified translation panel can be used, and opens that panel with given
 * text. isSupportTranslate runs initSupportTranslate the first time it is called.
 * initSupportTranslate reads a boolean flag from the metadata of two installed packages, combines
 * them with an SDK check and caches the answer in supportUnifiedTranslate. createTranslateMenu
 * builds a menu entry whose click passes its text to pullTranslate. pullTranslate starts the
 * translation screen by intent action, and any failure there is logged rather than thrown.
 */
package app.ocr4

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import app.resources.IdRes
import app.resources.StringResources
import menu.CustomMenu
import menu.MenuClickListener

object TranslateUtils {
    /**
     * Null means not yet computed. Once initSupportTranslate has run, this holds true or false, so
     * isSupportTranslate stops re-reading package metadata.
     */
    private var supportUnifiedTranslate: Boolean? = null
    /**
     * This is true only on API 34 and above, because the test is strictly greater than 33.
     */
    private val isUnifiedSdk: Boolean = (Build.VERSION.SDK_INT > 33)
    private const val TAG = "TranslateUtils"

    @JvmStatic
    fun createTranslateMenu(
        context: Context,
        text: String,
    ): CustomMenu {
        // The listener captures context and text, so a click translates the text given when the
        // menu was created.
        return CustomMenu(IdRes.menu_translate, StringResources.translate, 9, object : MenuClickListener {
            override fun onClick() {
                SuperTextLogger.debug(TAG, "createTranslateMenu click translate")
                pullTranslate(context, text)
            }

        })
    }

    @JvmStatic
    fun initSupportTranslate(context: Context) {
        // Both flags start false, so a missing package, null metadata or an absent key leaves them
        // false. Each lookup has its own runCatching, so one failure does not skip the other.
        var mUnifiedTranslate = false
        var mIsScreenTranslatorSupport = false
        runCatching {
            val flags = PackageManager.GET_META_DATA
            val ocrInfo =
                context.packageManager.getApplicationInfo("com.coloros.ocrscanner", flags)
            mUnifiedTranslate = ocrInfo.metaData.getBoolean("is_support_unified_translate")
        }.onFailure { e ->
            SuperTextLogger.error(TAG, "get metadata failed:${e.message}")
        }
        runCatching {
            val flags = PackageManager.GET_META_DATA
            val translateInfo = context.packageManager.getApplicationInfo(
                "com.coloros.translate.engine", flags
            )
            mIsScreenTranslatorSupport =
                translateInfo.metaData.getBoolean("isScreenTranslatorSupport")
        }.onFailure { e ->
            SuperTextLogger.error(TAG, "get metadata failed:${e.message}")
        }
        // All three conditions must hold. For example, both metadata flags true on API 33 still
        // gives false.
        supportUnifiedTranslate =
            mIsScreenTranslatorSupport && mUnifiedTranslate && isUnifiedSdk
        SuperTextLogger.info(
            TAG,
            "initSupportTranslate supportUnifiedTranslate=$supportUnifiedTranslate," +
                " supportTranslate=$mIsScreenTranslatorSupport, unifiedTranslate=$mUnifiedTranslate"
        )
    }

    @JvmStatic
    fun isSupportTranslate(context: Context): Boolean {
        // Only a call with no cached answer reads package metadata. Later calls return the stored
        // value directly.
        if (supportUnifiedTranslate == null) {
            initSupportTranslate(context)
        }
        return supportUnifiedTranslate ?: false
    }

    @JvmStatic
    fun pullTranslate(context: Context, key: String) {
        // If nothing handles the action, startActivity throws. That error is caught and logged, so
        // the click has no visible effect.
        runCatching {
            val CONFIG_PUSH_UNIFIED_TRANSLATION_Acton = "oplus.intent.action.UNIFIED_TRANSLATE"
            SuperTextLogger.debug(TAG, "pullTranslateAction supportUnifiedTranslate=$supportUnifiedTranslate")
            val intent = Intent(CONFIG_PUSH_UNIFIED_TRANSLATION_Acton)
            intent.putExtra("src_text", key)
            intent.putExtra("source_app", context.packageName)
            // This flag is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context requires a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }.onFailure {
            SuperTextLogger.error(TAG, "pullTranslatePanel error: ${it.message}")
        }
    }
}
