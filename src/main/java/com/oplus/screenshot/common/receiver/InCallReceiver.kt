/*
 * Reports an incoming call ringing to the ReceiverCallback as ACTION_CLOSE_SYSTEM_DIALOGS with the
 * value "in_call". init decides whether the OPLUS in-call UI is in use, and when it is, register
 * does nothing. Otherwise a call-state listener runs on a main-looper executor, but it is
 * registered only on API 30 and below. mLastCallState keeps the previous state, so only a change
 * to a new state can notify.
 */
package com.oplus.screenshot.common.receiver

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telecom.TelecomManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import request.ScreenshotRequest
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub
import app.melvevex.PackageCheckUtils
import app.feedback.threading.HandlerExecutor

class InCallReceiver(private val request: ScreenshotRequest, private val listener: ReceiverCallback) :
  PhoneStateListener(HandlerExecutor(Handler(Looper.getMainLooper()))) {
  /**
   * Null means no baseline yet: the first callback only records its state and does not notify.
   */
  private var mLastCallState: Int? = null
  private val context: Context = request.service
  private val telephonyManager: TelephonyManager?
  private var mRegistered = false
  private var mUseOplusInCallUi: Boolean

  override fun onCallStateChanged(state: Int, incomingNumber: String?) {
    LogHub.traceLazy(TAG) { "onCallStateChanged : $state" }
    // For example, a last state of IDLE followed by RINGING notifies, while a second RINGING in a
    // row does not.
    if (mLastCallState != null && mLastCallState != state) {
      // new state is STATE_RINGING
      if (TelephonyManager.CALL_STATE_RINGING == state) {
        ReceiverAction.ACTION_CLOSE_SYSTEM_DIALOGS.apply {
          val action = action
          val key = extraKey
          val value = "in_call"
          LogHub.warnLazy(TAG, "notify") { "action=$action, extra=[$key:$value]" }
          listener.onReceive(request, this, value)
        }
      }
    }
    mLastCallState = state
  }

  fun register() {
    if (telephonyManager == null) {
      return
    }
    // With the OPLUS in-call UI in use, nothing is registered and mRegistered stays false.
    if (!mUseOplusInCallUi) {
      LogHub.notice(TAG, "register")
      // on Android S and later the call state listener is not registered
      if (AndroidVersion.isLaterThan(30)) {
        LogHub.verbose(TAG, "register:in S can't register")
        // The baseline is cleared so that any callback which still arrives is recorded without
        // notifying.
        mLastCallState = null
      } else {
        // Seeded with the current state before listening, so the first callback is compared
        // against the real state.
        mLastCallState = telephonyManager.callState
        telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE)
        mRegistered = true
      }
    }
  }

  fun unregister() {
    // The guard on mRegistered makes repeated or unmatched unregister calls do nothing.
    if (telephonyManager != null && mRegistered) {
      LogHub.notice(TAG, "unregister")
      telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE)
      mRegistered = false
      mLastCallState = -1
    }
  }

  companion object {
    private const val TAG = "InCallListener"
    private const val OPLUS_IN_CALL_UI = "com.android.incallui"
    private const val OPLUS_DIALER = "com.android.contacts"
  }

  init {
    telephonyManager = context.getSystemService(TelephonyManager::class.java)
    if (telephonyManager == null) {
      LogHub.warn(TAG, "TelephonyManager is null")
    }
    val installedOplusInCallUi = PackageCheckUtils.isPackageAvailable(context, OPLUS_IN_CALL_UI)
    LogHub.warnLazy(TAG) { "installedOplusInCallUi=$installedOplusInCallUi" }
    val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager
    val defaultDialerPackage = telecomManager?.defaultDialerPackage
    LogHub.warnLazy(TAG) { "Current Dialer=$defaultDialerPackage" }
    // With the package installed, a default dialer of "com.android.contacts" gives true and any
    // other dialer gives false. When the default dialer is unknown, only the installed check
    // counts.
    mUseOplusInCallUi = if (!TextUtils.isEmpty(defaultDialerPackage)) {
      installedOplusInCallUi && OPLUS_DIALER == defaultDialerPackage
    } else {
      installedOplusInCallUi
    }
    LogHub.warnLazy(TAG) { "UseOplusInCallUi=$mUseOplusInCallUi" }
  }
}
