/*
 * Sets up the longshot service feature by creating a dispatcher and binding eight keys to methods
 * of a single ServiceManager. The manager is created lazily once and kept by this object. Install
 * and uninstall therefore add and remove registrations, but they never replace the manager. A
 * second install made without an uninstall in between returns the cached dispatcher. Uninstall
 * removes the same eight keys and drops the cached dispatcher. Unlike the UI module, install makes
 * no check that another installer is present.
 */
package com.oplus.screenshot.longshot.service

import android.content.Context
import androidx.annotation.Keep
import dispatcher.DispatcherFactory
import dispatcher.FunctionDispatcher
import feature.FeatureModule
import logger.Logger
import manager.ServiceManager
import servicefunc.DrawScrollSnapshotFunction
import servicefunc.FuncChecker
import servicefunc.IsLongshotSavingFunction
import servicefunc.MessageType
import servicefunc.SaveLanreVanFunction
import servicefunc.ScrollSnapshotSizeFunction
import servicefunc.StartServiceFunction
import servicefunc.StopServiceFunction
import servicefunc.UpdateScrollSnapshotFunction

/**
 * Registers the longshot service functions on the module dispatcher.
 */
@Keep
@Suppress("unused")
class LongshotServiceModule : FeatureModule {
  private val funcChecker: FuncChecker by lazy {
    FuncChecker(TAG)
  }
  /**
   * The manager is built on first registration and reused afterwards, so any state it holds
   * survives an uninstall followed by a reinstall.
   */
  private val serviceManager: ServiceManager by lazy {
    ServiceManager()
  }

  /**
   * This is non-null exactly while the functions are registered, and it is how install and
   * uninstall tell whether the module is active.
   */
  internal var moduleDispatcher: FunctionDispatcher? = null

  private fun onRegisterFunctions(dispatcher: FunctionDispatcher) {
    // Each key is bound to a method reference on the shared manager. MessageType.SERVICE_DELEGATE
    // is registered in the same way as the function keys.
    MessageType.SERVICE_DELEGATE.register(dispatcher, serviceManager::generateServiceDelegate)
    StartServiceFunction.START.register(dispatcher, serviceManager::startLongshotService)
    StopServiceFunction.STOP.register(dispatcher, serviceManager::stopLongshotService)
    SaveLanreVanFunction.SAVE_SCROLL_CAPTURE.register(dispatcher, serviceManager::requestSaveLanreVan)
    DrawScrollSnapshotFunction.DRAW_SCROLL_SNAPSHOT.register(dispatcher, serviceManager::drawScrollSnapshot)
    UpdateScrollSnapshotFunction.UPDATE_SCROLL_SNAPSHOT.register(dispatcher, serviceManager::updateScrollSnapshot)
    IsLongshotSavingFunction.IS_LONGSHOT_SAVING.register(dispatcher, serviceManager::isLongshotSaving)
    ScrollSnapshotSizeFunction.SCROLL_SNAPSHOT_SIZE.register(dispatcher, serviceManager::getScrollSnapshotSize)
  }

  /**
   * This must name the same eight keys as onRegisterFunctions, or stale bindings stay on the
   * dispatcher.
   */
  private fun onUnregisterFunctions(dispatcher: FunctionDispatcher) {
    MessageType.SERVICE_DELEGATE.unregister(dispatcher)
    StartServiceFunction.START.unregister(dispatcher)
    StopServiceFunction.STOP.unregister(dispatcher)
    SaveLanreVanFunction.SAVE_SCROLL_CAPTURE.unregister(dispatcher)
    DrawScrollSnapshotFunction.DRAW_SCROLL_SNAPSHOT.unregister(dispatcher)
    UpdateScrollSnapshotFunction.UPDATE_SCROLL_SNAPSHOT.unregister(dispatcher)
    IsLongshotSavingFunction.IS_LONGSHOT_SAVING.unregister(dispatcher)
    ScrollSnapshotSizeFunction.SCROLL_SNAPSHOT_SIZE.unregister(dispatcher)
  }

  override fun onInstall(context: Context): FunctionDispatcher {
    val prevModuleDispatcher = moduleDispatcher
    // A second call returns the existing dispatcher without registering the keys again.
    if (prevModuleDispatcher != null) {
      Logger.DEFAULT.warn(TAG, "onInstall", "already installed")
      return prevModuleDispatcher
    }
    // No presence check is made here, so the first install always yields a dispatcher with all
    // eight keys registered.
    val newModuleDispatcher = DispatcherFactory.create(funcChecker)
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
    // The field is reset even when nothing was installed, leaving the object ready for a fresh
    // install.
    moduleDispatcher = null
  }

  private companion object {
    private const val TAG = "LongshotServiceModule"
  }
}
