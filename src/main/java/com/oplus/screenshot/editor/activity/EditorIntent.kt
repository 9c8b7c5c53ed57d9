/*
 * Builds the intent that opens screenshot editing. The action is fixed when the object is built,
 * the init block limits delivery to one package, and the companion holds the extra key names and
 * factories.
 */
package com.oplus.screenshot.editor.activity

import android.content.Intent
import app.PackageNameHolder

/**
 * 截屏编辑的Intent.
 */
class EditorIntent : Intent(ACTION_SHOT_EDIT) {
    companion object {
        const val ACTION_SHOT_EDIT = "com.oplus.screenshot.editor.ACTION_SHOT_EDIT"
        const val EXTRA_CAPTURE_INFO = "captureInfo"
        const val EXTRA_CAPTURE_IMAGE = "captureImage"
        const val EXTRA_SCREEN_RECTS = "screenRects"
        const val EXTRA_CAPTURE_LENS_READY = "lensReady"
        const val EXTRA_CAPTURE_TYPE = "captureType"
        const val EXTRA_CAPTURE_FLOAT_RECT = "captureFloatRect"
        const val EXTRA_CAPTURE_URI = "captureUri"
        const val EXTRA_CAPTURE_FLOAT_FAST_ANIM = "captureFastEnterAnim"
        const val EXTRA_CAPTURE_FLOAT_KEY_GUARD_ANIM = "captureKeyGuardAnim"

        /**
         * Exposed as a static method for Java callers; it returns the same result as create().
         */
        @JvmStatic
        fun construct(): EditorIntent {
            return create()
        }

        fun create(): EditorIntent {
            return EditorIntent()
        }
    }

    /**
     * Runs for every instance, so intents from both construct() and create() carry the package.
     */
    init {
        // 设置包名, 限定由指定应用处理该Intent.
        setPackage(PackageNameHolder.packageName())
    }
}
