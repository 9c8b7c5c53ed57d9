/*
 * Runs the editor's OCR path end to end under Robolectric: a test binds the OCR service
 * in-process, draws text into a bitmap and asks OcrClient with a new OcrManager to recognise it.
 * recognizeAsync turns the callback into a future, storing an error as a result that carries the
 * error code, and pumps the main looper until an answer arrives. Without the service installed,
 * the same path ends in error code 1003 and no lines.
 */
package app.resources

import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import app.res.strings.OcrClient
import app.screenshot.ocr.OcrResultText
import com.coloros.ocrservice.OcrService
import g3.b_2
import ocr3.OcrUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OcrManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The host's part: the OCR service app is installed and binds. */
    private fun installOcrService() {
        val component = ComponentName(OcrUtils.OCR_SERVICE_PACKAGE, OcrService::class.java.name)
        val packageManager = shadowOf(app.packageManager)
        packageManager.addServiceIfNotPresent(component)
        packageManager.addIntentFilterForService(component, IntentFilter(OcrUtils.OCR_SERVICE_ACTION))
        val service = Robolectric.setupService(OcrService::class.java)
        // Makes any bind to this component receive the binder of the service Robolectric created,
        // so the client talks to the service class within the test process.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(null))
    }

    /** Recognises [bitmap] the way the editor asks for it, from the main thread; the result or the error code. */
    private fun recognizeAsync(bitmap: Bitmap): OcrResultText {
        // Both callbacks complete the same future, so the loop below stops on either outcome; an
        // error is stored as a fresh b_2 together with the error code.
        val result = CompletableFuture<OcrResultText>()
        OcrClient().recognizeAsync(OcrManager(app), bitmap, object : OcrClient.OcrCallback {
            override fun onSuccess(ocrResultWrap: OcrResultText) {
                result.complete(ocrResultWrap)
            }

            override fun onError(errorCode: Int) {
                result.complete(OcrResultText(b_2(), errorCode))
            }
        })
        // Idles the main looper every 10 ms for up to 30 s, since callbacks posted to the main
        // thread run only when the test idles it; afterwards get waits one more second and throws
        // a TimeoutException if nothing arrived.
        val deadline = System.currentTimeMillis() + 30_000
        while (!result.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get(1, TimeUnit.SECONDS)
    }

    @Test
    fun recognizesPrintedTextWithItsLineBoxes() {
        installOcrService()
        // A white 720×160 bitmap with black 56px text starting at x=40 on a baseline at y=100; the
        // box checks below are centred on those positions.
        val bitmap = Bitmap.createBitmap(720, 160, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 56f }
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText("Call 555 1234", 40f, 100f, paint)
        }

        val result = recognizeAsync(bitmap)

        assertEquals(0, result.index)
        val line = result.ocrResult.b.single()
        assertTrue(line.text, line.text.startsWith("Call") && line.text.endsWith("555 1234"))
        val box = line.box
        assertEquals(8, box.size)
        // The box has eight numbers: index 0 has to lie within 20 px of the drawn start at x=40,
        // index 5 within 20 px above or 40 px below the baseline at 100, and index 4 beyond x=300,
        // past the width of the text.
        assertTrue(box.contentToString(), box[0] in 20.0..80.0 && box[4] > 300.0 && box[5] in 80.0..140.0)
    }

    @Test
    fun serviceErrorWhenNoOcrServiceIsInstalled() {
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        val result = recognizeAsync(bitmap)
        assertEquals(1003, result.index)
        assertNull(result.ocrResult.b)
    }
}
