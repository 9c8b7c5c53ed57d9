/*
 * Exercises EditorActivity under Robolectric. Each test builds an edit intent that carries a
 * generated red and blue bitmap, opens the activity, and reaches the ScreenshotEditor through
 * EditorViewModel.sourceInfo. It then drives the editor through bottom menu taps, dispatched touch
 * events or direct menu actions. Results are read back from inputState rects, frameState, the step
 * manager, pixels drawn from the decor view, started intents, dialogs, toasts and MediaStore rows.
 * Work that finishes off the main thread is awaited by loops that idle the main looper and sleep
 * until a condition holds or a deadline passes.
 */
package com.oplus.screenshot.editor

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import android.os.UserManager
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.editor.ScreenshotEditor
import app.guide3.UserGuideDataManager
import app.screenshot.editor.EditorMode
import com.oplus.screenshot.MediaProviderStandIn
import com.oplus.screenshot.R
import com.oplus.screenshot.TestDevice
import com.oplus.screenshot.editor.activity.EditorActivity
import com.oplus.screenshot.save.remote.RemoteBitmap.Companion.putBitmapToIntent
import editor.viewmodel.EditorViewModel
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUserManager

@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {

    /** A screenshot: red left half, blue right half. */
    private fun screenshot(width: Int = 200, height: Int = 400): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
        val canvas = Canvas(it)
        canvas.drawColor(Color.RED)
        // The clip limits the second fill to the right half, so for width 200 the columns 0 to 99
        // stay red and 100 to 199 turn blue.
        canvas.clipRect(width / 2, 0, width, height)
        canvas.drawColor(Color.BLUE)
    }

    /**
     * The default captureUri is media row 1. captureFloatRect spans the whole image, e.g.
     * 0,0,200,400. The bitmap goes in through putBitmapToIntent, whose success is asserted so a
     * failed handover fails the test right there.
     */
    private fun editIntent(uri: Uri = Uri.parse("content://media/external/images/media/1"), image: Bitmap = screenshot()): Intent {
        val app = RuntimeEnvironment.getApplication()
        return Intent("com.oplus.screenshot.editor.ACTION_SHOT_EDIT")
            .setClassName(app.packageName, EditorActivity::class.java.name)
            .putExtra("captureUri", uri)
            .putExtra("captureFloatRect", RectF(0f, 0f, image.width.toFloat(), image.height.toFloat()))
            .putExtra("captureType", EditorMode.EDITOR_SCREENSHOT.ordinal)
            .apply { assertTrue(putBitmapToIntent("captureImage", image)) }
    }

    private fun open(intent: Intent = editIntent()): Pair<EditorActivity, ScreenshotEditor> {
        // setup runs the activity up to resumed; the idle after it lets posted startup work load
        // the intent's image.
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // sourceInfo is null until the editor has taken the image, hence the non-null assertion
        // before the value is used.
        val editor = ViewModelProvider(activity)[EditorViewModel::class.java].sourceInfo
        assertNotNull("the editor opened on the intent's image", editor)
        return activity to editor!!
    }

    /** What the window shows. */
    private fun screen(activity: EditorActivity): Bitmap {
        // The decor view is drawn into a bitmap of its own size, so the pixels read from it are
        // what the window would display.
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun editActionOpensTheScreenshotOnTheCanvas() {
        val (activity, editor) = open()
        assertEquals(200, editor.sourceImage.width)
        assertEquals(400, editor.sourceImage.height)
        // The canvas shows the image fitted into it: red on the left, blue on the right
        val shown = editor.inputState.imageRect
        assertFalse(shown.isEmpty)
        val screen = screen(activity)
        // Sampling a quarter of the shown width in from each side at mid height lands inside the
        // red half and inside the blue half of the fitted image.
        assertEquals(Color.RED, screen.getPixel((shown.left + shown.width() / 4).toInt(), shown.centerY().toInt()))
        assertEquals(Color.BLUE, screen.getPixel((shown.right - shown.width() / 4).toInt(), shown.centerY().toInt()))
        // The bottom menu offers the crop
        val model = ViewModelProvider(activity)[EditorViewModel::class.java]
        // Menu items are matched by internal name ("crop"), while the on-screen tests match the
        // displayed title ("Crop").
        assertTrue(model.menuData.value!!.items.any { it.name == "crop" })
    }

    @Test
    fun tapOnTheBottomMenuStartsTheToolAndItsSecondaryMenu() {
        val (activity, editor) = open()
        ShadowLooper.idleMainLooper()
        val menu = activity.findViewById<RecyclerView>(R.id.bottom_menu)
        // The crop tool is found among the visible bottom menu children by the text of its
        // menu_title view.
        val crop = menu.children.first { it.findViewById<TextView>(R.id.menu_title)?.text == "Crop" }
        crop.performClick()
        ShadowLooper.idleMainLooper()
        // The crop styles show in the secondary menu; the user picks the oval
        val styles = activity.findViewById<RecyclerView>(R.id.secondary_menu).getChildAt(0) as ViewGroup
        // The secondary menu's first child holds the three crop styles in this order, identified
        // by their content descriptions.
        assertEquals(listOf("Rectangle", "Lasso", "Oval"), styles.children.map { it.contentDescription.toString() }.toList())
        assertEquals(0, editor.frameState.clipType)
        styles.children.first { it.contentDescription == "Oval" }.performClick()
        // clipType goes from 0 (rectangle) to 1 once the oval is tapped, and the third style view
        // becomes selected.
        assertEquals(1, editor.frameState.clipType)
        assertTrue(styles.getChildAt(2).isSelected)
    }

    /** A finger down at ([x], [y]), moved by [dx] in [steps] (the first move only starts the scroll), then up. */
    private fun drag(activity: EditorActivity, x: Float, y: Float, dx: Float, steps: Int = 5) {
        // All events share one down time, as a single gesture must.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, atX: Float, time: Long) {
            val event = MotionEvent.obtain(down, time, action, atX, y, 0)
            activity.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, x, down)
        // Moves run for i from 0 to steps, so the first move repeats the start point and only
        // starts the scroll. For example, steps 5 and dx -100 send moves at x, x-20, x-40 and so
        // on to x-100, 16 ms apart.
        for (i in 0..steps) send(MotionEvent.ACTION_MOVE, x + dx * i / steps, down + i * 16L + 8L)
        send(MotionEvent.ACTION_UP, x + dx, down + (steps + 1) * 16L)
        // Idling a full second lets any animation or delayed work started by the lift finish
        // before the caller asserts.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    @Test
    fun dragOfTheCropFrameEdgeCropsTheImage() {
        val (activity, editor) = open()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val menu = activity.findViewById<RecyclerView>(R.id.bottom_menu)
        menu.children.first { it.findViewById<TextView>(R.id.menu_title)?.text == "Crop" }.performClick()
        ShadowLooper.idleMainLooper()
        // A copy is taken so later changes to imageRect do not shift the drag coordinates computed
        // from it.
        val shown = RectF(editor.inputState.imageRect)
        // The right edge of the crop frame (the whole image) is dragged onto the middle of the image
        drag(activity, shown.right - 2f, shown.centerY(), -shown.width() / 2)
        val clip = editor.inputState.clipBitmapRect
        assertEquals(0f, clip.left, 1f)
        // The 4 px tolerance covers rounding between canvas and bitmap coordinates.
        assertEquals(100f, clip.right, 4f)
        assertEquals(400f, clip.height(), 1f)
        // The crop is a step: undo brings the whole image back
        assertTrue(editor.stepManager.hasPrevious())
        activity.findViewById<View>(R.id.undo).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(RectF(0f, 0f, 200f, 400f), editor.inputState.clipBitmapRect)
    }

    @Test
    fun lassoDrawnAroundARegionCropsToIt() {
        val (activity, editor) = open()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val menu = activity.findViewById<RecyclerView>(R.id.bottom_menu)
        menu.children.first { it.findViewById<TextView>(R.id.menu_title)?.text == "Crop" }.performClick()
        ShadowLooper.idleMainLooper()
        val styles = activity.findViewById<RecyclerView>(R.id.secondary_menu).getChildAt(0) as ViewGroup
        styles.children.first { it.contentDescription == "Lasso" }.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(editor.frameState.isCustomPencil)
        // A finger circles the middle of the image (canvas coordinates, in the window), back to where it started
        val shown = RectF(editor.inputState.imageRect)
        // imageRect is relative to canvas_container, while activity touch events use window
        // coordinates, so the container's window offset is added.
        val canvasAt = IntArray(2).also { activity.findViewById<View>(R.id.canvas_container).getLocationInWindow(it) }
        val cx = shown.centerX() + canvasAt[0]
        val cy = shown.centerY() + canvasAt[1]
        val r = shown.width() * 0.4f
        val down = SystemClock.uptimeMillis()
        // (the first move only starts the scroll)
        for (i in 0..41) {
            // max(i - 1, 0) keeps events 0 and 1 at angle 0 (the first move only starts the
            // scroll). i = 41 reaches 2π, so the path ends where it began.
            val angle = Math.PI * 2 * maxOf(i - 1, 0) / 40
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                41 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(down, down + i * 16L, action, cx + r * Math.cos(angle).toFloat(), cy + r * Math.sin(angle).toFloat(), 0)
            activity.dispatchTouchEvent(event)
            event.recycle()
        }
        // The lasso is closed on a worker thread and handed back on the main thread
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper and sleeping, until pencilType holds the
        // value the test expects.
        while (editor.frameState.pencilType != 65536 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val clip = editor.inputState.clipBitmapRect
        // The circle's radius in bitmap pixels is 200 × 0.4 = 80. Around the centre (100, 200)
        // that gives a clip from 20 to 180 across and 120 to 280 down, within 4 px.
        val rInBitmap = 200f * 0.4f
        assertEquals(100f - rInBitmap, clip.left, 4f)
        assertEquals(100f + rInBitmap, clip.right, 4f)
        assertEquals(200f - rInBitmap, clip.top, 4f)
        assertEquals(200f + rInBitmap, clip.bottom, 4f)
    }

    @Test
    fun editInPhotosOpensTheScreenshotInTheGalleryEditor() {
        val (activity, _) = open()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val menu = activity.findViewById<RecyclerView>(R.id.bottom_menu)
        menu.children.first { it.findViewById<TextView>(R.id.menu_title)?.text == "Edit in Photos" }.performClick()
        ShadowLooper.idleMainLooper()
        val shadow = shadowOf(activity)
        // The edit intent may have been started for a result or plainly, so both queues are
        // checked.
        val started = shadow.nextStartedActivityForResult?.intent ?: shadow.nextStartedActivity
        assertNotNull(started)
        // If the app wrapped the edit in a chooser, the inner intent is read from EXTRA_INTENT.
        val edit = if (started!!.action == Intent.ACTION_CHOOSER) started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!! else started
        assertEquals(Intent.ACTION_EDIT, edit.action)
        // Without edits the gallery edit targets the intent's own captureUri, not a new save.
        assertEquals(Uri.parse("content://media/external/images/media/1"), edit.data)
    }

    @Test
    fun editInPhotosAfterACropSavesTheCropAndOpensThatInTheGalleryEditor() {
        // MediaProviderStandIn is registered under the MediaStore authority so the save this test
        // triggers has a provider to write to.
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
        val (activity, editor) = open()
        cropRightHalf(activity, editor)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val menu = activity.findViewById<RecyclerView>(R.id.bottom_menu)
        menu.children.first { it.findViewById<TextView>(R.id.menu_title)?.text == "Edit in Photos" }.performClick()
        val shadow = shadowOf(activity)
        var started: Intent? = null
        val end = System.currentTimeMillis() + 20_000
        // The save runs off the main thread, so this polls for the started intent for up to 20 s.
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            started = shadow.nextStartedActivityForResult?.intent ?: shadow.nextStartedActivity
            Thread.sleep(20)
        }
        val edit = if (started!!.action == Intent.ACTION_CHOOSER) started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!! else started
        assertEquals(Intent.ACTION_EDIT, edit.action)
        // The saved crop (the right half), not the screenshot
        val saved = activity.contentResolver.openInputStream(edit.data!!)!!.use { BitmapFactory.decodeStream(it) }
        // Width 100 is the right half of the 200 px screenshot, showing the crop was saved rather
        // than the original.
        assertEquals(100, saved.width)
    }

    @Test
    fun cropFrameEdgeSnapsToAWindowEdgeOfTheScreenshot() {
        // A split screen: the windows meet at y 150 of the screenshot
        val intent = editIntent().putExtra("screenRects", arrayListOf(android.graphics.Rect(0, 0, 200, 150), android.graphics.Rect(0, 150, 200, 400)))
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val editor = ViewModelProvider(activity)[EditorViewModel::class.java].sourceInfo!!
        val menu = activity.findViewById<RecyclerView>(R.id.bottom_menu)
        menu.children.first { it.findViewById<TextView>(R.id.menu_title)?.text == "Crop" }.performClick()
        ShadowLooper.idleMainLooper()
        // The bottom edge is dragged up to a little below the windows' edge (y 158 of the screenshot)
        val shown = RectF(editor.inputState.imageRect)
        // The scale converts bitmap y to canvas y, e.g. a 400 px bitmap shown 800 px tall gives a
        // scale of 2.
        val scale = shown.height() / 400f
        val down = SystemClock.uptimeMillis()
        val x = shown.centerX()
        // The first two points repeat the start (DOWN and the scroll-starting move). Five moves
        // then step linearly to bitmap y 158; with shown.top 0 and scale 2 that target is canvas y
        // 316.
        val ys = listOf(shown.bottom - 2f, shown.bottom - 2f) + (1..5).map { shown.bottom - 2f - (shown.bottom - 2f - (shown.top + 158 * scale)) * it / 5 }
        ys.forEachIndexed { i, y ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16L, action, x, y, 0))
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, ys.last(), 0))
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // The bottom ends at 150 rather than 158, so the edge snapped onto the window boundary.
        assertEquals(150f, editor.inputState.clipBitmapRect.bottom, 1f)
    }

    @Test
    fun toolTapsWaitUntilTheCropFrameIsLetGo() {
        val (activity, editor) = open()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val menu = activity.findViewById<RecyclerView>(R.id.bottom_menu)
        fun tool(title: String) = menu.children.first { it.findViewById<TextView>(R.id.menu_title)?.text == title }
        tool("Crop").performClick()
        ShadowLooper.idleMainLooper()
        // A finger holds the right edge of the crop frame: a tap on another tool is not taken
        val shown = RectF(editor.inputState.imageRect)
        val down = SystemClock.uptimeMillis()
        // The DOWN is dispatched without an UP, so the crop frame stays held while the tool tap is
        // tried.
        val press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.right - 2f, shown.centerY(), 0)
        activity.dispatchTouchEvent(press)
        tool("Mosaic").performClick()
        ShadowLooper.idleMainLooper()
        val model = ViewModelProvider(activity)[EditorViewModel::class.java]
        fun selected() = model.menuData.value!!.items.filter { it.state.isSelectState }.map { it.name }
        // Only crop stays selected, so the Mosaic tap was not taken during the hold.
        assertEquals(listOf("crop"), selected())
        // Once the finger is up the tap is taken
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 16, MotionEvent.ACTION_UP, shown.right - 2f, shown.centerY(), 0))
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        tool("Mosaic").performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("mosaic"), selected())
    }

    @Test
    fun rectCropThenUndoAndRedo() {
        val (activity, editor) = open()
        val model = ViewModelProvider(activity)[EditorViewModel::class.java]
        // Choose the crop: its rect style starts
        val crop = model.menuData.value!!.items.first { it.name == "crop" }
        // startAction on the crop menu view starts the tool directly, bypassing the on-screen
        // menu.
        crop.menuView!!.startAction(activity)
        // Style items may sit one level down as children of children, so the list is flattened
        // once before searching by name.
        val rect = crop.children!!.flatMap { it.children ?: listOf(it) }.first { it.name == "cropStyleRect" }
        assertEquals(0, editor.frameState.clipType)
        // The user drags the frame onto the right half, then confirms the crop
        val shown = RectF(editor.inputState.imageRect)
        // applyRect takes canvas coordinates; the right half of the shown rect maps to bitmap x
        // 100 to 200.
        editor.applyRect(RectF(shown.centerX(), shown.top, shown.right, shown.bottom))
        // The true argument confirms the crop, which the following assertion checks as
        // 100,0,200,400 in bitmap pixels.
        rect.menuView!!.startAction(activity, true)
        ShadowLooper.idleMainLooper()
        assertEquals(RectF(100f, 0f, 200f, 400f), editor.inputState.clipBitmapRect)
        // The cropped-off left half no longer shows
        assertEquals(Color.BLACK, screen(activity).getPixel((shown.left + shown.width() / 4).toInt(), shown.centerY().toInt()))

        // Undo brings the whole image back, redo the crop
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val undo = activity.findViewById<View>(R.id.undo)
        assertTrue(undo.isEnabled)
        undo.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(RectF(0f, 0f, 200f, 400f), editor.inputState.clipBitmapRect)
        assertEquals(Color.RED, screen(activity).getPixel((shown.left + shown.width() / 4).toInt(), shown.centerY().toInt()))

        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val redo = activity.findViewById<View>(R.id.redo)
        assertTrue(redo.isEnabled)
        redo.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(RectF(100f, 0f, 200f, 400f), editor.inputState.clipBitmapRect)
    }

    /** Crops the right half through the rect crop style, as the crop frame does when the user confirms it. */
    private fun cropRightHalf(activity: EditorActivity, editor: ScreenshotEditor) {
        val model = ViewModelProvider(activity)[EditorViewModel::class.java]
        val crop = model.menuData.value!!.items.first { it.name == "crop" }
        crop.menuView!!.startAction(activity)
        val rect = crop.children!!.flatMap { it.children ?: listOf(it) }.first { it.name == "cropStyleRect" }
        val shown = RectF(editor.inputState.imageRect)
        // The same right-half rect and confirmation as rectCropThenUndoAndRedo, so callers start
        // from a one-step crop of bitmap x 100 to 200.
        editor.applyRect(RectF(shown.centerX(), shown.top, shown.right, shown.bottom))
        rect.menuView!!.startAction(activity, true)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun backWithoutEditsClosesTheEditorAndWithEditsAsksFirst() {
        val (unedited, uneditedInfo) = open()
        // With no previous step, back finishes at once. After cropRightHalf, back keeps the
        // activity open and shows a dialog.
        assertFalse(uneditedInfo.stepManager.hasPrevious())
        unedited.onBackPressed()
        assertTrue(unedited.isFinishing)

        val (edited, editor) = open()
        cropRightHalf(edited, editor)
        edited.onBackPressed()
        assertFalse(edited.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Discarding the edits closes the editor
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(edited.isFinishing)
    }

    @Test
    fun deleteAsksThenClosesTheEditor() {
        val (activity, _) = open()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.delete)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        // In the delete dialog the neutral button confirms, and only then does the activity
        // finish.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    private fun areaEditIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        // The area intent carries the region as clipRect in bitmap pixels (x 100 to 200 is the
        // blue half, y 100 to 300) with clipType 0, and has no captureUri.
        return Intent("com.oplus.screenshot.editor.ACTION_AREA_SHOT_EDIT")
            .setClassName(app.packageName, EditorActivity::class.java.name)
            .putExtra("clipRect", RectF(100f, 100f, 200f, 300f))
            .putExtra("clipType", 0)
            .putExtra("captureType", EditorMode.EDITOR_AREA_SCREENSHOT.ordinal)
            .apply { assertTrue(putBitmapToIntent("captureImage", screenshot())) }
    }

    @Test
    fun areaEditActionOpensWithTheRegionCropped() {
        val activity = Robolectric.buildActivity(EditorActivity::class.java, areaEditIntent()).setup().get()
        ShadowLooper.idleMainLooper()
        val editor = ViewModelProvider(activity)[EditorViewModel::class.java].sourceInfo!!
        // The region is the clip, and the first step
        assertEquals(RectF(100f, 100f, 200f, 300f), editor.inputState.clipBitmapRect)
        // The region is recorded both as the current clip and as the clip bounds of the step
        // manager's current node.
        assertEquals(RectF(100f, 100f, 200f, 300f), editor.stepManager.peekCurrentNode()!!.graphics.clipBounds)
        // Only the (blue) region shows
        val shown = editor.inputState.imageRect
        val screen = screen(activity)
        // The left quarter of the shown rect lies outside the region and draws black; the right
        // quarter lies in the blue region.
        assertEquals(Color.BLACK, screen.getPixel((shown.left + shown.width() / 4).toInt(), shown.centerY().toInt()))
        assertEquals(Color.BLUE, screen.getPixel((shown.right - shown.width() / 4).toInt(), shown.centerY().toInt()))
    }

    @Test
    fun areaEditorShowsTheAreaGestureGuideOnceAfterAreaShotsTakenWithoutTheGesture() {
        val guides = UserGuideDataManager.getInstance(RuntimeEnvironment.getApplication())
        // Both guide flags are turned on so that only the count of non-gesture area shots decides
        // whether the guide shows.
        guides.setGestureAreaScreenGuide(true)
        guides.setEnableAreaGuide(true)
        // Four area screenshots taken without the gesture (each one counts up)
        repeat(4) { guides.getPrefs().setLongConfig("NOT_GESTURE_AREA_SCREENSHOT_TIME", 1L) }
        val activity = Robolectric.buildActivity(EditorActivity::class.java, areaEditIntent()).setup().get()
        ShadowLooper.idleMainLooper()
        // The window's enter animation is done
        activity.onEnterAnimationComplete()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<View>(R.id.view_pager))
        // The gesture area guide flag is cleared once the dialog shows, which keeps it from
        // showing again.
        assertFalse(guides.isGestureAreaScreenGuide())
    }

    @Test
    fun saveWritesTheCroppedImageToMediaStore() {
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
        val (activity, editor) = open()
        cropRightHalf(activity, editor)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.save)!!.performClick()
        // The saver writes on its own thread; the editor closes once the image is stored
        val end = SystemClock.uptimeMillis() + 20_000
        while (!activity.isFinishing && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(activity.isFinishing)
        val resolver = activity.contentResolver
        val uri = resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH),
            "${MediaStore.MediaColumns.IS_PENDING} = 0", null, null
        )!!.use {
            assertTrue(it.moveToFirst())
            // The stored row's relative path must begin with Pictures/Screenshots.
            assertTrue(it.getString(1).startsWith("Pictures/Screenshots"))
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0))
        }
        val saved = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // The right (blue) half of the screenshot
        assertEquals(100, saved.width)
        assertEquals(400, saved.height)
        // The saved image is 100 × 400; pixel (50, 200) is its centre and must be blue.
        val pixel = saved.getPixel(50, 200)
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50)
    }

    /** A screenshot in MediaStore, as the saver leaves it for the preview to open. */
    private fun storedScreenshot(image: Bitmap): Uri {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // IS_PENDING 0 makes the row visible to queries that filter on IS_PENDING = 0.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Screenshots/")
            put(MediaStore.MediaColumns.IS_PENDING, 0)
        })!!
        // PNG is lossless, so the stored pixels match the generated bitmap; the quality argument
        // has no effect for PNG.
        resolver.openOutputStream(uri)!!.use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }

    /** Taps save and waits until the editor closes; returns the image rows in MediaStore. */
    private fun saveAndClose(activity: EditorActivity): List<Uri> {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.save)!!.performClick()
        // idleUntil's result is asserted, so a save that never finishes fails here instead of at
        // the row query.
        assertTrue(TestDevice.idleUntil { activity.isFinishing })
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return activity.contentResolver.query(images, arrayOf(MediaStore.MediaColumns._ID), null, null, null)!!.use {
            // generateSequence stops at the first null, which is returned once the cursor has no
            // next row.
            generateSequence { if (it.moveToNext()) ContentUris.withAppendedId(images, it.getLong(0)) else null }.toList()
        }
    }

    @Test
    fun savedEditKeepsTheOriginalScreenshot() {
        // The device is prepared so the saver runs with the expected settings.
        TestDevice.prepare(RuntimeEnvironment.getApplication())
        val original = storedScreenshot(screenshot())
        val (activity, editor) = open(editIntent(original))
        cropRightHalf(activity, editor)
        val rows = saveAndClose(activity)
        // "Delete the original after editing" is off: the screenshot stays beside the edit
        assertEquals(2, rows.size)
        assertTrue(original in rows)
    }

    @Test
    fun halfWidthCropFrameSavesExactlyHalfThePixels() {
        TestDevice.prepare(RuntimeEnvironment.getApplication())
        // A 300 × 600 image makes half the width 150, checked exactly after the drag and save.
        val image = screenshot(300, 600)
        val original = storedScreenshot(image)
        val (activity, editor) = open(editIntent(original, image))
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val menu = activity.findViewById<RecyclerView>(R.id.bottom_menu)
        menu.children.first { it.findViewById<TextView>(R.id.menu_title)?.text == "Crop" }.performClick()
        ShadowLooper.idleMainLooper()
        // The right edge of the crop frame is dragged onto the middle of the image
        val shown = RectF(editor.inputState.imageRect)
        drag(activity, shown.right - 2f, shown.centerY(), -shown.width() / 2)
        // The saved edit is the single row other than the original, so exactly one new image must
        // exist.
        val saved = saveAndClose(activity).single { it != original }
        val bitmap = activity.contentResolver.openInputStream(saved)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(150, bitmap.width)
        assertEquals(600, bitmap.height)
    }

    @Test
    fun saveOfAWorkProfileScreenshotGoesBackToTheProfileAndSaysSo() {
        val app = RuntimeEnvironment.getApplication()
        // Adds user 10 as a managed (work) profile of user 0.
        shadowOf(app.getSystemService(UserManager::class.java)).addProfile(0, 10, "work", ShadowUserManager.FLAG_MANAGED_PROFILE)
        // The work profile's media store: Android hands the "10@media" uris to user 10's provider
        Robolectric.buildContentProvider(MediaProviderStandIn::class.java).create(android.content.pm.ProviderInfo().apply {
            // A ProviderInfo authority may list several names separated by ";". FLAG_SINGLE_USER
            // lets this one provider instance answer for both names.
            authority = "10@media;media"
            flags = android.content.pm.ProviderInfo.FLAG_SINGLE_USER
        })
        // captureUri points into user 10's media, so the save targets that profile's store.
        val intent = editIntent().putExtra("captureUri", Uri.parse("content://10@media/external/images/media/1"))
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.save)!!.performClick()
        val end = System.currentTimeMillis() + 20_000
        // Polls up to 20 s until a toast appears; the toast text is then compared with the
        // work-profile message.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.screenshot_save_to_work_profile), ShadowToast.getTextOfLatestToast())
        val workImages = Uri.parse("content://10@media/external/images/media")
        activity.contentResolver.query(workImages, null, "${MediaStore.MediaColumns.IS_PENDING} = 0", null, null)!!.use {
            // Exactly one non-pending image lands in the work profile's store.
            assertEquals(1, it.count)
        }
    }

    @Test
    fun shareSavesTheEditedImageAndSharesIt() {
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
        val (activity, editor) = open()
        cropRightHalf(activity, editor)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.share)!!.performClick()
        val shadow = shadowOf(activity)
        var started: Intent? = null
        val end = SystemClock.uptimeMillis() + 20_000
        while (started == null && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            started = shadow.nextStartedActivityForResult?.intent ?: shadow.nextStartedActivity
            Thread.sleep(20)
        }
        assertNotNull("a share intent was started", started)
        // A chooser-wrapped share is unwrapped to the SEND intent inside EXTRA_INTENT.
        val send = if (started!!.action == Intent.ACTION_CHOOSER) {
            started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        } else started
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared uri is taken from EXTRA_STREAM, falling back to the intent data when the
        // stream extra is absent.
        val shared = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java) ?: send.data
        assertNotNull(shared)
    }
}
