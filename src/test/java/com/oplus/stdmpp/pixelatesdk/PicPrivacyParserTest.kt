/*
 * Runs PicPrivacyParser against a PixelateService that is bound in-process. Initialisation, the
 * sensitivity check and region parsing each report through callbacks that complete futures, and
 * awaitIdling waits on those futures while running the main looper. The drawn bitmap holds a plain
 * greeting line and a phone-number line. The test expects the phone line as the single default
 * region and a region on the first line as the single option region.
 */
package com.oplus.stdmpp.pixelatesdk

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import com.oplus.stdmpp.pixelateservice.PixelateService
import org.junit.Assert.assertEquals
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
class PicPrivacyParserTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Idles the main looper every 10 ms for up to 60 s so that callbacks posted there can run. If
     * the future is still open after that, get waits 1 s more and then throws TimeoutException; a
     * callback failure surfaces as ExecutionException.
     */
    private fun <T> awaitIdling(future: CompletableFuture<T>): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (!future.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return future.get(1, TimeUnit.SECONDS)
    }

    @Test
    fun sensitiveTextLinesAreTheDefaultRegions() {
        // The host's part: the system pixelate service is installed and binds.
        val service = Robolectric.setupService(PixelateService::class.java)
        // Bind requests for this component receive the service's binder directly, with no real
        // binding.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName("com.oplus.stdsp", PixelateService::class.java.name), service.onBind(null)
        )
        val bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 48f }
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText("Hello there", 40f, 90f, paint)
            drawText("Tel 555 123 4567", 40f, 220f, paint)
        }

        val init = CompletableFuture<PicPrivacyParser.InitResult>()
        PicPrivacyParser.initAsync(app, object : PicPrivacyParser.InitCallBack {
            override fun onSuccess(initResult: PicPrivacyParser.InitResult) {
                init.complete(initResult)
            }

            override fun onFailure(parseException: ParseException) {
                init.completeExceptionally(parseException)
            }
        })
        // Initialisation must finish and report skill version 2 before any parsing is done.
        assertEquals(2, awaitIdling(init).skillVersion)

        val parser = PicPrivacyParser(app)
        val sensitive = CompletableFuture<Boolean>()
        parser.isSensitiveAsync(app, bitmap, "com.example.chat", "com.example.chat.Main", 0, object : PicPrivacyParser.SensitiveCallBack {
            override fun onSuccess(result: Boolean) {
                sensitive.complete(result)
            }

            override fun onFailure(parseException: ParseException) {
                sensitive.completeExceptionally(parseException)
            }

            override fun onTimeout() = Unit
        })
        assertTrue(awaitIdling(sensitive))

        val parsed = CompletableFuture<ParseResult>()
        parser.parseSensitiveRegionsAsync(0, object : PicPrivacyParser.ParseCallBack {
            override fun onSuccess(result: ParseResult) {
                parsed.complete(result)
            }

            override fun onFailure(parseException: ParseException) {
                parsed.completeExceptionally(parseException)
            }

            override fun onTimeout() = Unit
        })
        val result = awaitIdling(parsed)

        val phone = result.defaultRegions.single()
        val (left, top, right, bottom) = phone.rect.toList()
        // The phone line has its baseline at y=220, 48 px text and starts at x=40. Its box must
        // therefore start near x=40, lie roughly between y 160 and 250, and reach past x=400.
        assertTrue(phone.rect.contentToString(), left in 20..60 && top in 160..200 && bottom in 215..250 && right > 400)
        assertEquals(8, phone.polygon.size)
        assertEquals(1, result.optionRegions.size)
        // Index 3 is the bottom, as the destructuring above shows; a bottom below 120 puts the
        // region on the first line, whose baseline is y=90.
        assertTrue(result.optionRegions.single().rect[3] < 120)
    }
}
