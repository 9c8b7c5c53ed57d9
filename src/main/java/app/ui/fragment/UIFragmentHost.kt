/*
 * Hosts AndroidX fragments outside an activity. A FragmentController built from the inner
 * HostCallbacks owns the FragmentManager, and the public lifecycle methods forward to its dispatch
 * calls. Container views are looked up through the supplied ViewFinder. The expected order is
 * attach, onCreate, then start/resume and pause/stop, and finally onDestroy, which resets the
 * attached and created flags. Each lifecycle step logs a failure and rethrows it only if it is an
 * IllegalArgumentException, and fragment replacement is refused once the manager reports itself
 * destroyed.
 */
package app.ui.fragment

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentController
import androidx.fragment.app.FragmentHostCallback
import androidx.fragment.app.FragmentManager
import screenshot.events.ViewFinder
import log.DebugSwitch
import log.LogHub

class UIFragmentHost(context: Context, handler: Handler, private val viewLoader: ViewFinder) {

  /**
   * Built once per host with windowAnimations 0; fragmentManager and isDestroyed both read through
   * this controller, so every transaction targets its manager.
   */
  private val fragmentController: FragmentController = FragmentController.createController(HostCallbacks(context,
                                                                                     handler,
                                                                                     windowAnimations = 0))
  /**
   * Read once at construction; formatError uses it to choose between a full stack trace and a
   * one-line message.
   */
  private val debuggable = DebugSwitch.isDebugEnabled(context)
  /**
   * attached and created make attach and onCreate no-ops after their first success, until a
   * successful onDestroy resets both.
   */
  private var attached = false
  private var created = false

  /**
   * Queues a replace for every (containerId, fragment) pair in one transaction, so all of them
   * commit together. With two pairs, two replace calls are queued and a single commit schedules
   * them. An empty array only logs a warning, and so does a call after destruction.
   */
  private fun commitReplacements(replacements: Array<Pair<Int, Fragment>>) {
    if (replacements.size == 0) {
      LogHub.warnWithSubTagAndThrowable(HOST_SUBTAG, REPLACE_FRAGMENTS_FAILED, FP_EMPTY_ERROR)
      return
    }
    if (rejectIfDestroyed(REPLACE_FRAGMENTS)) {
      return
    }
    LogHub.info(HOST_SUBTAG, "$REPLACE_FRAGMENTS : exec fragment transaction")
    fragmentManager.beginTransaction()
      .apply {
        for ((containerId, fragment) in replacements.asList()) {
          LogHub.traceLazy(HOST_SUBTAG, REPLACE_FRAGMENTS) { "replace($containerId, $fragment)" }
          replace(containerId, fragment)
        }
        commit()
      }
    LogHub.info(HOST_SUBTAG, "$REPLACE_FRAGMENTS : end fragment transaction")
  }

  /**
   * Returns true and logs a warning when the manager is destroyed, so callers return before
   * committing, which a destroyed FragmentManager would reject with an exception.
   */
  private fun rejectIfDestroyed(method: String): Boolean {
    if (isDestroyed) {
      LogHub.warnWithSubTagAndThrowable(HOST_SUBTAG, "$method $ERROR_SUFFIX", "FragmentHost is destroyed.")
      return true
    }
    return false
  }

  val fragmentManager: FragmentManager
    get() = fragmentController.supportFragmentManager
  val isDestroyed
    get() = fragmentManager.isDestroyed

  /**
   * Converts the vararg array to a list and back to a new array before delegating. A call with no
   * pairs therefore reaches the empty check and only logs a warning.
   */
  fun replaceFragments(vararg pairs: Pair<Int, Fragment>) {
    val fragmentPairs = pairs.asList()
    commitReplacements(fragmentPairs.toTypedArray())
  }

  /**
   * Single-pair form with its own destroyed check; there is no emptiness case here.
   */
  fun replaceFragment(@androidx.annotation.IdRes containerId: Int, fragment: Fragment) {
    if (rejectIfDestroyed(REPLACE_FRAGMENT)) {
      return
    }
    LogHub.info(HOST_SUBTAG, "$REPLACE_FRAGMENT : exec fragment transaction")
    fragmentManager.beginTransaction()
      .apply {
        LogHub.traceLazy("UIFragmentHost", REPLACE_FRAGMENT) { "($containerId, $fragment)" }
        replace(containerId, fragment)
      }
      .commit()
    LogHub.info(HOST_SUBTAG, "$REPLACE_FRAGMENT : end fragment transaction")
  }

  /**
   * Runs queued transactions before dispatching start, so fragments committed earlier are added
   * before they move to STARTED. Any failure other than IllegalArgumentException is only logged.
   */
  fun onStart() {
    LogHub.traceLazy(HOST_SUBTAG, "onStart") { this.toString() }
    runCatching {
      fragmentController.apply {
        execPendingActions()
        dispatchStart()
      }
    }.onFailure {
      LogHub.errorLazy(HOST_SUBTAG, "onStart $ERROR_SUFFIX") { formatError(it) }
      if (it is IllegalArgumentException) {
        throw it
      }
    }
  }

