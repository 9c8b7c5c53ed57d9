/*
 * End-to-end Robolectric tests for the screenshot service. TestDevice prepares the environment and
 * starts a screenshot with a trigger source. Success is judged only by MediaStore: published image
 * rows whose relative path starts with Pictures/Screenshots. With storage unmounted, the test
 * expects no saved image and the storage-not-ready toast.
 */
package com.oplus.screenshot.service

import android.os.Environment
import android.provider.MediaStore
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.TestDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreenshotServiceTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Waits up to 10 s until at least one published screenshot row exists; it returns false if the
     * time runs out.
     */
    private fun takeScreenshot(): Boolean {
        TestDevice.startScreenshot(context, "VolumeDownAndPower")
        return TestDevice.idleUntil(10_000) { savedScreenshots() > 0 }
    }

    /**
     * Counts published rows under Pictures/Screenshots. Any exception, such as a missing provider
     * or a null cursor, counts as 0, so polling goes on instead of failing.
     */
    private fun savedScreenshots(): Int = runCatching {
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.RELATIVE_PATH),
            "${MediaStore.MediaColumns.IS_PENDING} = 0", null, null
        )!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.count { it.startsWith("Pictures/Screenshots") } }
    }.getOrDefault(0)

    @Test
    fun theFrameworkBindsTheServiceAndStartsAScreenshotThatLandsInMediaStore() {
        TestDevice.prepare(context)

        assertTrue(takeScreenshot())
    }

    @Test
    fun withoutMountedStorageTheScreenshotIsRefusedWithItsReasonAndNothingIsSaved() {
        // The storage state passed to prepare makes storage unavailable to the service.
        TestDevice.prepare(context, Environment.MEDIA_UNMOUNTED)

        assertFalse(takeScreenshot())
        // The refusal must come with this specific toast and not any other message.
        assertEquals(context.getString(ScreenshotStringIds.storage_not_ready), ShadowToast.getTextOfLatestToast())
    }
}
