/*
 * Turns each capture callback into a blocking send on the matching Channel, so the caller waits
 * until a receiver takes the event. Start and end events send true. Image results send the capture
 * area paired with the after-tile rect, or with an empty Rect from the shorter overload. Results
 * with a null rect are dropped, and result codes are ignored.
 */
package com.oplus.screenshot.longshot.aosp

import android.graphics.Rect
import androidx.annotation.Keep
import com.oplus.screenshot.IOplusLanreVanCallbacks
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking

@Keep
class OplusLanreVanCallbacks(
        val captureStarted: Channel<Boolean>,
        val imageRequestCompleted: Channel<Pair<Rect, Rect>>,
        val captureEnded: Channel<Boolean>
    ) : IOplusLanreVanCallbacks {
    override fun onCaptureStarted(): Unit = runBlocking {
        captureStarted.send(true)
    }

    override fun onCaptureEnded(): Unit = runBlocking {
        captureEnded.send(true)
    }

    override fun onImageRequestCompleted(result: Int, captureArea: Rect?, afterTileRequest: Rect?) {
        if (captureArea != null && afterTileRequest != null) {
            runBlocking {
                imageRequestCompleted.send(Pair(captureArea, afterTileRequest))
            }
        }
    }

    override fun onImageRequestCompleted(result: Int, captureArea: Rect?) {
        if (captureArea != null) {
            runBlocking {
                imageRequestCompleted.send(Pair(captureArea, Rect()))
            }
        }
    }
}
