/*
 * Gives typed access to scene configuration values and scene upgrade calls by forwarding each
 * request to a client object built on a single FunctionDispatcher. The companion's create asks
 * ModuleRouter for the SCENE_CONFIGS module's dispatcher and falls back to a shared no-op
 * dispatcher when none is returned. Each group of calls (scroll reads, capture reads, scene
 * loading, upgradeable-scene queries and file sending) goes through its own client, built on first
 * use and reused afterwards. No call order is required, since every client is created on demand
 * from the same dispatcher.
 */
package scene.config

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.scene.SceneFileLike
import kotlin.reflect.safeCast
import kotlin.reflect.KClass
import scene.SceneFilePuller
import scene.SceneLoader
import scene.SceneResourceConfig
import scene.SceneTypedConfig
import scene.UpgradeableScenes

class SceneConfigRepository(private val dispatcher: FunctionDispatcher) {
    companion object {
        /**
         * A single no-op dispatcher is shared by every repository that falls back to it; being
         * lazy, it is only built the first time a fallback happens.
         */
        private val dispatcherLazy = lazy { DispatcherFactory.createNoOp() }

        fun create(): SceneConfigRepository {
            // A null from getOrInstall means the module gave no dispatcher, so the no-op one is
            // used instead and create always returns a usable repository.
            val dispatcher = ModuleRouter.getOrInstall(ModuleId.SCENE_CONFIGS)
                ?: defaultDispatcher()
            return SceneConfigRepository(dispatcher)
        }

        fun defaultDispatcher(): FunctionDispatcher = dispatcherLazy.value
    }

    fun getDispatcher(): FunctionDispatcher = dispatcher

    /**
     * Every client below is created on the first access of its getter and then kept for the life
     * of this repository, all sharing the constructor's dispatcher.
     */
    private val lazyPackageHelper =
        lazy { SceneLoader.SceneLoadHandlerImpl(dispatcher) }

    private val lazyScrollConfigs =
        lazy { SceneTypedConfig.TypedConfigReaderImpl(dispatcher) }

    private val lazyCaptureConfigs =
        lazy { SceneResourceConfig.ResourceConfigReaderImpl(dispatcher) }

    private val lazyCaptureScenes =
        lazy { UpgradeableScenes.UpgradeableScenesClient(dispatcher) }

    private val lazyUpgrader =
        lazy { SceneFilePuller.PullSceneFilesClient(dispatcher) }

    private val scrollConfigs
        get() = lazyScrollConfigs.value
    private val captureConfigs
        get() = lazyCaptureConfigs.value
    private val captureScenes
        get() = lazyCaptureScenes.value
    private val packageHelper
        get() = lazyPackageHelper.value
    private val upgrader
        get() = lazyUpgrader.value

    fun getScrollItemInt(id: Int, key: String?): Int? = scrollConfigs.getItemInt(id, key)

    fun getScrollSizeInt(id: Int, key: String?): Int? = scrollConfigs.getSizeInt(id, key)

    fun getScrollViewIntCount(id: Int, key: String?): Int? = scrollConfigs.getViewIntCount(id, key)

    fun getScrollSpacingInt(id: Int, key: String?): Int? = scrollConfigs.getSpacingInt(id, key)

    fun getScrollPositionInt(id: Int, key: String?): Int? = scrollConfigs.getPositionInt(id, key)

    fun getScrollIntConfig(id: Int): Int? =
        scrollConfigs.getIntConfig(id)

    /**
     * safeCast returns null instead of throwing when the reader's result is not an instance of
     * valueType; for example, asking for Int::class when the reader yields a Long gives null.
     */
    fun <T : Any> getScrollTypedAlt(valueType: KClass<T>, id: Int, key: String?): T?  =
        valueType.safeCast(
            scrollConfigs.getTypedValueAlt(
                valueType = valueType,
                configItem = id,
                useView = key
            )
        )

    fun <T : Any> getScrollTypedValue(valueType: KClass<T>, id: Int, key: String?): T? =
        valueType.safeCast(
            scrollConfigs.getTypedValue(
                valueType = valueType,
                configItem = id,
                useView = key
            )
        )

    fun <T : Any> getScrollTypedExtra(valueType: KClass<T>, id: Int, key: String?): T? =
        valueType.safeCast(
            scrollConfigs.getTypedValueExtra(
                valueType = valueType,
                configItem = id,
                useView = key
            )
        )

    fun getScrollBundle(): Bundle? =
        scrollConfigs.getBundleConfig()

    /**
     * Capture reads need a Context along with the id and key, unlike the scroll reads above.
     */
    fun getCaptureContextFlags(context: Context, id: Int, key: String?): Int? =
        captureConfigs.getContextIntFlags(context, id, key)

    fun getCaptureContextSize(context: Context, id: Int, key: String?): Int? =
        captureConfigs.getContextIntSize(context, id, key)

    fun loadCaptureScene(context: Context, name: ComponentName?) {
        packageHelper.onCaptureSceneLoad(context, name)
    }

    fun loadScrollScene(context: Context, name: ComponentName?) {
        packageHelper.onScrollSceneLoad(context, name)
    }

    /**
     * The input and output maps are keyed by scene type; the result may be null, passed straight
     * from the client.
     */
    fun queryUpgradeableScenes(context: Context, allRemoteScenes: Map<String, Collection<SceneFileLike>>): Map<String, Collection<SceneFileLike>>? =
        captureScenes.queryUpgradeableScenes(context, allRemoteScenes)

    /**
     * The outer map is keyed by scene type and each inner map is handed on unchanged; the client's
     * return value is returned as is.
     */
    fun sendSceneFiles(context: Context, allSceneFilesData: Map<String, Map<String, String>>) =
        upgrader.sendSceneFiles(context, allSceneFilesData)

}
