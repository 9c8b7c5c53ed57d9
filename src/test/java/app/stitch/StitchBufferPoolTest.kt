/*
 * Checks StitchBufferPool's overlap search on scrolled pages: a 480×800 ScrollView of 40 coloured
 * rows is drawn at different scroll offsets, and each pair of pages is compared for how many pixel
 * rows they share. For a scroll of d pixels the expected overlap is 800 − d, pages that are far
 * apart share 0, and a page matched against an identical one overlaps fully.
 */
package app.stitch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.oplus.screenshot.longshot.stitch.NativeResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StitchBufferPoolTest {

    private val pageWidth = 480
    private val pageHeight = 800

    private val scrollView = ScrollView(RuntimeEnvironment.getApplication()).apply {
        isVerticalScrollBarEnabled = false
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        repeat(40) { index ->
            list.addView(TextView(context).apply {
                text = "Row $index"
                textSize = 24f
                setTextColor(Color.BLACK)
                // Row colours change with the index and row heights run from 90 to 156 px (index %
                // 7 × 11), so pixel rows differ along the whole content of about 4,900 px, which
                // also leaves room for the page at scroll 1700.
                setBackgroundColor(Color.rgb(40 + index * 5, 250 - index * 5, (index * 37) % 256))
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90 + index % 7 * 11))
        }
        addView(list)
        measure(
            View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY)
        )
        layout(0, 0, pageWidth, pageHeight)
    }

    /**
     * Scrolls, then draws into a new page-sized bitmap shifted up by the scroll offset, so the
     * bitmap shows what the screen shows at that position.
     */
    private fun page(scrollY: Int): Bitmap {
        scrollView.scrollTo(0, scrollY)
        return Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888).also {
            // a window translates its root by the scroll offset
            scrollView.draw(Canvas(it).apply { translate(0f, -scrollView.scrollY.toFloat()) })
        }
    }

    /**
     * Compares two full pages of the same size, passes format through unchanged, and returns the
     * overlap the pool writes into result.dup.
     */
    private fun overlap(pool: StitchBufferPool, last: Bitmap, current: Bitmap, format: Int): Int {
        val result = NativeResult()
        pool.compareImages(last, current, pageHeight, pageHeight, pageWidth, 0, pageWidth, 2, 1, 0, 8, 100, 1, result, format, 1, "test")
        return result.dup
    }

    @Test
    fun compareImages_findsTheRowsTwoScrolledPagesShare() {
        val pool = StitchBufferPool(Rect(0, 0, pageWidth, pageHeight))
        val first = page(0)
        // Scrolled by 333, the second page starts 333 px lower, so its top 467 rows are the first
        // page's bottom 467 rows; at 1700 the pages are more than a page height apart.
        assertEquals(pageHeight - 333, overlap(pool, first, page(333), format = 1))
        assertEquals(pageHeight - 517, overlap(pool, first, page(517), format = 0))
        // pages that share nothing, and a page that did not move
        assertEquals(0, overlap(pool, first, page(1700), format = 1))
        val still = NativeResult()
        pool.matchImages(first, page(0), pageHeight, pageWidth, 0, pageWidth, 2, 1, 0, 8, 100, 1, still, 1, 1, "test")
        assertEquals(pageHeight, still.dup)
        pool.release()
    }
}
