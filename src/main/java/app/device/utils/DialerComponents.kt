/*
 * Matches a component name against a fixed set of in-call activities: two under one dialer package
 * and three under com.android.incallui. isInCall is true when either group matches.
 */
package app.device.utils

import android.content.ComponentName

/**
 * 通话组件信息
 */
object DialerComponents {
    private val GOOGLE_IN_CALL =
        ComponentName("com.google.android.dialer", "com.android.incallui.InCallActivity")
    private val GOOGLE_LEGACY_IN_CALL =
        ComponentName("com.google.android.dialer", "com.android.incallui.LegacyInCallActivity")
    private val OPPO_IN_CALL =
        ComponentName("com.android.incallui", "com.android.incallui.OppoInCallActivity")
    private val OPLUS_IN_CALL =
        ComponentName("com.android.incallui", "com.android.incallui.OplusInCallActivity")
    private val OPLUS_IN_CALL_TABLET =
        ComponentName("com.android.incallui", "com.android.incallui.OplusInCallTabletActivity")

    @JvmStatic
    fun isInCall(componentName: ComponentName): Boolean {
        return isOplusInCall(componentName) || isGoogleInCall(componentName)
    }

    @JvmStatic
    fun isGoogleInCall(componentName: ComponentName): Boolean {
        return GOOGLE_IN_CALL == componentName ||
                GOOGLE_LEGACY_IN_CALL == componentName
    }

    /**
     * Takes a nullable component. A null never equals any of the three constants, so it gives
     * false. isGoogleInCall accepts only non-null names.
     */
    @JvmStatic
    fun isOplusInCall(component: ComponentName?): Boolean {
        return OPPO_IN_CALL == component ||
                OPLUS_IN_CALL == component ||
                OPLUS_IN_CALL_TABLET == component
    }
}
