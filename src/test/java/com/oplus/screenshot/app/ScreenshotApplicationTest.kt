package com.oplus.screenshot.app

import app.context.AppContext
import app.process.MainAppProcess
import app.screenshot4.ScreenshotCompat
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenshotApplicationTest {
    @Test
    fun applicationStartsThroughItsMainProcess() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ScreenshotApplication)
        // attachBaseContext stored the application and started the process of the main process name
        assertSame(app, AppContext.getApplication())
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is MainAppProcess)
        // onCreate initialised the framework screenshot helper
        assertNotNull(ScreenshotCompat.getInstance().screenshot)
    }
}
