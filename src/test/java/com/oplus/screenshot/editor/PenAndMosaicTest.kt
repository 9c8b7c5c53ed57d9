package com.oplus.screenshot.editor

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.editor.ScreenshotEditor
import app.function.dispatch.AbstractFunctionDispatcher
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.screenshot.editor.EditorMode
import com.oplus.screenshot.MediaProviderStandIn
import com.oplus.screenshot.R
import com.oplus.screenshot.editor.activity.EditorActivity
import com.oplus.screenshot.save.remote.RemoteBitmap.Companion.putBitmapToIntent
import com.valberen.vfxsdk.doodleengine.toolkit.Toolkit
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.MarkView
import editor.viewmodel.EditorViewModel
import guide.bridge2.PaintFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A pen stroke and a mosaic stroke drawn in the editor show on the image and are saved with it. */
@RunWith(RobolectricTestRunner::class)
class PenAndMosaicTest {

    /** Fine black and white stripes: a mosaic turns them into blocks of one colour. */
    private val source: Bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).also {
        val canvas = Canvas(it)
        canvas.drawColor(Color.WHITE)
        val black = android.graphics.Paint().apply { color = Color.BLACK }
        for (x in 0 until 200 step 6) canvas.drawRect(x.toFloat(), 0f, x + 3f, 400f, black)
    }

    private fun open(): Pair<EditorActivity, ScreenshotEditor> {
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.oplus.screenshot.editor.ACTION_SHOT_EDIT")
            .setClassName(app.packageName, EditorActivity::class.java.name)
            .putExtra("captureUri", Uri.parse("content://media/external/images/media/1"))
            .putExtra("captureFloatRect", RectF(0f, 0f, 200f, 400f))
            .putExtra("captureType", EditorMode.EDITOR_SCREENSHOT.ordinal)
            .apply { assertTrue(putBitmapToIntent("captureImage", source.copy(Bitmap.Config.ARGB_8888, false))) }
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        return activity to ViewModelProvider(activity)[EditorViewModel::class.java].sourceInfo!!
    }

    private fun tapTool(activity: EditorActivity, title: String) {
        val menu = activity.findViewById<RecyclerView>(R.id.bottom_menu)
        menu.children.first { it.findViewById<TextView>(R.id.menu_title)?.text == title }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** A finger drawn across the image at the height of bitmap row [row]; the row in display coordinates. */
    private fun swipe(activity: EditorActivity, editor: ScreenshotEditor, row: Int): Int {
        val shown = editor.inputState.imageRect
        val y = shown.top + row * shown.height() / 400f
        val down = SystemClock.uptimeMillis()
        val xs = (0..10).map { shown.left + shown.width() * (0.1f + 0.08f * it) }
        xs.forEachIndexed { i, x ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                xs.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(down, down + i * 16L, action, x, y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        ShadowLooper.idleMainLooper()
        return y.toInt()
    }

    private fun screen(activity: EditorActivity): Bitmap {
        val decor = activity.window.decorView
        return Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
    }

    /** Saves through the top menu and reads the image the editor wrote to MediaStore. */
    private fun save(activity: EditorActivity): Bitmap {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.save)!!.performClick()
        val end = SystemClock.uptimeMillis() + 20_000
        while (!activity.isFinishing && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val resolver = activity.contentResolver
        val uri = resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.IS_PENDING} = 0", null, null
        )!!.use {
            assertTrue(it.moveToFirst())
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0))
        }
        return resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }

    /** How many of the pixels from x 60 to 140 of [row] of a saved image differ from the source image. */
    private fun changed(bitmap: Bitmap, row: Int): Int = (60 until 140).count { bitmap.getPixel(it, row) != source.getPixel(it, row) }

    /** How many pixels of screen row [y] across the middle of the image differ between two screens. */
    private fun changed(before: Bitmap, after: Bitmap, editor: ScreenshotEditor, y: Int): Int {
        val shown = editor.inputState.imageRect
        return (shown.left.toInt() + 20 until shown.right.toInt() - 20).count { before.getPixel(it, y) != after.getPixel(it, y) }
    }

    @Test
    fun penStrokeDrawsOnTheImageAndIsSaved() {
        val (activity, editor) = open()
        tapTool(activity, "Mark")
        val before = screen(activity)
        val y = swipe(activity, editor, 200)
        val after = screen(activity)
        val shown = editor.inputState.imageRect
        val x = shown.centerX().toInt()
        // The stroke shows in the pen's colour where it crossed, the rest of the image is as it was
        assertTrue(Color.red(after.getPixel(x, y)) > 200 && Color.green(after.getPixel(x, y)) < 80)
        assertEquals(before.getPixel(x, y + 60), after.getPixel(x, y + 60))

        val saved = save(activity)
        assertEquals(200, saved.width)
        val pixel = saved.getPixel(100, 200)
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 80 && Color.blue(pixel) < 80)
        assertEquals(0, changed(saved, 300))
    }

    @Test
    fun mosaicStrokeHidesTheStripesItCrossesAndIsSaved() {
        val (activity, editor) = open()
        tapTool(activity, "Mosaic")
        val before = screen(activity)
        val y = swipe(activity, editor, 200)
        // The stripes under the stroke became blocks; away from it they stay
        assertTrue(changed(before, screen(activity), editor, y) > 20)
        assertEquals(0, changed(before, screen(activity), editor, y + 60))
        assertEquals(1, editor.stepManager.getSupportedOperations().size)

        val saved = save(activity)
        assertTrue(changed(saved, 200) > 20)
        assertEquals(0, changed(saved, 300))
    }

    @Test
    fun undoTakesBackTheLastStrokeOfEachTool() {
        val (activity, editor) = open()
        val before = screen(activity)
        val penRow = swipe(activity, editor, 100)
        tapTool(activity, "Mosaic")
        val mosaicRow = swipe(activity, editor, 300)
        assertTrue(changed(before, screen(activity), editor, penRow) > 20)
        assertTrue(changed(before, screen(activity), editor, mosaicRow) > 20)

        val undo = activity.findViewById<View>(R.id.undo)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        undo.performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // The mosaic went; the pen stroke stays until the next undo
        assertEquals(0, changed(before, screen(activity), editor, mosaicRow))
        assertTrue(changed(before, screen(activity), editor, penRow) > 20)
        undo.performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(0, changed(before, screen(activity), editor, penRow))
    }

    @Test
    fun pensPanelPicksThePenOfTheNextStrokes() {
        val (activity, editor) = open()
        // The pens item of the mark tool opens the toolkit's panel over the canvas
        val styles = activity.findViewById<RecyclerView>(R.id.secondary_menu)
        styles.allViews.first { it.contentDescription == "Pens" }.performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val toolkit = activity.findViewById<Toolkit>(R.id.toolkit)
        assertTrue(toolkit.isShown)
        toolkit.children.first { it is MarkView }.performClick()
        // Back closes the panel first; the marker is the editor's pen from then on
        activity.onBackPressed()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(activity.isFinishing)
        assertEquals(null, activity.findViewById<Toolkit>(R.id.toolkit))
        assertEquals(2112, editor.frameState.penType)
    }

    @Test
    fun toolkitModuleRecordsItsFunctionsByName() {
        // The editor's pen tools come from the toolkit module, installed by the module router
        assertTrue(ModuleRouter.installModule(ModuleId.EDITOR_TOOLKIT))
        val dispatcher = ModuleRouter.getDispatcher(ModuleId.EDITOR_TOOLKIT) as AbstractFunctionDispatcher
        // the name each call of the function is logged under
        assertEquals("CREATE_PAINT", dispatcher.getFunctionName(PaintFunction.functionId))
    }
}
