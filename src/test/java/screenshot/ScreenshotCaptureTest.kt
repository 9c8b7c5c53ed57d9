/*
 * Captures the default display over the full area of the app's display metrics, asking for an
 * output of the same width and height, and checks that a bitmap of exactly that size comes back.
 */
package screenshot

import android.graphics.Rect
import android.view.Display
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenshotCaptureTest {

    @Test
    fun theStartedAppCapturesTheDisplayThroughItsPlatformRegistry() {
        val context = RuntimeEnvironment.getApplication()
        val metrics = context.resources.displayMetrics
        val size = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)

        val bitmap = ScreenshotCapture.captureScreen(context, Display.DEFAULT_DISPLAY, size, size.width(), size.height(), 0)

        assertNotNull(bitmap)
        assertEquals(size.width(), bitmap!!.width)
        assertEquals(size.height(), bitmap.height)
    }
}
