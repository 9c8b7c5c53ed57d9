package com.oplus.screenshot

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.provider.Settings
import android.view.inspector.WindowInspector
import app.guide3.UserGuideDataManager
import com.oplus.screenshot.service.ScreenshotService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.StorageVolumeBuilder
import java.time.Duration

/** The device side of the screenshot tests: a set-up phone with MediaStore and storage, and the framework's screenshot call. */
object TestDevice {

    /**
     * A set-up device whose MediaStore is [MediaProviderStandIn] and whose primary storage is in [state]; its user has seen
     * the first-screenshot guide (it replaces the preview, and its looping animation never lets the looper idle).
     */
    fun prepare(context: Context, state: String = Environment.MEDIA_MOUNTED) {
        Settings.Global.putInt(context.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        UserGuideDataManager.getInstance(context).setCaptureScreenGuideFlag(false)
        Robolectric.setupContentProvider(MediaProviderStandIn::class.java, MediaStore.AUTHORITY)
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", context.filesDir, "Internal storage", Process.myUserHandle(), state)
                .setIsPrimary(true).build()
        )
    }

    /** Binds ScreenshotService as the framework does and starts a screenshot from [source]; [onStop] hears its end. */
    fun startScreenshot(context: Context, source: String, onStop: () -> Unit = {}): ServiceController<ScreenshotService> {
        val extras = Bundle().apply { putString("screenshot_source", source) }
        val intent = Intent(context, ScreenshotService::class.java).putExtras(extras)
        val controller = Robolectric.buildService(ScreenshotService::class.java, intent).create()
        IOplusScreenshot2.Stub.asInterface(controller.get().onBind(intent)).startWithExtras(object : IOplusScreenshotCallback2.Stub() {
            override fun stop() = onStop()
        }, extras)
        return controller
    }

    /** Runs the main looper and lets the app's threads work until [done] holds or [timeoutMs] passes; the display shows its frames. */
    fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            drawFrame()
            Thread.sleep(10)
        }
        return done()
    }

    /** A frame of the display: each shown window whose views changed draws them, as a device does (Robolectric draws none). */
    private fun drawFrame() {
        for (window in WindowInspector.getGlobalWindowViews()) {
            if (window.isShown && window.isDirty && window.width > 0 && window.height > 0) {
                window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            }
        }
    }
}
