package com.oplus.screenshot.scene

import android.content.ComponentName
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    private companion object {
        const val PACKAGE = "com.oplus.screenshot"
        const val FUNCTION_CAPTURE = 1
        const val FUNCTION_SCROLL = 3
        const val SUPPORTED = -1
        const val SCROLL_UNSUPPORTED = 4
    }
}
