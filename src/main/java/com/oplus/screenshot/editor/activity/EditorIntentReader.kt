/*
 * Extension properties that read the editor's launch parameters out of an Intent's extras, using
 * the keys that the put functions in EditorIntentWriter write. When an extra is absent, each
 * property falls back to a fixed default or null. Parcelable extras are read with the class-typed
 * overload on Tiramisu and later, and with the untyped call on older releases. clearFirstEnter
 * changes the intent itself, so isFirstEnter reads false from then on.
 */
package com.oplus.screenshot.editor.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.UserHandle
import com.oplus.screenshot.save.remote.RemoteBitmap
import com.oplus.screenshot.version.AndroidVersion

/**
 * Defaults to true, so an intent that never had the flag written counts as a first entry.
 */
val Intent.isFirstEnter: Boolean
    get() = getBooleanExtra("firstEnter", true)
val Intent.captureImage: Bitmap?
    get() = with(RemoteBitmap) { getBitmapFromIntent("captureImage") }

val Intent.captureUri: Uri?
    get() = getParcelableExtra<Uri>("captureUri")

@get:SuppressLint("NewApi")
val Intent.clipRect: RectF?
    get() = (if (AndroidVersion.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
        getParcelableExtra("clipRect", RectF::class.java)
    } else getParcelableExtra("clipRect"))

val Intent.clipType: Int
    get() = getIntExtra("clipType", 0)

/**
 * The default of -1 matches what putCaptureType writes for a null mode.
 */
val Intent.captureType: Int
    get() = getIntExtra("captureType", -1)

val Intent.enableFastEnterAnim: Boolean
    get() = getBooleanExtra("captureFastEnterAnim", false)

val Intent.floatDefaultRect: RectF?
    get() = getParcelableExtra<RectF>("captureFloatRect")

val Intent.enableKeyGuardAnim: Boolean
    get() = getBooleanExtra("captureKeyGuardAnim", false)

val Intent.isLensReady: Boolean
    get() = getBooleanExtra("lensReady", false)

/**
 * 获取路径列表
 * @return 路径点数组，如果为空或长度不正确则返回null
 */
val Intent.pathList: FloatArray?
    get() {
        val paths = getFloatArrayExtra("pathList")
        // Only lengths of the form 4n+2 pass. For example, 2 or 6 floats are returned, while 0, 4
        // or 5 floats give null.
        return if (paths == null || paths.size % 2 != 0 || (paths.size % 4) != 2) {
            null
        } else paths
    }

/**
 * 获取是否来自快速步骤
 */
val Intent.isFromQuickStep: Boolean
    get() = getBooleanExtra("fromQuickStep", false)

/**
 * 获取是否为分屏模式
 */
val Intent.isSplit: Boolean
    get() = getBooleanExtra("isSplit", false)

val Intent.saveInManageProfile: Boolean
    get() = getBooleanExtra("SaveManageProfile", false)

@get:SuppressLint("NewApi")
val Intent.saveOwner: UserHandle?
    get() {
        return if (AndroidVersion.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            getParcelableExtra("SaveOwner", UserHandle::class.java)
        } else getParcelableExtra("SaveOwner")
    }
val Intent.screenRect: List<Rect>?
    get() {
        // Returns null if the extra is missing or is not an ArrayList; any elements that are not
        // Rect are dropped.
        val saveRect = getSerializableExtra("screenRects")
        return (saveRect as? ArrayList<*>)?.filterIsInstance<Rect>()
    }

/**
 * Later reads of isFirstEnter on this same intent return false.
 */
fun Intent.clearFirstEnter() {
    putExtra("firstEnter", false)
}

/**
 * 获取顶层 Activity 组件名
 */
val Intent.topActivityComponent: ComponentName?
    get() = getParcelableExtra<ComponentName>("topActivity")
