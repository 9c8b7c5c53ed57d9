/*
 * Serves a screenshot controller's scroll settings from one ScrollSceneConfigs. The first getter
 * call builds it for the capture view's class name, loads all its configs and caches it.
 * onComponentChanged reloads the scene for the new component and setCaptureView stores the new
 * view. Both clear the cache, so the next getter rebuilds against the new state. getViewConfig
 * does not use the cache: on each call it builds a new instance for the given key and does not
 * call loadAllConfigs.
 */
package scroll.config

import android.content.ComponentName
import android.content.Context
import app.capture.json.LanreVanItem
import scene.config.SceneConfigRepository
import screenshot.options.ShotController
import screenshot.options.ShotExtras
import screenshot.options.ShotFlags
import screenshot.options.ShotOptions
import screenshot.options.ShotProvider

/**
 * Scroll configs of the scene configs module: the top component picks the scenes,
 * the selected capture view picks the view configs within them.
 */
class ScrollSceneConfigsImpl(private val context: Context) : ShotController {

    /**
     * Created on first use and passed to every instance built here.
     */
    private val repository by lazy { SceneConfigRepository.create() }
    private var captureView: LanreVanItem? = null
    private var current: ScrollSceneConfigs? = null

    private fun configs(): ScrollSceneConfigs {
        return current ?: ScrollSceneConfigs(context, repository, captureView?.viewClassName).also {
            it.loadAllConfigs()
            current = it
        }
    }

    override fun getSwitches(): ShotProvider.ToggleSet = configs().stitchMethodsProvider

    override fun getScrollConfig(): ShotOptions = configs().aospConfigProvider

    override fun getFeatureConfig(): ShotExtras = configs().viewCompatExtrasProvider

    override fun getViewConfig(key: String?): ShotProvider = ScrollSceneConfigs(context, repository, key)

    override fun onComponentChanged(component: ComponentName?) {
        repository.loadScrollScene(context, component)
        current = null
    }

    override fun setCaptureView(captureView: LanreVanItem?) {
        this.captureView = captureView
        current = null
    }

    override fun getGestureConfig(): ShotFlags = configs().oplusConfigProvider
}
