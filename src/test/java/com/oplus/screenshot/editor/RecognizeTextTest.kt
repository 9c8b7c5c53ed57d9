/*
 * Drives the screenshot editor under Robolectric on a 720x400 image with printed text and checks
 * the text-recognition path end to end. installOcrService registers the OCR service in the shadow
 * package manager and binds it. open builds EditorActivity from an edit intent that carries the
 * bitmap, then reads the editor from its view model. openAndRecognize does both, starts the
 * recognize menu action and polls until text or a toast appears. The service must be installed
 * before the item is asked for: in the first test, without it, recognizeOcr returns null.
 */
package com.oplus.screenshot.editor

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.drawable.OcrEditors
import app.bridge.OcrBridge
import app.editor.ScreenshotEditor
import app.function.dispatch.AbstractFunctionDispatcher
import app.menu.MenuItemData
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.screenshot.editor.EditorMode
import com.coloros.ocrservice.OcrService
import com.oplus.screenshot.R
import com.oplus.screenshot.editor.activity.EditorActivity
import com.oplus.screenshot.editor.widget.TouchSuperTextLayout
import com.oplus.screenshot.save.remote.RemoteBitmap.Companion.putBitmapToIntent
import editor.viewmodel.EditorViewModel
import ocr3.OcrUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** A phone-sized screen: the screenshot is as wide as the display. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w720dp-h1280dp")
class RecognizeTextTest {
    /**
     * The Robolectric application whose shadow package manager and bind registry the helpers
     * change; shared by every helper and test in this class.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The host's part: the OCR service app is installed and binds. */
    private fun installOcrService() {
        // The component is added with an intent filter for OCR_SERVICE_ACTION so a query by that
        // action resolves to it, and setComponentNameAndServiceForBindService hands the binder of
        // a Robolectric-created OcrService to whoever binds that component.
        val component = ComponentName(OcrUtils.OCR_SERVICE_PACKAGE, OcrService::class.java.name)
        val packageManager = shadowOf(app.packageManager)
        packageManager.addServiceIfNotPresent(component)
        packageManager.addIntentFilterForService(component, IntentFilter(OcrUtils.OCR_SERVICE_ACTION))
        val service = Robolectric.setupService(OcrService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(null))
    }

