/*
 * Wraps an OcrServiceApi that is created lazily on the first recognize or release call, forwarding
 * recognition requests to it and shutting it down on release.
 */
package app.resources

import ai.ocr.OcrServiceApi
import android.content.Context
import android.graphics.Bitmap
import model.RecognizeResult

class OcrEngine(val context: Context) {
  private val recognizer: OcrServiceApi by lazy {
    OcrServiceApi(context)
  }

  fun recognize(bitmap: Bitmap, type: Int, ordered: Boolean): RecognizeResult? = recognizer.recognize(bitmap, type, ordered)

  fun release() {
    recognizer.shutdown()
  }

  companion object
}
