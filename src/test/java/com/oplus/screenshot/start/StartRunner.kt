package com.oplus.screenshot.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.WindowManagerGlobal
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start (README): the host's part of starting the app the way Android does. Robolectric creates the
 * Application from the manifest; this starts the activity that answers -Dstart.action, or binds the service
 * -Dstart.service (a class name), lets the main looper run, and writes a PNG of what the screen shows
 * (every window, in the order they were added) to -Dstart.png (default target/start.png).
 *
 * mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false -Dstart.action=ACTION
 */
@RunWith(RobolectricTestRunner::class)
class StartRunner {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("start.action")?.takeIf { it.isNotEmpty() }?.let { action ->
            val intent = Intent(action).setPackage(app.packageName)
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?: error("no activity answers $action")
            intent.setClassName(info.packageName, info.name)
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(info.name) as Class<android.app.Activity>
            Robolectric.buildActivity(cls, intent).setup()
        }
        System.getProperty("start.service")?.takeIf { it.isNotEmpty() }?.let { name ->
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<android.app.Service>
            val intent = Intent().setClassName(app.packageName, name)
            Robolectric.buildService(cls, intent).create().get().onBind(intent)
        }
        ShadowLooper.idleMainLooper()
        val metrics = app.resources.displayMetrics
        val screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        canvas.drawColor(Color.BLACK)
        for (view in WindowManagerGlobal.getInstance().windowViews) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        val out = File(System.getProperty("start.png") ?: "target/start.png")
        out.absoluteFile.parentFile?.mkdirs()
        out.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: ${app.javaClass.name} started; screen written to ${out.absolutePath}")
    }
}
