/*
 * Asks the guide bridge for the editor guide layout inside a plain activity and gives it a 200x400
 * capture. It then checks that the first-frame callback fires within one simulated second and that
 * the tool menu list has items.
 */
package com.oplus.screenshot.editor.guide

import android.app.Activity
import android.graphics.Bitmap
import app.guide.GuideBridgeUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EditorGuideTest {
    /** The second step of the area-edit teach flow asks the guide bridge for the editor's guide view (4096). */
    @Test
    fun areaEditTeachStepShowsTheScreenshotInTheEditorWithItsTools() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = GuideBridgeUtils.getGuideView(activity, 4096) as EditorGuideLayout
        activity.setContentView(view)
        view.setCapture(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888))
        var first = false
        // The callback is set before the looper is idled, and the flag it sets is read afterwards.
        view.setFirstFrameCallBack { first = true }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(first)
        assertTrue(view.menuList.adapter!!.itemCount > 0)
    }
}
