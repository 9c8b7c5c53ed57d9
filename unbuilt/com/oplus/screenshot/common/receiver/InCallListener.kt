/*
 * Tracks call state changes on the main looper and asks the ActionSender to close system dialogs
 * when a call starts ringing. The constructor decides once whether the system in-call UI handles
 * calls. If it does, or if there is no TelephonyManager, register does nothing. register seeds the
 * last state and subscribes only up to Android R, and unregister drops the subscription. The
 * stored previous state means a broadcast goes out only on a real transition.
 */
package com.oplus.screenshot.common.receiver

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telecom.TelecomManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.feedback.threading.HandlerExecutor
import com.oplus.screenshot.version.AndroidVersion
import e6.PackageUtil
import app.log.Logger2 as Logger

/**
 * 监听通话状态：在已记录上一次状态的情况下，状态变为 TelephonyManager.CALL_STATE_RINGING 时，
 * 发送 ACTION_CLOSE_SYSTEM_DIALOGS。
 *
 * 默认拨号应用为 "com.android.contacts" 且已安装 "com.android.incallui"，
 * 或未获取到默认拨号应用但已安装 "com.android.incallui" 时，不注册监听。
 */
class InCallListener(
    private val telephonyManager: TelephonyManager?,
    /** 允许context为空 */
    val context: Context?,
    private val listener: ActionSender,
) : PhoneStateListener(HandlerExecutor(Handler(Looper.getMainLooper()))) {
    /**
     * Null until a state is recorded; while it is null, the next callback only records the state.
     */
    private var mLastCallState: Int? = null
    private var mRegistered: Boolean = false
    /**
     * Defaults to true, so a null context leaves the listener never registering.
     */
    private var mUseOplusInCallUi: Boolean = true

    init {
        if (telephonyManager == null) {
            Logger.DEFAULT.d(TAG, "TelephonyManager is null")
        }
        if (context != null) {
            val installedOplusInCallUi = PackageUtil.isInstalled(context, OPLUS_IN_CALL_UI)
            Logger.DEFAULT.d(TAG, "installedOplusInCallUi=$installedOplusInCallUi")
            val telecomManager =
                context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            val defaultDialer = telecomManager.getDefaultDialerPackage()
            Logger.DEFAULT.d(TAG, "Current Dialer=$defaultDialer")
            // 判断通话是否由系统通话界面处理
            if (!TextUtils.isEmpty(defaultDialer)) {
                // Example: a default dialer equal to the contacts package with the in-call UI
                // installed gives true; any other non-empty dialer gives false even when the UI is
                // installed.
                mUseOplusInCallUi = installedOplusInCallUi && (OPLUS_DIALER == defaultDialer)
            } else {
                // No default dialer is reported, so this falls back to whether the in-call UI
                // package is installed.
                mUseOplusInCallUi = installedOplusInCallUi
            }
            Logger.DEFAULT.d(TAG, "UseOplusInCallUi=$mUseOplusInCallUi")
        } else {
            Logger.DEFAULT.w(TAG, "Context is null")
        }
    }

    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        Logger.DEFAULT.d(TAG, "onCallStateChanged : " + state)
        // Example: a last state of IDLE followed by RINGING sends once; a repeated RINGING, or the
        // first callback after a null state, sends nothing.
        if (mLastCallState != null && mLastCallState != state) {
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> listener.send(TAG, SystemActions.ACTION_CLOSE_SYSTEM_DIALOGS, "in_call")

                else -> {}
            }
        }
        mLastCallState = state
    }

    /** 使用系统通话界面时不注册；高于 Android R 的版本不注册，只清空上一次的通话状态。 */
    fun register() {
        if (telephonyManager == null || mUseOplusInCallUi) {
            return
        }
        Logger.DEFAULT.d(TAG, "register")
        if (AndroidVersion.isLaterThan(Build.VERSION_CODES.R)) {
            Logger.DEFAULT.d(TAG, "register:in S can't register")
            mLastCallState = null
        } else {
            // Seeding with the current state turns the first callback for an unchanged state into
            // a no-op.
            mLastCallState = telephonyManager.callState
            telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE)
            mRegistered = true
        }
    }

    fun unregister() {
        if (telephonyManager == null || !mRegistered) {
            return
        }
        Logger.DEFAULT.d(TAG, "unregister")
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE)
        mRegistered = false
        mLastCallState = -1
    }

    companion object {
        private const val TAG = "InCallListener"
        private const val OPLUS_DIALER = "com.android.contacts"
        private const val OPLUS_IN_CALL_UI = "com.android.incallui"
    }
}
