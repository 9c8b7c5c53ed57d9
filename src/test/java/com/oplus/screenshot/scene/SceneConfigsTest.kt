/*
 * Robolectric tests for how SceneConfigRepository resolves capture-scene configuration for the app
 * in the foreground. SceneTestState.reset runs before and after each test, so the scene modules,
 * database helper and upgrade status kept in the process from earlier tests are cleared. The first
 * test loads scenes for two components and reads integer configs by function id. The second test
 * goes through a full screenshot start using TestDevice and expects the refusal toast for this
 * package.
 */
package com.oplus.screenshot.scene

import android.app.Activity
import android.content.ComponentName
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.TestDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import scene.config.SceneConfigRepository

@RunWith(RobolectricTestRunner::class)
class SceneConfigsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Running the reset on both sides also protects later test classes in the same process from
     * the state this class leaves behind.
     */
    @Before
    fun setUp() = SceneTestState.reset(context)

    @After
    fun tearDown() = SceneTestState.reset(context)

    @Test
    fun sceneRegisteredInXmlIsMatchedForItsApp() {
        // Each loadCaptureScene call replaces what the next getScrollIntConfig reads, so the
        // assertions follow the most recent load.
        val repository = SceneConfigRepository.create()

        // capture_screenshot (res/xml/capture_scene_register.xml) targets this app: no scroll capture here
        repository.loadCaptureScene(context, ComponentName(context.packageName, "$PACKAGE.editor.activity.EditorActivity"))
        assertEquals(SCROLL_UNSUPPORTED, repository.getScrollIntConfig(FUNCTION_SCROLL))
        // Only scroll capture is forbidden for this package; the plain capture function still
        // reads SUPPORTED.
        assertEquals(SUPPORTED, repository.getScrollIntConfig(FUNCTION_CAPTURE))

        // any other app only matches the default scene
        repository.loadCaptureScene(context, ComponentName("com.example.notes", "com.example.notes.MainActivity"))
        // For a component that no registered scene targets, only the default scene applies, and it
        // leaves scrolling supported.
        assertEquals(SUPPORTED, repository.getScrollIntConfig(FUNCTION_SCROLL))
    }

    @Test
    fun longScreenshotOfAnAppWhoseSceneForbidsScrollCaptureIsRefused() {
        // Prepares the device environment before anything is started; an activity of this package
        // is then put in front, so the scene lookup sees this app.
        TestDevice.prepare(context)
        // the foreground app is this package, whose scene (capture_screenshot) forbids scroll capture
        Robolectric.buildActivity(Activity::class.java).setup()
        TestDevice.startScreenshot(context, "systemQuickTileLongshot")
        // Waits up to 10 s for any toast to appear, then checks that it is the unsupported
        // message.
        TestDevice.idleUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(context.getString(ScreenshotStringIds.unsupported), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Function ids and result codes as getScrollIntConfig reports them in these tests.
     */
    private companion object {
        const val PACKAGE = "com.oplus.screenshot"
        const val FUNCTION_CAPTURE = 1
        const val FUNCTION_SCROLL = 3
        const val SUPPORTED = -1
        const val SCROLL_UNSUPPORTED = 4
    }
}
