/*
 * Requests a 100 ms vibration; a failed service lookup, failed cast or thrown error is logged
 * instead of propagating.
 */
package app.ocr4

import android.content.Context
import android.os.Vibrator

object VibrateUtils2 {
    private val tag = VibrateUtils2::class.java.simpleName
    fun vibrate(context: Context) {
        runCatching {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
        }.onFailure {
            SuperTextLogger.error(tag, "err = ${it.message}")
        }
    }
}
