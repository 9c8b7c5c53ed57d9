/*
 * Bridges dialog lifecycle callbacks to a single UIFragmentHost held in a nullable field.
 * createHost must run first; getHost attaches the host, and each dialog event is forwarded to it.
 * When there is no host, an event only logs an error. onRelease destroys the host and drops the
 * reference, so the next createHost builds a new one.
 */
package app.ui.fragment

import android.content.Context
import android.os.Handler
import screenshot.events.ViewFinder
import log.LogHub
import com.oplus.screenshot.ui.dialog.IDialog.LifeCycleListener

/**
 * Forwards dialog lifecycle events to the current [UIFragmentHost].
 */
class UIFragmentLifeCycle : LifeCycleListener {

  private var host: UIFragmentHost? = null

  private fun log(method: String) {
    LogHub.error(TAG, "$method ERROR: UIFragmentHost is null")
  }

  override fun onStart() {
    LogHub.info(TAG, "onDialogStart")
    // The elvis branch fires only when host is null, because the host methods return Unit.
    host?.onStart() ?: log("onDialogStart")
  }

  override fun onStop() {
    LogHub.info(TAG, "onDialogStop")
    host?.onStop() ?: log("onDialogStop")
  }

  override fun onPause() {
    LogHub.info(TAG, "onDialogPause")
    host?.onPause() ?: log("onDialogPause")
  }

  override fun onResume() {
    LogHub.info(TAG, "onDialogResume")
    host?.onResume() ?: log("onDialogResume")
  }

  override fun onRelease() {
    LogHub.info(TAG, "onDialogDestroy")
    host?.onDestroy() ?: log("onDialogDestroy")
    host = null
  }

  override fun onCreate() {
    LogHub.info(TAG, "onDialogCreate")
    host?.onCreate() ?: log("onDialogCreate")
  }

  /**
   * Attaches the host before returning it; attach does nothing after its first success.
   */
  fun getHost(): UIFragmentHost? {
    LogHub.info(TAG, "attachHost")
    host?.attach() ?: log("attachHost")
    return host
  }

  /**
   * Reuses the stored host unless it is null or its manager is destroyed; otherwise builds a new
   * host from these arguments and stores it.
   */
  fun createHost(context: Context, handler: Handler, viewLoader: ViewFinder): UIFragmentHost {
    val host: UIFragmentHost? = this.host
    if (host != null && !host.isDestroyed) {
      LogHub.trace(TAG, " : already created UIFragmentHost.")
      return host
    }
    return UIFragmentHost(context, handler, viewLoader).also {
      LogHub.info(TAG, " : create new UIFragmentHost.")
      this.host = it
    }
  }

  companion object {
    private const val TAG = "UIFragmentLifeCycle"
  }
}
