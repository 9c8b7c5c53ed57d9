package scene.config

import android.content.ComponentName
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import app.buildinfo.Bounds
import log.LogHub
import app.log.logMessage
import app.scene.SceneFileLike
import app.scene2.CaptureScene2
import app.scene2.CaptureSceneConfig
import app.scene2.DefaultCaptureSceneMatcher
import app.scene2.ScrollScene2
import app.scene2.ScrollSceneConfig
import app.scene2.ScrollSceneResolver
import app.scene2.SceneConfig
import app.scene.cache.SceneFilesManager
import reflect.property.b
import kotlin.reflect.KClass
import scene.format.SceneFormat
import seldaro.ScenePuller
import seldaro.SeldaRoChecker

class SceneConfigStore(
    private val sceneFileManager: SceneFilesManager = SceneFilesManager(),
) {
    private data class MatchedConfigsHolder<T : SceneConfig<*>>(
        val configs: T?,
    )

    private var captureConfigsHolder: MatchedConfigsHolder<CaptureSceneConfig>? = null
    private var scrollConfigsHolder: MatchedConfigsHolder<ScrollSceneConfig>? = null

    fun createCaptureConfig(
        context: Context,
        name: ComponentName?,
        defaultScenes: Set<CaptureScene2>,
        customScenes: Set<CaptureScene2>,
    ): CaptureSceneConfig? = DefaultCaptureSceneMatcher(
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

    fun storeSceneFiles(
        context: Context,
        allSceneFilesData: Map<String, Map<String, String>>,
    ) {
        SceneFormat.init()
        val scenePuller = ScenePuller(
            context = context,
            manager = sceneFileManager,
        )
        scenePuller.pullSceneFiles(allSceneFilesData, CAPTURE_SCENE_TYPE)
        scenePuller.pullSceneFiles(allSceneFilesData, SCROLL_SCENE_TYPE)
    }

    private fun ScenePuller.pullSceneFiles(
        allSceneFilesData: Map<String, Map<String, String>>,
        sceneType: String,
    ) {
        allSceneFilesData[sceneType]?.let { sceneFilesData ->
            if (sceneFilesData.isNotEmpty()) {
                pullUpgradeableSceneFiles(sceneType, sceneFilesData)
            }
        }
    }

    private fun SeldaRoChecker.collectUpgradeableScenes(
        sceneType: String,
        allScenes: Map<String, Collection<SceneFileLike>>,
        dest: MutableMap<String, Collection<SceneFileLike>>,
    ) {
        allScenes[sceneType]?.also { sceneFiles ->
            if (sceneFiles.isNotEmpty()) {
                obtainUpgradeableScenes(
                    sceneType = sceneType,
                    sceneFiles = sceneFiles,
                ).let { upgradeableScenes ->
                    if (upgradeableScenes.isNotEmpty()) {
                        dest[sceneType] = upgradeableScenes
                    }
                }
            }
        }
    }

    val captureConfig: CaptureSceneConfig?
        get() = (captureConfigsHolder
            ?: throw IllegalStateException("Capture scene config is not loaded.")).configs

    val scrollConfig: ScrollSceneConfig?
        get() = (scrollConfigsHolder
            ?: throw IllegalStateException("Scroll scene config is not loaded.")).configs

    fun getScrollAospEnum(id: Int, key: String?): Int? =
        scrollConfig?.findAospEnumConfig(id = id, key = key)

    fun getScrollAospFlag(id: Int, key: String?): Int? =
        scrollConfig?.findAospFlagConfig(id = id, key = key)

    fun getScrollAospDimensionFloat(context: Context, id: Int, key: String?): Float? =
        scrollConfig?.getAospDimensionFloat(context = context, id = id, key = key)

    fun getScrollAospDimensionFloat(resources: Resources, id: Int, key: String?): Float? =
        scrollConfig?.getAospDimensionFloatByResources(resources = resources, id = id, key = key)

    fun getScrollAospDimensionInt(context: Context, id: Int, key: String?): Int? =
        scrollConfig?.getAospDimensionInt(context = context, id = id, key = key)

    fun getScrollAospDimensionInt(resources: Resources, id: Int, key: String?): Int? =
        scrollConfig?.getAospDimensionIntByResources(resources = resources, id = id, key = key)

    fun getScrollAospDimensionSize(context: Context, id: Int, key: String?): Int? =
        scrollConfig?.getAospDimensionSize(context = context, id = id, key = key)

    fun getScrollAospDimensionSize(resources: Resources, id: Int, key: String?): Int? =
        scrollConfig?.getAospDimensionSizeByResources(resources = resources, id = id, key = key)

    fun <T : Any> getScrollAospTyped(valueType: KClass<T>, id: Int, key: String?): T? {
        val scroll = scrollConfig
        return valueType.b(
            if (scroll != null) {
                when (valueType) {
                    Int::class -> scroll.findAospIntConfig(id = id, key = key)
                    Long::class -> scroll.findAospLongConfig(id = id, key = key)
                    Boolean::class -> scroll.findAospBooleanConfig(id = id, key = key)
                    Float::class -> scroll.findAospFloatConfig(id = id, key = key)
                    Bounds::class -> scroll.findAospRangeConfig(id = id, key = key)
                    else -> throw IllegalArgumentException("Unsupported AOSP scroll value type $valueType")
                }
            } else {
                null
            },
        )
    }

    fun getScrollDefaultBundle(): Bundle? = scrollConfig?.buildDefaultBundle()

    fun getScrollViewFlag(id: Int, key: String?): Int? =
        scrollConfig?.findViewFlagConfig(id = id, key = key)

    fun <T : Any> getScrollViewTyped(valueType: KClass<T>, id: Int, key: String?): T? {
        val scroll = scrollConfig
        return valueType.b(
            if (scroll != null) {
                when (valueType) {
                    Boolean::class -> scroll.findViewBooleanConfig(id = id, key = key)
                    Int::class -> scroll.findViewIntConfig(id = id, key = key)
                    else -> throw IllegalArgumentException("Unsupported AOSP view value type $valueType")
                }
            } else {
                null
            },
        )
    }

    fun getCaptureIntConfig(id: Int): Int? = captureConfig?.findIntConfig(id = id)

    fun <T : Any> getCaptureLongTyped(valueType: KClass<T>, id: Int): T? {
        val capture = captureConfig
        val value = if (capture != null) {
            when (valueType) {
                Long::class -> capture.findLongConfig(id = id)
                else -> throw IllegalArgumentException("Unsupported capture scene value type $valueType")
            }
        } else {
            null
        }
        return valueType.b(value)
    }

    fun getScrollOplusEnum(id: Int, key: String?): Int? =
        scrollConfig?.findOplusEnumConfig(id = id, key = key)

    fun getScrollOplusFlag(id: Int, key: String?): Int? =
        scrollConfig?.findOplusFlagConfig(id = id, key = key)

    fun getScrollOplusDimensionFloat(context: Context, id: Int, key: String?): Float? =
        scrollConfig?.getOplusDimensionFloat(context = context, id = id, key = key)

    fun getScrollOplusDimensionFloat(resources: Resources, id: Int, key: String?): Float? =
        scrollConfig?.getOplusDimensionFloatByResources(resources = resources, id = id, key = key)

    fun getScrollOplusDimensionInt(context: Context, id: Int, key: String?): Int? =
        scrollConfig?.getOplusDimensionInt(context = context, id = id, key = key)

    fun getScrollOplusDimensionInt(resources: Resources, id: Int, key: String?): Int? =
        scrollConfig?.getOplusDimensionIntByResources(resources = resources, id = id, key = key)

    fun getScrollOplusDimensionSize(context: Context, id: Int, key: String?): Int? =
        scrollConfig?.getOplusDimensionSize(context = context, id = id, key = key)

    fun getScrollOplusDimensionSize(resources: Resources, id: Int, key: String?): Int? =
        scrollConfig?.getOplusDimensionSizeByResources(resources = resources, id = id, key = key)

    fun <T : Any> getScrollOplusTyped(valueType: KClass<T>, id: Int, key: String?): T? {
        val scroll = scrollConfig
        val value = if (scroll != null) {
            when (valueType) {
                Int::class -> scroll.findOplusIntConfig(id = id, key = key)
                Long::class -> scroll.findOplusLongConfig(id = id, key = key)
                Boolean::class -> scroll.findOplusBooleanConfig(id = id, key = key)
                Float::class -> scroll.findOplusFloatConfig(id = id, key = key)
                Bounds::class -> scroll.findOplusRangeConfig(id = id, key = key)
                else -> throw IllegalArgumentException("Unsupported Oplus scroll value type $valueType")
            }
        } else {
            null
        }
        return valueType.b(value)
    }

    fun loadCaptureSceneConfig(context: Context, name: ComponentName?) {
        SceneFormat.init()
        LogHub.longshotLogger.logMessage("SceneConfigManager", "loadCaptureSceneConfig") {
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

    fun loadScrollSceneConfig(context: Context, name: ComponentName?) {
        SceneFormat.init()
        LogHub.longshotLogger.logMessage("SceneConfigManager", "loadScrollSceneConfig") {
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

    private companion object {
        private const val CAPTURE_SCENE_TYPE = "Capture"
        private const val SCROLL_SCENE_TYPE = "Scroll"
    }
}
