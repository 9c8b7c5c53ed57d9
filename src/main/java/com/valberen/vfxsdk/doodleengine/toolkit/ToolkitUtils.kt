/*
 * Color helpers for Int colors and Paint channel fields, plus a toast helper. The toast can be
 * handed to an external hook; otherwise it is shown either as a plain toast or as one set up to
 * appear over the lock screen.
 */
package com.valberen.vfxsdk.doodleengine.toolkit

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import app.log2.Loggers
import app.toast.ToastWindowParams
import com.valberen.vfxsdk.doodleengine.Paint

/** 可选 Hook：非 null 时优先调用，由外部展示提示；null 时使用内置 Toast。 */
private var stylusListener: ((text: Int) -> Unit)? = null

/**
 * Keeps the RGB channels and replaces alpha. For example, 0xFF112233.withAlpha(0x80) gives
 * 0x80112233, and toOpaque below does the same with alpha 255.
 */
fun Int.withAlpha(alpha: Int) = Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))

fun Paint.argbOf() = Color.argb(mAlpha, mRed, mGreen, mBlue)

fun Int.toOpaque() = Color.rgb(Color.red(this), Color.green(this), Color.blue(this))

fun Paint.rgbOf() = Color.rgb(mRed, mGreen, mBlue)

fun setStylusListener(listener: ((text: Int) -> Unit)?) {
    stylusListener = listener
}

@SuppressLint("DiscouragedApi")
fun showToast(ctx: Context, text: Int) {
    // When a hook is set, it alone handles the message and no Toast is built.
    stylusListener?.let {
        it.invoke(text)
        return
    }

    // True only when the screen is interactive and the keyguard is not locked. A failed service
    // lookup counts as false and takes the lock-screen path.
    val toLockAScreen: Boolean =
        try {
            val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
            val screenOn = pm.isInteractive
            val isDark = (ctx.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
            Loggers.paintLogger.info(
                "Toolkit", "openNewNoteWhenOnStart: isScreenOn{$screenOn} isDark{$isDark}")
            screenOn && !isDark
        } catch (e: Exception) {
            Loggers.paintLogger.error("Toolkit", "Get KeyguardManager failed")
            false
        }
    // 进行状态判断
    if (toLockAScreen) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
    } else {
        val toast = Toast(ctx.applicationContext)
        try {
            // The system layout and message id are looked up by name. getIdentifier returns 0 when
            // either is missing, and then no custom view is set.
            val layout = ctx.resources.getIdentifier("transient_notification", "layout", "android")
            val transient_notification_message =
                ctx.resources.getIdentifier("message", "id", "android")
            if (layout > 0 && transient_notification_message > 0) {
                val li = LayoutInflater.from(ctx)
                val inflate = li.inflate(layout, null)
                val tv = inflate.findViewById<TextView>(transient_notification_message)
                tv.text = ctx.getString(text)
                toast.view = inflate
            }
            val params: WindowManager.LayoutParams = ToastWindowParams.getWindowParams(toast)
            // These flags let the toast show over the lock screen and turn the screen on. Any
            // failure in this block is ignored, so the toast is still shown.
            params.flags = params.flags or
                (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        } catch (e: Exception) {
            // ignore
        }
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
