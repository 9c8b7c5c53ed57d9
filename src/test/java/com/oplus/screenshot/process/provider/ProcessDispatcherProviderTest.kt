/*
 * Calls the app's dispatcher providers through ContentResolver.call with a module name as the
 * method, a numeric function id as the argument and a Bundle of extras. The calls check a settings
 * write and read, an editor callback, an orientation push to a registered activity, and the null
 * answer for unknown targets.
 */
package com.oplus.screenshot.process.provider

import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import app.guide3.UserGuideDataManager
import com.oplus.screenshot.editor.dispatcher.EditorModuleDispatcher
import editor.dispatch.CaptureClosedNotifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import orientation.OrientationHelper
import uiprovider.OrientationHandler
import settings.ConfigGetter
import settings.ConfigUpdater

@RunWith(RobolectricTestRunner::class)
class ProcessDispatcherProviderTest {

    private val resolver = RuntimeEnvironment.getApplication().contentResolver

    private val uri = Uri.parse("content://com.oplus.screenshot.process.provider.MainProcessDispatcherProvider")

    /**
     * The reply Bundle carries the value under "settingValue"; the setting name travels in the
     * "settingConfig" extra.
     */
    private fun readPreviewSetting(): Bundle? = resolver.call(
        uri, "SettingsStore", ConfigGetter.remoteId.toString(),
        Bundle().apply { putString("settingConfig", "SHOW_PREVIEW_WINDOW") }
    )

    @Test
    fun settingsStoreIsReachedThroughTheMainProcessProvider() {
        ConfigUpdater.ResolverConfigUpdate(resolver).update("SHOW_PREVIEW_WINDOW", false)
        // The default passed is the opposite of the expected value, so a reply without the key
        // fails the assertion.
        assertEquals(false, readPreviewSetting()!!.getBoolean("settingValue", true))

        ConfigUpdater.ResolverConfigUpdate(resolver).update("SHOW_PREVIEW_WINDOW", true)
        assertEquals(true, readPreviewSetting()!!.getBoolean("settingValue", false))
    }

    @Test
    fun aSettingReadThroughTheResolverGivesTheStoredValue() {
        ConfigUpdater.ResolverConfigUpdate(resolver).update("GUIDE_CONFIG_VERSION", 7)
        // how a process other than the main one reads the settings
        val settings = UserGuideDataManager(RuntimeEnvironment.getApplication()).createSettingsForContext(RuntimeEnvironment.getApplication())
        assertEquals(7, settings.getIntConfig("GUIDE_CONFIG_VERSION"))
    }

    @Test
    fun captureClosedReachesTheEditorThroughTheActivityProcessProvider() {
        var closed = 0
        EditorModuleDispatcher.addCaptureClosedCallback { closed++ }
        val editorUri = Uri.parse("content://com.oplus.screenshot.process.provider.ActivityProcessDispatcherProvider")
        resolver.call(editorUri, "ScreenshotEditor", CaptureClosedNotifier.id.toString(), Bundle())
        // Cleared before the assertion so the global dispatcher does not keep this callback for
        // later tests even when the check fails.
        EditorModuleDispatcher.clearCaptureClosedCallback()
        assertEquals(1, closed)
    }

    @Test
    fun orientationSyncReachesTheRegisteredActivitiesThroughTheCommonUiDispatcher() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        OrientationHelper.register(activity)
        val landscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        resolver.call(uri, "CommonUi", OrientationHandler.syncOrientationId.toString(),
            Bundle().apply { putInt("standardOrientation", landscape) })
        // Unregistered before the assertion for the same reason: OrientationHelper is global and
        // would otherwise keep the activity.
        OrientationHelper.unregister(activity)
        assertEquals(landscape, activity.requestedOrientation)
    }

    @Test
    fun aModuleOrFunctionTheProviderDoesNotHoldAnswersNothing() {
        assertNull(resolver.call(uri, "NoSuchModule", "1", Bundle()))
        // A known module with an argument that is not a number also gives null rather than an
        // error.
        assertNull(resolver.call(uri, "SettingsStore", "not-a-number", Bundle()))
    }
}
