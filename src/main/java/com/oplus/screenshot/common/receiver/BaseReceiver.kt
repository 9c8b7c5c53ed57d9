/*
 * Routes system broadcasts to a ReceiverCallback. A subclass supplies a log tag and a list of
 * ActionSpec. register adds each spec's action to one filter and registers on the request's
 * service with a permission. onReceive matches the incoming action against the same list and hands
 * the matching spec and its extra value to the listener.
 */
package com.oplus.screenshot.common.receiver

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import request.ScreenshotRequest
import screenshot.extend.registerReceiver
import log.LogHub

abstract class BaseReceiver(val request: ScreenshotRequest, val listener: ReceiverCallback) :
  android.content.BroadcastReceiver() {
  val context: Service = request.service

  abstract val logTag: String
  abstract fun getFilters(): List<ActionSpec>

  /**
   * A null or empty key yields null without reading the bundle.
   */
  private fun getExtraValue(bundle: Bundle, extraKey: String?): Any? {
    return if (!TextUtils.isEmpty(extraKey)) {
      bundle[extraKey]
    } else {
      null
    }
  }

  override fun onReceive(context: Context?, intent: Intent) {
    val action = intent.action
    if (action.isNullOrEmpty()) {
      return
    }
    // The list is fetched again on each broadcast and the first spec with a matching action wins,
    // so later duplicates are never dispatched.
    val filters = getFilters()
    for (a in filters) {
      if (action == a.action) {
        val extraKey = a.extraKey
        // Missing extras are treated as an empty bundle, which gives a null value.
        val bundle = intent.extras ?: Bundle()
        val extraValue = getExtraValue(bundle, extraKey)
        LogHub.infoLazy(
          logTag, "notify"
        ) { "action=$action, extra=[$extraKey:$extraValue]" }
        // invoke callback
        listener.onReceive(request, a, extraValue)
        return
      }
    }
  }

  open fun register() {
    LogHub.verbose(logTag, "register")
    val intentFilter = IntentFilter()
    getFilters().forEach { intentFilter.addAction(it.action) }
    context.registerReceiver(this, intentFilter, broadcastPermission = "oplus.permission.OPLUS_COMPONENT_SAFE")
  }

  open fun unregister() {
    LogHub.verbose(logTag, "unregister")
    try {
      context.unregisterReceiver(this)
    } catch (e: IllegalArgumentException) {
      LogHub.error(logTag, "unregister error message:" + e.message)
    }
  }
}
