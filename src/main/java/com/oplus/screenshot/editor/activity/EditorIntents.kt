/*
 * Factory for the bare editor intents, identified only by action. The area-edit intent leaves the
 * package unset, while the shot-edit intent is limited to this app's own package.
 */
package com.oplus.screenshot.editor.activity

import android.content.Intent
import app.context.AppContext

/**
 * 编辑器 Intent 工厂
 * 提供创建编辑页面 Intent 的方法
 */
object EditorIntents {
    
    /**
     * 创建区域截图编辑页面的 Intent
     */
    @JvmStatic
    fun newAreaEditIntent(): Intent {
        return Intent("com.oplus.screenshot.editor.ACTION_AREA_SHOT_EDIT")
    }
    
    /**
     * 创建截图编辑页面的 Intent
     */
    @JvmStatic
    fun newShotEditIntent(): Intent {
        return Intent("com.oplus.screenshot.editor.ACTION_SHOT_EDIT").setPackage(AppContext.getContext().packageName)
    }
}