    /** A screenshot with [text] printed large. */
    private fun screenshot(text: String): Bitmap = Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888).also {
        // Black 64 px text on white, baseline at y=200 starting at x=40; the 720x400 size matches
        // the captureFloatRect that open puts in the intent.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 64f }
        Canvas(it).apply {
            drawColor(Color.WHITE)
            drawText(text, 40f, 200f, paint)
        }
    }

    /**
     * Depth-first search returning the first view of the type, a parent before its children and
     * earlier children first; null when no view in the tree matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * What the tests need after recognition: the activity to start the action again, the editor
     * for its state and matrix, the menu item to toggle and the text layout.
     */
    private class Recognized(val activity: EditorActivity, val editor: ScreenshotEditor, val item: MenuItemData, val layout: TouchSuperTextLayout)

    private fun open(text: String): Pair<EditorActivity, ScreenshotEditor> {
        /**
         * The extras carry the capture uri, its rectangle matching the 720x400 bitmap and the mode
         * as an ordinal; putBitmapToIntent's result is asserted, so an image that can't be
         * attached fails the test here.
         */
        val intent = Intent("com.oplus.screenshot.editor.ACTION_SHOT_EDIT")
            .setClassName(app.packageName, EditorActivity::class.java.name)
            .putExtra("captureUri", Uri.parse("content://media/external/images/media/1"))
            .putExtra("captureFloatRect", RectF(0f, 0f, 720f, 400f))
            .putExtra("captureType", EditorMode.EDITOR_SCREENSHOT.ordinal)
            .apply { assertTrue(putBitmapToIntent("captureImage", screenshot(text))) }
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        /**
         * Idling runs the work setup posted before sourceInfo is read; the !! makes a missing
         * editor fail at once.
         */
        ShadowLooper.idleMainLooper()
        return activity to ViewModelProvider(activity)[EditorViewModel::class.java].sourceInfo!!
    }

    /** Opens the editor on an image of [text] and runs the recognize item as the tool menu does; waits for the result. */
    private fun openAndRecognize(text: String): Recognized {
        // Installed before the activity opens, so the recognize item's support check can find the
        // service.
        installOcrService()
        val (activity, editor) = open(text)
        // The recognize item as the tool menu makes it (where no Lens module is installed); the menu gives its
        // support check 60 ms, so a busy machine may need the menu made again
        val recognize = (1..5).firstNotNullOfOrNull { OcrEditors.recognizeOcr(editor) }!!
        recognize.menuView!!.startAction(activity, true)
        // Checked straight after starting the action: OCR is marked active at once, before any
        // result arrives.
        assertTrue(editor.frameState.isOcrActive)
        // Searched from the decor view down; the test fails here if no such layout is present.
        val layout = find(activity.window.decorView, TouchSuperTextLayout::class.java)!!
        // Polls for up to 30 s of wall time and stops as soon as text appears, a toast is shown
        // (the no-text case) or the deadline passes. Each round advances the main looper 100 ms
        // and sleeps 20 ms so background recognition can post its result. On timeout it returns
        // normally and the callers' assertions fail.
        val end = SystemClock.uptimeMillis() + 30_000
        while (layout.superTextView!!.getSuperTextString().isNullOrEmpty() && ShadowToast.getLatestToast() == null &&
            SystemClock.uptimeMillis() < end
        ) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return Recognized(activity, editor, recognize, layout)
    }

    @Test
    fun noRecognizeItemWithoutTheOcrServiceAndABlankImageSaysNoText() {
        // First without installOcrService: the editor offers no recognize item at all.
        val (_, editor) = open("")
        assertNull(OcrEditors.recognizeOcr(editor))

        val recognized = openAndRecognize("")
        // With the service but a blank image, the poll ends on this toast and the recognized
        // string stays empty.
        assertEquals(app.getString(R.string.toast_text_not_recognized), ShadowToast.getTextOfLatestToast())
        assertTrue(recognized.layout.superTextView!!.getSuperTextString().isNullOrEmpty())
    }

    @Test
    fun recognizeActionShowsTheTextOfTheImage() {
        val recognized = openAndRecognize("Meeting Friday")
        val text = recognized.layout.superTextView!!.getSuperTextString()
        // Only containment is checked, so other characters or spacing in the recognized string
        // don't fail it; the text itself is the failure message.
        assertTrue(text, text!!.contains("Meeting") && text.contains("Friday"))
        assertEquals(View.VISIBLE, recognized.layout.superTextView!!.visibility)

        // Chosen again, the recognized text goes
        recognized.item.menuView!!.startAction(recognized.activity, true)
        // Toggling off clears the OCR flag and hides the text view rather than leaving it shown.
        assertFalse(recognized.editor.frameState.isOcrActive)
        assertEquals(View.GONE, recognized.layout.superTextView!!.visibility)
    }

    @Test
    fun tappingARecognizedPhoneNumberDialsIt() {
        val recognized = openAndRecognize("Call 555 123 4567")
        // A dialer activity is registered for ACTION_DIAL with a tel uri so the dial intent
        // resolves in the shadow package manager.
        val dialer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer.app"; name = "dialer.app.Main" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "", null)), dialer)
        // Tap the middle of the line (on the number, below its top edge), where the canvas shows it
        val view = recognized.layout.superTextView!!
        // The centre point is in the text's own coordinates; mapPoints then maps it in place
        // through the editor's step matrix into view coordinates, 20 px down from the centre.
        val point = view.getCenterPoint()!!.let { floatArrayOf(it.x, it.y + 20f) }
        recognized.editor.stepState.matrix.mapPoints(point)
        val time = SystemClock.uptimeMillis()
        // DOWN and UP at the same point, 50 ms apart, make a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point[0], point[1], 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point[0], point[1], 0))
        // Advancing 300 ms runs handlers posted with a delay after the tap; the second idle runs
        // what those posted in turn.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        ShadowLooper.idleMainLooper()
        // The phone menu shows; its first action dials the number
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        // Position 0 is the first action of the phone menu.
        list.performItemClick(null, 0, 0)
        val dial = shadowOf(recognized.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The spaces of the printed number are gone: "Call 555 123 4567" dials tel:5551234567.
        assertEquals("tel:5551234567", dial.data.toString())
    }

    @Test
    fun ocrModuleRecordsItsFunctionsByName() {
        // The editor asks the OCR module (installed by the module router) for its recognizer
        assertNotNull(OcrEditors.createOcrEditor(app))
        // The cast fails the test if the router returns another kind of dispatcher.
        val dispatcher = ModuleRouter.getDispatcher(ModuleId.EDITOR_OCR) as AbstractFunctionDispatcher
        // the name each call of the function is logged under
        assertEquals("GET_OCR", dispatcher.getFunctionName(OcrBridge.functionId))
    }
}
