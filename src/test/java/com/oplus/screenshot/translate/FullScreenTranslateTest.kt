/*
 * Runs a full-screen translate screenshot end to end. With the Google app's Lens link made
 * resolvable, starting the "FullScreenTranslate" screenshot must start TranslatorDummyActivity,
 * and the image URI it carries must decode as a bitmap. The @Before/@After hook releases both lens
 * clients and uninstalls the lens module, so lens state left by other tests cannot decide the
 * result.
 */
package com.oplus.screenshot.translate

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.oplus.screenshot.TestDevice
import app.lens.GoogleLensFunction
import app.modules.ModuleId
import app.modules.ModuleRouter
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullScreenTranslateTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The lens clients and their module are process-wide: the test starts and ends without them. */
    @Before
    @After
    fun uninstall() {
        GoogleLensFunction.releaseLens()
        com.oplus.screenshot.editor.common.GoogleLensFunction.releaseLens()
        ModuleRouter.uninstallModule(ModuleId.LENS_IN_SCREENSHOT)
    }

    @Test
    fun fullScreenTranslateCapturesTheScreenAndOpensLensOnTheSavedShot() {
        TestDevice.prepare(app)
        val lens = Intent(Intent.ACTION_VIEW, Uri.parse("google://lens")).setPackage(GOOGLE)
        shadowOf(app.packageManager).addResolveInfoForIntent(lens, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = GOOGLE; name = "$GOOGLE.Lens" }
        })

        TestDevice.startScreenshot(app, "FullScreenTranslate")

        var started: Intent? = null
        // Polls for up to 10 s and keeps the first started intent once one appears, so later polls
        // cannot overwrite it with null.
        TestDevice.idleUntil(10_000) { started = started ?: shadowOf(app).nextStartedActivity; started != null }
        assertNotNull(started)
        assertEquals(TranslatorDummyActivity::class.java.name, started!!.component!!.className)
        val shot = started.getParcelableExtra<Uri>(TranslatorDummyActivity.PARAM_URI)!!
        // Reading the URI through the content resolver shows that the capture was saved and can be
        // read, not only named.
        app.contentResolver.openInputStream(shot)!!.use { assertNotNull(android.graphics.BitmapFactory.decodeStream(it)) }
    }

    private companion object {
        const val GOOGLE = "com.google.android.googlequicksearchbox"
    }
}
