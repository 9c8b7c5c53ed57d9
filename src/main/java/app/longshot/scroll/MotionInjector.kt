/*
 * Turns ScrollEvent descriptions into MotionEvents and passes them to an injector, which is
 * OplusScreenshotCompatible.injectInputEvent in injectTouchEvents. Each injection is paced to a
 * short minimum duration. The builder helpers start ScrollEventBuilders of different type codes
 * with the down time already set. The material helpers only forward release or reset to a
 * PipelineMaterial's lanreVan.
 */
package app.longshot.scroll

import android.os.SystemClock
import android.view.InputEvent
import app.log.logDebug
import app.scroll.event.ScrollEvent
import com.oplus.screenshot.OplusScreenshotCompatible
import kotlinx.coroutines.delay
import log.LogHub
import pipeline.PipelineMaterial

/**
 * Builds scroll events and injects them as motion events.
 */
internal object MotionInjector {

    private const val TAG = "MotionInjector"

    suspend fun injectTouchEvents(compat: OplusScreenshotCompatible, event: ScrollEvent) {
        injectMotionEvent(event) { motionEvent, pointers ->
            compat.injectInputEvent(motionEvent, pointers)
        }
    }

    suspend fun injectMotionEvent(
        event: ScrollEvent, injector: (InputEvent, pointers: Int) -> Unit,
    ) {
        // Taken before conversion and injection, so the pacing delay counts the time this work
        // takes.
        val startTime = SystemClock.uptimeMillis()
        val motionEvent = event.toMotionEvent()
        // SOURCE_TOUCHSCREEN (0x1002) with bit 0x10000000 set
        motionEvent.source = 268439554
        LogHub.logger.logDebug(TAG, "injectMotionEvent") { "event=$event" }
        // The pointer count is 2 when the event waits for finish and 1 otherwise.
        injector.invoke(motionEvent, event.isWaitForFinish.toPointerCount())
        delayIfNeeded(event, startTime)
        // Recycled only after injection and pacing, so the event must not be used once this method
        // returns.
        motionEvent.recycle()
    }

    /**
     * Pads each injection to a minimum duration: 9 ms by default, or event.delayTime when it lies
     * in 0..8. Example: delayTime 5 with 2 ms already spent waits 3 ms; delayTime 20 falls back to
     * 9.
     */
    suspend fun delayIfNeeded(event: ScrollEvent, startTime: Long) {
        val consume = SystemClock.uptimeMillis() - startTime
        var peed: Long = 9
        if (event.delayTime >= 0 && event.delayTime < 9) {
            peed = event.delayTime
        }

        if (consume < peed) {
            delay(peed - consume)
        }
    }

    fun buildScrollSpec(downTime: Long): ScrollEvent.ScrollEventBuilder {
        // Delay 0 means delayIfNeeded never waits for events built from this spec.
        return ScrollEvent.ScrollEventBuilder(0)
            .setDownTime(downTime)
            .setEventTime(downTime)
            .setDelayTime(0L)
    }

    fun buildFlingSpec(downTime: Long): ScrollEvent.ScrollEventBuilder {
        return ScrollEvent.ScrollEventBuilder(2)
            .setDownTime(downTime)
    }

    internal fun buildSwipeSpec(downTime: Long, isMultipleFingers: Boolean): ScrollEvent.ScrollEventBuilder {
        val type = if (isMultipleFingers) 3 else 1
        return ScrollEvent.ScrollEventBuilder(type).setDownTime(downTime)
    }

    fun releaseMaterial(material: PipelineMaterial) {
        material.lanreVan.release()
    }

    fun resetMaterial(material: PipelineMaterial) {
        material.lanreVan.reset()
    }

    internal fun Boolean.toPointerCount(): Int = if (this) 2 else 1

}
