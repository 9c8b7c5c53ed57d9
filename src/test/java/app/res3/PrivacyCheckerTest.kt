package app.res3

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import app.editor.PrivacyData
import app.editor.action.AutoPrivacyMosaicAction
import app.menu.MenuItemData
import com.oplus.screenshot.editor.anim.AutoMosaicAnim
import com.oplus.screenshot.editor.widget.ScannerLineView
import app.screenshot.editor.EditorMode
import com.oplus.screenshot.editor.activity.EditorActivity
import com.oplus.screenshot.save.remote.RemoteBitmap.Companion.putBitmapToIntent
import com.oplus.stdmpp.pixelateservice.PixelateService
import editor.viewmodel.EditorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w720dp-h1280dp")
class PrivacyCheckerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A chat screenshot: a greeting above, a phone number below. */
    private fun screenshot(): Bitmap = Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888).also {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 48f }
        Canvas(it).apply {
            drawColor(Color.WHITE)
            drawText("Hello there", 40f, 90f, paint)
            drawText("Tel 555 123 4567", 40f, 300f, paint)
        }
    }

    @Test
    fun retriedCheckFindsThePhoneNumberOfAChatScreenshotAndTheAutoMosaicCoversIt() {
        // The host's part: the system pixelate service is installed and binds
        val service = Robolectric.setupService(PixelateService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName("com.oplus.stdsp", PixelateService::class.java.name), service.onBind(null)
        )
        val intent = Intent("com.oplus.screenshot.editor.ACTION_SHOT_EDIT")
            .setClassName(app.packageName, EditorActivity::class.java.name)
            .putExtra("captureUri", Uri.parse("content://media/external/images/media/1"))
            .putExtra("captureFloatRect", RectF(0f, 0f, 720f, 400f))
            .putExtra("captureType", EditorMode.EDITOR_SCREENSHOT.ordinal)
            .putExtra("topActivity", ComponentName("com.whatsapp", "com.whatsapp.Conversation"))
            .apply { assertTrue(putBitmapToIntent("captureImage", screenshot())) }
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val model = ViewModelProvider(activity)[EditorViewModel::class.java]
        val editor = model.sourceInfo!!

        // The panel as the privacy module makes it, bound as the editor binds it; then the auto mosaic asks again
        val checker = PrivacyChecker(app)
        checker.bind(model.toolData, editor)
        waitFor { model.toolData.value?.getEntranceState() == 11 }
        checker.setItem(editor)
        waitFor { model.toolData.value?.getParseState() == 11 }

        val regions = mutableListOf<PrivacyData>()
        editor.stepManager.getStore()!!.registerCallback("default") { regions += it }
        assertEquals(1, regions.size)
        assertTrue(regions[0].rect.toString(), regions[0].rect.top > 200 && regions[0].rect.bottom <= 400)

        // The auto mosaic item switched on, then its scan animation ends as the drawing layout runs it
        AutoPrivacyMosaicAction(editor, MenuItemData("autoPrivacyMosaic", 0)).startAction(activity, true)
        AutoMosaicAnim().attachView(ScannerLineView(activity)).setConfig(editor).checkRegion("test", null, 0)
        val mosaic = editor.stepManager.getStore()!!.getLastOperation()!!.data
        assertEquals(0x402, mosaic.pathType)
        assertEquals(regions.toSet(), mosaic.showOperations)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = SystemClock.uptimeMillis() + 60_000
        while (!condition() && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
