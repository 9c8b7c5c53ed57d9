/*
 * Decides whether the device's current system language is one the host package supports, so
 * callers can gate work on isSupported(). supportedLanguages reads the host package's metadata to
 * pick a string-array resource id, choosing by region type, a consistency flag, version checks and
 * the feature language list. It then loads that array from the host package's resources.
 * isSupported compares the first system locale's language against each entry. A missing package,
 * metadata, resource id or array yields an empty list, which isSupported treats as allowed.
 */
package com.oplus.infocollection.invoker

import android.content.Context
import android.text.TextUtils
import androidx.core.app.LocaleManagerCompat
import app.feature.DeviceUtils
import app.feature.FeatureUtils
import app.feature.PackageUtils
import app.feature.VersionUtils
import infocollection.log.InfoCollectionLogger

/**
 * Pre-check language supported.
 */
class LanguagePreChecker(private val context: Context, private val hostPackage: String) {

    /**
     * Removes double quotes and splits on commas, so "\"th\",\"hi\"" becomes ["th", "hi"]. Null or
     * empty input gives an empty list, so every contains check below fails.
     */
    private fun splitLanguages(languageString: String?): List<String> {
        if (TextUtils.isEmpty(languageString)) return ArrayList()
        return languageString!!.replace("\"", "").split(",")
    }

    /**
     * 获取当前系统语言
     */
    private fun currentLanguage(): String {
        // Get current language list
        val currentSystemLanguage = LocaleManagerCompat.getSystemLocales(context).let { locales ->
            if (locales.size() > 0) locales else null
        }?.get(0)?.language
        // Only the first system locale is used, and only its language part, so zh-CN is compared
        // as "zh". An empty locale list leaves this null.
        if (currentSystemLanguage != null) {
            // Log
            InfoCollectionLogger.debugLazy(
                TAG,
                "getCurrentSystemLanguage"
            ) { "current lan=$currentSystemLanguage" }
            return currentSystemLanguage
        }
        // Fallback: just return a value
        InfoCollectionLogger.warnLazy(TAG, "getCurrentSystemLanguage") {
            "failed to get current lan, assert as en"
        }
        // Falling back to "en" lets the comparison still run against the supported list.
        return "en"
    }

