/*
 * Reports a full-screen translation start as a FULL_SCREEN_TRANSLATE event, sending the entry
 * point and the translation provider as StartEntry and TranslateSupplier.
 */
package analytics2

import android.content.Context
import event.EventTracker

object TranslateEntryTracker {
    private val action = ToolEvent.FULL_SCREEN_TRANSLATE

    @JvmStatic
    fun reportTranslateEntry(context: Context, entry: String, supplier: String) {
        EventTracker.reportEventId(
            context, action, EventTracker.pairsToMap(
                "StartEntry" to entry, // 全屏翻译的开始入口
                "TranslateSupplier" to supplier  // 翻译服务提供商
            )
        )
    }
}
