/*
 * Resolves and holds the capture and scroll scene configurations for a given component and answers
 * lookups against them. loadCaptureSceneConfig and loadScrollSceneConfig read default and custom
 * scene sets from SceneFilesManager, resolve them, and store the result in a holder. The
 * captureConfig and scrollConfig getters throw until the matching load has run, so every lookup
 * depends on that call order. findUpgradeableScenes and storeSceneFiles work per scene type,
 * "Capture" then "Scroll", on maps keyed by those names, each calling SceneFormat.init first.
 */
package scene.config

import android.content.ComponentName
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import app.buildinfo.Bounds
import log.LogHub
import app.scene.SceneFileLike
import app.scene.proto.CaptureScene2
import app.scene2.CaptureSceneConfig
import app.scene2.CaptureSceneResolver
import app.scene.proto.ScrollScene2
import app.scene2.ScrollSceneConfig
import app.scene2.ScrollSceneResolver
import app.scene2.SceneConfig
import app.scene.cache.SceneFilesManager
import kotlin.reflect.safeCast
import kotlin.reflect.KClass
import scene.format.SceneFormat
import seldaro.ScenePuller
import seldaro.SeldaRoChecker

class SceneConfigStore(
    private val sceneFileManager: SceneFilesManager = SceneFilesManager(),
) {
    /**
     * Wrapping the nullable config keeps two states apart: a null holder means nothing was loaded,
     * while a holder with null configs means a load ran but resolved no config.
     */
    private data class MatchedConfigsHolder<T : SceneConfig<*>>(
        val configs: T?,
    )

    /**
     * Stays null until the matching load call, and each later load replaces it; nothing here
     * resets it.
     */
    private var captureConfigsHolder: MatchedConfigsHolder<CaptureSceneConfig>? = null
    private var scrollConfigsHolder: MatchedConfigsHolder<ScrollSceneConfig>? = null

    /**
     * A new resolver is built on every call; a null result is later stored as loaded-but-empty
     * rather than as unloaded.
     */
    fun createCaptureConfig(
        context: Context,
        name: ComponentName?,
        defaultScenes: Set<CaptureScene2>,
        customScenes: Set<CaptureScene2>,
    ): CaptureSceneConfig? = CaptureSceneResolver(
        defaultScenes,
        customScenes,
    ).resolve(context, name)

    fun createScrollConfig(
        context: Context,
        name: ComponentName?,
        defaultScenes: Set<ScrollScene2>,
        customScenes: Set<ScrollScene2>,
    ): ScrollSceneConfig? = ScrollSceneResolver(
        defaultScenes,
        customScenes,
    ).resolve(context, name)

    /**
     * A scene type appears in the result only when its input collection and the checker's answer
     * are both non-empty. For example, {"Capture": [a], "Scroll": []} with a judged upgradeable
     * gives {"Capture": [a]}. Keys other than the two scene types are ignored, and the
     * LinkedHashMap keeps Capture ahead of Scroll.
     */
    fun findUpgradeableScenes(
        context: Context,
        allRemoteScenes: Map<String, Collection<SceneFileLike>>,
    ): Map<String, Collection<SceneFileLike>> {
        SceneFormat.init()
        val upgradeChecker = SeldaRoChecker(context)
        val upgradeableScenes = LinkedHashMap<String, Collection<SceneFileLike>>()
        upgradeChecker.collectUpgradeableScenes(
            sceneType = CAPTURE_SCENE_TYPE,
            allScenes = allRemoteScenes,
            dest = upgradeableScenes,
        )
        upgradeChecker.collectUpgradeableScenes(
            sceneType = SCROLL_SCENE_TYPE,
            allScenes = allRemoteScenes,
            dest = upgradeableScenes,
        )
        return upgradeableScenes
    }

    /**
     * Pulls Capture files first, then Scroll; the inner map for each type is passed on unchanged.
     */
    fun storeSceneFiles(
        context: Context,
        allSceneFilesData: Map<String, Map<String, String>>,
    ) {
        SceneFormat.init()
        val scenePuller = ScenePuller(
            context = context,
            sceneFilesManager = sceneFileManager,
        )
        scenePuller.pullSceneFiles(allSceneFilesData, CAPTURE_SCENE_TYPE)
        scenePuller.pullSceneFiles(allSceneFilesData, SCROLL_SCENE_TYPE)
    }

    private fun ScenePuller.pullSceneFiles(
        allSceneFilesData: Map<String, Map<String, String>>,
        sceneType: String,
    ) {
        // A missing or empty entry for the type skips the pull entirely.
        allSceneFilesData[sceneType]?.let { sceneFilesData ->
            if (sceneFilesData.isNotEmpty()) {
                pullUpgradeableSceneFiles(sceneType, sceneFilesData)
            }
        }
    }

    /**
     * Writes into dest only for a non-empty result, overwriting any earlier entry for the same
     * type.
     */
    private fun SeldaRoChecker.collectUpgradeableScenes(
        sceneType: String,
        allScenes: Map<String, Collection<SceneFileLike>>,
        dest: MutableMap<String, Collection<SceneFileLike>>,
    ) {
        allScenes[sceneType]?.also { sceneFiles ->
            if (sceneFiles.isNotEmpty()) {
                obtainUpgradeableScenes(
                    sceneType = sceneType,
                    remoteScenes = sceneFiles,
                ).let { upgradeableScenes ->
                    if (upgradeableScenes.isNotEmpty()) {
                        dest[sceneType] = upgradeableScenes
                    }
                }
            }
        }
    }

    /**
     * Throws IllegalStateException before loadCaptureSceneConfig has run, and returns null after a
     * load that matched no config; every capture lookup below goes through this getter.
     */
    val captureConfig: CaptureSceneConfig?
        get() = (captureConfigsHolder
            ?: throw IllegalStateException("Capture scene config is not loaded.")).configs

    /**
     * The same rule holds for scrollConfig: every scroll getter below throws before
     * loadScrollSceneConfig and returns null after a load that matched nothing.
     */
    val scrollConfig: ScrollSceneConfig?
        get() = (scrollConfigsHolder
            ?: throw IllegalStateException("Scroll scene config is not loaded.")).configs

    fun getScrollAospEnum(id: Int, key: String?): Int? =
        scrollConfig?.findAospEnumConfig(id, key)

    fun getScrollAospFlag(id: Int, key: String?): Int? =
        scrollConfig?.findAospFlagConfig(id, key)

    fun getScrollAospDimensionFloat(context: Context, id: Int, key: String?): Float? =
        scrollConfig?.getAospDimensionFloat(context, id, key)

    fun getScrollAospDimensionFloat(resources: Resources, id: Int, key: String?): Float? =
        scrollConfig?.getAospDimensionFloatByResources(resources, id, key)

    fun getScrollAospDimensionInt(context: Context, id: Int, key: String?): Int? =
        scrollConfig?.getAospDimensionInt(context, id, key)

    fun getScrollAospDimensionInt(resources: Resources, id: Int, key: String?): Int? =
        scrollConfig?.getAospDimensionIntByResources(resources, id, key)

    fun getScrollAospDimensionSize(context: Context, id: Int, key: String?): Int? =
        scrollConfig?.getAospDimensionSize(context, id, key)

    fun getScrollAospDimensionSize(resources: Resources, id: Int, key: String?): Int? =
        scrollConfig?.getAospDimensionSizeByResources(resources, id, key)

    /**
     * Only Int, Long, Boolean, Float and Bounds are supported, and any other type throws
     * IllegalArgumentException, but only when a scroll config exists; with a null config any type
     * returns null. safeCast then turns a mismatched lookup result into null.
     */
    fun <T : Any> getScrollAospTyped(valueType: KClass<T>, id: Int, key: String?): T? {
        val scroll = scrollConfig
        return valueType.safeCast(
            if (scroll != null) {
                when (valueType) {
                    Int::class -> scroll.findAospIntConfig(id, key)
                    Long::class -> scroll.findAospLongConfig(id, key)
                    Boolean::class -> scroll.findAospBooleanConfig(id, key)
                    Float::class -> scroll.findAospFloatConfig(id, key)
                    Bounds::class -> scroll.findAospRangeConfig(id, key)
                    else -> throw IllegalArgumentException("Unsupported AOSP scroll value type $valueType")
                }
            } else {
                null
            },
        )
    }

    fun getScrollDefaultBundle(): Bundle? = scrollConfig?.buildDefaultBundle()

    fun getScrollViewFlag(id: Int, key: String?): Int? =
        scrollConfig?.findViewFlagConfig(id, key)

    /**
     * Only Boolean and Int are supported here, with the same null-config and unsupported-type
     * behaviour as the typed Aosp getter above.
     */
    fun <T : Any> getScrollViewTyped(valueType: KClass<T>, id: Int, key: String?): T? {
        val scroll = scrollConfig
        return valueType.safeCast(
            if (scroll != null) {
                when (valueType) {
                    Boolean::class -> scroll.findViewBooleanConfig(id, key)
                    Int::class -> scroll.findViewIntConfig(id, key)
                    else -> throw IllegalArgumentException("Unsupported AOSP view value type $valueType")
                }
            } else {
                null
            },
        )
    }

    /**
     * Capture lookups take only an id, with no key.
     */
    fun getCaptureIntConfig(id: Int): Int? = captureConfig?.findIntConfig(id)

    /**
     * Long is the only accepted type; any other valueType throws, but only once a capture config
     * is loaded.
     */
    fun <T : Any> getCaptureLongTyped(valueType: KClass<T>, id: Int): T? {
        val capture = captureConfig
        val value = if (capture != null) {
            when (valueType) {
                Long::class -> capture.findLongConfig(id)
                else -> throw IllegalArgumentException("Unsupported capture scene value type $valueType")
            }
        } else {
            null
        }
        return valueType.safeCast(value)
    }

    /**
     * These getters mirror the Aosp group above but call the findVendor and getVendor lookups.
     */
    fun getScrollOplusEnum(id: Int, key: String?): Int? =
        scrollConfig?.findVendorEnumConfig(id, key)

    fun getScrollOplusFlag(id: Int, key: String?): Int? =
        scrollConfig?.findVendorFlagConfig(id, key)

    fun getScrollOplusDimensionFloat(context: Context, id: Int, key: String?): Float? =
        scrollConfig?.getVendorDimensionFloat(context, id, key)

    fun getScrollOplusDimensionFloat(resources: Resources, id: Int, key: String?): Float? =
        scrollConfig?.getVendorDimensionFloatByResources(resources, id, key)

    fun getScrollOplusDimensionInt(context: Context, id: Int, key: String?): Int? =
        scrollConfig?.getVendorDimensionInt(context, id, key)

    fun getScrollOplusDimensionInt(resources: Resources, id: Int, key: String?): Int? =
        scrollConfig?.getVendorDimensionIntByResources(resources, id, key)

    fun getScrollOplusDimensionSize(context: Context, id: Int, key: String?): Int? =
        scrollConfig?.getVendorDimensionSize(context, id, key)

    fun getScrollOplusDimensionSize(resources: Resources, id: Int, key: String?): Int? =
        scrollConfig?.getVendorDimensionSizeByResources(resources, id, key)

    /**
     * Uses the same type dispatch and null handling as getScrollAospTyped, routed to the vendor
     * lookups.
     */
    fun <T : Any> getScrollOplusTyped(valueType: KClass<T>, id: Int, key: String?): T? {
        val scroll = scrollConfig
        val value = if (scroll != null) {
            when (valueType) {
                Int::class -> scroll.findVendorIntConfig(id, key)
                Long::class -> scroll.findVendorLongConfig(id, key)
                Boolean::class -> scroll.findVendorBooleanConfig(id, key)
                Float::class -> scroll.findVendorFloatConfig(id, key)
                Bounds::class -> scroll.findVendorRangeConfig(id, key)
                else -> throw IllegalArgumentException("Unsupported Oplus scroll value type $valueType")
            }
        } else {
            null
        }
        return valueType.safeCast(value)
    }

    /**
     * Runs init, logs the name, reads the scene files for that name, resolves them and then
     * replaces the holder; a null name is passed through unchanged.
     */
    fun loadCaptureSceneConfig(context: Context, name: ComponentName?) {
        SceneFormat.init()
        LogHub.longshotLogger.debug("SceneConfigManager", "loadCaptureSceneConfig") {
            "currentTop=$name"
        }
        val sceneFiles = sceneFileManager.getCaptureScenes(context, name)
        captureConfigsHolder = MatchedConfigsHolder(
            configs = createCaptureConfig(
                context = context,
                name = name,
                defaultScenes = sceneFiles.defaultSceneFiles,
                customScenes = sceneFiles.customSceneFiles,
            ),
        )
    }

    /**
     * Same steps as the capture load, but for the scroll scene files and resolver.
     */
    fun loadScrollSceneConfig(context: Context, name: ComponentName?) {
        SceneFormat.init()
        LogHub.longshotLogger.debug("SceneConfigManager", "loadScrollSceneConfig") {
            "currentTop=$name"
        }
        val sceneFiles = sceneFileManager.getScrollScenes(context, name)
        scrollConfigsHolder = MatchedConfigsHolder(
            configs = createScrollConfig(
                context = context,
                name = name,
                defaultScenes = sceneFiles.defaultSceneFiles,
                customScenes = sceneFiles.customSceneFiles,
            ),
        )
    }

    /**
     * These strings key the maps passed to findUpgradeableScenes and storeSceneFiles.
     */
    private companion object {
        private const val CAPTURE_SCENE_TYPE = "Capture"
        private const val SCROLL_SCENE_TYPE = "Scroll"
    }
}
