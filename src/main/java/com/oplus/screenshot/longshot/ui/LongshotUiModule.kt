/*
 * Sets up the longshot UI feature on a function dispatcher. On install it first checks whether the
 * module router has a longshot service installer. If there is none, it hands back a no-op
 * dispatcher. Otherwise it creates one checked dispatcher, binds four scroll-capture callbacks to
 * a new UiController and caches that dispatcher. Uninstall unregisters the same four functions and
 * clears both the dispatcher and the controller, so the next install rebuilds them.
 */
package com.oplus.screenshot.longshot.ui

import android.content.Context
import androidx.annotation.Keep
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import app.modules.ModuleInstaller as FeatureModule
import app.modules.ModuleRouter
import app.modules.ModuleId
import app.log.Logger2 as Logger
import uicontroller.UiController
import app.function.dispatch.FuncChecker
import uifunc.SaveCaptureCompleteFunction
import uifunc.LanreVanEndFunction
import uifunc.LanreVanUpdateFunction
import uifunc.ScrollReadyFunction

/**
 * Registers the longshot UI functions on the module dispatcher.
 */
@Keep
@Suppress("unused")
class LongshotUiModule : FeatureModule {
  private val funcChecker: FuncChecker by lazy {
    FuncChecker(TAG)
  }

  /**
   * This is evaluated only on first access, so the first install's answer holds for the life of
   * this object, even if installers change later.
   */
  private val isServiceIntegrated: Boolean by lazy {
    ModuleRouter.hasInstaller(ModuleId.LONGSHOT_SERVICE)
  }

  /**
   * This is non-null only between registration and unregistration, and it holds the controller
   * whose method references the dispatcher calls.
   */
  private var uiController: UiController? = null

  internal var moduleDispatcher: FunctionDispatcher? = null

  private fun onRegisterFunctions(dispatcher: FunctionDispatcher) {
    // A fresh controller is made for each registration, so no state from an earlier install is
    // carried over.
    val controller = UiController()
    ScrollReadyFunction.SCROLL_READY.register(dispatcher, controller::onScrollServiceReady)
    LanreVanEndFunction.SCROLL_CAPTURE_END.register(dispatcher, controller::onLanreVanEnd)
    LanreVanUpdateFunction.SCROLL_CAPTURE_UPDATE.register(dispatcher, controller::onLanreVanUpdate)
    SaveCaptureCompleteFunction.SAVE_CAPTURE_COMPLETE.register(dispatcher, controller::onSaveCaptureComplete)
    uiController = controller
  }

  /**
   * This must list the same four functions as onRegisterFunctions; any function left out would
   * stay bound to the dropped controller.
   */
  private fun onUnregisterFunctions(dispatcher: FunctionDispatcher) {
    ScrollReadyFunction.SCROLL_READY.unregister(dispatcher)
    LanreVanEndFunction.SCROLL_CAPTURE_END.unregister(dispatcher)
    LanreVanUpdateFunction.SCROLL_CAPTURE_UPDATE.unregister(dispatcher)
    SaveCaptureCompleteFunction.SAVE_CAPTURE_COMPLETE.unregister(dispatcher)
    uiController = null
  }

  override fun onInstall(context: Context): FunctionDispatcher {
    // Without the longshot service there is nothing for the UI to serve.
    if (!isServiceIntegrated) {
      // The no-op dispatcher is not cached, so a later uninstall only logs the not-installed
      // warning.
      return DispatcherFactory.createNoOp()
    }
    val prevModuleDispatcher = moduleDispatcher
    // A repeated install returns the cached dispatcher instead of registering the callbacks twice.
    if (prevModuleDispatcher != null) {
      Logger.DEFAULT.warn(TAG, "onInstall", "already installed")
      return prevModuleDispatcher
    }
    val newModuleDispatcher = DispatcherFactory.createChecked(funcChecker)
    moduleDispatcher = newModuleDispatcher
    onRegisterFunctions(newModuleDispatcher)
    return newModuleDispatcher
  }

  override fun onUninstall(context: Context) {
    val prevModuleDispatcher = moduleDispatcher
    if (prevModuleDispatcher != null) {
      Logger.DEFAULT.info(TAG, "onUninstall", "uninstall module")
      onUnregisterFunctions(prevModuleDispatcher)
    } else {
      Logger.DEFAULT.warn(TAG, "onUninstall", "module is not installed")
    }
    // The field is cleared in both branches, so the next install starts from scratch.
    moduleDispatcher = null
  }

  private companion object {
    private const val TAG = "LongshotUiModule"
  }
}
