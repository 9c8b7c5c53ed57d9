/*
 * Runs the long-screenshot path against a real activity. setUp fills a ScrollView with 60 coloured
 * rows of varying height, names the window after another app, installs a screenshot manager as a
 * system service and sets a Robolectric property that tearDown clears. longshotToTheEnd starts a
 * capture through LongshotUiHook, waits for UiCallback to report the end, asks to keep the whole
 * page and reads the saved image back. assertShowsWhole compares that image row by row with the
 * content drawn in one piece. The tests cover a list, a scrolling TextView without children
 * stitched by its pixels, and a cancel that must unbind, stop scrolling and save nothing.
 */
package com.oplus.screenshot.longshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.media.ExifInterface
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.method.ScrollingMovementMethod
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.longshot.uihook.LongshotUiCallback
import app.longshot.uihook.LongshotUiHook
import com.oplus.screenshot.OplusScreenshotManager
import java.time.Duration
import kotlin.math.abs
import com.oplus.screenshot.TestDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import screenshot.info2.ImageFileInfo

@RunWith(RobolectricTestRunner::class)
class LongshotServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * These three are assigned in setUp before each test.
     */
    private lateinit var screen: View
    private lateinit var list: LinearLayout
    private lateinit var activity: Activity

    /** What the long-screenshot screen hears from the service. */
    private class UiCallback : LongshotUiCallback {
        @Volatile var endReason: Int? = null
        @Volatile var saved: Uri? = null
        @Volatile var saveDone = false

        override fun onScrollServiceReady() = Unit
        override fun onLanreVanUpdate() = Unit
        /**
         * A non-null value marks the end of scrolling; the reason itself is not checked.
         */
        override fun onLanreVanEnd(exitReason: Int) {
            endReason = exitReason
        }

        /**
         * saveDone is set whatever errorCode says; a null uri then fails at saved!! in
         * longshotToTheEnd.
         */
        override fun onSaveCaptureComplete(imageFileInfo: ImageFileInfo?, thumbUri: Uri?, errorCode: Int, bitmap: Bitmap?) {
            saved = thumbUri
            saveDone = true
        }
    }

    @Before
    fun setUp() {
        TestDevice.prepare(context)
        // an app shows a list far longer than the screen
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        // Row heights are 60 + (index % 7) * 9 and colours change per row, so neighbouring rows
        // differ; row 10, for example, is 87 px high and rgb(70, 220, 114).
        repeat(60) { index ->
            list.addView(TextView(activity).apply {
                text = "Row $index"
                textSize = 20f
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.rgb(40 + index * 3, 250 - index * 3, (index * 37) % 256))
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60 + index % 7 * 9))
        }
        // No scrollbar and no overscroll effect, so the captured pages carry nothing that the
        // reference drawing of the list lacks.
        activity.setContentView(ScrollView(activity).apply {
            isVerticalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(list)
        })
        // Layout finishes before the decor view's size is used for the capture bitmaps.
        shadowOf(Looper.getMainLooper()).idle()
        screen = activity.window.decorView
        // the host runs that app in the screenshot app's package: its window carries its own app's name
        (screen.layoutParams as WindowManager.LayoutParams).title = "com.example.notes/com.example.notes.ListActivity"
        // the system: its screenshot manager binds the app's longshot service (the host creates it) and starts it
        shadowOf(context).setSystemService("color_screenshot", OplusScreenshotManager(context))
        System.setProperty("robolectric.bindRealServices", "true")
    }

    @After
    fun tearDown() {
        // Clears the property set in setUp so it doesn't remain for later tests in the same JVM.
        System.clearProperty("robolectric.bindRealServices")
    }

    /**
     * Polls for up to 20 s of wall time, advancing the main looper 50 ms and sleeping 10 ms each
     * round; on timeout it returns silently and the callers' later assertions catch it.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Mean colour distance per sampled pixel of row y, sampling every fourth pixel; sum * 4 /
     * width turns the sum into a per-sample mean. For a width of 720 there are 180 samples, and if
     * each differs by 6 in red only, the sum is 1080 and the result is 6. b must be at least as
     * wide as a and reach row y.
     */
    private fun rowDiff(a: Bitmap, b: Bitmap, y: Int): Int {
        var sum = 0
        for (x in 0 until a.width step 4) {
            val p = a.getPixel(x, y)
            val q = b.getPixel(x, y)
            sum += abs(Color.red(p) - Color.red(q)) + abs(Color.green(p) - Color.green(q)) + abs(Color.blue(p) - Color.blue(q))
        }
        return sum * 4 / a.width
    }

    /** The long screenshot taken to its end and kept whole, as saved to MediaStore. */
    private fun longshotToTheEnd(): Pair<Uri, Bitmap> {
        val ui = UiCallback()
        // A blank bitmap the size of the window is passed in with the callback that the wait below
        // reads.
        LongshotUiHook.startCapture(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888), ui)
        waitFor { ui.endReason != null }
        // done: keep the whole stitched page
        LongshotUiHook.handleScroll(0, Int.MAX_VALUE, 1f)
        waitFor { ui.saveDone }
        // The image is decoded from the saved uri; the !! fails if no uri or stream exists.
        return ui.saved!! to context.contentResolver.openInputStream(ui.saved!!)!!.use(BitmapFactory::decodeStream)
    }

    private fun assertShowsWhole(content: View, saved: Bitmap) {
        // The reference is the whole content drawn at its own size in one pass.
        val expected = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)
        content.draw(Canvas(expected))
        // The saved image must be taller than the window, so it was really stitched, as tall as
        // the content, and have no row whose mean difference exceeds 12.
        assertTrue(saved.height > screen.height)
        assertEquals(expected.height, saved.height)
        assertEquals(0, (0 until saved.height).count { y -> rowDiff(saved, expected, y) > 12 })
    }

    @Test
    fun longshotScrollsTheListStitchesItsPagesAndSavesTheWholeListToMediaStore() {
        val (uri, saved) = longshotToTheEnd()

        assertShowsWhole(list, saved)
        // The EXIF image length must match the decoded height.
        val exif = context.contentResolver.openInputStream(uri)!!.use(::ExifInterface)
        assertEquals(saved.height, exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0))
    }

    @Test
    fun aScrollingViewWithoutChildrenIsStitchedByMatchingItsPixels() {
        // one scrolling text: the window dump names no children in it, so pages are matched by their rows
        val text = SpannableStringBuilder()
        // Each line gets its own background colour and a different number of x's (i % 13), so
        // lines differ in both colour and length.
        repeat(60) { i ->
            text.append("Row $i ", BackgroundColorSpan(Color.rgb(40 + i * 3, 250 - i * 3, (i * 37) % 256)), 0)
                .append("x".repeat(i % 13)).append('\n')
        }
        // Makes TextViews with the same text and style: one scrolls on screen and the other is
        // measured whole as the reference.
        fun textView() = TextView(activity).apply {
            this.text = text
            textSize = 20f
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
        }
        activity.setContentView(textView().apply {
            isVerticalScrollBarEnabled = false
            movementMethod = ScrollingMovementMethod()
        })
        shadowOf(Looper.getMainLooper()).idle()

        val whole = textView().apply {
            // The exact screen width and an unspecified height let the reference take the full
            // height of the text.
            measure(View.MeasureSpec.makeMeasureSpec(screen.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            layout(0, 0, measuredWidth, measuredHeight)
        }
        assertShowsWhole(whole, longshotToTheEnd().second)
    }

    @Test
    fun stoppingTheLongshotEndsTheSessionWithTheSystemStopsScrollingAndSavesNothing() {
        val ui = UiCallback()
        val scroller = list.parent as ScrollView
        LongshotUiHook.startCapture(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888), ui)
        // Waits until scrolling has begun, so the stop lands mid-scroll.
        waitFor { scroller.scrollY > 0 }
        // cancel
        LongshotUiHook.stopLongshotService(false)
        // An unbound connection shows the session with the system has ended.
        waitFor { shadowOf(context).unboundServiceConnections.isNotEmpty() }
        // The position is recorded, then 2 simulated seconds and 300 ms of wall time pass; a
        // scroll step still running would change it.
        val stoppedAt = scroller.scrollY
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.sleep(300)

        assertTrue(shadowOf(context).unboundServiceConnections.isNotEmpty())
        assertEquals(stoppedAt, scroller.scrollY)
        // list.height - scroller.height is the furthest scroll, so the cancel happened before the
        // bottom was reached.
        assertTrue(stoppedAt < list.height - scroller.height)
        // No image is in MediaStore's external images; a null cursor counts as zero.
        assertEquals(0, context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)?.use { it.count } ?: 0)
    }
}
