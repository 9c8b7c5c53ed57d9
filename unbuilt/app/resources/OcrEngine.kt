package app.resources

import ai.ocr.OcrServiceApi
import android.content.Context
import android.graphics.Bitmap
import ocrmodel.OcrResult

class OcrEngine(val context: Context) {
  private val recognizer: OcrServiceApi by lazy {
    OcrServiceApi(context)
  }

  fun recognize(bitmap: Bitmap, type: Int, ordered: Boolean): OcrResult? = recognizer.recognize(bitmap, type, ordered)

  fun release() {
    recognizer.close()
  }

  companion object
}
