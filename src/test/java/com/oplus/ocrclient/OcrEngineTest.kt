package com.oplus.ocrclient

import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import app.resources.OcrEngine
import com.coloros.ocrservice.OcrService
import model.RecognizeResult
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
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OcrEngineTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The host's part: the OCR service app is installed and binds. */
    private fun installOcrService() {
        val component = ComponentName(OcrUtils.OCR_SERVICE_PACKAGE, OcrService::class.java.name)
        val packageManager = shadowOf(app.packageManager)
        packageManager.addServiceIfNotPresent(component)
        packageManager.addIntentFilterForService(component, IntentFilter(OcrUtils.OCR_SERVICE_ACTION))
        val service = Robolectric.setupService(OcrService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(null))
    }

    private fun recognizeOffMain(bitmap: Bitmap): RecognizeResult? {
        val engine = OcrEngine(app)
        val executor = Executors.newSingleThreadExecutor()
        val future: Future<RecognizeResult?> = executor.submit<RecognizeResult?> { engine.recognize(bitmap, 0, true) }
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        executor.shutdown()
        return future.get(1, TimeUnit.SECONDS)
    }

    @Test
    fun recognizesPrintedTextWithItsLineBoxes() {
        installOcrService()
        val bitmap = Bitmap.createBitmap(720, 160, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 56f }
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText("Call 555 1234", 40f, 100f, paint)
        }

        val result = recognizeOffMain(bitmap)!!

        assertTrue(result.code, result.code.contains("555 1234"))
        val block = result.data!!.blocks!!.single()!!
        assertTrue(block.content!!, block.content!!.startsWith("Call"))
        val box = block.box!!
        assertEquals(8, box.size)
        assertTrue(box.contentToString(), box[0] in 20.0..80.0 && box[4] > 300.0 && box[5] in 80.0..140.0)
    }

    @Test
    fun noResultWhenNoOcrServiceIsInstalled() {
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        assertNull(recognizeOffMain(bitmap))
    }
}