    /**
     * 获取大app支持的语言
     */
    private fun supportedLanguages(): Array<String> {
        // A missing package or metadata returns an empty array, which isSupported treats as
        // allowing every language.
        val clientPackageData = PackageUtils.getPackageData(context, hostPackage)
            ?: return arrayOf()
        val metaData = clientPackageData.metaData ?: return arrayOf()
        // Whether the language is consistent between different regions and versions.
        val isLanguageExpand = metaData.getBoolean(LANGUAGE_CONSISTENCY_META, false)
        // Resource id of the string array to load. Bundle.getInt returns 0 for a missing key, so 0
        // means "not found yet" and drives the fallbacks below.
        var res = 0
        val languageString = FeatureUtils.getSupportLanguageList(context)
        val languages = splitLanguages(languageString)
        InfoCollectionLogger.debugLazy(
            TAG,
            "getSupportedLanguages"
        ) { "supported languages languageString：$languageString, isLanguageExpand: $isLanguageExpand" }
        // Get ext languages if it is not a domestic version
        if (!DeviceUtils.matchesRegionType("domestic")) {
            // The language-specific choice needs both the consistency flag and a version not
            // earlier than 33. Otherwise only the plain ext key is read.
            if (isLanguageExpand && !VersionUtils.isEarlierThanOplusVersion(33)) {
                // With no feature list, the key is picked by version alone. Thai plus Hindi
                // ("hindi" or "hi") picks the os15 key, otherwise Spanish picks os14, otherwise
                // the plain key. For example, ["th","hi","es"] picks os15 because that check comes
                // first.
                res = if (TextUtils.isEmpty(languageString)) {
                    // Default display, no delivery to the configuration file
                    if (VersionUtils.isAtLeastOplusVersion(34)) {
                        // ext languages for OS 15
                        metaData.getInt(SUPPORTED_EXT_LANGUAGES_META_DATA_OS15, 0)
                    } else if (VersionUtils.isAtLeastOplusVersion(33)) {
                        // ext languages for OS 14
                        metaData.getInt(SUPPORTED_EXT_LANGUAGES_META_DATA_OS14, 0)
                    } else {
                        // old supported ext languages
                        metaData.getInt(SUPPORTED_EXT_LANGUAGES_META_DATA, 0)
                    }
                } else if (languages.contains("th") && (languages.contains("hindi") || languages.contains(
                        "hi"
                    ))
                ) {
                    // Thai + Hindi
                    metaData.getInt(SUPPORTED_EXT_LANGUAGES_META_DATA_OS15, 0)
                } else if (languages.contains("es")) {
                    // Spanish
                    metaData.getInt(SUPPORTED_EXT_LANGUAGES_META_DATA_OS14, 0)
                } else {
                    // Other languages
                    metaData.getInt(SUPPORTED_EXT_LANGUAGES_META_DATA, 0)
                }
            } else {
                res = metaData.getInt(SUPPORTED_EXT_LANGUAGES_META_DATA, 0)
            }

            if (res != 0) {
                InfoCollectionLogger.debugLazy(
                    TAG,
                    "getSupportedLanguages"
                ) { "Not domestic ver, get supported ext languages, res=${res}" }
            }
        }

        // Reached on domestic devices, and on other devices whose ext key was absent or 0. Version
        // 33 or later reads the extend key; older versions read the base key.
        if (res == 0) {
            // Support languages
            res = if (VersionUtils.isAtLeastOplusVersion(33)) {
                metaData.getInt(SUPPORTED_LANGUAGES_EXTEND_META_DATA, 0)
            } else {
                metaData.getInt(SUPPORTED_LANGUAGES_META_DATA, 0)
            }
            InfoCollectionLogger.debugLazy(
                TAG,
                "getSupportedLanguages"
            ) { "Get supported languages, res=${res}" }
        }

        if (res == 0) {
            // just return empty list
            return arrayOf()
        }

        val resources = clientPackageData.resources ?: return arrayOf()
        // The id is resolved against the host package's resources. A missing or wrong-typed
        // resource throws, which runCatching turns into a logged failure and an empty array.
        val result = runCatching { resources.getStringArray(res) }
        result.onSuccess {
            InfoCollectionLogger.infoLazy(
                TAG,
                "getSupportedLanguages"
            ) { "supportedLanguages=${it.contentToString()}" }
        }
        result.onFailure {
            InfoCollectionLogger.warnLazy(
                TAG,
                "getSupportedLanguages"
            ) { "failed to get supported languages, res=$res, err=$it" }
        }
        return run {
            result.getOrNull()
        } ?: arrayOf()
    }

    /**
     * Whether the current system language is supported
     */
    fun isSupported(): Boolean {
        // get supported languages
        val supportedLanguages = supportedLanguages()
        if (supportedLanguages.isEmpty()) {
            // just return true if empty
            InfoCollectionLogger.debugWithPrefix(
                TAG,
                "isSupported",
                "no supported languages config, default allow"
            )
            return true
        }
        // get current language
        val currentLanguage = currentLanguage()
        // look up for compatibility
        for (language in supportedLanguages) {
            // Comparison ignores case, so an entry "EN" matches "en".
            if (currentLanguage.equals(language, ignoreCase = true)) {
                InfoCollectionLogger.debugLazy(
                    TAG,
                    "isSupported"
                ) { "supported, lan=$currentLanguage" }
                return true
            }
        }
        InfoCollectionLogger.infoLazy(
            TAG,
            "isSupported"
        ) { "unsupported, lan=$currentLanguage" }
        return false
    }

    /**
     * Metadata keys in the host package's application metadata. Each supported-languages key holds
     * the id of a string-array resource.
     */
    companion object {
        private const val TAG: String = "SystemLanguagePreChecker"
        private const val LANGUAGE_CONSISTENCY_META = "com.oplus.infocollection.language_consistency"
        private const val SUPPORTED_LANGUAGES_META_DATA =
            "com.oplus.infocollection.depends.supported_languages"
        private const val SUPPORTED_LANGUAGES_EXTEND_META_DATA =
            "com.oplus.infocollection.depends.supported_languages_extend"
        private const val SUPPORTED_EXT_LANGUAGES_META_DATA =
            "com.oplus.infocollection.depends.supported_ext_languages"
        private const val SUPPORTED_EXT_LANGUAGES_META_DATA_OS14 =
            "com.oplus.infocollection.depends.supported_ext_languages_os14"
        private const val SUPPORTED_EXT_LANGUAGES_META_DATA_OS15 =
            "com.oplus.infocollection.depends.supported_ext_languages_os15"
    }
}
