/*
 * Pairs each long-screenshot scroll state with its tip string and whether it ends scrolling.
 */
package longshot.scroll

import android.content.Context
import com.oplus.screenshot.ScreenshotStringIds

/**
 * isEnd is true for the five END_ entries and false for AUTO and MANUAL.
 */
enum class ScrollTip(private val tipResId: Int, val isEnd: Boolean) {
    AUTO(
        ScreenshotStringIds.tips_longshot_auto_scrolling,
        false
    ),
    MANUAL(
        ScreenshotStringIds.longshot_manual_scroll_notice_v2,
        false
    ),
    END_BOTTOM(ScreenshotStringIds.reach_bottom, true),
    END_LIMIT(ScreenshotStringIds.stitch_reached_limit, true),
    END_ERROR(ScreenshotStringIds.stitch_error, true),
    END_TOP_UI_CHANGED(ScreenshotStringIds.top_activity_changed, true),
    END_UNSUPPORT(ScreenshotStringIds.unsupported, true);

    /**
     * Looks up the string through the given context, so the text follows that context's locale.
     */
    fun getTipText(context: Context): String = (context.getString(tipResId))
}
