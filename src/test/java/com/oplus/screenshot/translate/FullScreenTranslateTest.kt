package com.oplus.screenshot.translate

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import com.oplus.screenshot.IOplusScreenshot2
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.MediaProviderStandIn
import com.oplus.screenshot.service.ScreenshotService
import app.lens.GoogleLensFunction
import app.modules.ModuleId
import app.modules.ModuleRouter
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.StorageVolumeBuilder
import java.time.Duration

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
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", app.filesDir, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build()
        )
        val lens = Intent(Intent.ACTION_VIEW, Uri.parse("google://lens")).setPackage(GOOGLE)
        shadowOf(app.packageManager).addResolveInfoForIntent(lens, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = GOOGLE; name = "$GOOGLE.Lens" }
        })

        val extras = Bundle().apply { putString("screenshot_source", "FullScreenTranslate") }
        val intent = Intent(app, ScreenshotService::class.java).putExtras(extras)
        val service = Robolectric.buildService(ScreenshotService::class.java, intent).create()
        IOplusScreenshot2.Stub.asInterface(service.get().onBind(intent))
            .startWithExtras(object : IOplusScreenshotCallback2.Stub() { override fun stop() {} }, extras)

        var started: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            started = shadowOf(app).nextStartedActivity
        }
        assertNotNull(started)
        assertEquals(TranslatorDummyActivity::class.java.name, started!!.component!!.className)
        val shot = started.getParcelableExtra<Uri>(TranslatorDummyActivity.PARAM_URI)!!
        app.contentResolver.openInputStream(shot)!!.use { assertNotNull(android.graphics.BitmapFactory.decodeStream(it)) }
    }

    private companion object {
        const val GOOGLE = "com.google.android.googlequicksearchbox"
    }
}
