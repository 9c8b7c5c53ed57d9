/*
 * Tests the Lens translate path at two levels: GoogleLensFunction from the editor, and
 * LensController built on the installed LENS_IN_SCREENSHOT module. Each test starts and ends with
 * the client released and the module uninstalled. installGoogleApp makes the Google app's Lens
 * link resolvable, and that decides whether Lens counts as ready.
 */
package com.oplus.screenshot.translate

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.lens.LensController
import app.modules.ModuleId
import app.res2.StringIds
import app.modules.ModuleRouter
import com.oplus.screenshot.editor.common.GoogleLensFunction
import lens.LaunchTranslatorEvents
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LensTranslateTest {
    private val app = RuntimeEnvironment.getApplication()
    private val image = Uri.parse("content://com.oplus.screenshot.files/shot.png")

    /** The lens client and its module are process-wide: each test starts and ends without them. */
    @Before
    @After
    fun uninstall() {
        GoogleLensFunction.releaseLens()
        ModuleRouter.uninstallModule(ModuleId.LENS_IN_SCREENSHOT)
    }

    /** The host's part: the Google app that opens Lens links is installed. */
    private fun installGoogleApp() {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = GOOGLE; name = "$GOOGLE.Lens" }
        }
        val lens = Intent(Intent.ACTION_VIEW, Uri.parse("google://lens")).setPackage(GOOGLE)
        shadowOf(app.packageManager).addResolveInfoForIntent(lens, info)
    }

    /**
     * The !! fails the test at once if the module cannot be installed.
     */
    private fun controller(): LensController =
        LensController(ModuleRouter.getOrInstall(ModuleId.LENS_IN_SCREENSHOT)!!)

    @Test
    fun editorTranslateOpensLensOnTheImageWithTheTranslateFilter() {
        installGoogleApp()
        GoogleLensFunction.loadLens(app)
        assertTrue(GoogleLensFunction.isLoaded)

        // Translating starts TranslatorDummyActivity rather than Lens; only that activity, once
        // set up, starts Lens for a result.
        GoogleLensFunction.translate(image, null, object : LaunchTranslatorEvents.LaunchCallback {})
        val dummy = shadowOf(app).nextStartedActivity
        assertEquals(TranslatorDummyActivity::class.java.name, dummy.component!!.className)

        // Building the activity from the recorded intent stands in for the system starting it, so
        // its extras reach onCreate.
        val activity = Robolectric.buildActivity(TranslatorDummyActivity::class.java, dummy).setup().get()
        val lensIntent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_VIEW, lensIntent.action)
        assertEquals(GOOGLE, lensIntent.`package`)
        assertEquals("google://lens?image_uri=${Uri.encode(image.toString())}&filter=translate", lensIntent.data.toString())

        // it waits for Lens, and a cancel there says that Lens is unavailable
        assertFalse(activity.isFinishing)
        shadowOf(activity).receiveResult(lensIntent, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(StringIds.lens_api_unavailable), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lensIsNotReadyWithoutTheGoogleAppAndReleaseClearsIt() {
        val lens = controller()
        var ready: Boolean? = null
        lens.load { ready = it }
        // Without the Google app, load must answer false before it returns, because ready is read
        // right after the call.
        assertEquals(false, ready)

        installGoogleApp()
        lens.load { ready = it }
        // Releasing after a load must leave queryState reporting not ready, whatever the second
        // load answered.
        lens.release()
        lens.queryState { ready = it }
        assertFalse(ready!!)
    }

    @Test
    fun noTranslatorStartsWithoutAnImageUri() {
        controller().translate(null, null, object : LaunchTranslatorEvents.LaunchCallback {})
        assertNull(shadowOf(app).nextStartedActivity)
        // A null image starts nothing, yet the module installed by controller() stays installed.
        assertTrue(ModuleRouter.isInstalled(ModuleId.LENS_IN_SCREENSHOT))
    }

    private companion object {
        const val GOOGLE = "com.google.android.googlequicksearchbox"
    }
}
