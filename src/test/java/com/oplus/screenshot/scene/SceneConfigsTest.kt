package com.oplus.screenshot.scene

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import com.oplus.screenshot.IOplusScreenshot2
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.service.ScreenshotService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StorageVolumeBuilder
import scene.config.SceneConfigRepository

@RunWith(RobolectricTestRunner::class)
class SceneConfigsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = SceneTestState.reset(context)

    @After
    fun tearDown() = SceneTestState.reset(context)

    @Test
    fun sceneRegisteredInXmlIsMatchedForItsApp() {
        val repository = SceneConfigRepository.create()

        // capture_screenshot (res/xml/capture_scene_register.xml) targets this app: no scroll capture here
        repository.loadCaptureScene(context, ComponentName(context.packageName, "$PACKAGE.editor.activity.EditorActivity"))
        assertEquals(SCROLL_UNSUPPORTED, repository.getScrollIntConfig(FUNCTION_SCROLL))
        assertEquals(SUPPORTED, repository.getScrollIntConfig(FUNCTION_CAPTURE))

        // any other app only matches the default scene
        repository.loadCaptureScene(context, ComponentName("com.example.notes", "com.example.notes.MainActivity"))
        assertEquals(SUPPORTED, repository.getScrollIntConfig(FUNCTION_SCROLL))
    }

    @Test
    fun longScreenshotOfAnAppWhoseSceneForbidsScrollCaptureIsRefused() {
        Settings.Global.putInt(context.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", context.filesDir, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build()
        )
        // the foreground app is this package, whose scene (capture_screenshot) forbids scroll capture
        Robolectric.buildActivity(Activity::class.java).setup()
        val extras = Bundle().apply { putString("screenshot_source", "systemQuickTileLongshot") }
        val intent = Intent(context, ScreenshotService::class.java).putExtras(extras)
        val service = Robolectric.buildService(ScreenshotService::class.java, intent).create().get()
        IOplusScreenshot2.Stub.asInterface(service.onBind(intent)).startWithExtras(object : IOplusScreenshotCallback2.Stub() {
            override fun stop() = Unit
        }, extras)
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }

        assertEquals(context.getString(ScreenshotStringIds.unsupported), ShadowToast.getTextOfLatestToast())
    }

    private companion object {
        const val PACKAGE = "com.oplus.screenshot"
        const val FUNCTION_CAPTURE = 1
        const val FUNCTION_SCROLL = 3
        const val SUPPORTED = -1
        const val SCROLL_UNSUPPORTED = 4
    }
}