  fun onStop() {
    LogHub.traceLazy(HOST_SUBTAG, "onStop") { this.toString() }
    runCatching {
      fragmentController.dispatchStop()
    }.onFailure {
      LogHub.errorLazy(HOST_SUBTAG, "onStop $ERROR_SUFFIX") { formatError(it) }
      if (it is IllegalArgumentException) {
        throw it
      }
    }
  }

  fun onPause() {
    LogHub.traceLazy(HOST_SUBTAG, "onPause") { this.toString() }
    runCatching {
      fragmentController.dispatchPause()
    }.onFailure {
      LogHub.errorLazy(HOST_SUBTAG, "onPause $ERROR_SUFFIX") { formatError(it) }
      if (it is IllegalArgumentException) {
        throw it
      }
    }
  }

  /**
   * Pending actions run both before and after dispatchResume. The first pass applies earlier
   * commits, and the second applies transactions that fragments committed while resuming.
   */
  fun onResume() {
    LogHub.traceLazy(HOST_SUBTAG, "onResume") { this.toString() }
    runCatching {
      fragmentController.apply {
        execPendingActions()
        dispatchResume()
        execPendingActions()
      }
    }.onFailure {
      LogHub.errorLazy(HOST_SUBTAG, "onResume $ERROR_SUFFIX") { formatError(it) }
      if (it is IllegalArgumentException) {
        throw it
      }
    }
  }

  /**
   * attachHost(null) attaches without a parent fragment. If it throws, attached stays false, so a
   * later call tries again.
   */
  fun attach() {
    if (attached) {
      return
    }
    LogHub.trace(HOST_SUBTAG, "attachHost : $this")
    runCatching {
      fragmentController.attachHost(null)
      attached = true
    }.onFailure {
      LogHub.error(HOST_SUBTAG, "attachHost $ERROR_SUFFIX : ${formatError(it)}")
      if (it is IllegalArgumentException) {
        throw it
      }
    }
  }

  /**
   * Moves fragments through create and activity-created in one call. created is set only after
   * both dispatches succeed, so a failed call can be retried.
   */
  fun onCreate() {
    if (created) {
      return
    }
    LogHub.trace(HOST_SUBTAG, "onCreate : $this")
    runCatching {
      fragmentController.apply {
        dispatchCreate()
        dispatchActivityCreated()
      }
      created = true
    }.onFailure {
      LogHub.error(HOST_SUBTAG, "onCreate $ERROR_SUFFIX : ${formatError(it)}")
      if (it is IllegalArgumentException) {
        throw it
      }
    }
  }

  /**
   * Runs whether or not onCreate ran. On success both flags reset, but the manager then reports
   * destroyed, so the replace methods refuse further work.
   */
  fun onDestroy() {
    LogHub.trace(HOST_SUBTAG, "onDestroy : $this")
    runCatching {
      fragmentController.dispatchDestroy()
      created = false
      attached = false
    }.onFailure {
      LogHub.error(HOST_SUBTAG, "onDestroy $ERROR_SUFFIX : ${formatError(it)}")
      if (it is IllegalArgumentException) {
        throw it
      }
    }
  }

  /**
   * For example, a checked exception in a non-debug build logs only its toString, which is its
   * class name and message.
   */
  private fun formatError(e: Throwable): String {
    return if (debuggable || e is RuntimeException) Log.getStackTraceString(e) else e.toString()
  }

  /**
   * Fragment host callbacks that look views up through the view loader.
   */
  private inner class HostCallbacks(
          private val callbackContext: Context,
          handler: Handler,
          windowAnimations: Int) : FragmentHostCallback<UIFragmentHost>(callbackContext,
                                                                        handler,
                                                                        windowAnimations) {

    /**
     * Once a Factory2 is installed, inflate with a clone bound to the callback context.
     */
    override fun onGetLayoutInflater(): LayoutInflater {
      val layoutInflater = super.onGetLayoutInflater()
      return if (layoutInflater.factory2 != null) {
        layoutInflater.cloneInContext(callbackContext)
      } else layoutInflater
    }

    /**
     * Container ids passed to replace are resolved here, so a replacement only works if viewLoader
     * can find that id.
     */
    override fun onFindViewById(id: Int): View? {
      return viewLoader.findViewById(id)
    }

    override fun onGetHost(): UIFragmentHost {
      return this@UIFragmentHost
    }

  }

  companion object {

    /**
     * REPLACE_FRAGMENTS_FAILED is built at compile time from the constants declared before it.
     */
    private const val ERROR_SUFFIX = "ERROR"
    private const val HOST_SUBTAG = "UIFragmentHost"
    private const val REPLACE_FRAGMENTS = "replaceFragments"
    private const val REPLACE_FRAGMENTS_FAILED = "$REPLACE_FRAGMENTS $ERROR_SUFFIX"
    private const val REPLACE_FRAGMENT = "replaceFragment"
    private const val FP_EMPTY_ERROR = "fragments pair is empty"
  }
}
