/*
 * Gives Java callers static accessors to the capture details carried by an editor start intent.
 * Each function only returns the Intent extension property of the same meaning, so any default for
 * a missing extra comes from that property and is not set here.
 */
package com.oplus.screenshot.editor.activity

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.UserHandle

/**
 * Reads the extras of an editor start intent (written by EditorIntentWriter).
 */
object CaptureIntentHandler {
    @JvmStatic
    fun getCaptureType(intent: Intent): Int = intent.captureType

    @JvmStatic
    fun getCaptureUri(intent: Intent): Uri? = intent.captureUri

    @JvmStatic
    fun getTopActivity(intent: Intent): ComponentName? = intent.topActivityComponent

    @JvmStatic
    fun getCaptureImage(intent: Intent): Bitmap? = intent.captureImage

    @JvmStatic
    fun getFloatRect(intent: Intent): RectF? = intent.floatDefaultRect

    @JvmStatic
    fun isFirstEnter(intent: Intent): Boolean = intent.isFirstEnter

    @JvmStatic
    fun isLensReady(intent: Intent): Boolean = intent.isLensReady

    @JvmStatic
    fun getFastEnterAnim(intent: Intent): Boolean = intent.enableFastEnterAnim

    @JvmStatic
    fun getKeyGuardAnim(intent: Intent): Boolean = intent.enableKeyGuardAnim

    @JvmStatic
    fun getScreenRects(intent: Intent): List<Rect>? = intent.screenRect

    @JvmStatic
    fun isSplit(intent: Intent): Boolean = intent.isSplit

    @JvmStatic
    fun isSaveManageProfile(intent: Intent): Boolean = intent.saveInManageProfile

    @JvmStatic
    fun getSaveOwner(intent: Intent): UserHandle? = intent.saveOwner
}
