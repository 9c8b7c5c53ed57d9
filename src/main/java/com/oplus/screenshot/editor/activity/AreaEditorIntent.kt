/*
 * Builds the intent that opens area-screenshot editing. The action is fixed when the object is
 * built, and the companion supplies the extra key names and the factory methods.
 */
package com.oplus.screenshot.editor.activity

import android.content.Intent

/**
 * 区域截屏的编辑Intent.
 */
class AreaEditorIntent : Intent(ACTION_AREA_SHOT_EDIT) {
    companion object {
        const val EXTRA_TOP_ACTIVITY = "topActivity"
        const val EXTRA_CAPTURE_IMAGE = "captureImage"
        const val EXTRA_CLIP_RECT = "clipRect"
        const val EXTRA_SAVE_MANAGE_PROFILE = "SaveManageProfile"
        const val EXTRA_SAVE_OWNER = "SaveOwner"
        const val EXTRA_QUICK_STEP = "fromQuickStep"
        const val ACTION_AREA_SHOT_EDIT = "com.oplus.screenshot.editor.ACTION_AREA_SHOT_EDIT"

        /**
         * JvmStatic lets Java callers write AreaEditorIntent.construct() without going through
         * Companion; it only delegates to create().
         */
        @JvmStatic
        fun construct(): AreaEditorIntent {
            return create()
        }

        fun create(): AreaEditorIntent {
            return AreaEditorIntent()
        }
    }
}
