package com.oplus.screenshot.editor

import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.drawable.PrivacyEditors
import app.editor.ScreenshotEditor
import app.function.dispatch.AbstractFunctionDispatcher
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.screenshot.editor.EditorMode
import com.oplus.screenshot.MediaProviderStandIn
import com.oplus.screenshot.R
import com.oplus.screenshot.editor.activity.EditorActivity
import com.oplus.screenshot.save.remote.RemoteBitmap.Companion.putBitmapToIntent
import com.oplus.stdmpp.pixelateservice.PixelateService
import editor.viewmodel.EditorViewModel
import guide.bridge.ClientFunction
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The automatic privacy mosaic of the editor covers the private text of a chat screenshot, and is saved with it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w720dp-h1280dp")
class PrivacyMosaicTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A chat screenshot: a greeting above, a phone number below. */
    private val source: Bitmap = Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888).also {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 48f }
        Canvas(it).apply {
            drawColor(Color.WHITE)
            drawText("Hello there", 40f, 90f, paint)
            drawText("Tel 555 123 4567", 40f, 300f, paint)
        }
    }

    private fun open(app: String = "com.whatsapp"): Pair<EditorActivity, ScreenshotEditor> {
        // The host's part: the media provider and the system pixelate service
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
        val service = Robolectric.setupService(PixelateService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName("com.oplus.stdsp", PixelateService::class.java.name), service.onBind(null)
        )
        val intent = Intent("com.oplus.screenshot.editor.ACTION_SHOT_EDIT")
            .setClassName(context.packageName, EditorActivity::class.java.name)
            .putExtra("captureUri", Uri.parse("content://media/external/images/media/1"))
            .putExtra("captureFloatRect", RectF(0f, 0f, 720f, 400f))
            .putExtra("captureType", EditorMode.EDITOR_SCREENSHOT.ordinal)
            .putExtra("topActivity", ComponentName(app, "$app.Conversation"))
            .apply { assertTrue(putBitmapToIntent("captureImage", source.copy(Bitmap.Config.ARGB_8888, false))) }
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        // The enter animation ends, then the editor starts the privacy check
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        return activity to ViewModelProvider(activity)[EditorViewModel::class.java].sourceInfo!!
    }

    private fun tap(activity: EditorActivity, menu: Int, title: String) {
        val list = activity.findViewById<RecyclerView>(menu)
        list.children.first { it.findViewById<TextView>(R.id.menu_title)?.text == title }.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** Draws the screen as a frame does, then lets the canvas's fade animation run on. */
    private fun draw(activity: EditorActivity) {
        val decor = activity.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        Thread.sleep(350)
    }

    /** How many pixels of [row] differ from the source image. */
    private fun changed(bitmap: Bitmap, row: Int): Int = (40 until 400).count { bitmap.getPixel(it, row) != source.getPixel(it, row) }

    @Test
    fun autoMosaicCoversThePhoneNumberAndIsSaved() {
        val (activity, editor) = open()
        waitFor { editor.privacyInfo.isStateValid() }

        // Mosaic, then its auto mosaic item opens the privacy panel; its button covers the regions found
        tap(activity, R.id.bottom_menu, "Mosaic")
        val autoMosaic = activity.findViewById<View>(R.id.btn_auto_masaic).parent as View
        val down = SystemClock.uptimeMillis()
        // A touch that a scroll takes over is cancelled, and opens nothing
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL).forEach {
            autoMosaic.dispatchTouchEvent(MotionEvent.obtain(down, down, it, 10f, 10f, 0))
        }
        ShadowLooper.idleMainLooper()
        assertFalse(editor.privacyInfo.isPrivacyPanelShowing)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            autoMosaic.dispatchTouchEvent(MotionEvent.obtain(down, down, it, 10f, 10f, 0))
        }
        ShadowLooper.idleMainLooper()
        val button = activity.findViewById<View>(R.id.privacy_btn)
        assertTrue(button.isEnabled)
        button.performClick()
        waitFor { editor.stepManager.getStore()?.getLastOperation() != null }
        val covered = editor.stepManager.getStore()!!.getLastOperation()!!.data
        assertEquals(0x402, covered.pathType)
        assertEquals(1, covered.showOperations.size)
        assertTrue(covered.showOperations.first().rect.top > 200)

        // The panel's dots style covers the same regions again in dots
        activity.findViewById<RecyclerView>(R.id.mosaic_list).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        val restyled = editor.stepManager.getStore()!!.getLastOperation()!!.data
        assertEquals(0x408, restyled.pathType)
        assertEquals(covered.showOperations, restyled.showOperations)

        // The regions fade in as the editor draws them; then a tap on the greeting (found, not private) covers it too
        repeat(2) { draw(activity) }
        val shown = editor.inputState.imageRect
        val x = shown.left + 150 * shown.width() / 720f
        val y = shown.top + 75 * shown.height() / 400f
        val canvas = activity.findViewById<ViewGroup>(R.id.canvas_container).getChildAt(0)
        val at = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            canvas.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, it, x, y, 0))
        }
        ShadowLooper.idleMainLooper()
        val tapped = editor.stepManager.getStore()!!.getLastOperation()!!.data
        assertEquals(2, tapped.showOperations.size)

        repeat(2) { draw(activity) }

        // Saved through the top menu: the phone number and the greeting are covered, the white above is kept
        activity.findViewById<View>(R.id.save)!!.performClick()
        waitFor { activity.isFinishing }
        val resolver = activity.contentResolver
        val uri = resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.IS_PENDING} = 0", null, null
        )!!.use {
            assertTrue(it.moveToFirst())
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0))
        }
        val saved = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertTrue(changed(saved, 285) > 100)
        assertTrue(changed(saved, 80) > 100)
        assertEquals(0, changed(saved, 20))
    }

    @Test
    fun screenshotOfAnAppThatIsNoChatAppGetsNoAutoMosaic() {
        val (activity, editor) = open("com.android.settings")
        waitFor { editor.privacyInfo.isStateError() }
        tap(activity, R.id.bottom_menu, "Mosaic")
        assertEquals(View.GONE, (activity.findViewById<View>(R.id.btn_auto_masaic).parent as View).visibility)
    }

    @Test
    fun eachDownloadProgressRedrawsTheAutoMosaicButton() {
        val button = PrivacyEditors.createPrivacyToolbar(context)!!
        val view = button.getLoadView()!!
        button.updateProgress(0.2)
        shadowOf(view).clearWasInvalidated()
        // Its progress bar is drawn by the button itself, not by its text
        button.updateProgress(0.5)
        assertTrue(shadowOf(view).wasInvalidated())
    }

    @Test
    fun privacyModuleRecordsItsFunctionsByName() {
        // The editor asks the privacy module (installed by the module router) for its checker
        assertNotNull(PrivacyEditors.createPrivacyPanel(context))
        val dispatcher = ModuleRouter.getDispatcher(ModuleId.EDITOR_PRIVACY) as AbstractFunctionDispatcher
        // the name each call of the function is logged under
        assertEquals("GET_CLIENT", dispatcher.getFunctionName(ClientFunction.getFunctionId()))
    }
}
