package com.oplus.screenshot.editor

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.drawable.OcrEditors
import app.screenshot.editor.EditorMode
import com.coloros.ocrservice.OcrService
import com.oplus.screenshot.editor.activity.EditorActivity
import com.oplus.screenshot.editor.widget.TouchSuperTextLayout
import com.oplus.screenshot.save.remote.RemoteBitmap.Companion.putBitmapToIntent
import editor.viewmodel.EditorViewModel
import ocr3.OcrUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RecognizeTextTest {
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

    /** A screenshot with large printed text. */
    private fun screenshot(): Bitmap = Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888).also {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 64f }
        Canvas(it).apply {
            drawColor(Color.WHITE)
            drawText("Meeting Friday", 40f, 200f, paint)
        }
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun recognizeActionShowsTheTextOfTheImage() {
        installOcrService()
        val intent = Intent("com.oplus.screenshot.editor.ACTION_SHOT_EDIT")
            .setClassName(app.packageName, EditorActivity::class.java.name)
            .putExtra("captureUri", Uri.parse("content://media/external/images/media/1"))
            .putExtra("captureFloatRect", RectF(0f, 0f, 720f, 400f))
            .putExtra("captureType", EditorMode.EDITOR_SCREENSHOT.ordinal)
            .apply { assertTrue(putBitmapToIntent("captureImage", screenshot())) }
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val model = ViewModelProvider(activity)[EditorViewModel::class.java]
        val editor = model.sourceInfo!!
        // The recognize item as the tool menu makes it (where no Lens module is installed)
        val recognize = OcrEditors.recognizeOcr(editor)!!

        recognize.menuView!!.startAction(activity, true)
        assertTrue(editor.frameState.isSmoothedFlag)
        val layout = find(activity.window.decorView, TouchSuperTextLayout::class.java)!!
        val end = SystemClock.uptimeMillis() + 30_000
        var text: String? = null
        while (text.isNullOrEmpty() && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            text = layout.superTextView!!.getSuperTextString()
        }
        assertNotNull(text)
        assertTrue(text, text!!.contains("Meeting") && text.contains("Friday"))
        assertEquals(View.VISIBLE, layout.superTextView!!.visibility)

        // Chosen again, the recognized text goes
        recognize.menuView!!.startAction(activity, true)
        assertFalse(editor.frameState.isSmoothedFlag)
        assertEquals(View.GONE, layout.superTextView!!.visibility)
    }
}
