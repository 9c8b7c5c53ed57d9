/*
 * Fetches guide rects from the GUIDE_EDITOR module and never returns null: a null routed result is
 * replaced by an empty RectF with every edge at 0.
 */
package app.guide

import android.content.Context
import android.graphics.RectF
import app.modules.ModuleId
import app.modules.ModuleRouter

object GuideRectUtils {
    @JvmStatic
    fun getGuideRect(context: Context): RectF {
        return ModuleRouter.withModule(ModuleId.GUIDE_EDITOR) { dispatcher ->
            GuideRectHost(dispatcher).getPencilRect(context)
        } ?: RectF()
    }

    @JvmStatic
    fun getEditRect(context: Context): RectF {
        return ModuleRouter.withModule(ModuleId.GUIDE_EDITOR) { dispatcher ->
            GuideRectHost(dispatcher).getEditRect(context)
        } ?: RectF()
    }
}
